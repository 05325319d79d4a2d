/*
 * Groups five goal objects: weight, nutrition, exercise, sleep and sunlight.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class Goals implements Serializable {
    public Weight weight;
    public Nutrition nutrition;
    public ExerciseGoal exercise;
    public Sleep sleep;
    public Sunlight sunlight;
}
