package com.dortavel.Track.Activities.Exercise;

import com.dortavel.utils.CommonUtils;

/**
 * Tracks a strength exercise of the exercise plan: StrengthExercise logging the exercise
 * "exercise_id" (STRENGTH_ADD), starting on today's date and, like ExerciseLogActivity and
 * RunningLogActivity, closing back to the plan once saved.
 */
public class StrengthLogExercise extends StrengthExercise {

    @Override
    protected String startDate(String entryDate) {
        return CommonUtils.getCurrentDate("dd-MMM-yyyy");
    }

    @Override
    protected void onSaved() {
        finish();
    }
}
