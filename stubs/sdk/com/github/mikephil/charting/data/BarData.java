// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.data.BarData).
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The x labels and bar data set of a bar chart.
 */
public class BarData extends ChartData<BarDataSet> {

    public BarData(List<String> xVals, BarDataSet dataSet) {
        super(xVals);
        addDataSet(dataSet);
    }
}
