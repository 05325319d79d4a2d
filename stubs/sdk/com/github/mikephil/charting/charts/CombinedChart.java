// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.charts.CombinedChart).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;

/**
 * A chart view for bars, lines and points together: keeps the {@link CombinedData} it is given
 * and draws the plain placeholder of {@link Chart}.
 */
public class CombinedChart extends Chart<CombinedData> {

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getXValueCount(CombinedData data) {
        return data.getXVals().size();
    }
}
