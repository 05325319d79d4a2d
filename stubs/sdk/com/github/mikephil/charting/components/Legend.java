// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.components.Legend).
package com.github.mikephil.charting.components;

/**
 * A chart's legend: keeps whether it is shown and its text colour ({@link ComponentBase}).
 */
public class Legend extends ComponentBase {
}
