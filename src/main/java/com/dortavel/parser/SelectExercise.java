/*
 * A full exercise record with MET, an instruction list, targets, video fields and a favourite
 * flag. ResponseParser uses this type both for the single exercises value and for the
 * exercise_with_instructions list. The instruction list stays null until assigned.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class SelectExercise implements Serializable {

    public Met MET;

    public String exercise_id;

    public List<Instructions1> exercise_instructions = null;

    public String exercise_name;

    public String exercise_flag;

    public String exercise_type;

    public ExerciseTarget exercise_targets;
    public String is_favorite;

    public String video_link;

    public String video_thumb;


    public String exercise_benefits;

}
