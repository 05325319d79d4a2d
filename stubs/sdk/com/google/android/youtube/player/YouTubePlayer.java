// Stand-in for the YouTube Android Player API (com.google.android.youtube.player.YouTubePlayer).
package com.google.android.youtube.player;

/**
 * Controls the video of a {@link YouTubePlayerView}.
 */
public interface YouTubePlayer {

    /** Loads the video without playing it. */
    void cueVideo(String videoId);

    /** Loads the video and plays it. */
    void loadVideo(String videoId);

    void play();

    void pause();

    void setShowFullscreenButton(boolean show);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);

    /** Something that can make players: {@link YouTubePlayerView}. */
    interface Provider {

        void initialize(String developerKey, OnInitializedListener listener);
    }

    /** Told whether a player could be made. */
    interface OnInitializedListener {

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }

    /** Told about loading and the video's start and end. */
    interface PlayerStateChangeListener {

        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    /** Told about playing, pausing, buffering and seeking. */
    interface PlaybackEventListener {

        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    /** Why a video failed. The stand-in plays nothing and reports no failure, so it has none. */
    enum ErrorReason {
    }
}
