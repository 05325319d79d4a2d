/*
 * Serializable weekly record of exercise and sleep figures held as strings, plus a nested Deficit
 * object. It has no behaviour beyond its fields.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class WeekSummaryExe implements Serializable {

    public String start_date ;
    public String end_date;
    public String no_of_days_data;
    public String no_of_strength_exercises;
    public String total_sleep;
    public String average_sleep;
    public String total_target_bedtime_exceeded;
    public Deficit deficit;

    public String aerobic_minutes;
    public  String calories;


}
