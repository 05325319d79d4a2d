/*
 * Presents strings as tappable rows inside a dialog. Choosing one passes the string and its index
 * to the AdapterClickListner3 callback and then closes the dialog, with the callback running
 * first.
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

public class FilterDataAdapter2 extends RecyclerView.Adapter<FilterDataAdapter2.Viewholder> {
    private Context context;
    private AdapterClickListner3 adapterClickListner3;
    private List<String> strings;
    private Dialog dialog;

    /**
     * The TodaysWorkActivity passed in serves as the AdapterClickListner3 callback. The dialog is
     * the one containing this list and is closed after each choice.
     */
    public FilterDataAdapter2(Context context, List<String> strings, TodaysWorkActivity adapterClickListner3, Dialog dialog) {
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
                // The index travels as a string, so the third row is reported as "2".
                adapterClickListner3.onClickEdit(strings.get(position), position + "");
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The number of rows equals the list size, so with no strings the dialog shows nothing to
        // pick.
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
