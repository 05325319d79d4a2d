/*
 * Shows one RecyclerView row that plays a fixed MP4 address in a loop inside an ExoPlayer view,
 * with the playback controls hidden. Each ViewHolder builds its own SimpleExoPlayer at
 * construction, using adaptive track selection and a data source factory that share one bandwidth
 * meter. onBindViewHolder attaches that player to the row's view, wraps the media in a
 * LoopingMediaSource and prepares it. The VideoRendererEventListener callbacks all have empty
 * bodies.
 */
package com.dortavel.Coach.coachModule;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public class TestAdapterForVideo extends RecyclerView.Adapter<TestAdapterForVideo.ViewHolder> implements VideoRendererEventListener {


    private Context context;
    private TrackSelector newSimpleInstance;
    private DataSource.Factory factory;
    private Activity activity;

    /**
     * The TestingAct is kept as a plain Activity and later passed to the data source factory when
     * a holder is built.
     */
    public TestAdapterForVideo(Context context, TrackSelector newSimpleInstance, DataSource.Factory factory, TestingAct activity) {
        this.context = context;
        this.newSimpleInstance = newSimpleInstance;
        this.factory = factory;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.test_video_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        // The same URI is parsed on every bind, so the video played does not depend on position.
        Uri uri = Uri.parse("https://cdn.example/post/1561544914.mp4");

        // The holder's player is attached to the view found in itemView.
        holder.simpleExoPlayerView = (SimpleExoPlayerView) holder.itemView.findViewById(R.id.player_view);


        // Hides the playback controls; the view asks for focus next.
        holder.simpleExoPlayerView.setUseController(false);
        holder.simpleExoPlayerView.requestFocus();

        // The player is attached to the view before prepare, so the view is already set to show
        // its output when the media loads.
        holder.simpleExoPlayerView.setPlayer(holder.player);

        // Create a media source using the supplied URI
        ExtractorMediaSource hlsMediaSource =
                new ExtractorMediaSource.Factory(holder.dataSourceFactory).createMediaSource(uri);
        // Replays the source each time it ends, so the video loops without further calls.
        LoopingMediaSource loopingMediaSource = new LoopingMediaSource(hlsMediaSource);
        // Prepare the player with the source.
        holder.player.prepare(loopingMediaSource);
    }

    @Override
    public int getItemCount() {
        // Fixed at one row, so binding only ever happens for position 0.
        return 1;
    }

    /**
     * This and the following callbacks have empty bodies; they exist so the class meets the
     * VideoRendererEventListener interface.
     */
    @Override
    public void onVideoEnabled(DecoderCounters counters) {

    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onVideoInputFormatChanged(Format format) {

    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {

    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {

    }


    /**
     * An inner, non-static class, so it reads the adapter's context and activity; the constructor
     * sets both before any holder can be created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleExoPlayer expoPlayer, videoPlayer;
        private PlayerView videoSurfaceView;
        private DataSource.Factory dataSourceFactory;
        private SimpleExoPlayer player;
        private PlayerView simpleExoPlayerView;

        public ViewHolder(View itemView) {
            super(itemView);
            // A single meter feeds both the adaptive track selection and the data source factory,
            // so the throughput measured while loading guides the track choice.
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);
            // The user agent string comes from Util.getUserAgent with an empty application name.
            dataSourceFactory =
                    new DefaultDataSourceFactory(
                            activity,
                            Util.getUserAgent(context, ""), bandwidthMeter);
            // Each holder builds its own player here, and onBindViewHolder prepares it with the
            // looping source.
            player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
            // Found here once, and onBindViewHolder looks the same view up again before attaching
            // the player.
            simpleExoPlayerView = (SimpleExoPlayerView) itemView.findViewById(R.id.player_view);
        }
    }
}
