/*
 * Same two fields as Deficit, in a separate type used by DayDataSleep.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class DeficitDay implements Serializable {
    public String value;
    public String type;
}
