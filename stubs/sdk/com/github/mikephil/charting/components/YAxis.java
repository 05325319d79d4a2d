// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.components.YAxis).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart's left or right y axis: keeps its range, grid setting, value formatter and limit lines.
 */
public class YAxis extends AxisBase {

    private final List<LimitLine> limitLines = new ArrayList<>();
    private boolean drawGridLines = true;
    private float axisMinValue = Float.NaN;
    private float axisMaxValue = Float.NaN;
    private YAxisValueFormatter valueFormatter;

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void setAxisMinValue(float min) {
        this.axisMinValue = min;
    }

    public void setAxisMaxValue(float max) {
        this.axisMaxValue = max;
    }

    /** Keeps the formatter for the axis labels; null goes back to plain numbers. */
    public void setValueFormatter(YAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public void addLimitLine(LimitLine limitLine) {
        limitLines.add(limitLine);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    /** Which y axis a data set is measured against. */
    public enum AxisDependency {
        LEFT, RIGHT
    }
}
