/*
 * A saved template record carrying both food_items and sleep fields, plus daytiming.
 * ResponseParser reuses this type for both sleep_template and nutrition_template, so either kind
 * may leave the other kind's fields null.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class SleepTemplate implements Serializable {
    public String id;
    public String template_name;
    public String user_id;
    public String created_at;
    public String deleted_at;
    public String updated_at;
    public List<TemplateFoodItem> food_items;
    public String time_to_sleep;
    public String duration;

    public String daytiming;


    public String sleep_quality;


    public String waking_energy;


}
