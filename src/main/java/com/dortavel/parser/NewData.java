/*
 * Serializable circuit entry: timing and calorie fields as strings, a direct_add boolean
 * defaulting to false, plus one ExercisesNew and a list of them.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class NewData implements Serializable {

    public String circuit_id,entry_id,name,rounds,calories,low_target_time,total_duration,entry_date,created_at,type,high_target_time;
    public boolean direct_add;
    public ExercisesNew exercise;
    public List<ExercisesNew> exercises;
}
