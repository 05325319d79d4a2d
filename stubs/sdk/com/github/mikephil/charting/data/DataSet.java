// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.data): the shared part of its
// data sets.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * A labelled list of entries with the colours, value text and axis they are drawn with.
 *
 * @param <T> the kind of entry
 */
public abstract class DataSet<T extends Entry> {

    /** The colours of the set; {@link #getColor(int)} picks one by index, wrapping around. */
    protected List<Integer> mColors = new ArrayList<>();

    private final List<T> yVals;
    private final String label;
    private float valueTextSize = 17f;
    private int valueTextColor;
    private boolean drawValues = true;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> yVals, String label) {
        this.yVals = yVals == null ? new ArrayList<T>() : yVals;
        this.label = label;
        mColors.add(0xFF8CEAFF);
    }

    /** The entries of the set, as given. */
    public List<T> getYVals() {
        return yVals;
    }

    /** The colour for the entry (or stack part) at the index, wrapping around the colours. */
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    /** Makes the one colour the colour of every entry. */
    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void setColors(int[] colors) {
        mColors.clear();
        for (int color : colors) {
            mColors.add(color);
        }
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        this.axisDependency = dependency;
    }
}
