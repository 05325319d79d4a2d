package com.dortavel.track;

import static com.dortavel.AppTestSupport.*;
import static com.dortavel.track.ExerciseSearchTest.found;
import static org.junit.Assert.*;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise.ExcerciseMain2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * An entry of the day's exercise log (ExcerciseMain2) edited through its options (Edit opens
 * ExerciseDiscriptionActivity with "Save") and deleted; the day after today can't be shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseDayLogTest {

    @Test
    public void entryIsEditedAndDeleted() {
        startAndLogIn(newClient(), PASSWORD);
        Activity pushUps = found("push");
        type(pushUps, R.id.repsEditText, "3");
        type(pushUps, R.id.selectDuration_et, "12");
        click(pushUps, R.id.tv_log);
        ExcerciseMain2 day = next();
        settle();
        click(day, R.id.ivRight);
        assertEquals("Future date can't be selected", ShadowToast.getTextOfLatestToast());

        options(day, 0);
        Activity edit = next();
        settle();
        assertEquals("Save", text(edit, R.id.tv_log));
        type(edit, R.id.selectDuration_et, "20");
        click(edit, R.id.tv_log);
        ExcerciseMain2 edited = next();
        idleUntil(() -> texts(edited).contains("3 sets, 20 reps"));
        options(edited, 1);
        settle();
        assertFalse(texts(edited).contains("Push-ups"));
    }

    /** A timed entry saved from Edit without a new time keeps its duration. */
    @Test
    public void timedEntryKeepsItsDurationOnSave() {
        startAndLogIn(newClient(), PASSWORD);
        Activity plank = found("plank");
        type(plank, R.id.repsEditText, "2");
        click(plank, R.id.selectDuration_et);
        pickDuration(0, 1, 30);
        click(plank, R.id.tv_log);
        options(next(), 0);
        Activity edit = next();
        settle();
        click(edit, R.id.tv_log);
        ExcerciseMain2 edited = next();
        idleUntil(() -> texts(edited).toString().contains("1 min 30 sec"));
    }

    /** Opens the options of the day's first entry and picks one. */
    private static void options(ExcerciseMain2 day, int choice) {
        RecyclerView entries = day.findViewById(R.id.rlv_datashowing);
        entries.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivEdit).performClick();
        choose(choice);
    }
}
