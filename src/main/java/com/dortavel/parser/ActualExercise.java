/*
 * Same three fields as Actual plus no_of_day; every value is a nullable string.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class ActualExercise implements Serializable {
    public String no_of_day;
    public String calories;
    public String aerobic_minutes;
    public String no_of_strength_exercises;
}
