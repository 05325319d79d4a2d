// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2.upstream.DefaultDataSourceFactory).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Makes data sources for a context with a user agent, reporting to a bandwidth meter; keeps what
 * it is given.
 */
public class DefaultDataSourceFactory implements DataSource.Factory {

    private final Context context;
    private final String userAgent;
    private final DefaultBandwidthMeter bandwidthMeter;

    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        this.context = context;
        this.userAgent = userAgent;
        this.bandwidthMeter = bandwidthMeter;
    }
}
