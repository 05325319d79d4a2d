// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.data.ScatterData).
package com.github.mikephil.charting.data;

/**
 * The scatter data sets of a chart.
 */
public class ScatterData extends ChartData<ScatterDataSet> {

    public ScatterData() {
        super();
    }
}
