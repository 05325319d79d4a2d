/*
 * Serializable holder of one user's profile, coach and plan fields, all kept as plain strings;
 * only user_id also has a getter and setter.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class InactiveUser implements Serializable {

    public String first_name,user_id,last_name,email,phone_number,user_avatar,total_week,current_week,status,plan_name,plan_id,coach_id,coach_first_name,coach_last_name,coach_type,start_date,end_date,target_weight;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
