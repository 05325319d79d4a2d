/*
 * Three exercise counts as strings; unlike Actual, this class is not Serializable.
 */
package com.dortavel.parser;

public class ExerciseActual {
    public String calories;
    public String aerobic_minutes;
    public String no_of_strength_exercises;
}
