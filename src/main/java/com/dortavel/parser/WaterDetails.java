/*
 * One water intake entry: amount, entry date-time and entry id, all as text.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class WaterDetails implements Serializable {

    public String water_consumed;
    public String entry_date_time;
    public String entry_id;
}
