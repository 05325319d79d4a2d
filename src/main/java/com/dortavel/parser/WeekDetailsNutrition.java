/*
 * Serializable holder for a week's start and end dates, as strings.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class WeekDetailsNutrition implements Serializable {

    /*
    *  {
"start_date": "2018-01-04",
"end_date": "2018-01-10"
}*/
    public String start_date,end_date;
}
