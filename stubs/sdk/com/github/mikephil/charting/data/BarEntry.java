// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.data.BarEntry).
package com.github.mikephil.charting.data;

/**
 * One bar: a single value, or a stack of values whose sum is the bar's value.
 */
public class BarEntry extends Entry {

    private final float[] vals;

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
        this.vals = new float[]{val};
    }

    /** A stacked bar; its value is the sum of the stack. */
    public BarEntry(float[] vals, int xIndex) {
        super(sum(vals), xIndex);
        this.vals = vals;
    }

    /** The stack's values from the bottom up (one value for a plain bar). */
    public float[] getVals() {
        return vals;
    }

    private static float sum(float[] vals) {
        float total = 0f;
        for (float v : vals) {
            total += v;
        }
        return total;
    }
}
