// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2.source.LoopingMediaSource).
package com.google.android.exoplayer2.source;

/**
 * Another media source, played over and over.
 */
public class LoopingMediaSource implements MediaSource {

    private final MediaSource childSource;

    public LoopingMediaSource(MediaSource childSource) {
        this.childSource = childSource;
    }
}
