/*
 * Draws one dot per adapter item in a centred row, with the dot of the list's first visible item
 * larger and darker. attachToRecyclerView wires two listeners. The scroll listener calls
 * updateCurrent on each scroll step. The data observer calls updateCount, which also recomputes
 * the current dot and requests a new layout, because the view's width depends on the count.
 * onMeasure and onDraw both read itemCount and current, so those fields must be updated before
 * layout and drawing run.
 */
package com.dortavel.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of dots under a horizontal carousel (a RecyclerView): one dot per item, the current item's
 * dot dark. It follows the list's scrolling and its adapter's changes once attached with
 * {@link #attachToRecyclerView(RecyclerView)}.
 */
public class ScrollingPagerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius of an ordinary dot, 3dp in pixels; the current dot is drawn 1.3 times larger.
     */
    private final float dotRadius;
    /**
     * Distance between neighbouring dot centres, 10dp; at density 2 that is 20px, so five dots
     * need 100px of width.
     */
    private final float dotSpacing;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter<?> observedAdapter;
    private int itemCount;
    private int current;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            updateCurrent();
        }
    };

    /**
     * Only full changes, insertions and removals refresh the count; the other adapter events keep
     * the base class's handling, which does nothing.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateCount();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int count) {
            updateCount();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int count) {
            updateCount();
        }
    };

    public ScrollingPagerIndicator(Context context) {
        this(context, null);
    }

    public ScrollingPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollingPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        dotRadius = 3 * density;
        dotSpacing = 10 * density;
    }

    /**
     * Follows {@code list}: its adapter's item count and its first visible item. Attaching again
     * (e.g. after a new adapter was set) drops the previous list.
     */
    public void attachToRecyclerView(RecyclerView list) {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
            observedAdapter = null;
        }
        recyclerView = list;
        // list must not be null, since it is used straight away.
        recyclerView.addOnScrollListener(scrollListener);
        observedAdapter = list.getAdapter();
        if (observedAdapter != null) {
            observedAdapter.registerAdapterDataObserver(dataObserver);
        }
        // Reads the count at once, so the dots appear without waiting for a change event.
        updateCount();
    }

    private void updateCount() {
        itemCount = observedAdapter != null ? observedAdapter.getItemCount() : 0;
        updateCurrent();
        requestLayout();
        invalidate();
    }

    private void updateCurrent() {
        // Starts from the current dot, so it stays put when the layout manager is not linear or no
        // item is visible.
        int position = current;
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // A fully visible item is preferred; between items none may be fully visible, and the
            // partly visible first item is used instead.
            int visible = manager.findFirstCompletelyVisibleItemPosition();
            if (visible == RecyclerView.NO_POSITION) {
                visible = manager.findFirstVisibleItemPosition();
            }
            if (visible != RecyclerView.NO_POSITION) {
                position = visible;
            }
        }
        // Clamps into 0..itemCount-1. With no items, min gives -1 and max lifts it to 0, so
        // current is never negative. After removals it pulls current back, e.g. 4 with 3 items
        // becomes 2.
        position = Math.max(0, Math.min(position, itemCount - 1));
        // Redraws only when the dot moves, since this runs on every scroll step.
        if (position != current) {
            current = position;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (itemCount * dotSpacing) + getPaddingLeft() + getPaddingRight();
        // Three radii tall: the current dot's diameter is 2.6 radii, so it fits with a little
        // room.
        int height = (int) (2 * dotRadius + dotRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemCount <= 0) {
            return;
        }
        float total = itemCount * dotSpacing;
        // Centres the row: with width 300, 5 items and spacing 20, total is 100, so the first
        // centre is 100 + 10 = 110 and the last is 190.
        float startX = (getWidth() - total) / 2f + dotSpacing / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < itemCount; i++) {
            paint.setColor(i == current ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(startX + i * dotSpacing, cy, i == current ? dotRadius * 1.3f : dotRadius, paint);
        }
    }
}
