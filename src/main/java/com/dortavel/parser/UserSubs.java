/*
 * One subscription row with user, plan and coupon ids, a date range, timestamps and session
 * counts. sessions_total and sessions_booked are text, so computing the remaining sessions needs
 * both parsed, for example 8 minus 3 leaves 5.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class UserSubs implements Serializable {

    public String id;
    public String user_id;
    public String plan_id;
    public String start_date;
    public String end_date;
    public String coupon_id;
    public String created_at;
    public String updated_at;
    public String deleted_at;
    public String sessions_total;
    public String sessions_booked;
    public String is_unlimited_sessions;

}
