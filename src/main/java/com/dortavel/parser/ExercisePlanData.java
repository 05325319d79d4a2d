/*
 * Holds one plan row that can describe a single exercise or a circuit: names and ids, day and
 * week, sets, reps, duration, distance, speed, intensity, target times, and nested exercise and
 * strength-detail lists.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class ExercisePlanData implements Serializable {
    public String name;
    public String duration;
    public String calories;
    public String sno;
    public String sets;
    public String total_duration;
    public String intensity;
    public String high_target_time;
    public String flag;
    public String day;
    public String circuit_id;
    public String low_target_time;
    public String speed;
    public List<ExerciseDetails> exercises;
    public String reps;
    public String distance;
    public String rounds;
    public List<Strengthdetails> st_details;
    public String showinstructions;
    public String result_type;

    /**
     * Plain accessors for the public is_favorite field declared below; direct writes to the field
     * skip setIs_favorite.
     */
    public String getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }

    public String is_favorite;
    public String type;
    public String exercise_id;
    public String id;
    public String week;
    public String highest_weight_moved;
}
