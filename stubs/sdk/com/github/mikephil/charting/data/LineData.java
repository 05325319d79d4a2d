// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.data.LineData).
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The x labels and line data sets of a chart.
 */
public class LineData extends ChartData<LineDataSet> {

    public LineData() {
        super();
    }

    public LineData(List<String> xVals, LineDataSet dataSet) {
        super(xVals);
        addDataSet(dataSet);
    }
}
