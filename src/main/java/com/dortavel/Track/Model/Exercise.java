package com.dortavel.Track.Model;

import java.io.Serializable;

/**
 * An exercise of a circuit or a log entry: its catalogue id, name, type and flag and what was
 * done (sets, reps, duration, distance, speed, intensity, highest weight moved). Lists of it are
 * passed between screens as Serializable extras.
 */
public class Exercise implements Serializable
{
    private String exercise_id;
    private String exercise_name;
    private String exercise_type;
    private String type;
    private String flag;
    private String sets;
    private String reps;
    private String duration;
    private String distance;
    private String speed;
    private String intensity;
    private String highest_weight_moved;

    public String getExercise_id() {
        return exercise_id;
    }

    public void setExercise_id(String exercise_id) {
        this.exercise_id = exercise_id;
    }

    public String getExercise_name() {
        return exercise_name;
    }

    public void setExercise_name(String exercise_name) {
        this.exercise_name = exercise_name;
    }

    public void setExercise_type(String exercise_type) {
        this.exercise_type = exercise_type;
    }

    public String getType() {
        return type;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSets() {
        return sets;
    }

    public String getReps() {
        return reps;
    }

    public void setReps(String reps) {
        this.reps = reps;
    }

    public String getDuration() {
        return duration;
    }

    public String getDistance() {
        return distance;
    }

    public String getSpeed() {
        return speed;
    }

    public String getIntensity() {
        return intensity;
    }

    public String getHighest_weight_moved() {
        return highest_weight_moved;
    }

    public void setHighest_weight_moved(String highest_weight_moved) {
        this.highest_weight_moved = highest_weight_moved;
    }
}
