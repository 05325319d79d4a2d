/*
 * Same fields as ExerciseQuantativeDay; ExerciseGoal uses it as quantitative_week.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class ExerciseQuantativeWeek implements Serializable {
    public String no_of_strength_exercises;
    public String calories;
    public String aerobic_minutes;
}
