/*
 * A summary row for one session, used by ResponseParser's sessions, upcomingSessions, liveSessions
 * and previousSessions lists. It mirrors most of SessionDetails but adds date, dateNew, status and
 * a cover image id, and it has no photo list.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class Sessions implements Serializable {
    public String workout_type;


    public String date;

    public String dateNew;

    public String max_slots;

    public String user_sessions_booked;

    public String is_booked;

    public String session_cover_image_id;
    public String coachs_user_id;


    public String coach_name;

    public String is_admin_approved;

    public String session_cover_image_url;

    public String id;

    public String status;


    /**
     * The only non-String scalar in this class. As a boxed Integer it is null until set, so
     * unboxing it into an int before assignment throws NullPointerException.
     */
    public Integer cardColor;

    public String session_name;

    public String session_type;

    public String url_link;

    public String start_time;

    public String end_time;

    public String when_session;

    public String description;

    public String duration;

    public String notes;

    public String what_you_need;

    public String link_details;

    public String created_at;

    public String updated_at;

    public String deleted_at;
    public String challenge_level;
    public String session_photo_ids;

}
