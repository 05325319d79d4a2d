/*
 * Binds each KnowledgeImages entry to a home_data_main_n row and loads the entry's url into the
 * row's cover image with Glide. That ImageView is the only view of the row the adapter fills.
 */
package com.dortavel.Coaching.Activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortavel.R;
import com.dortavel.parser.KnowledgeImages;

import java.util.List;

/**
 * Horizontal image pages of the test screen (TestCls): one image of a knowledge post per page, in
 * the home feed's image row (home_data_main_n).
 */
public class TestAdapter extends RecyclerView.Adapter<TestAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference, so the number of pages follows this list.
     */
    private List<KnowledgeImages> knowledgeImages;

    public TestAdapter(Context context, TestCls testCls, List<KnowledgeImages> knowledgeImages) {
        this.context = context;
        this.knowledgeImages = knowledgeImages;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_data_main_n, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each bind starts a new Glide load into the same ImageView, which replaces the earlier
        // request when a row is recycled.
        Glide.with(context).load(knowledgeImages.get(position).url).into(holder.ivCoverImage);
    }

    @Override
    public int getItemCount() {
        return knowledgeImages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivCoverImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ivCoverImage = itemView.findViewById(R.id.ivCoverImage);
        }
    }
}
