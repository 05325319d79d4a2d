// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): the base of its chart views.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A chart view that keeps its data, axes, legend, settings and listener as the app hands them over,
 * and draws a plain placeholder: a solid fill with a short label saying how many x values it holds.
 * It draws no bars, lines or points and reports no selections by itself.
 *
 * @param <T> the kind of data the chart shows
 */
public abstract class Chart<T> extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint fillPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private T data;
    private String description = "";
    private Highlight highlight;
    private OnChartValueSelectedListener selectionListener;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean highlightPerTapEnabled = true;
    private boolean drawGridBackground = true;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float viewX;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        fillPaint.setColor(Color.DKGRAY);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    /** Keeps the data to show and redraws. */
    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    /** The data last given to {@link #setData}, or null. */
    public T getData() {
        return data;
    }

    /** Forgets the data and the highlight. */
    public void clear() {
        data = null;
        highlight = null;
        invalidate();
    }

    /** Redraws after the data has changed. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    /** Keeps the highlighted value; null clears it. */
    public void highlightValue(Highlight highlight) {
        this.highlight = highlight;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    /** Keeps how many x values may show at once. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        this.visibleXRangeMaximum = maxXRange;
    }

    /** Keeps the x value the view is moved to. */
    public void moveViewToX(float xValue) {
        this.viewX = xValue;
        invalidate();
    }

    /** Resets the moved view back to the start. */
    public void fitScreen() {
        this.viewX = 0;
        invalidate();
    }

    /** The number of x values the current data holds, for the placeholder label. */
    protected abstract int getXValueCount(T data);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);
        String label = data == null ? "No chart data" : "Chart: " + getXValueCount(data) + " values";
        float textWidth = textPaint.measureText(label);
        canvas.drawText(label, (getWidth() - textWidth) / 2f, getHeight() / 2f, textPaint);
    }
}
