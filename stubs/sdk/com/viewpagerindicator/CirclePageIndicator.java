// Stand-in for ViewPagerIndicator (com.viewpagerindicator.CirclePageIndicator).
package com.viewpagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots under a ViewPager, one plain dot a page: the current page's dot is filled white,
 * the others are grey. It keeps its ViewPager and redraws when the page or the page count changes.
 */
public class CirclePageIndicator extends View {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius and colours are fixed here and the layout's styling attributes are ignored,
        // unlike the library, which reads radius, fill and page colours from them.
        radius = 3 * getResources().getDisplayMetrics().density;
        pagePaint.setColor(Color.LTGRAY);
        currentPaint.setColor(Color.WHITE);
    }

    /** Shows the pages of this ViewPager and follows its page changes and its adapter's count. */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        // A ViewPager without an adapter is accepted in this stub and shows no dots, unlike the
        // library, which throws IllegalStateException.
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    requestLayout();
                    invalidate();
                }
            });
        }
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (getPageCount() * 3 * radius + radius) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        int current = viewPager.getCurrentItem();
        float step = 3 * radius;
        float rowWidth = (count - 1) * step;
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int page = 0; page < count; page++) {
            canvas.drawCircle(startX + page * step, y, radius, page == current ? currentPaint : pagePaint);
        }
    }
}
