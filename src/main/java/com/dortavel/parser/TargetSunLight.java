/*
 * A direct and indirect sunlight pair as text; ResponseParser holds it as sunlight_target.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class TargetSunLight implements Serializable {

    public String direct;
    public String indirect;

}
