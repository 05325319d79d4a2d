/*
 * Holds a class listing's name, description, date, time, location and timestamps, plus a local
 * isChecked flag.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class FutureClasses implements Serializable {
    public String updated_at;
    public String class_name;
    public String user_id;
    public String created_at;
    public String location_city;
    public String time;
    public String id;
    public String class_description;
    public String location_address;
    public String date;
    public String deleted_at;
    public String location_state;

    public FutureClasses() {
    }

    /**
     * Initialized false on each new instance.
     */
    public boolean isChecked = false;
}
