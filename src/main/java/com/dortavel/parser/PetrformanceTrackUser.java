/*
 * Serializable dated status entry linking a user and coach: weight, primary and secondary goals,
 * notes and two status strings, plus UserData and CoachData.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class PetrformanceTrackUser implements Serializable {

    public String id,user_id,coachs_user_id,status_date,weight,primary_goal,secondary_goal,additional_notes,status_1,
            status_2,created_at,updated_at;
    public UserData user;
    public CoachData coach;
}
