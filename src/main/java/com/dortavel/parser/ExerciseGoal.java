/*
 * Groups a qualitative list and entry string with day and week quantitative objects that have
 * identical fields.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class ExerciseGoal implements Serializable {
    public String qualitative_entry;
    public List<QualitiveExercise> qualitative;
    public ExerciseQuantativeDay quantitative_day;
    public ExerciseQuantativeWeek quantitative_week;
}
