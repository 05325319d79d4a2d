/*
 * Checks the free trial's three plan tabs. tab() starts the trial through FreePlanTest, opens a
 * plan card and pulls the wanted fragment's view out of the tab screen. trackFirstItem then ticks
 * a row and logs it, returning the day's totals screen whose figures the tests read. The nutrition
 * tests also redraw the list with the multi-track button to check that ticks survive. The
 * lifestyle test reads the saved sunlight entry back by the day's date.
 */
package com.dortavel.coaching;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coaching.Activities.Subscribed.Fragments.ExercisePlanFragment2;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.NutritionExerciseFragment;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.NutritionPlanFragment2;
import com.dortavel.R;
import com.dortavel.Track.Activities.InstructionNewActivity2;
import com.dortavel.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Following the free trial's nutrition, exercise and lifestyle plans and tracking from them. */
@RunWith(RobolectricTestRunner.class)
public class FollowPlanTest {

    /** Starts the trial, taps the free plan card and returns the view of the tab fragment of that type. */
    static View tab(int card, Class<? extends Fragment> type) {
        Activity freePlan = FreePlanTest.startTrial();
        click(freePlan, card);
        FragmentActivity tabs = next();
        // For each top-level fragment, its child fragments are searched before the fragment itself
        // and the first match wins, so a tab nested inside a host fragment is found.
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            for (Fragment g : f.getChildFragmentManager().getFragments()) if (type.isInstance(g)) return g.getView();
            if (type.isInstance(f)) return f.getView();
        }
        // No fragment at either level had the type, so the test fails here rather than later on a
        // null view.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Ticks the first plan item, taps "Track items" and returns the day's totals screen that opens. */
    static Activity trackFirstItem(View plan, int checkBox) {
        RecyclerView items = plan.findViewById(R.id.showItemRLV);
        // Waits until the plan's rows are attached, since getChildAt(0) below returns null on an
        // empty list.
        idleUntil(() -> items.getChildCount() > 0);
        ((CheckBox) items.getChildAt(0).findViewById(checkBox)).setChecked(true);
        plan.findViewById(R.id.bottomLogTV).performClick();
        Activity day = next();
        // The toast is checked after next(), so the screen switch and the confirmation both come
        // from the single tap on the bottom button.
        assertEquals("Items have been tracked.", ShadowToast.getTextOfLatestToast());
        return day;
    }

    @Test
    public void nutritionPlanTracksTickedItems() {
        View plan = tab(R.id.llFreeNutritionPlan, NutritionPlanFragment2.class);
        Activity day = trackFirstItem(plan, R.id.cbItem);
        // The totals fill in after the screen opens, so the test first waits for the tracked
        // item's name; then 150 and 2000 must show along with 5g of 75g.
        idleUntil(() -> texts(day).toString().contains("Oats"));
        assertTrue(texts(day).containsAll(List.of("150", "2000", "5g of 75g")));
        plan.findViewById(R.id.ivRight1).performClick();
        // The free nutrition plan offers a single option, so the next-option arrow reports that
        // none is left.
        assertEquals("No more option available", ShadowToast.getTextOfLatestToast());
    }

    /** A redraw of the list (here by the multi-track button) keeps a picked item ticked, so it is not ticked and picked twice. */
    @Test
    public void nutritionPlanKeepsATickWhenTheListIsRedrawn() {
        View plan = tab(R.id.llFreeNutritionPlan, NutritionPlanFragment2.class);
        RecyclerView items = plan.findViewById(R.id.showItemRLV);
        idleUntil(() -> items.getChildCount() > 0);
        settle();
        ((CheckBox) row(items, 0).findViewById(R.id.cbItem)).setChecked(true);
        plan.findViewById(R.id.btnMultiTrack).performClick();
        assertTrue(((CheckBox) row(items, 0).findViewById(R.id.cbItem)).isChecked());
    }

    /** A ticked alternative stays ticked when the list is redrawn, and is unticked once it has been tracked. */
    @Test
    public void nutritionPlanKeepsAnAlternativeTickUntilTracked() {
        View plan = tab(R.id.llFreeNutritionPlan, NutritionPlanFragment2.class);
        RecyclerView items = plan.findViewById(R.id.showItemRLV);
        idleUntil(() -> items.getChildCount() > 0);
        settle();
        alternative(items).setChecked(true);
        plan.findViewById(R.id.btnMultiTrack).performClick();
        assertTrue(alternative(items).isChecked());
        plan.findViewById(R.id.bottomLogTV).performClick();
        next();
        // Tracking from the bottom button uses up the tick, so the same alternative reads unticked
        // once the totals screen has opened.
        assertFalse(alternative(items).isChecked());
    }

    /** The tick box of the first alternative that the plan's rows show. */
    private static CheckBox alternative(RecyclerView items) {
        // The loop runs over every adapter position, not only over the children that are attached.
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            RecyclerView options = row(items, i).findViewById(R.id.rlvItem);
            // A row whose nested option list shows nothing is skipped; the first row that shows an
            // option gives up that option's tick box.
            if (options.getChildCount() > 0) return options.getChildAt(0).findViewById(R.id.cbItem1);
        }
        throw new AssertionError("no alternative shown");
    }

    /** After sign-up's tutorial flag is set, typing a quantity on a plan item's log screen works. */
    @Test
    public void planItemLogScreenTakesAQuantityInTheTutorial() {
        View plan = tab(R.id.llFreeNutritionPlan, NutritionPlanFragment2.class);
        RecyclerView items = plan.findViewById(R.id.showItemRLV);
        idleUntil(() -> items.getChildCount() > 0);
        items.getChildAt(0).findViewById(R.id.tvTrackItem).performClick();
        Activity log = next();
        // The tutorial flag is set on the open log screen before any typing, so the quantity is
        // entered with the flag already on.
        CommonUtils.savePreferencesBoolean(log, "is_from_register", true);
        type(log, R.id.editText, "2");
        // Typing 2 must make the derived field read 300, which is 150 for each unit.
        assertEquals("300", text(log, R.id.text1));
    }

    @Test
    public void exercisePlanStartsTheWorkoutAndTracksTickedItems() {
        View plan = tab(R.id.llFreeExercisePlan, ExercisePlanFragment2.class);
        RecyclerView items = plan.findViewById(R.id.showItemRLV);
        idleUntil(() -> items.getChildCount() > 0);
        TextView button = plan.findViewById(R.id.bottomLogTV);
        assertEquals("START WORKOUT NOW", button.getText().toString());
        // With nothing ticked, the bottom button starts the workout screen. trackFirstItem then
        // ticks an exercise and uses the same button to track it.
        button.performClick();
        assertEquals(InstructionNewActivity2.class, next().getClass());
        Activity day = trackFirstItem(plan, R.id.cbItemE);
        idleUntil(() -> texts(day).contains("Brisk walking"));
        // The exercise totals must show 150 and 30 of 30 min.
        assertTrue(texts(day).containsAll(List.of("150", "30 of 30 min")));
    }

    @Test
    public void lifestylePlanLogsSunlight() {
        View plan = tab(R.id.llFreeLifestylePlan, NutritionExerciseFragment.class);
        assertTrue(texts(plan).contains("Get 20 minutes of morning sunlight."));
        plan.findViewById(R.id.tvTrackItemSunlight).performClick();
        Dialog sunlight = ShadowDialog.getLatestDialog();
        ((EditText) sunlight.findViewById(R.id.etDirectSunlight)).setText("15");
        ((EditText) sunlight.findViewById(R.id.etIndirectSunlight)).setText("10");
        sunlight.findViewById(R.id.tvSaveSunlight).performClick();
        // Saving closes the dialog, and the test waits for that before it reads the entry.
        idleUntil(() -> !sunlight.isShowing());
        // The entry is looked up under today's date in yyyy-MM-dd form, so it must have been
        // stored under the device's current date, with direct 15 and indirect 10 as strings.
        String day = get("sunlight/sunlight_day/0/" + CommonUtils.getCurrentDate("yyyy-MM-dd") + "/1");
        assertTrue(day, day.contains("\"direct\":\"15\"") && day.contains("\"indirect\":\"10\""));
    }
}
