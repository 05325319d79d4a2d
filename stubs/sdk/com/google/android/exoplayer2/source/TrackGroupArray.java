// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2.source.TrackGroupArray); the app
// only receives it.
package com.google.android.exoplayer2.source;

/**
 * The tracks a media source offers, as reported to a player listener.
 */
public class TrackGroupArray {
}
