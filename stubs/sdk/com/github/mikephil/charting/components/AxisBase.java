// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.components): the shared part of
// the x and y axes.
package com.github.mikephil.charting.components;

/**
 * Keeps an axis's grid and line colours.
 */
public abstract class AxisBase extends ComponentBase {

    protected int gridColor;
    protected int axisLineColor;

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }
}
