// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.data.Entry).
package com.github.mikephil.charting.data;

/**
 * One value of a chart at one x index (the position of its label in the chart's x values).
 */
public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
