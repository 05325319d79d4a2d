/*
 * Holds a consultation record's ids, entry date, start time and timestamps; is_done is a string,
 * not a boolean.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class Consultation implements Serializable {
    public String entry_date;
    public String deleted_at;
    public String is_done;
    public String updated_at;
    public String created_at;
    public String id;
    public String start_time;
    public String user_id;
    public String coachs_user_id;

}
