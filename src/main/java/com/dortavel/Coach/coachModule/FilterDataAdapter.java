/*
 * Lists strings as tappable rows inside a dialog. A tap hands the chosen string and its index to
 * the AdapterClickListner3 callback, then closes the dialog, so the listener receives the choice
 * before the dialog disappears.
 */
package com.dortavel.Coach.coachModule;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.utils.AdapterClickListner3;

import java.util.List;

public class FilterDataAdapter extends RecyclerView.Adapter<FilterDataAdapter.Viewholder> {
    private Context context;
    private AdapterClickListner3 adapterClickListner3;
    private List<String> strings;
    private Dialog dialog;

    /**
     * The ViewConversionActivity passed in is kept as the AdapterClickListner3 callback. The
     * dialog is the one hosting this list and is closed after each pick.
     */
    public FilterDataAdapter(Context context, List<String> strings, ViewConversionActivity adapterClickListner3, Dialog dialog) {
        this.context = context;
        this.adapterClickListner3 = adapterClickListner3;
        this.strings = strings;
        this.dialog = dialog;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_data_item, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, final int position) {
        holder.tvCoachNameeqq.setText(strings.get(position));
        holder.tvCoachNameeqq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is sent as a string, so position 2 arrives as "2".
                adapterClickListner3.onClickEdit(strings.get(position), position + "");
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the list, so an empty list leaves the dialog with no
        // rows.
        return strings.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        private TextView tvCoachNameeqq;

        public Viewholder(View itemView) {
            super(itemView);
            tvCoachNameeqq = itemView.findViewById(R.id.tvCoachNameeqq);
        }
    }
}
