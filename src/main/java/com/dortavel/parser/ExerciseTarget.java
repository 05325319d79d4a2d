/*
 * Holds per-exercise values for one user: duration, calories, sets, reps, weight, intensity and
 * speed, with id and creation time.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class ExerciseTarget implements Serializable {
    public String duration;
    public String calories;
    public String exercise_id;
    public String reps;
    public String sets;
    public String highest_weight_moved;
    public String intensity;
    public String calorupdated_aties;
    public String speed;
    public String user_id;
    public String created_at;
    public String id;
}
