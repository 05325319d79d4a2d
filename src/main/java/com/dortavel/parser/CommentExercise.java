/*
 * Holds a comment's text, ids and dates, with a nested UserExercise object in the user field.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class CommentExercise implements Serializable {
    public String type;
    public String created_at;
    public String user_id;
    public String date;
    public String id;
    public UserExercise user;
    public String coachs_user_id;
    public String comment;
}
