/*
 * Holds a qualitative sunlight entries list, one quantitative day summary and a qualitative_entry
 * string, mirroring the shape of Sleep.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class Sunlight implements Serializable {

    public List<QualitiveSunlight> qualitative = null;
    public SunlightQuantativeDay quantitative_day;
    public String qualitative_entry;

}
