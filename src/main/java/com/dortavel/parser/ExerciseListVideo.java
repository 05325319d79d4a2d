/*
 * Holds an exercise's catalogue details: name, types, intensity, MET values, benefits,
 * instructions flag, video link and thumbnail.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class ExerciseListVideo implements Serializable {
    /**
     * The four MET fields are strings; any energy calculation must parse them and handle null or
     * non-numeric text.
     */
    public String met_moderate;
    public String intensity_level;
    public String video_thumb;
    public String benefits;
    public String showinstructions;
    public String id;
    public String updated_at;
    public String exercise_type;
    public String created_at;
    public String deleted_at;
    public String is_favorite;
    public String exercise_type_2;
    public String video_link;
    public String met_high;
    public String flag;
    public String met_low;
    public String met_constant;
    public String exercise_name;

}
