/*
 * Holds one day's nutrient totals and weight, with is_entry and day kept as strings like every
 * other field.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class DayData implements Serializable {
    public String carbohydrate;
    public String day;
    public String is_entry;
    public String calories;
    public String entry_date;
    public String fat;
    public String protein;
    public String weight;
}
