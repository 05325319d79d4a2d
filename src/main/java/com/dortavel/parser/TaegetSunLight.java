/*
 * Total, direct and indirect sunlight as text; ResponseParser uses it for target_sunlight_day.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class TaegetSunLight implements Serializable {

    public String total_sunlight;
    public String direct;
    public String indirect;

}
