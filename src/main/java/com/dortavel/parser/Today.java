package com.dortavel.parser;

import java.io.Serializable;

/**
 * Per-meal calories, overall calories, macronutrients and fruit and vegetable counts, each as text
 * that must be parsed before any summing.
 */
public class Today implements Serializable {
    public String fat;
    public String dinner_cal;
    public String no_of_vegetables;
    public String breakfast_cal;
    public String lunch_cal;
    public String calories;
    public String no_of_fruits;
    public String snacks_cal;
    public String carbohydrate;
    public String protein;

}
