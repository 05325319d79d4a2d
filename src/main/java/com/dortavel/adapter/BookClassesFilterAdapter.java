/*
 * Shows a list of strings inside a dialog, one text row per item. Tapping a row passes its
 * position, the adapter's list-type number and the item text to the supplied listener, then
 * dismisses the dialog. The list is only read here, and the row count follows its current size.
 */
package com.dortavel.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.utils.AdapterClickListner6;

import java.util.List;

public class BookClassesFilterAdapter extends RecyclerView.Adapter<BookClassesFilterAdapter.ViewHolder>
{
    private String TAG = BookClassesFilterAdapter.class.getSimpleName();
    private final Context mContext;
    private List<String> list;
    private Dialog mDialog;
    /**
     * This listener receives every selection. It is called while the dialog is still showing, just
     * before dismissal.
     */
    private AdapterClickListner6 adapterClickListner5;
    /**
     * Set once at construction and passed back unchanged with every click, so all rows of one
     * adapter report the same value.
     */
    private int typeOfList;

    public BookClassesFilterAdapter(Context mContext, List<String> list, Dialog mDialog, AdapterClickListner6 adapterClickListner5, int typeOfList)
    {
        this.mContext = mContext;
        this.list = list;
        this.mDialog = mDialog;
        this.adapterClickListner5 = adapterClickListner5;
        this.typeOfList = typeOfList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_items_plan_week_nutri, viewGroup, false);
        ViewHolder v = new ViewHolder(view);
        return v;

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position)
    {
        // Captured as final so the click handler can use it. The listener receives the bind-time
        // position and text for this row.
        final String item = list.get(position);
        viewHolder.tvPlanWeek.setText(item);
        viewHolder.tvPlanWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener runs first, and the dialog is dismissed only after it returns. If
                // the listener throws, the dismiss line is not reached and the dialog stays open.
                adapterClickListner5.onClick(position, typeOfList, item);
                mDialog.dismiss();
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView tvPlanWeek;

        public ViewHolder(View view)
        {
            super(view);
            tvPlanWeek = (TextView) view.findViewById(R.id.tvPlanWeek);
        }

    }
}
