/*
 * Mutable holder for one exercise entry in a category listing, with a getter and setter per field
 * and no validation or derived values. Every field, including the id, flag and favourite marker,
 * is plain text that nothing here parses.
 */
package com.dortavel.Track.Model;

public class CategoryList
{
    /**
     * All six fields start as null and stay null until their setter runs, so callers reading
     * before setting get null back.
     */
    private String category,exercise_id,exercise_name,exercise_type,exercise_flag, isFAv;

    public String getIsFAv() {
        return isFAv;
    }

    public void setIsFAv(String isFAv) {
        this.isFAv = isFAv;
    }

    public String getExercise_id() {
        return exercise_id;
    }

    public void setExercise_id(String exercise_id) {
        this.exercise_id = exercise_id;
    }

    public String getCategory ()
    {
        return category;
    }

    public void setCategory (String category)
    {
        this.category = category;
    }

    public String getExercise_name ()
    {
        return exercise_name;
    }

    public void setExercise_name (String exercise_name)
    {
        this.exercise_name = exercise_name;
    }

    public String getExercise_type ()
    {
        return exercise_type;
    }

    public void setExercise_type (String exercise_type)
    {
        this.exercise_type = exercise_type;
    }

    public String getExercise_flag ()
    {
        return exercise_flag;
    }

    public void setExercise_flag (String exercise_flag)
    {
        this.exercise_flag = exercise_flag;
    }

}
