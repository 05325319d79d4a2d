/*
 * Water, calorie and macronutrient targets as text; ResponseParser holds it as target_nutrition.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class TargetNutrition implements Serializable {
    public String water_consumed;
    public String calories;
    public String protein;
    public String carbohydrate;
    public String fat;

}
