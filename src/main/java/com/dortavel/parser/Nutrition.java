/*
 * Serializable nutrition entry combining a list of QualitiveNutrition entries, a qualitative_entry
 * string and one NutritionQuantitiveDay.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class Nutrition implements Serializable {

    public List<QualitiveNutrition> qualitative;
    public String qualitative_entry;
    public NutritionQuantitiveDay quantitative_day;
}
