// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.data.BarDataSet).
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The bars of a bar chart, with the gap between bars and the labels of stacked parts.
 */
public class BarDataSet extends DataSet<BarEntry> {

    private float barSpacePercent = 15f;
    private String[] stackLabels = new String[0];

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    /** The gap between bars, as a percentage of the space a bar has. */
    public void setBarSpacePercent(float percent) {
        this.barSpacePercent = percent;
    }

    public void setStackLabels(String[] labels) {
        this.stackLabels = labels;
    }
}
