/*
 * Combines exercise and sleep fields for one day's entry, so a single instance can carry both
 * kinds of values; unset ones stay null.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class DayWiseData implements Serializable {
    public String duration;
    public String no_of_strength_exercises;
    public String circuit_exercise_names;
    public String walking_time;
    public String is_entry;
    public String calories;
    public String sleep_quality;
    public String entry_date;
    public String waking_energy;
    public String bed_time;
    public String aerobic_minutes;
    public String entry_id;
}
