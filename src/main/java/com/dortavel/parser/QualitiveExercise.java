/*
 * Same string fields as Qualitive, but the attached user field is a UserExerciseGoal.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class QualitiveExercise implements Serializable {

    public String id,coachs_user_id,user_id,user_type,entry_date,comment,comment_type;
    private UserExerciseGoal user;
}
