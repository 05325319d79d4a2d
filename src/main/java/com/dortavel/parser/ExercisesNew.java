package com.dortavel.parser;

/**
 * An exercise inside a circuit or a logged entry: the fields of Exercises plus the catalogue
 * exercise_id (id is the row's own id).
 */
public class ExercisesNew extends Exercises {
    public String exercise_id;
}
