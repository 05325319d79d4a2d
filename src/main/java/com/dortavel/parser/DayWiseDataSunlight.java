/*
 * DayDataSunlight's fields minus day; all four are strings.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class DayWiseDataSunlight implements Serializable {
    public String indirect;
    public String direct;
    public String entry_date;
    public String is_entry;
}
