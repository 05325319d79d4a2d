/*
 * Gives each grid item an equal inset on all four sides.
 */
package com.dortavel.utils.imagePicker;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a 2dp gap around every image of the picker's grid.
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {

    private final int margin;

    public MarginDecoration(Context context) {
        // 2dp in pixels, e.g. 6px at density 3; neighbouring items each add it, so items sit 4dp
        // apart.
        margin = (int) (2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(margin, margin, margin, margin);
    }
}
