/*
 * One subscription with id, start date and end date as text, plus nested Plan and Coach objects.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class Subscription implements Serializable {

    public String id;
    public String start_date;
    public String end_date;
    public Plan plan;
    public Coach coach;

}
