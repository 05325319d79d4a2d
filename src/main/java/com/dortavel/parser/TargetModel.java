/*
 * Targets for protein, carbohydrate, fat, aerobic minutes, strength minutes and calories, each
 * kept as text.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class TargetModel implements Serializable {

    public String protein;
    public String carbohydrate;
    public String fat;
    public String aerobic_minutes;
    public String strength_minutes;
    public String calories;

}
