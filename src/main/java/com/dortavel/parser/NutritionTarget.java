/*
 * Serializable dated target for calories and each macronutrient, with the macronutrients'
 * percentages held as separate strings.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class NutritionTarget implements Serializable {

    public String date,calories,protein,protein_percentage,carbohydrate,carbohydrate_percentage,fat,fat_percentage;
}
