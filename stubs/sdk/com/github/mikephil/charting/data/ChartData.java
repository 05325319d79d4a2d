// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.data): the shared part of its
// chart data.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The labels of the x axis and the data sets drawn against them.
 *
 * @param <T> the kind of data set
 */
public abstract class ChartData<T extends DataSet<?>> {

    private final List<String> xVals;
    private final List<T> dataSets = new ArrayList<>();

    public ChartData() {
        this(new ArrayList<String>());
    }

    public ChartData(List<String> xVals) {
        this.xVals = xVals == null ? new ArrayList<String>() : xVals;
    }

    /** The x axis labels, as given. */
    public List<String> getXVals() {
        return xVals;
    }

    public void addDataSet(T dataSet) {
        dataSets.add(dataSet);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    /** Sets the value text size of every data set held. */
    public void setValueTextSize(float size) {
        for (T dataSet : dataSets) {
            dataSet.setValueTextSize(size);
        }
    }
}
