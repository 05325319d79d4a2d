/*
 * Shows a list of images, one per KnowledgeImages item, each loaded from its url into the
 * ivCoverImage of a home_data_main_n row. Loading goes through the RequestManager the caller
 * supplies, together with the stored context. Any exception while starting a load is caught and
 * printed, so the item is skipped without stopping the list.
 */
package com.dortavel.Coach.coachModule;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.dortavel.R;
import com.dortavel.parser.KnowledgeImages;

import java.util.List;

public class HomedataAdapterHorizontal extends RecyclerView.Adapter<HomedataAdapterHorizontal.HomeAdapterViewHolder> {

    private Context context;
    private List<KnowledgeImages> knowledgePosts;
    private RequestManager requestManager;
    private Activity activity;

    /**
     * The caller supplies the RequestManager, so image requests follow whatever lifecycle it was
     * created for.
     */
    public HomedataAdapterHorizontal(Context context, List<KnowledgeImages> knowledgePosts, RequestManager requestManager) {
        this.context = context;
        this.knowledgePosts = knowledgePosts;
        this.requestManager = requestManager;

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

        try {
            // Builds the request from the item's url at this position and targets ivCoverImage;
            // any exception thrown while building it is caught, and the image view is left as it
            // was.
            requestManager.load(context).load(knowledgePosts.get(position).url).into(holder.ivCoverImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return knowledgePosts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are not recycled between positions.
        return position;
    }


    public class HomeAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView tvNameOfCustomer;
        public ImageView ivCoverImage;

        public HomeAdapterViewHolder(View itemView) {
            super(itemView);
            ivCoverImage = itemView.findViewById(R.id.ivCoverImage);
            // Stores the holder as the row view's tag so code that has only the view can get the
            // holder back.
            itemView.setTag(this);

        }
    }

}
