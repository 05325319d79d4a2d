/*
 * Serializable weekly water record with a date range, a day count and a total intake, each kept as
 * one string.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class WeekSummaryWater implements Serializable {
    /*"start_date": "2018-01-04",
"end_date": "2018-01-10",
"no_of_days_data": 5,
"total_intake": {
    "quantity": 5500,
    "bottles": -0.4, "caps": 2040
}*/
    public String start_date ;
    public String end_date;
    public String no_of_days_data;
    public String total_intake;
}
