/*
 * Binds a list of media links into thumbnail rows whose look and tap action depend on each item's
 * is_video flag. Items flagged "0" load their url into the cover image with Picasso and open it
 * full screen through CommonUtils on tap. Any other value shows a dimmed video placeholder, and a
 * tap starts FullScreenVideo with the url in the "fromWhere" extra.
 */
package com.dortavel.Coaching.Activities.UnSubscribed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.Track.Activities.FullScreenVideo;
import com.dortavel.parser.ImageLinks;
import com.dortavel.utils.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ClientImageAdapter extends RecyclerView.Adapter<ClientImageAdapter.ViewHolder> {
    private Context context;
    private List<ImageLinks> imageLinks;

    public ClientImageAdapter(Context context, List<ImageLinks> imageLinks) {
        this.context = context;
        this.imageLinks = imageLinks;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.snap_view_item_new, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the flag "0" counts as an image; any other non-null value is treated as a video,
        // and a null flag throws here.
        if (imageLinks.get(position).is_video.equalsIgnoreCase("0")) {
            // Alpha is reset to full because a recycled holder may still carry the 0.6 dimming
            // from a video row.
            holder.ivCoverImage.setAlpha(1f);
            Picasso.get().load(imageLinks.get(position).url).into(holder.ivCoverImage);
            holder.ivCoverImage.setVisibility(View.VISIBLE);
            holder.vvCoverImage.setVisibility(View.GONE);
            holder.ivPlayVV.setVisibility(View.GONE);
            holder.ivCoverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads the list at the position captured when the row was bound,
                    // not the holder's current adapter position.
                    CommonUtils.showFullImge(context, imageLinks.get(position).url);
                }
            });
        } else {
            holder.ivPlayVV.setVisibility(View.GONE);

            holder.ivCoverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FullScreenVideo.class);
                    intent.putExtra("fromWhere", imageLinks.get(position).url);
                    context.startActivity(intent);
                }
            });

            try {
                holder.ivCoverImage.setAlpha(0.6f);
                // Cancelling any pending Picasso load for this recycled view stops an image
                // requested for an earlier row from arriving later and replacing the placeholder.
                Picasso.get().cancelRequest(holder.ivCoverImage);
                holder.ivCoverImage.setImageResource(R.drawable.videoplace_n);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public int getItemCount() {
        return imageLinks.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivCoverImage, ivPlayVV;
        public VideoView vvCoverImage;
        public ViewHolder(View view) {
            super(view);
            ivCoverImage = view.findViewById(R.id.ivCoverImage);
            vvCoverImage = view.findViewById(R.id.vvCoverImage);
            ivPlayVV = view.findViewById(R.id.ivPlayVV);
        }
    }
}
