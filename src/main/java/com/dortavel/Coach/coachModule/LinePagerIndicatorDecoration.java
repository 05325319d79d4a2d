/*
 * Draws one short line per adapter item in a strip at the bottom of a RecyclerView and darkens the
 * line of the current item. getItemOffsets reserves that strip under every item, and onDrawOver
 * paints the lines into it after the items are drawn. Both methods use the density-scaled sizes
 * set once in the fields.
 */
package com.dortavel.Coach.coachModule;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Page indicator for a horizontal, one-page-per-swipe RecyclerView: a short line per item drawn
 * centred under the pages, the line of the page on screen drawn darker. It reserves room for
 * itself under each item.
 */
public class LinePagerIndicatorDecoration extends RecyclerView.ItemDecoration {
    private final float density = Resources.getSystem().getDisplayMetrics().density;
    private final int indicatorHeight = (int) (density * 16);
    private final float strokeWidth = density * 2;
    private final float itemLength = density * 16;
    private final float itemPadding = density * 4;
    private final Paint paint = new Paint();

    public LinePagerIndicatorDecoration() {
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int itemCount = adapter.getItemCount();
        // Gaps go only between lines, so 3 items at density 2 take 3*32 + 2*8 = 112 px. On a 1080
        // px wide list, startX is (1080 - 112) / 2 = 484.
        float totalLength = itemLength * itemCount + itemPadding * Math.max(0, itemCount - 1);
        float startX = (parent.getWidth() - totalLength) / 2f;
        // The lines sit halfway down the strip that getItemOffsets reserves at the bottom.
        float y = parent.getHeight() - indicatorHeight / 2f;

        int activePosition = RecyclerView.NO_POSITION;
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            activePosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            // During a swipe no item may be fully visible, so the first partly visible one counts.
            // With any other layout manager, activePosition stays NO_POSITION and every line is
            // drawn light.
            if (activePosition == RecyclerView.NO_POSITION) {
                activePosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
            }
        }

        float x = startX;
        for (int i = 0; i < itemCount; i++) {
            paint.setColor(i == activePosition ? Color.parseColor("#FF333333") : Color.parseColor("#66333333"));
            c.drawLine(x, y, x + itemLength, y, paint);
            x += itemLength + itemPadding;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = indicatorHeight;
    }
}
