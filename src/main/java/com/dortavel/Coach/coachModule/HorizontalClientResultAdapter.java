/*
 * Adapts a list of ImageLinks to RecyclerView rows: each row inflates home_data_main_n and Picasso
 * loads the entry's url into its cover ImageView. The adapter keeps the caller's list by
 * reference, so the owner must call a notify method after changing it.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.ImageLinks;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HorizontalClientResultAdapter extends RecyclerView.Adapter<HorizontalClientResultAdapter.ViewHolder> {

    private Context context;
    private List<ImageLinks> image_links;

    public HorizontalClientResultAdapter(Context context, List<ImageLinks> image_links) {

        this.context=context;
        this.image_links=image_links;
    }

    @NonNull
    @Override
    public HorizontalClientResultAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_data_main_n, parent, false);
        return new HorizontalClientResultAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalClientResultAdapter.ViewHolder holder, final int position) {

        // Picasso replaces any pending request on the same ImageView, so a recycled holder does
        // not end up showing the image of an earlier position.
        Picasso.get().load(image_links.get(position).url).into(holder.ivCoverImage);

    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list's current size at each layout pass.
        return image_links.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivCoverImage;

        public ViewHolder(View itemView) {
            super(itemView);

            // The ImageView is looked up once per holder, so binding never repeats findViewById.
            ivCoverImage=(ImageView)itemView.findViewById(R.id.ivCoverImage);
        }
    }

}
