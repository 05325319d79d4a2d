/*
 * Lists plain strings in a dialog, one row_items_plan_week_nutri row each. Tapping a row passes
 * its position, a list-type code and the caller's type string to the AdapterClickListner6
 * listener, then dismisses the dialog.
 */
package com.dortavel.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.utils.AdapterClickListner6;

import java.util.List;

public class SelectFilterAdapter extends RecyclerView.Adapter<SelectFilterAdapter.ViewHolder> {
    private final Context mContext;
    private AdapterClickListner6 adapterClickListner5;
    private Dialog mDialog;
    /**
     * This is not reassigned in this class, so every callback carries 0.
     */
    private int typeOfList = 0;
    private String type;
    private List<String> list;

    private String TAG = SelectFilterAdapter.class.getSimpleName();

    public SelectFilterAdapter(Context context, AdapterClickListner6 adapterClickListner4, List<String> list, String type, Dialog dialog) {
        this.mContext = context;
        this.list = list;
        // type is passed back unchanged with every tap.
        this.type = type;
        this.adapterClickListner5 = adapterClickListner4;
        this.mDialog = dialog;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_items_plan_week_nutri, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String item = list.get(position);

        holder.tvPlanWeek.setText(item);

        // The listener gets the position this row was bound at, and it runs before the dialog is
        // dismissed.
        holder.tvPlanWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterClickListner5.onClick(position, typeOfList, type);
                mDialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list gives an empty dialog.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvPlanWeek;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPlanWeek = itemView.findViewById(R.id.tvPlanWeek);
        }
    }
}
