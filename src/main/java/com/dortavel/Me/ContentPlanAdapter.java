/*
 * Adapts a list of plain strings to a RecyclerView, one row per string, each shown in a TextView
 * from the new_cash_desc_item layout. The list is held by reference, so changes to it show only
 * after the adapter is notified.
 */
package com.dortavel.Me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;

import java.util.List;

public class ContentPlanAdapter extends RecyclerView.Adapter<ContentPlanAdapter.ViewHolder> {
    private List<String> cashDescs;
    private Context context;

    public ContentPlanAdapter(Context context, List<String> list) {
        this.context = context;
        this.cashDescs = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_cash_desc_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is always within 0 to getItemCount() - 1, so it indexes the held list
        // directly.
        holder.tvItemDesc.setText(cashDescs.get(position));
    }

    @Override
    public int getItemCount() {
        return cashDescs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvItemDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            // Uses the same view id as the other description rows and is looked up once per
            // holder.
            tvItemDesc = itemView.findViewById(R.id.tvItemDesc11);
        }
    }
}
