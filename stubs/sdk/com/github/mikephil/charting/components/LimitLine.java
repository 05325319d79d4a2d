// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.components.LimitLine).
package com.github.mikephil.charting.components;

/**
 * A horizontal line at one value of a y axis, with a label; keeps how it is to be drawn.
 */
public class LimitLine {

    private final float limit;
    private final String label;
    private float lineWidth = 2f;
    private int lineColor;
    private int textColor;
    private float textSize = 10f;
    private LimitLabelPosition labelPosition = LimitLabelPosition.LEFT_TOP;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public void setLineColor(int color) {
        this.lineColor = color;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    public void setLabelPosition(LimitLabelPosition position) {
        this.labelPosition = position;
    }

    /** Where the label sits relative to the line. */
    public enum LimitLabelPosition {
        LEFT_TOP
    }
}
