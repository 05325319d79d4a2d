/*
 * Holds a template's id, name and description as strings.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class ExercisePlanTemplates1 implements Serializable {
    public String template_description;
    public String template_id;
    public String template_name;
}
