// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2.Format); the app only receives it.
package com.google.android.exoplayer2;

/**
 * The format of a media track, as reported to a renderer listener.
 */
public class Format {
}
