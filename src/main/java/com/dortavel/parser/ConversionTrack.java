/*
 * Holds a record linking a nested user and coach, with statuses, weight, dates and timestamps, all
 * as strings.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class ConversionTrack implements Serializable {
    public UserData user;
    public CoachData coach;
    public String weight;
    public String status_date;
    public String status_1;
    public String status_2;
    public String updated_at;
    public String created_at;
    public String id;
    public String user_id;
    public String coachs_user_id;
    public String assign_date;
    public String follow_update;
    public String deleted_at;

    /**
     * user_id is public, so these accessors are optional; setting it leaves the nested user object
     * unchanged.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
