// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2.trackselection.TrackSelectionArray);
// the app only receives it.
package com.google.android.exoplayer2.trackselection;

/**
 * The track selections in use, as reported to a player listener.
 */
public class TrackSelectionArray {
}
