// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2.ExoPlayer).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * A media player: given a media source, a wish to play and listeners.
 */
public interface ExoPlayer {

    void addListener(EventListener listener);

    void prepare(MediaSource mediaSource);

    void setPlayWhenReady(boolean playWhenReady);

    void stop();

    void release();

    /** Told about changes of the player's state. */
    interface EventListener {

        void onTimelineChanged(Timeline timeline, Object manifest, int reason);

        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

        void onLoadingChanged(boolean isLoading);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onRepeatModeChanged(int repeatMode);

        void onShuffleModeEnabledChanged(boolean shuffleModeEnabled);

        void onPlayerError(ExoPlaybackException error);

        void onPositionDiscontinuity(int reason);

        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);

        void onSeekProcessed();
    }
}
