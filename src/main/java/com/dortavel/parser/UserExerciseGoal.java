/*
 * User id, first name, last name and avatar, all held as text.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class UserExerciseGoal implements Serializable {

    public String avatar;
    public String first_name;
    public String last_name;
    public String id;

}
