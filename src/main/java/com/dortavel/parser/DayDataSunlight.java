/*
 * Holds a day's direct and indirect values with its date and entry marker.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class DayDataSunlight implements Serializable {
    public String indirect;
    public String day;
    public String is_entry;
    public String direct;
    public String entry_date;
}
