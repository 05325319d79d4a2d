/*
 * Shows string options in a dialog-hosted list. Tapping one passes only the string to the
 * AdapterClickListener16 getData callback and then dismisses the dialog. Unlike the
 * index-reporting filter adapters, no position is sent, so the receiver must identify the choice
 * by its text.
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
import com.dortavel.utils.AdapterClickListener16;

import java.util.List;

public class FilterResult extends RecyclerView.Adapter<FilterResult.Viewholder> {
    private Context context;
    private List<String> strings;
    private Dialog dialog;
    private AdapterClickListener16 adapterClickListener16;

    /**
     * The ViewConversionActivity passed in is stored as the AdapterClickListener16, and the dialog
     * is closed after each selection.
     */
    public FilterResult(Context context, List<String> strings, ViewConversionActivity adapterClickListener16, Dialog dialog) {
        this.context = context;
        this.strings = strings;
        this.dialog = dialog;
        this.adapterClickListener16 = adapterClickListener16;
    }

    @NonNull
    @Override
    public FilterResult.Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_resu, parent, false);
        return new FilterResult.Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterResult.Viewholder holder, final int position) {
        holder.tvCoachNameeqqa.setText(strings.get(position));
        holder.tvCoachNameeqqa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getData runs before dismiss, so the callback happens while the dialog is still
                // showing.
                adapterClickListener16.getData(strings.get(position));
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, and duplicate strings produce rows the callback
        // cannot tell apart.
        return strings.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        private TextView tvCoachNameeqqa;

        public Viewholder(View itemView) {
            super(itemView);
            tvCoachNameeqqa = itemView.findViewById(R.id.tvCoachNameeqqa);
        }
    }
}
