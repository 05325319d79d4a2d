// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2.ExoPlaybackException).
package com.google.android.exoplayer2;

/**
 * A playback failure, as reported to {@link ExoPlayer.EventListener#onPlayerError}.
 */
public class ExoPlaybackException extends Exception {
}
