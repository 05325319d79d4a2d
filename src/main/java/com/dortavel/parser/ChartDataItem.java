/*
 * Groups per-day entries with week and month summaries, both typed as WeekSummary.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class ChartDataItem implements Serializable {
    public List<DayData> day_data;
    public WeekSummary week_summary;
    public WeekSummary month_summary;

}
