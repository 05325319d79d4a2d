/*
 * Adapter for a RecyclerView of rows that pair text with an optional image, each bound from one
 * MarketingData4 item. Images load through Picasso. A row without an image URL has its image view
 * hidden.
 */
package com.dortavel.Me;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.MarketingData4;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lists the coaching page's "how to become" steps (MarketingData4), each with its image and text,
 * in the plan description row (what_you_will_item).
 */
public class MarketingData4Adapter extends RecyclerView.Adapter<MarketingData4Adapter.ViewHolder> {
    /**
     * Used only to load the fallback drawable when an image fails to load.
     */
    private Context context;
    private List<MarketingData4> marketingData4s;

    public MarketingData4Adapter(Context context, List<MarketingData4> marketingData4s) {
        this.context = context;
        this.marketingData4s = marketingData4s;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.what_you_will_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MarketingData4 step = marketingData4s.get(position);
        holder.tvDescv.setText(step.content);
        // Visibility is set in both branches because views are recycled. Without the GONE branch,
        // a row that had an image and is then reused for a step without a URL would keep showing
        // the image slot.
        if (!TextUtils.isEmpty(step.image_url)) {
            holder.ivProfPic.setVisibility(View.VISIBLE);
            // Picasso loads the image in the background and puts group_28 in the view if the load
            // fails.
            Picasso.get().load(step.image_url).error(context.getResources().getDrawable(R.mipmap.group_28)).into(holder.ivProfPic);
        } else {
            holder.ivProfPic.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return marketingData4s.size();
    }

    /**
     * Finds the image and text views once per inflated row so that binding does not look them up
     * again.
     */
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
