/*
 * Holds one day's water_consumed value with its date and entry marker.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class DayWiseDataWater implements Serializable {
    public String water_consumed;
    public String entry_date;
    public String is_entry;
}
