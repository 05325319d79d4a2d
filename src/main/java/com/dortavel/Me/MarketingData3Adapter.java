/*
 * Adapter for a RecyclerView of text-only rows, each bound from one MarketingData3 item. It reuses
 * the image-and-text row layout and hides the image slot on every bind.
 */
package com.dortavel.Me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.MarketingData3;

import java.util.List;

/**
 * Lists the coaching page's "what you can do" points (MarketingData3), one text per row in the
 * plan description row (what_you_will_item); these points carry no image.
 */
public class MarketingData3Adapter extends RecyclerView.Adapter<MarketingData3Adapter.ViewHolder> {
    /**
     * The list is held by reference, so the caller must notify the adapter after changing it.
     */
    private List<MarketingData3> marketingData3s;

    public MarketingData3Adapter(Context context, List<MarketingData3> marketingData3s) {
        this.marketingData3s = marketingData3s;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.what_you_will_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvDescv.setText(marketingData3s.get(position).content);
        // The shared row layout has an image slot, which is hidden on each bind because these
        // items have no image to show.
        holder.ivProfPic.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // The row count always equals the list size, so an empty list shows no rows.
        return marketingData3s.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivProfPic;
        private TextView tvDescv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivProfPic = itemView.findViewById(R.id.ivProfPic);
            tvDescv = itemView.findViewById(R.id.tvDescv);
        }
    }
}
