/*
 * Adapts a list of CashDesc objects to a RecyclerView, one row per element, showing each element's
 * content field in a TextView from the cash_desc_item layout. The list is held by reference, so
 * its size at each getItemCount call sets the row count.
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
import com.dortavel.parser.CashDesc;

import java.util.List;

public class CashDescAdapter extends RecyclerView.Adapter<CashDescAdapter.ViewHolder> {

    private List<CashDesc> cashDescs;
    private Context context;

    public CashDescAdapter(Context context, List<CashDesc> list) {
        this.context = context;
        this.cashDescs = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cash_desc_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position runs from 0 to getItemCount() - 1, so it indexes the held list directly.
        CashDesc cashDesc = cashDescs.get(position);
        holder.tvItemDesc.setText(cashDesc.content);
    }

    @Override
    public int getItemCount() {
        return cashDescs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvItemDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            // Found once per holder and reused on every rebind, so binding costs no view lookup.
            tvItemDesc = itemView.findViewById(R.id.tvItemDesc11);
        }
    }
}
