/*
 * Shows one image per KnowledgePost in a RecyclerView: each row inflates fitness_item, and Picasso
 * loads the post's first image URL into the row's ivImg view. The row count is the size of the
 * list given to the constructor, which the adapter keeps by reference, so outside changes to that
 * list show only after a notify call.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.KnowledgePost;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.ViewHolder> {
    private List<KnowledgePost> knowledgePosts;
    private Context context;
    public ProfileAdapter(Context context, List<KnowledgePost> knowledgePosts) {
        this.context = context;
        this.knowledgePosts = knowledgePosts;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fitness_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the first image is used; a post with an empty images list throws here while the row
        // is being bound.
        String imgUrl = knowledgePosts.get(position).images.get(0).url;
        Picasso.get().load(imgUrl).into(holder.ivImg);

    }

    @Override
    public int getItemCount() {
        return knowledgePosts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImg;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.ivImg);
        }
    }
}
