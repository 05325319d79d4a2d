// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection).
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

/**
 * A track choice that follows the measured bandwidth; the app uses only its {@link Factory}.
 */
public final class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {
    }

    /** Makes adaptive track selections guided by a bandwidth meter. */
    public static final class Factory implements TrackSelection.Factory {

        private final DefaultBandwidthMeter bandwidthMeter;

        public Factory(DefaultBandwidthMeter bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }
    }
}
