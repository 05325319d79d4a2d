/*
 * One food line: food id and name, quantity with measurement text, calories and macronutrients,
 * food type and daytiming. SleepTemplate lists these in food_items.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class TemplateFoodItem implements Serializable {

    public String id;
    public String food_id;
    public String food_name;
    public String quantity;
    public String measurement_description;
    public String calories;
    public String fat;
    public String protein;
    public String carbohydrate;

    public String type_of_food;
    public String daytiming;

}
