// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2.decoder.DecoderCounters); the app
// only receives it.
package com.google.android.exoplayer2.decoder;

/**
 * Decoder statistics, as reported to a renderer listener.
 */
public class DecoderCounters {
}
