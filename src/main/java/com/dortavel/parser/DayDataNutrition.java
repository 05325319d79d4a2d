/*
 * Holds a day's nutrients, produce counts, water and food names; food_names is a single string
 * rather than a list.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class DayDataNutrition implements Serializable {
    public String protein;
    public String no_of_fruits;
    public String fat;
    public String no_of_vegetables;
    public String water_consumed;
    public String food_names;
    public String is_entry;
    public String calories;
    public String carbohydrate;
    public String day;
    public String entry_date;
}
