/*
 * Start and end dates with an actual_minus_target_cals value, all as text; WeekData holds it as
 * summary.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class Summary implements Serializable {

    public String start_date;

    public String end_date;

    public String actual_minus_target_cals;

}
