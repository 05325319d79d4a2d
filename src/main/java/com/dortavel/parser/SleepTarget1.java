/*
 * A time-to-sleep and duration pair as text, without the Serializable marker that SleepTarget
 * carries.
 */
package com.dortavel.parser;

public class SleepTarget1 {
    public String time_to_sleep;

    public String duration;


}
