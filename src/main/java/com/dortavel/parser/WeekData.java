/*
 * A week's day info and daywise lists, both null until set, with a calorie Summary and a
 * WeekSummaryExe summary.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class WeekData implements Serializable {

    public List<DayInfo> day_info = null;

    public List<DayWiseData> daywise_data = null;

    public Summary summary;
    public WeekSummaryExe week_summary;

}
