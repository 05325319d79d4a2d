// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.charts.ScatterChart); the app
// uses only its ScatterShape enum.
package com.github.mikephil.charting.charts;

/**
 * Holds {@link ScatterShape}, the shape a scatter data set draws its points with.
 */
public final class ScatterChart {

    private ScatterChart() {
    }

    /** The point shapes of a scatter data set. */
    public enum ScatterShape {
        SQUARE
    }
}
