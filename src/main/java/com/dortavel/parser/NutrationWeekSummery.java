/*
 * Serializable summary holding only the week number, kept as a string.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class NutrationWeekSummery implements Serializable {

    public String week_number;
}
