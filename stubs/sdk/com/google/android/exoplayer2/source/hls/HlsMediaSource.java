// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2.source.hls.HlsMediaSource).
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * An HLS stream at a URI, read through a data source factory.
 */
public class HlsMediaSource implements MediaSource {

    private final Uri manifestUri;
    private final DataSource.Factory dataSourceFactory;
    private final int minLoadableRetryCount;

    /**
     * The event handler and listener receive load events; as nothing is loaded they are not
     * kept (the app passes null for both).
     */
    public HlsMediaSource(Uri manifestUri, DataSource.Factory dataSourceFactory, int minLoadableRetryCount,
                          Handler eventHandler, Object eventListener) {
        this.manifestUri = manifestUri;
        this.dataSourceFactory = dataSourceFactory;
        this.minLoadableRetryCount = minLoadableRetryCount;
    }
}
