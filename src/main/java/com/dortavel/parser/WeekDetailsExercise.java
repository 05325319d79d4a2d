/*
 * Start and end date text for one week; ResponseParser holds it as week_details_exercise.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class WeekDetailsExercise implements Serializable {
    public String end_date;
    public String start_date;

}
