/*
 * Pairs a list of ExercisePlanData rows with one ExerciseWeekSummary.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class ExercisePlan implements Serializable {
    public List<ExercisePlanData> data;
    public ExerciseWeekSummary week_summary;
}
