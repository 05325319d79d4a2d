package com.dortavel.coach;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The coach adds an exercise to a client's exercise plan, changes its reps and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class ExercisePlanTest {
    @Test
    public void addEditDeletePlanExercise() {
        String id = Coach.newClient();
        click(Coach.openClient(id), R.id.exercisePLanLL);
        click(next(), R.id.editItemPlanBTN);
        Activity search = next();
        ((SearchView) search.findViewById(R.id.et_search)).setQuery("Push", true);
        RecyclerView found = search.findViewById(R.id.rlvSearchExercise);
        idleUntil(() -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0);
        row(found, 0).findViewById(R.id.llGotoExercise).performClick();
        Activity exercise = next();
        type(exercise, R.id.repsEditText, "3");
        type(exercise, R.id.selectDuration_et, "12");
        click(exercise, R.id.tv_log);
        Activity plan = next();
        idleUntil(() -> Coach.shows(plan, "12 reps"));
        Coach.rowWith(plan.getWindow().getDecorView(), "Push-ups").findViewById(R.id.ivEdit).performClick();
        choose(0);
        Activity edit = next();
        type(edit, R.id.selectDuration_et, "15");
        click(edit, R.id.tv_log);
        Activity edited = next();
        idleUntil(() -> Coach.shows(edited, "15 reps"));
        Coach.rowWith(edited.getWindow().getDecorView(), "Push-ups").findViewById(R.id.ivEdit).performClick();
        choose(1);
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Removed"));
        assertTrue(get("coaching/viewExerciseAndCircuitPlan2/" + id + "/0").contains("\"exerciseandcircuit_plan\":[]"));
    }
}
