/*
 * Serializable scores for the five tracked areas, each present twice: a plain score and a
 * user_-prefixed score, all strings.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class QuickTrackEntriesTotalScore implements Serializable {

    public String nutrition_score,sleep_score,exercise_score,sunlight_score,motivation_score,user_nutrition_score,user_sleep_score,
    user_exercise_score,user_sunlight_score,user_motivation_score;
}
