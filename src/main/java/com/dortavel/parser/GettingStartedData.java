/*
 * Holds a user's contact details, category, goals, workout and diet preferences, and start and end
 * dates, all as strings.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class GettingStartedData implements Serializable {
    public String start_date;
    public String category;
    public String diet_preference_2;
    public String idname;
    public String diet_preference_1;
    public String workout_intensity;
    public String email;
    public String user_id;
    public String goals;
    public String end_date;
    public String id;
    public String phone_no;
    public String type_of_workout;
}
