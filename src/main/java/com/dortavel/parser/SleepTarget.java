/*
 * Sleep targets for bed time, daily duration and weekly duration; ResponseParser holds it as
 * target_sleep.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class SleepTarget implements Serializable {

    public String day_bed_time;
    public String day_duration;
    public String week_duration;

}
