/*
 * Pairs a highest_weight_moved string with a reps string, both nullable.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class DetailsSt implements Serializable {
    public String highest_weight_moved;
    public String reps;
}
