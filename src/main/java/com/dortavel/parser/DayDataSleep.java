/*
 * Holds a day's sleep times, duration, quality and waking energy, plus a nested DeficitDay with
 * its own value and type.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class DayDataSleep implements Serializable {
    public DeficitDay deficit;
    public String bed_time;
    public String day;
    public String entry_date;
    public String waking_energy;
    public String sleep_quality;
    public String is_entry;
    public String waking_time;
    public String duration;
}
