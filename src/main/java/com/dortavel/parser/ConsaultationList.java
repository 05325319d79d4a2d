/*
 * Holds a consultation's date, time, query and user id, with a nested Coach object.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class ConsaultationList implements Serializable {
    public String date;
    public String id;
    public Coach coach;
    public String user_id;
    public String time;
    public String query;
}
