/*
 * Has the same three text fields as TargetExercise: strength exercise count, calories and aerobic
 * minutes.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class TargetEx implements Serializable {
    public String no_of_strength_exercises;
    public String calories;
    public String aerobic_minutes;

}
