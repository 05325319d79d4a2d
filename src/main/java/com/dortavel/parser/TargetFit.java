/*
 * Daily and weekly targets for strength, aerobic work and calories, plus walking time, duration
 * and sleep times, all as text; ResponseParser holds it as target next to actual.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class TargetFit implements Serializable {

    public String day_strength;
    public String day_aerobic;
    public String week_calories;
    public String day_calories;
    public String walking_time;
    public String duration;
    public String bed_time;
    public String sleep_duration;
    public String waking_time;
    public String week_strength;
    public String week_aerobic;

}
