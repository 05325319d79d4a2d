/*
 * Holds one exercise entry's metrics, ids and date as strings, with a nested list of Exercises.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class DataExChart implements Serializable {
    public String duration;
    public String calories;
    public List<Exercises> exercises;
    public String entry_id;
    public String sets;
    public String total_duration;
    public String highest_weight_moved;
    public String intensity;
    public String speed;
    public String activity_level;
    public String exercise_id;
    public String reps;
    public String user_id;
    public String rounds;
    public String distance;
    public String entry_date;

    /**
     * Declaring this no-argument constructor keeps it available even if other constructors are
     * added later.
     */
    public DataExChart() {
    }
}
