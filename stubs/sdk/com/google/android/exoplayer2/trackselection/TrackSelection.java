// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2.trackselection.TrackSelection).
package com.google.android.exoplayer2.trackselection;

/**
 * A choice among the tracks of a media source.
 */
public interface TrackSelection {

    /** Makes track selections. */
    interface Factory {
    }
}
