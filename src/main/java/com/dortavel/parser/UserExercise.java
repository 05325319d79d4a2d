/*
 * User id, first and last name and avatar. The avatar field is named user_avatar here, not avatar
 * as in UserExerciseGoal.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class UserExercise implements Serializable {
    public String user_avatar;
    public String first_name;
    public String last_name;
    public String id;

}
