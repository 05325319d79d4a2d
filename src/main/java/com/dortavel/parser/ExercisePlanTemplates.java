package com.dortavel.parser;

/**
 * A plan template row (exercise, circuit, nutrition or lifestyle) as the template lists send it:
 * the fields of ExercisePlanTemplates1 plus the two getters the template screens call.
 */
public class ExercisePlanTemplates extends ExercisePlanTemplates1 {

    public String getTemplate_id() {
        return template_id;
    }

    public String getTemplate_name() {
        return template_name;
    }
}
