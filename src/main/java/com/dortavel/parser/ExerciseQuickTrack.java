/*
 * Holds one parameter with its score and category, plus id and timestamps, all as unparsed
 * strings.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class ExerciseQuickTrack implements Serializable {
    public String parameter_score;
    public String category;
    public String created_at;
    public String deleted_at;
    public String updated_at;
    public String id;
    public String parameter;
}
