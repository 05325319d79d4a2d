// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2.ui.SimpleExoPlayerView).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older name of {@link PlayerView}, which layouts and code still use.
 */
public class SimpleExoPlayerView extends PlayerView {

    public SimpleExoPlayerView(Context context) {
        super(context);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
