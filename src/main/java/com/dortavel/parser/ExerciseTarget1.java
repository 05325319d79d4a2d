/*
 * Same three fields as ExerciseActual, and likewise not Serializable.
 */
package com.dortavel.parser;

public class ExerciseTarget1 {
    public String calories;
    public String aerobic_minutes;
    public String no_of_strength_exercises;
}
