// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2.Timeline); the app only receives it.
package com.google.android.exoplayer2;

/**
 * The structure of the media being played, as reported to a player listener.
 */
public class Timeline {
}
