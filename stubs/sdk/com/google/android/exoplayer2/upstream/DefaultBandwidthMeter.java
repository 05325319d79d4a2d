// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2.upstream.DefaultBandwidthMeter).
package com.google.android.exoplayer2.upstream;

/**
 * Measures the bandwidth of loads; nothing is loaded here, so it measures nothing.
 */
public class DefaultBandwidthMeter {

    public DefaultBandwidthMeter() {
    }
}
