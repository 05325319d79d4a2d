/*
 * Matches CommentExercise and CommentSleep field for field; being a distinct type, it is
 * assignable to neither.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class CommentSunlight implements Serializable {
    public String type;
    public String created_at;
    public String user_id;
    public String date;
    public String id;
    public UserExercise user;
    public String coachs_user_id;
    public String comment;
}
