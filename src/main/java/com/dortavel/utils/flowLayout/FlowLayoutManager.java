package com.dortavel.utils.flowLayout;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out like words in a paragraph: left to right, moving to a new line when the next
 * item does not fit in the width (or, after {@link #singleItemPerLine()}, after every item).
 * Every item is laid out (the lists it serves are short tag and name lists); when the lines are
 * taller than the list, it scrolls vertically. With auto-measure on, a wrap_content list takes the
 * height of its lines.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private int maxItemsPerLine = Integer.MAX_VALUE;
    private int scrollOffset;
    private int contentHeight;

    /**
     * Puts each item on a line of its own.
     */
    public FlowLayoutManager singleItemPerLine() {
        maxItemsPerLine = 1;
        return this;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        int inLine = 0;
        for (int i = 0; i < itemCount; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int width = getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            int height = getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            if (inLine > 0 && (x + width > right || inLine >= maxItemsPerLine)) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
                inLine = 0;
            }
            layoutDecoratedWithMargins(view, x, y - scrollOffset, x + width, y + height - scrollOffset);
            x += width;
            lineHeight = Math.max(lineHeight, height);
            inLine++;
        }
        contentHeight = y + lineHeight + getPaddingBottom();
        int maxOffset = Math.max(0, contentHeight - getHeight());
        if (scrollOffset > maxOffset) {
            offsetChildrenVertical(scrollOffset - maxOffset);
            scrollOffset = maxOffset;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return contentHeight > getHeight();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, contentHeight - getHeight());
        int target = Math.max(0, Math.min(maxOffset, scrollOffset + dy));
        int delta = target - scrollOffset;
        offsetChildrenVertical(-delta);
        scrollOffset = target;
        return delta;
    }
}
