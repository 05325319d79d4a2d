package com.dortavel.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The video list placed in the rows of OnlyDataItemAdapter (layout only_data_item); it behaves as
 * ExoPlayerRecyclerView.
 */
public class ExoPlayerRecyclerViewNew extends ExoPlayerRecyclerView {

    public ExoPlayerRecyclerViewNew(Context context) {
        super(context);
    }

    public ExoPlayerRecyclerViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
