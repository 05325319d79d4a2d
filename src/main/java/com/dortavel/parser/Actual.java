/*
 * Holds calorie, aerobic-minute and strength-exercise counts as strings, each null until set.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class Actual implements Serializable {
    public String calories;
    public String aerobic_minutes;
    public String no_of_strength_exercises;
}
