/*
 * Weekly sunlight totals split into direct and indirect, with day count and date range as text;
 * ResponseParser holds it as sunlight_week_summary.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class SunlightSummary implements Serializable {

    public String no_of_day_counted;
    public String total_sunlight;
    public String direct;
    public String indirect;

    public String start_date;

    public String end_date;

}
