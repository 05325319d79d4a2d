// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2.SimpleExoPlayer).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * A player that keeps what it is given (track selector, media source, the wish to play and the
 * listeners) and plays nothing: no media is loaded, so no events are reported.
 */
public class SimpleExoPlayer implements ExoPlayer {

    private final TrackSelector trackSelector;
    private final List<EventListener> listeners = new ArrayList<>();
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private boolean released;

    SimpleExoPlayer(TrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /** Keeps the media source to play. */
    @Override
    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /** Stops playing: the wish to play stays, the media source is dropped. */
    @Override
    public void stop() {
        mediaSource = null;
    }

    /** Lets go of the media source and the listeners; the player is not used again. */
    @Override
    public void release() {
        mediaSource = null;
        listeners.clear();
        released = true;
    }
}
