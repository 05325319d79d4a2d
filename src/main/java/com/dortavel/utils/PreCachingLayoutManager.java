package com.dortavel.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical LinearLayoutManager that lays out one extra screen height of rows beyond the visible
 * ones, so the rows about to scroll in are bound (and their images requested) ahead of time.
 */
public class PreCachingLayoutManager extends LinearLayoutManager {

    private final int extraSpace;

    public PreCachingLayoutManager(Context context) {
        super(context);
        extraSpace = context.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        extraLayoutSpace[0] = extraSpace;
        extraLayoutSpace[1] = extraSpace;
    }
}
