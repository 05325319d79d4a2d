/*
 * Target bed time and sleep duration alongside a list of SLEEP_DETAIL entries; ResponseParser
 * holds it as sleep_target_data.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class SleepTargetData implements Serializable {
    public List<SLEEP_DETAIL> sleep_data;


    public String target_bed_time;
    public String target_sleep_duration;

}
