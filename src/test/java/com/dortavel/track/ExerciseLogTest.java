/*
 * Logs a bodyweight and a cardio exercise for a 70 kg client, checking each form's required field
 * and shown calories before both entries, and their summed total, appear in the day's log.
 */
package com.dortavel.track;

import static com.dortavel.AppTestSupport.*;
import static com.dortavel.track.ExerciseSearchTest.found;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.Spinner;

import com.dortavel.R;
import com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise.ExcerciseMain2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A bodyweight and a cardio exercise logged in ExerciseDiscriptionActivity, with calories of
 * MET x weight x time (12 reps count 1.75 s each), show in the day's log (ExcerciseMain2).
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseLogTest {

    @Test
    public void bodyweightAndCardioAreLoggedWithTheirCalories() {
        startAndLogIn(newClient(), PASSWORD);
        setWeight("70");
        Activity pushUps = found("push");
        click(pushUps, R.id.tv_log);
        // Reps are required on the bodyweight form, and the duration on the cardio form below.
        // Each is reported on its own field.
        assertEquals("PLease fill the sets", error(pushUps, R.id.repsEditText));
        type(pushUps, R.id.repsEditText, "3");
        type(pushUps, R.id.selectDuration_et, "12");
        // 12 reps at 1.75 s take 21 s per set, or 63 s over 3 sets. The form shows the
        // whole-number calories for 70 kg: 3.
        assertEquals("3", text(pushUps, R.id.tv_showCalroies));
        click(pushUps, R.id.tv_log);
        next();

        Activity cycling = found("cycl");
        click(cycling, R.id.tv_log);
        assertEquals("please select duration", error(cycling, R.id.selectDuration_et));
        ((Spinner) cycling.findViewById(R.id.spn_intensity)).setSelection(1);
        type(cycling, R.id.selectDuration_et, "30");
        // Intensity index 1 shows as Moderate in the log. 263 over 70 kg × 0.5 h is about 7.5 kcal
        // per kg per hour, rounded to a whole number.
        assertEquals("263", text(cycling, R.id.tv_showCalroies));
        click(cycling, R.id.tv_log);
        ExcerciseMain2 day = next();
        // The day's total of 266 is the two entries summed: 3 + 263.
        idleUntil(() -> text(day, R.id.caloryActual).equals("266"));
        assertTrue(texts(day).containsAll(List.of("Push-ups", "3 sets, 12 reps", "Cycling", "263", "30 min, Moderate")));
    }
}
