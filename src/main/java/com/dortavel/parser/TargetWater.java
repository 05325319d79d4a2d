/*
 * A single water_consumed value as text; ResponseParser holds it as water_target.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class TargetWater implements Serializable {

    public String water_consumed;

}
