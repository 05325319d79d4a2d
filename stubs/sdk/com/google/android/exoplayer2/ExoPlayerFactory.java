// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2.ExoPlayerFactory).
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

/**
 * Makes players.
 */
public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    /** A new player using the track selector. */
    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        return new SimpleExoPlayer(trackSelector);
    }
}
