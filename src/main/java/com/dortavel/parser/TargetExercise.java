/*
 * Strength exercise count, calories and aerobic minutes as text; ResponseParser holds it as
 * target_exercise.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class TargetExercise implements Serializable {
    public String no_of_strength_exercises;
    public String calories;
    public String aerobic_minutes;

}
