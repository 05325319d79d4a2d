/*
 * Holds one day's exercise counts and circuit names; actual is a plain string, unlike the Actual
 * class.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class DayWiseDataExercise implements Serializable {
    public String entry_date;
    public String aerobic_minutes;
    public String actual;
    public String circuit_exercise_names;
    public String no_of_strength_exercises;
    public String is_entry;
}
