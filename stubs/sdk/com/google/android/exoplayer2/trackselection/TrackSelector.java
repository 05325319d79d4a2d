// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2.trackselection.TrackSelector).
package com.google.android.exoplayer2.trackselection;

/**
 * Chooses which tracks a player plays.
 */
public abstract class TrackSelector {
}
