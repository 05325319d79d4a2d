/*
 * Gathers the home screen's targets, actuals, water, weight, trial dates and knowledge posts into
 * one object.
 */
package com.dortavel.parser;

import java.util.List;

/**
 * Unlike most classes in this package it is not Serializable, so ObjectOutputStream cannot write
 * it.
 */
public class HomeScreenData {
    public String is_last_knowledge_post;
    public String free_trial_end_date;
    /**
     * Flags such as is_freetrial_valid and showchat are strings, not booleans.
     */
    public String is_freetrial_valid;
    public String target_weight;
    public List<KnowledgePost> knowledge_post;
    public NutritionTargetq target_nutrition;
    public String no_of_vegetables;
    public ExerciseActual actual_exercise;
    public SleepTarget1 sleep_target;
    public String no_of_fruits;
    public String showchat;
    public ExerciseTarget1 exercise_target;
    public SunlightActual actual_sunlight;
    public SleepActual actual_sleep;
    public String water_consumed;
    public SunlightTarget sunlight_target;
    public String actual_weight;
    public NutritionActual1 actual_nutrition;
    public String water_target;
    public String free_trial_start_date;

}
