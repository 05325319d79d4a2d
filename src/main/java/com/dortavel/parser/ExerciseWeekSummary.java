/*
 * Wraps a single week_number string, null until assigned.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class ExerciseWeekSummary implements Serializable {
    public String week_number;
}
