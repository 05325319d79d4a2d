package com.dortavel.utils.recyclerUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.bumptech.glide.RequestManager;
import com.dortavel.R;
import com.dortavel.parser.KnowledgePost;

import java.util.ArrayList;

/**
 * Rows of knowledge posts for a VideoPlayerRecyclerView: the post's title and, when it has media,
 * its first item's picture (for a video, the frame Glide takes from it) in the media frame where
 * the list plays the video. A post without media shows no frame.
 */
public class VideoPlayerRecyclerAdapter1 extends RecyclerView.Adapter<VideoPlayerRecyclerAdapter1.PostHolder> {

    private final ArrayList<KnowledgePost> mediaObjects;
    private final RequestManager requestManager;
    private final Context context;

    /**
     * @param listener the calling fragment's response listener; the rows do not call it
     */
    public VideoPlayerRecyclerAdapter1(ArrayList<KnowledgePost> mediaObjects, RequestManager requestManager,
                                       Context context, Response.Listener<String> listener) {
        this.mediaObjects = mediaObjects;
        this.requestManager = requestManager;
        this.context = context;
    }

    @NonNull
    @Override
    public PostHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PostHolder(LayoutInflater.from(context).inflate(R.layout.video_player_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PostHolder holder, int position) {
        holder.bind(mediaObjects.get(position), requestManager);
    }

    @Override
    public int getItemCount() {
        return mediaObjects.size();
    }

    /**
     * One post row (layout video_player_item).
     */
    static class PostHolder extends RecyclerView.ViewHolder {

        private final TextView tvVideoTitle;
        private final FrameLayout framLL;
        private final ImageView ivVideoThumb;

        PostHolder(View itemView) {
            super(itemView);
            tvVideoTitle = itemView.findViewById(R.id.tvVideoTitle);
            framLL = itemView.findViewById(R.id.framLL);
            ivVideoThumb = itemView.findViewById(R.id.ivVideoThumb);
        }

        void bind(KnowledgePost post, RequestManager requestManager) {
            tvVideoTitle.setText(post.title);
            if (post.images != null && !post.images.isEmpty()) {
                framLL.setVisibility(View.VISIBLE);
                requestManager.load(post.images.get(0).url).into(ivVideoThumb);
            } else {
                framLL.setVisibility(View.GONE);
            }
        }
    }
}
