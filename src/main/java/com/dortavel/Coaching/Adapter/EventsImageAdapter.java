/*
 * Shows a list of image URLs as rows of images, each loaded by Picasso and opening a full-size
 * view of the same URL when tapped. EventsPageAdapter uses it as the nested image strip inside
 * each event row.
 */
package com.dortavel.Coaching.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.utils.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class EventsImageAdapter extends RecyclerView.Adapter<EventsImageAdapter.ViewHolder> {
    private Context context;
    private List<String> strings;

    public EventsImageAdapter(Context context, List<String> strings) {
        this.context = context;
        this.strings = strings;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new View
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.event_images, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // A failed load falls back to the default_profile drawable.
        Picasso.get().load(strings.get(position)).error(R.drawable.default_profile).into(holder.ivEnentImage);
        holder.ivEnentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the bound position, so it passes that row's URL to
                // CommonUtils.showFullImge.
                CommonUtils.showFullImge(context, strings.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the list passed in, which is held by reference and not copied.
        return strings.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivEnentImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ivEnentImage = itemView.findViewById(R.id.ivEnentImage);

        }
    }
}
