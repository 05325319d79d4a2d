/*
 * Holds one day's date, calorie total and food names as strings.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class DayInfo implements Serializable {
    public String calories;
    public String food_names;
    public String day_date;
}
