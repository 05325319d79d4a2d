/*
 * Matches CommentExercise field for field, user included, but as a separate type values must be
 * copied between them.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class CommentSleep implements Serializable {
    public String type;
    public String created_at;
    public String user_id;
    public String date;
    public String id;
    public UserExercise user;
    public String coachs_user_id;
    public String comment;
}
