/*
 * Logs a circuit for a new 70 kg client, checking that the form refuses a missing rounds count
 * before a missing duration and that the calories it shows become the day's total.
 */
package com.dortavel.track;

import static com.dortavel.AppTestSupport.*;
import static com.dortavel.track.ExerciseSearchTest.found;
import static org.junit.Assert.*;

import android.app.Activity;

import com.dortavel.R;
import com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise.ExcerciseMain2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A circuit logged in EnterCircuitNew (rounds and total duration required; calories MET x
 * weight x duration) shows in the day's log with its exercises.
 */
@RunWith(RobolectricTestRunner.class)
public class CircuitTest {

    @Test
    public void circuitIsLoggedWithRoundsDurationAndCalories() {
        startAndLogIn(newClient(), PASSWORD);
        setWeight("70");
        Activity circuit = found("blast");
        click(circuit, R.id.addButton);
        // Rounds are checked before duration: with neither field filled, only the rounds message
        // appears.
        assertEquals("Please Enter Rounds", ShadowToast.getTextOfLatestToast());
        type(circuit, R.id.roundsEditText, "3");
        click(circuit, R.id.addButton);
        assertEquals("Please Enter Total Duration", ShadowToast.getTextOfLatestToast());
        click(circuit, R.id.mins_et);
        // Picks 0 h 15 min 30 s, that is 15.5 min. With 70 kg this gives 70 × 15.5/60 ≈ 18.1 kg·h,
        // so the expected 145 is the circuit's MET times that figure, rounded to a whole number.
        pickDuration(0, 15, 30);
        assertEquals("145", text(circuit, R.id.tv_showCalroies));
        click(circuit, R.id.addButton);
        ExcerciseMain2 day = next();
        // The day's total equals the circuit's 145 because nothing else has been logged for this
        // new client.
        idleUntil(() -> text(day, R.id.caloryActual).equals("145"));
        assertTrue(texts(day).containsAll(List.of("Full body blast", "15 min 30 sec, 3 rounds", "Push-ups", "Squats")));
    }
}
