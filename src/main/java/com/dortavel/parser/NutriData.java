/*
 * Serializable day of nutrition: an entry_date, four Breakfast lists for breakfast, lunch, snacks
 * and dinner, plus a TargetModel target and a Today actual.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class NutriData implements Serializable {

    public String entry_date;
    public List<Breakfast> breakfast;
    public List<Breakfast> lunch;
    public List<Breakfast> snacks;
    public List<Breakfast> dinner;
    public TargetModel target;
    public Today actual;
}
