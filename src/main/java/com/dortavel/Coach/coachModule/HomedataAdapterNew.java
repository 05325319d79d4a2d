/*
 * Shows a list of images, one per KnowledgeImages item, each loaded by url into the ivCoverImage
 * of a home_data_main_n row. Glide is started from the stored context on each bind. The holder
 * also looks up a name text, a frame and a nested scroll view from the same layout. It does not
 * override getItemViewType, so all rows share one view type and holders are recycled across
 * positions.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortavel.R;
import com.dortavel.parser.KnowledgeImages;

import java.util.List;

public class HomedataAdapterNew extends RecyclerView.Adapter<HomedataAdapterNew.HomeAdapterViewHolder> {

    private Context context;
    private List<KnowledgeImages> knowledgePosts;

    public HomedataAdapterNew(Context context, List<KnowledgeImages> knowledgePosts) {
        this.context = context;
        this.knowledgePosts = knowledgePosts;

    }

    @Override
    @NonNull
    public HomeAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_data_main_n, parent, false);

        return new HomeAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeAdapterViewHolder holder, int position) {


        // Holders move between positions here, so the image is made visible again on every bind
        // rather than relying on the state a recycled holder had before.
        holder.ivCoverImage.setVisibility(View.VISIBLE);

        try {
            // Glide.with(context) ties the request to that context; an exception while starting it
            // is caught and printed, leaving this row's image unchanged.
            Glide.with(context).load(knowledgePosts.get(position).url).into(holder.ivCoverImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One row per image item; an empty list shows nothing.
        return knowledgePosts.size();
    }


    public class HomeAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView tvNameOfCustomer;
        public ImageView ivCoverImage;
        public FrameLayout framLL;
        public NestedScrollView newstedVieww;

        public HomeAdapterViewHolder(View itemView) {
            super(itemView);
            tvNameOfCustomer = itemView.findViewById(R.id.tvNameOfCustomer);
            ivCoverImage = itemView.findViewById(R.id.ivCoverImage);
            framLL = itemView.findViewById(R.id.framLL);
            newstedVieww = itemView.findViewById(R.id.newstedVieww);
            // The tag lets code holding only the row view get this holder and its looked-up views
            // back.
            itemView.setTag(this);

        }
    }

}
