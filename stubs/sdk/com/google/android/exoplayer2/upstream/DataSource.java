// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2.upstream.DataSource).
package com.google.android.exoplayer2.upstream;

/**
 * Where media bytes are read from.
 */
public interface DataSource {

    /** Makes data sources. */
    interface Factory {
    }
}
