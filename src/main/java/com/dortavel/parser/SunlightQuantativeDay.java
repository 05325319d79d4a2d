/*
 * One day's total, direct and indirect sunlight, all kept as text.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class SunlightQuantativeDay implements Serializable {

    public String total_sunlight;
    public String direct;
    public String indirect;

}
