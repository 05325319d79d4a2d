// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.highlight.Highlight).
package com.github.mikephil.charting.highlight;

/**
 * Which value of a chart is selected: its x index, its data set and, in a stacked bar, which part
 * of the stack.
 */
public class Highlight {

    private final int xIndex;
    private final int dataSetIndex;
    private final int stackIndex;

    public Highlight(int xIndex, int dataSetIndex, int stackIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
        this.stackIndex = stackIndex;
    }

    /** The part of a stacked bar that is selected, counted from the bottom. */
    public int getStackIndex() {
        return stackIndex;
    }
}
