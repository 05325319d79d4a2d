// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.data.CombinedData).
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The x labels of a combined chart and the bar, line and scatter data drawn against them; each
 * setData call replaces the data of its kind.
 */
public class CombinedData {

    private final List<String> xVals;
    private BarData barData;
    private LineData lineData;
    private ScatterData scatterData;

    public CombinedData(List<String> xVals) {
        this.xVals = xVals == null ? new ArrayList<String>() : xVals;
    }

    /** The x axis labels, as given. */
    public List<String> getXVals() {
        return xVals;
    }

    public void setData(BarData data) {
        this.barData = data;
    }

    public void setData(LineData data) {
        this.lineData = data;
    }

    public void setData(ScatterData data) {
        this.scatterData = data;
    }

    public BarData getBarData() {
        return barData;
    }

    public LineData getLineData() {
        return lineData;
    }
}
