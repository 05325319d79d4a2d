// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2.PlaybackParameters); the app only receives it.
package com.google.android.exoplayer2;

/**
 * The speed and pitch of playback, as reported to a player listener.
 */
public class PlaybackParameters {
}
