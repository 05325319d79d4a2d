/*
 * A week of daywise sunlight entries, with the list null until set, plus its sunlight week
 * summary.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class WeekDataSunlight implements Serializable {

    public List<DayWiseDataSunlight> daywise_data = null;
    public WeekSummarySunlight week_summary;

}
