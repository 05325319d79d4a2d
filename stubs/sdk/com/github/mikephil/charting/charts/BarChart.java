// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.charts.BarChart).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

/**
 * A bar chart view: keeps the {@link BarData} it is given and draws the plain placeholder of
 * {@link Chart}.
 */
public class BarChart extends Chart<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getXValueCount(BarData data) {
        return data.getXVals().size();
    }
}
