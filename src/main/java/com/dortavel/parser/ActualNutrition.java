/*
 * Holds nine nutrition and water values as strings, so callers must parse them and handle null or
 * non-numeric text before any arithmetic.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class ActualNutrition implements Serializable {
    public String no_of_day_water;
    public String no_of_day_nutrition;
    public String protein;
    public String fat;
    public String calories;
    public String no_of_vegetables;
    public String carbohydrate;
    public String total_water_intake;
    public String no_of_fruits;
}
