/*
 * Holds ExerciseGoal's quantitative_day values: strength count, calories and aerobic minutes.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class ExerciseQuantativeDay implements Serializable {
    public String no_of_strength_exercises;
    public String calories;
    public String aerobic_minutes;
}
