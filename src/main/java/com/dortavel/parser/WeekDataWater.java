/*
 * A week of daywise water entries, with the list null until set, plus its water week summary.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class WeekDataWater implements Serializable {
    public List<DayWiseDataWater> daywise_data = null;

    public WeekSummaryWater week_summary;

}
