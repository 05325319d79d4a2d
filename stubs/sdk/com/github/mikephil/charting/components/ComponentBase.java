// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.components): the shared part of
// the axes and the legend.
package com.github.mikephil.charting.components;

/**
 * Keeps whether a chart part is shown and its text colour and size.
 */
public abstract class ComponentBase {

    protected boolean enabled = true;
    protected int textColor;
    protected float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }
}
