/*
 * A direct and indirect pair as text, without the Serializable marker that the same-shaped
 * TargetSunLight carries.
 */
package com.dortavel.parser;

public class SunlightTarget {

    public String direct;
    public String indirect;

}
