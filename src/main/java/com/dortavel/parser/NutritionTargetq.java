/*
 * Non-serializable calorie and macronutrient target without the date or percentage fields of
 * NutritionTarget.
 */
package com.dortavel.parser;

public class NutritionTargetq {

    public String calories,protein,carbohydrate,fat;
}
