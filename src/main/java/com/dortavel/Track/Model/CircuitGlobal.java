/*
 * Process-wide shared state for one exercise entry plus a JSON array and a boolean flag, all held
 * in static fields. There is a single copy per class loader, so a setter called from any screen
 * overwrites the value every other caller then reads. Values persist until overwritten or the
 * process ends, and nothing here resets them. The getters and setters only read and replace
 * references, with no conversion or checks.
 */
package com.dortavel.Track.Model;

import org.json.JSONArray;

public class CircuitGlobal
{
    /**
     * Each text field starts as "0" rather than null, so a getter called before any setter returns
     * "0". It returns null only if a caller explicitly set null.
     */
    private static String exercise_id = "0";
    private static String exercise_name = "0";
    private static String exercise_type = "0";
    private static String sets = "0";
    private static String reps = "0";
    private static String duration = "0";
    private static String speed = "0";
    private static String distance = "0";
    private static String highest_weight_moved = "0";
    private static String intensity = "0";
    private static String exercise_flag = "0";
    private static String entry_date = "0";
    /**
     * Starts as an empty array rather than null. getJsonArray hands out this same live object, so
     * entries a caller adds or removes through it change the shared state for everyone.
     */
    private static JSONArray jsonArray = new JSONArray();
    /**
     * Starts false and changes only through setFlag.
     */
    private static boolean flag= false;

    public static String getExercise_id() {
        return exercise_id;
    }

    public static void setExercise_id(String exercise_id) {
        CircuitGlobal.exercise_id = exercise_id;
    }

    public static String getExercise_name() {
        return exercise_name;
    }

    public static void setExercise_name(String exercise_name) {
        CircuitGlobal.exercise_name = exercise_name;
    }

    public static String getExercise_type() {
        return exercise_type;
    }

    public static void setExercise_type(String exercise_type) {
        CircuitGlobal.exercise_type = exercise_type;
    }

    public static String getSets() {
        return sets;
    }

    public static void setSets(String sets) {
        CircuitGlobal.sets = sets;
    }

    public static String getReps() {
        return reps;
    }

    public static void setReps(String reps) {
        CircuitGlobal.reps = reps;
    }

    public static String getDuration() {
        return duration;
    }

    public static void setDuration(String duration) {
        CircuitGlobal.duration = duration;
    }

    public static String getSpeed() {
        return speed;
    }

    public static void setSpeed(String speed) {
        CircuitGlobal.speed = speed;
    }

    public static String getDistance() {
        return distance;
    }

    public static void setDistance(String distance) {
        CircuitGlobal.distance = distance;
    }

    public static String getHighest_weight_moved() {
        return highest_weight_moved;
    }

    public static void setHighest_weight_moved(String highest_weight_moved) {
        CircuitGlobal.highest_weight_moved = highest_weight_moved;
    }

    public static String getIntensity() {
        return intensity;
    }

    public static void setIntensity(String intensity) {
        CircuitGlobal.intensity = intensity;
    }

    public static String getExercise_flag() {
        return exercise_flag;
    }

    public static void setExercise_flag(String exercise_flag) {
        CircuitGlobal.exercise_flag = exercise_flag;
    }

    public static String getEntry_date() {
        return entry_date;
    }

    public static void setEntry_date(String entry_date) {
        CircuitGlobal.entry_date = entry_date;
    }

    public static boolean isFlag() {
        return flag;
    }

    public static void setFlag(boolean flag) {
        CircuitGlobal.flag = flag;
    }

    public static JSONArray getJsonArray() {
        return jsonArray;
    }

    /**
     * Replaces the shared reference outright. Earlier holders of the old array keep their copy,
     * and later getJsonArray calls return the new one.
     */
    public static void setJsonArray(JSONArray jsonArray) {
        CircuitGlobal.jsonArray = jsonArray;
    }
}
