// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.data.ScatterDataSet).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.charts.ScatterChart;

import java.util.List;

/**
 * Loose points of a chart, with their shape, size and highlight settings.
 */
public class ScatterDataSet extends DataSet<Entry> {

    /**
     * These settings are only stored; nothing in this stub reads them or draws points, unlike
     * MPAndroidChart, whose renderer uses them.
     */
    private ScatterChart.ScatterShape scatterShape = ScatterChart.ScatterShape.SQUARE;
    private float scatterShapeSize = 15f;
    private float scatterShapeHoleRadius;
    private boolean drawHorizontalHighlightIndicator = true;
    private boolean drawVerticalHighlightIndicator = true;

    public ScatterDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setScatterShape(ScatterChart.ScatterShape shape) {
        this.scatterShape = shape;
    }

    public void setScatterShapeSize(float size) {
        this.scatterShapeSize = size;
    }

    public void setScatterShapeHoleRadius(float radius) {
        this.scatterShapeHoleRadius = radius;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        this.drawHorizontalHighlightIndicator = enabled;
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) {
        this.drawVerticalHighlightIndicator = enabled;
    }
}
