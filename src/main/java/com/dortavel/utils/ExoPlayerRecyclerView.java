package com.dortavel.utils;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.KnowledgeImages;
import com.dortavel.parser.KnowledgePost;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.List;

/**
 * RecyclerView of knowledge posts that plays the video of the row most in view: when scrolling
 * stops it puts one shared player view into that row's media frame ({@code R.id.framLL}) and plays
 * the post's first media item if it is a video (is_video other than "0", the rule the post
 * adapters use). The posts come from {@link #setMediaObjects(List)}; {@link #releasePlayer()}
 * frees the player. Playback is handed to the ExoPlayer library.
 */
public class ExoPlayerRecyclerView extends RecyclerView {

    private List<KnowledgePost> mediaObjects;
    private SimpleExoPlayer player;
    private SimpleExoPlayerView playerView;
    private DefaultBandwidthMeter bandwidthMeter;
    private int playingPosition = NO_POSITION;

    public ExoPlayerRecyclerView(Context context) {
        super(context);
        init();
    }

    public ExoPlayerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    playMostVisible();
                }
            }
        });
        // A row that scrolls away stops the video playing in it.
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (playerView != null && playerView.getParent() != null
                        && playerView.getParent() == view.findViewById(R.id.framLL)) {
                    player.stop();
                    removePlayerView();
                    playingPosition = NO_POSITION;
                }
            }
        });
    }

    /**
     * The posts the rows show, in adapter order (the list is kept, not copied).
     */
    public void setMediaObjects(List<KnowledgePost> mediaObjects) {
        this.mediaObjects = mediaObjects;
    }

    /**
     * Stops playback, takes the player view out of its row and frees the player.
     */
    public void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        removePlayerView();
        playerView = null;
        playingPosition = NO_POSITION;
    }

    /**
     * Plays the video of the row that shows the most of itself, if it has one.
     */
    void playMostVisible() {
        View best = null;
        int bestHeight = 0;
        Rect visible = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLocalVisibleRect(visible) && visible.height() > bestHeight) {
                bestHeight = visible.height();
                best = child;
            }
        }
        if (best == null) {
            return;
        }
        int position = getChildAdapterPosition(best);
        if (position == NO_POSITION || position == playingPosition) {
            return;
        }
        String url = videoUrl(position);
        FrameLayout frame = best.findViewById(R.id.framLL);
        if (url == null || frame == null) {
            return;
        }
        play(frame, url);
        playingPosition = position;
    }

    private String videoUrl(int position) {
        if (mediaObjects == null || position >= mediaObjects.size()) {
            return null;
        }
        List<KnowledgeImages> images = mediaObjects.get(position).images;
        if (images == null || images.isEmpty() || "0".equalsIgnoreCase(images.get(0).is_video)) {
            return null;
        }
        return images.get(0).url;
    }

    private void play(FrameLayout frame, String url) {
        if (player == null) {
            bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
            player = ExoPlayerFactory.newSimpleInstance(getContext(), trackSelector);
            playerView = new SimpleExoPlayerView(getContext());
            playerView.setUseController(false);
            playerView.setPlayer(player);
        }
        player.stop();
        removePlayerView();
        frame.addView(playerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(),
                Util.getUserAgent(getContext(), "dortavel"), bandwidthMeter);
        ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(url));
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
    }

    private void removePlayerView() {
        if (playerView != null && playerView.getParent() != null) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
    }
}
