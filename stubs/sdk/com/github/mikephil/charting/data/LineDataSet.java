// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.data.LineDataSet).
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The points of one line, with the line's width, its circles and its highlight settings.
 */
public class LineDataSet extends DataSet<Entry> {

    private float lineWidth = 1f;
    private int circleColor;
    private int circleColorHole;
    private float circleRadius = 4f;
    private int highLightColor;
    private boolean drawHorizontalHighlightIndicator = true;
    private boolean drawVerticalHighlightIndicator = true;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * Only stores the width; MPAndroidChart clamps it to between 0.2 and 10 and converts it from
     * dp to pixels.
     */
    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    public void setCircleColorHole(int color) {
        this.circleColorHole = color;
    }

    public void setCircleRadius(float radius) {
        this.circleRadius = radius;
    }

    public void setHighLightColor(int color) {
        this.highLightColor = color;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        this.drawHorizontalHighlightIndicator = enabled;
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) {
        this.drawVerticalHighlightIndicator = enabled;
    }
}
