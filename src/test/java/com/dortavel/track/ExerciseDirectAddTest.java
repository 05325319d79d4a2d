/*
 * Walks the exercise search's details menu into the direct-add strength form and the suggestion
 * form, and logs a catalogue strength exercise set by set. Sets are added through one helper that
 * takes the ids of a form's reps field, weight field and add button, so the same code serves both
 * screens. The average weight is weighted by reps: the sum of reps × weight divided by total reps.
 * It is shown with two decimals on the form and with one in the day's log. Each refusal is
 * asserted, through a field error or the latest toast, before valid values are entered.
 */
package com.dortavel.track;

import static com.dortavel.AppTestSupport.*;
import static com.dortavel.track.ExerciseSearchTest.found;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.dortavel.R;
import com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise.ExcerciseMain2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A strength exercise not in the catalogue added directly (DirectAddStrengthActivity: sets
 * of reps x weight, their rep-weighted average weight) shows in the day's log; a name suggested
 * (SuggestExerciseToDortavel); a catalogue strength exercise logged by sets in StrengthExercise.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseDirectAddTest {

    @Test
    public void strengthExerciseIsAddedDirectlyAndANameSuggested() {
        startAndLogIn(newClient(), PASSWORD);
        // The day's log is opened as from the home screen. Its add button leads to search, where
        // item 0 of the details menu opens the direct-add choices.
        ExcerciseMain2 main = open(ExcerciseMain2.class, new Intent().putExtra("fromWhere", "home"));
        settle();
        click(main, R.id.ivAddButton);
        Activity search = next();
        click(search, R.id.ivShowDetails);
        choose(0);
        // llStrength picks the strength form among the direct-add kinds.
        click(next(), R.id.llStrength);
        Activity strength = next();
        click(strength, R.id.tv_log);
        // The name is checked when logging and the reps when adding a set, each as an error on its
        // own field.
        assertEquals("Please enter name", error(strength, R.id.etNameExercise));
        click(strength, R.id.tvAddExercise);
        assertEquals("Enter reps", error(strength, R.id.etRepsD));
        addSet(strength, DIRECT, "10", "50");
        addSet(strength, DIRECT, "5", "80");
        // (10 × 50 + 5 × 80) / 15 = 900 / 15 = 60.00.
        assertEquals("60.00", text(strength, R.id.tvAvgWeight));
        type(strength, R.id.etNameExercise, "Cable row");
        click(strength, R.id.tv_log);
        ExcerciseMain2 day = next();
        idleUntil(() -> texts(day).contains("Cable row"));
        // The log line counts 2 sets and 10 + 5 = 15 reps, with the average at one decimal.
        assertTrue(texts(day).contains("2 sets, 15 reps, 60.0 kg avg weight"));

        // The search screen opened earlier is used again: item 1 of its details menu opens the
        // suggestion form, which checks the name before sending.
        click(search, R.id.ivShowDetails);
        choose(1);
        Activity suggest = next();
        click(suggest, R.id.tv_log);
        assertEquals("Please enter Exercise Name", error(suggest, R.id.etExerciseName));
        type(suggest, R.id.etExerciseName, "Kettlebell swing");
        click(suggest, R.id.tv_log);
        settle();
        assertEquals("Successfull", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void catalogueStrengthExerciseIsLoggedBySets() {
        startAndLogIn(newClient(), PASSWORD);
        Activity bench = found("bench");
        click(bench, R.id.btnSave);
        // Saving with no set is refused with a toast before any set is added.
        assertEquals("Please add a set first", ShadowToast.getTextOfLatestToast());
        addSet(bench, CATALOGUE, "8", "60");
        addSet(bench, CATALOGUE, "6", "70");
        click(bench, R.id.btnSave);
        ExcerciseMain2 day = next();
        idleUntil(() -> texts(day).contains("Bench press"));
        // Reps total 8 + 6 = 14, and (8 × 60 + 6 × 70) / 14 = 900 / 14 ≈ 64.29, shown as 64.3.
        assertTrue(texts(day).contains("2 sets, 14 reps, 64.3 kg avg weight"));
    }

    @Test
    public void aSetOfNoRepsGivesAnAverageWeightOfZero() {
        startAndLogIn(newClient(), PASSWORD);
        ExcerciseMain2 main = open(ExcerciseMain2.class, new Intent().putExtra("fromWhere", "home"));
        settle();
        click(main, R.id.ivAddButton);
        click(next(), R.id.ivShowDetails);
        choose(0);
        click(next(), R.id.llStrength);
        Activity strength = next();
        // With zero reps the rep total is zero, and the form shows 0.00 instead of an average.
        addSet(strength, DIRECT, "0", "50");
        assertEquals("0.00", text(strength, R.id.tvAvgWeight));
    }

    /** The reps and weight fields and the add button of DirectAddStrengthActivity and StrengthExercise. */
    private static final int[] DIRECT = {R.id.etRepsD, R.id.etWeightD, R.id.tvAddExercise};
    private static final int[] CATALOGUE = {R.id.etReps, R.id.etWeight, R.id.btnAddSet};

    /**
     * Fills form[0] with reps and form[1] with weight, then clicks form[2]. Both arrays must keep
     * that order.
     */
    private static void addSet(Activity screen, int[] form, String reps, String weight) {
        type(screen, form[0], reps);
        type(screen, form[1], weight);
        click(screen, form[2]);
    }
}
