/*
 * Fills in the health questionnaire opened from home's Free plan row and reads the stored answers
 * back on the goals screen. It also checks the toasts shown for missing answers. chip() taps the
 * option at a given position in one option list, and save() taps save and returns the latest
 * toast.
 */
package com.dortavel.entry;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coach.coachModule.FreeplanActivity;
import com.dortavel.Coach.coachModule.GetDEtailsActivity;
import com.dortavel.Me.YourGoalsActivity;
import com.dortavel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The health-profile questionnaire from home's "Free plan", read back on the goals screen. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {

    /**
     * getChildAt counts only the rows currently laid out, so position must fall among the rows on
     * screen.
     */
    private static void chip(Activity form, int list, int position) {
        ((RecyclerView) form.findViewById(list)).getChildAt(position).findViewById(R.id.tvShowItem).performClick();
    }

    private static String save(Activity form) {
        click(form, R.id.tvSaveandCon);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void answersAreStoredAndTheFreePlanOpens() {
        Activity home = logIn(newClient(), PASSWORD);
        click(home, R.id.llFreePlan);
        Activity form = next();
        type(form, R.id.etHeight, "5");
        type(form, R.id.etHeight1, "7");
        type(form, R.id.etWeight, "72");
        type(form, R.id.etTargetWeight, "65");
        type(form, R.id.date1, "30");
        int[] lists = {R.id.rlvSGoal3, R.id.rlvSGoal4, R.id.rlvSGoal5, R.id.rlvSGoal6, R.id.rlvSGoal7};
        // Each list gets its second option except rlvSGoal4, which gets its third.
        for (int list : lists) chip(form, list, list == R.id.rlvSGoal4 ? 2 : 1);
        click(form, R.id.tvSaveandCon);
        assertTrue(next() instanceof FreeplanActivity);
        Activity goals = open(YourGoalsActivity.class, new Intent());
        idleUntil(() -> texts(goals).contains("Moderately Active"));
        // The goals screen shows 72.00 for weight and 170 for a height of 5 ft 7 in (152.4 + 17.78
        // ≈ 170.18 cm); Lose 7 Kg is 72 − 65.
        assertTrue(texts(goals).containsAll(java.util.List.of("72.00", "65", "30", "Female", "170", "Lose 7 Kg")));
    }

    @Test
    public void missingAnswersAreNamedInOrder() {
        // The form is opened directly without logIn, and its checks still run.
        Activity form = open(GetDEtailsActivity.class, new Intent());
        // Each save names only the first missing answer, in this order: height, weight, target
        // weight, date of birth, gender, activity level, exercise intensity.
        assertEquals("Please fill your height", save(form));
        // Only the feet box is filled, and the height check passes without etHeight1.
        type(form, R.id.etHeight, "6");
        assertEquals("Please fill your weight", save(form));
        type(form, R.id.etWeight, "80");
        assertEquals("Please fill your target weight", save(form));
        type(form, R.id.etTargetWeight, "75");
        assertEquals("Please fill your date of birth", save(form));
        type(form, R.id.date1, "41");
        assertEquals("Please select your gender", save(form));
        chip(form, R.id.rlvSGoal3, 0);
        assertEquals("Please select your activity level", save(form));
        chip(form, R.id.rlvSGoal4, 0);
        chip(form, R.id.rlvSGoal5, 0);
        chip(form, R.id.rlvSGoal6, 0);
        // Once the first four option lists each have a choice, the toast moves on to exercise
        // intensity.
        assertEquals("Please select your exercise intensity", save(form));
    }
}
