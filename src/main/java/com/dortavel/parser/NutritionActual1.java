/*
 * Calorie and macronutrient values as strings; unlike most classes in this package it is not
 * Serializable.
 */
package com.dortavel.parser;

public class NutritionActual1 {

    public String calories;
    public String carbohydrate;
    public String fat;
    public String protein;
}
