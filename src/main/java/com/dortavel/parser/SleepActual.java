/*
 * A sleep duration and an entry flag as text; unlike most holders here, this class does not
 * implement Serializable.
 */
package com.dortavel.parser;

public class SleepActual {
    public String duration;
    public String is_entry;


}
