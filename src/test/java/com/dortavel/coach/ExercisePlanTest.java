package com.dortavel.coach;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coaching.Activities.Subscribed.Fragments.ExercisePlanFragment2;
import com.dortavel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A client's exercise plan as the coach sees it: adding, editing and deleting an exercise, and the rows of a day. */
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

    /** Moving from a day with a timed bodyweight exercise to one counted in reps, the reps can be typed, not picked as a time. */
    @Test
    public void repsRowAfterATimedRowTakesTypedReps() {
        String id = Coach.newClient();
        add(id, "exercise_id=16&duration=00:01:30&day=1");
        add(id, "exercise_id=15&sets=3&reps=12&day=2");
        View plan = plan(id);
        RecyclerView items = plan.findViewById(R.id.showItemRLV);
        idleUntil(() -> items.getChildCount() > 0);
        plan.findViewById(R.id.ivRight).performClick();
        EditText reps = row(items, 0).findViewById(R.id.selectDuration_et);
        assertEquals("12", reps.getText().toString());
        assertTrue(reps.isFocusable());
    }

    /** A set added on a strength row that is not the day's last row shows on that strength row. */
    @Test
    public void addedStrengthSetShowsOnTheStrengthRow() {
        String id = Coach.newClient();
        add(id, "exercise_id=18&sets=3&reps=10&day=1");
        add(id, "exercise_id=15&sets=3&reps=12&day=1");
        View plan = plan(id);
        RecyclerView items = plan.findViewById(R.id.showItemRLV);
        idleUntil(() -> items.getChildCount() > 1);
        row(row(items, 0).findViewById(R.id.rlvStrengthItem), 0).findViewById(R.id.tvAddItem).performClick();
        assertEquals(2, ((RecyclerView) row(items, 0).findViewById(R.id.rlvStrengthItem)).getAdapter().getItemCount());
    }

    /** Adds an exercise to week 1 of the client's plan as the coach. */
    private static void add(String id, String fields) {
        String coach = Coach.call("auth/login", null, "email=" + COACH + "&password=" + COACH_PASSWORD).get("token").getAsString();
        Coach.call("coaching/createExercisePlan/" + id, coach, fields + "&week=1&calories=50");
    }

    /** Opens the client's exercise plan as the coach and returns the plan tab's view. */
    private static View plan(String id) {
        click(Coach.openClient(id), R.id.exercisePLanLL);
        FragmentActivity tabs = next();
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) if (f instanceof ExercisePlanFragment2) return f.getView();
        throw new AssertionError("no exercise plan");
    }
}
