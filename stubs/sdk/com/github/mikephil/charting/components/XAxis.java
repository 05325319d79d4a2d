// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.components.XAxis).
package com.github.mikephil.charting.components;

/**
 * A chart's x axis: keeps where it is placed besides the settings of {@link AxisBase}.
 */
public class XAxis extends AxisBase {

    private XAxisPosition position = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /** Where the x axis is drawn. */
    public enum XAxisPosition {
        BOTTOM
    }
}
