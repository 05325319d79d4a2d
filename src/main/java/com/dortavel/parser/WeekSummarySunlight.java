/*
 * Serializable weekly sunlight record: date range, days of data, and direct and indirect amounts,
 * all as strings.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class WeekSummarySunlight implements Serializable {
    /*
    * "start_date": "2017-12-14",
"end_date": "2017-12-20",
"no_of_days_data": 13,
"direct": 24,
"indirect": 24*/public String start_date;
    public  String end_date;
    public String no_of_days_data;
    public  String direct;
    public  String indirect;
}
