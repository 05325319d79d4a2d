/*
 * Edits body stats, the weight goal and the nutrition targets on the goals screen, then checks the
 * texts the screen shows afterwards. Each edit goes through edit(), which opens the dialog behind
 * an icon and types into one box. The test then taps the dialog's save view and uses idleUntil to
 * wait for the updated text.
 */
package com.dortavel.entry;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.dortavel.R;
import com.dortavel.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Body stats, the weight goal and the nutrition targets edited, reset, and read back. */
@RunWith(RobolectricTestRunner.class)
public class GoalsTest {

    /**
     * Opens the dialog behind icon, types value into field and returns the dialog so more boxes
     * can be filled or save tapped; dialog() is read right after the click, so the click must open
     * it.
     */
    private static Dialog edit(Activity goals, int icon, int field, String value) {
        click(goals, icon);
        Dialog d = dialog();
        ((EditText) d.findViewById(field)).setText(value);
        return d;
    }

    @Test
    public void statsGoalAndTargetsAreSavedAndReset() {
        Activity home = logIn(newClient(), PASSWORD);
        click(home, R.id.ivSettingss1);
        Activity goals = next();
        idleUntil(() -> texts(goals).contains("Asha Rao"));
        Dialog stats = edit(goals, R.id.ivUpdateStats, R.id.etWeight, "80");
        ((EditText) stats.findViewById(R.id.etHeight)).setText("175");
        ((EditText) stats.findViewById(R.id.etAge)).setText("30");
        // Activity level is picked in a second dialog, and its third option is then shown as
        // Moderately Active.
        stats.findViewById(R.id.etActivityLevel).performClick();
        dialog().findViewById(R.id.llOptionThree).performClick();
        stats.findViewById(R.id.tvSaveSunlight).performClick();
        idleUntil(() -> texts(goals).contains("Moderately Active"));

        // An empty target is saved first to raise the field error; 72 is typed afterwards.
        Dialog weight = edit(goals, R.id.ivEditCommentgoal, R.id.etCaloriesEdit, "");
        weight.findViewById(R.id.tvSaveSunlight).performClick();
        assertEquals("please enter the target weight", ((EditText) weight.findViewById(R.id.etCaloriesEdit)).getError().toString());
        ((EditText) weight.findViewById(R.id.etCaloriesEdit)).setText("72");
        weight.findViewById(R.id.tvSaveSunlight).performClick();
        // With weight 80 saved above and a target of 72, the goal reads Lose 8 Kg (80 − 72).
        idleUntil(() -> texts(goals).contains("Lose 8 Kg"));

        edit(goals, R.id.ivEditNutrition, R.id.etCaloriesEdit, "1800").findViewById(R.id.tvSaveSunlight).performClick();
        // Targets show as decimals, so 1800 reads back as 1800.0 and the reset value as 2000.0.
        idleUntil(() -> texts(goals).contains("1800.0"));
        click(goals, R.id.ivResetNutrition);
        idleUntil(() -> texts(goals).contains("2000.0") && "Your targets have been reset".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** In cm mode the stats dialog shows one height box, and the height typed there is saved. */
    @Test
    public void heightTypedInCentimetresIsSaved() {
        Activity home = logIn(newClient(), PASSWORD);
        click(home, R.id.ivSettingss1);
        Activity goals = next();
        idleUntil(() -> texts(goals).contains("Asha Rao"));
        // Setting isFoot to false before the dialog opens switches it to the single etHeight1 box.
        CommonUtils.savePreferencesBoolean(goals, "isFoot", false);
        edit(goals, R.id.ivUpdateStats, R.id.etHeight1, "180").findViewById(R.id.tvSaveSunlight).performClick();
        idleUntil(() -> text(goals, R.id.tvHeightGoal).equals("180"));
    }
}
