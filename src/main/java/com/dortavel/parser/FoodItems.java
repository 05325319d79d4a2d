/*
 * Holds a food item's nutrients, serving details, ids and meal metadata, all as strings.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class FoodItems implements Serializable {
    public String calories;
    /**
     * quantity and number_of_units are separate text fields; nothing here converts or links them.
     */
    public String quantity;
    public String fat;
    public String option;
    public String is_favorite;
    public String serving_description;
    public String daytiming;
    public String fooditem_name;
    public String carbohydrate;
    public String meal_preference;
    public String entry_id;
    public String type_of_food;
    public String protein;
    public String food_name;
    public String measurement_description;
    public String id;
    public String benefits;
    public String fooditem_id;
    public String entry_date;
    public String number_of_units;
    public String food_id;
}
