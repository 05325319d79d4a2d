package com.dortavel.parser;

/**
 * An exercise of an exercise plan day (ExercisePlanData.exercises); same shape as
 * ExerciseDetailsNew, whose id and name the plan adapters read.
 */
public class ExerciseDetails extends ExerciseDetailsNew {
}
