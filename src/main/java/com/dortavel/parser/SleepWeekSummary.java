/*
 * A weekly sleep summary with day count, total duration, bedtime overrun figures and a date range
 * as text, plus a nested DeficitProgress.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class SleepWeekSummary implements Serializable {

    public String no_of_day_counted;

    public String total_duration;

    public String start_date;

    public String no_of_time_exceeded_bedtime_target;

    public String exceeded_bedtime_by_duration;

    public String end_date;

    public DeficitProgress deficit;

}
