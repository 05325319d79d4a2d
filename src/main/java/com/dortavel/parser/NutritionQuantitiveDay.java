/*
 * Serializable daily totals for calories, water consumed, protein, carbohydrate and fat, each as a
 * string.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class NutritionQuantitiveDay implements Serializable {

    public String calories,water_consumed,protein,carbohydrate,fat;
}
