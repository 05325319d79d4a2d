// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2.source.MediaSource).
package com.google.android.exoplayer2.source;

/**
 * Something a player can be prepared with.
 */
public interface MediaSource {
}
