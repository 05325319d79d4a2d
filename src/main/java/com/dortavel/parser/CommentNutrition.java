/*
 * Same shape as the other comment classes, except user is a NutritionCommentUser rather than a
 * UserExercise.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class CommentNutrition implements Serializable {
    public String type;
    public String created_at;
    public String user_id;
    public String id;
    public String date;
    public NutritionCommentUser user;
    public String coachs_user_id;
    public String comment;
}
