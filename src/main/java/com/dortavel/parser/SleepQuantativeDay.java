/*
 * Bed time and duration for one day's sleep, both kept as text.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class SleepQuantativeDay implements Serializable {

    public String day_bed_time;
    public String day_duration;

}
