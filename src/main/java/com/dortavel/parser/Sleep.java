/*
 * Groups qualitative sleep entries with one quantitative day summary; the qualitative list stays
 * null until set.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class Sleep implements Serializable {

    public List<QualitiveSleep> qualitative = null;
    public SleepQuantativeDay quantitative_day;
    public String qualitative_entry;

}
