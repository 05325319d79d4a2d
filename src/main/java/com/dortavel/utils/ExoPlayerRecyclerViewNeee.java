package com.dortavel.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The video list of the category and home feeds: an ExoPlayerRecyclerView that can also be told
 * to start playing without waiting for a scroll ({@link #playVideo1()}).
 */
public class ExoPlayerRecyclerViewNeee extends ExoPlayerRecyclerView {

    public ExoPlayerRecyclerViewNeee(Context context) {
        super(context);
    }

    public ExoPlayerRecyclerViewNeee(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Plays the video of the row most in view once the list has been laid out.
     */
    public void playVideo1() {
        post(new Runnable() {
            @Override
            public void run() {
                playMostVisible();
            }
        });
    }
}
