package com.dortavel.utils.recyclerUtils;

import android.content.Context;
import android.util.AttributeSet;

import com.dortavel.utils.ExoPlayerRecyclerView;

/**
 * Video list of the test screens (TestingAct, DemoFragment), fed by VideoPlayerRecyclerAdapter /
 * VideoPlayerRecyclerAdapter1; it plays as ExoPlayerRecyclerView does (the post rows' media frame
 * is R.id.framLL).
 */
public class VideoPlayerRecyclerView extends ExoPlayerRecyclerView {

    public VideoPlayerRecyclerView(Context context) {
        super(context);
    }

    public VideoPlayerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
