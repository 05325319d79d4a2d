package com.dortavel.TextViewsWithFonts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView drawn on a filled circle (the nutrition screens' macro percentages). The view is
 * square unless its layout fixes both sides, its text centred, and the circle takes the colour given to
 * {@link #setSolidColor(String)}; until then no circle is drawn.
 */
public class CircularTextView extends AppCompatTextView {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularTextView(Context context) {
        super(context);
        circlePaint.setColor(Color.TRANSPARENT);
        setGravity(Gravity.CENTER);
    }

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.TRANSPARENT);
        setGravity(Gravity.CENTER);
    }

    /**
     * @param color a colour string as Color.parseColor reads it, e.g. "#3baad9"
     */
    public void setSolidColor(String color) {
        circlePaint.setColor(Color.parseColor(color));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int side = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(resolveSize(side, widthMeasureSpec), resolveSize(side, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
        super.onDraw(canvas);
    }
}
