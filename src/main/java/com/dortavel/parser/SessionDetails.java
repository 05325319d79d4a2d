/*
 * Gives the detailed view of one session, held in ResponseParser.session, with all scalars as text
 * and a nested SessionPhoto list that stays null until set. Compared with Sessions, it adds
 * session_photos but lacks date, dateNew, status, the cover image id and cardColor. The two types
 * share no supertype, so values move between them field by field.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class SessionDetails implements Serializable {

    public String workout_type;

    public String max_slots;


    /**
     * max_slots and user_sessions_booked are text, so parse both before comparing them: as
     * strings, "9" sorts after "10".
     */
    public String user_sessions_booked;


    public String is_booked;


    public String coachs_user_id;


    public String coach_name;

    public String is_admin_approved;

    public String session_cover_image_url;

    public String id;

    public List<SessionPhoto> session_photos = null;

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
