/*
 * Bed time, wake time, duration, quality and energy for one sleep entry, all as text; this class
 * does not implement Serializable.
 */
package com.dortavel.parser;

public class SleepDetails {
    public String bed_time;


    public String entry_id;
    public String sleep_duration;
    public String waking_time;
    public String sleep_quality;
    public String waking_energy;


}
