/*
 * Covers saved meals (templates) end to end through the UI. One test logs a banana into a meal of
 * the day, saves that meal under a name, applies it from the quick-start list and deletes it. The
 * other stages two searched foods into a saved meal, names it and applies it on the nutrition
 * page. The static helpers are shared steps: templateRow reads the list in the latest alert
 * dialog, and stage returns the saved-meal screen, so calls can be nested to add several foods.
 */
package com.dortavel.track;

import static com.dortavel.AppTestSupport.*;
import static com.dortavel.track.NutritionLogTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Saved meals: a meal of the day saved as a template, applied and deleted; a saved meal
 * staged from search on the quick-track page, saved by name and applied.
 */
@RunWith(RobolectricTestRunner.class)
public class NutritionTemplateTest {

    /** The first template row of the template list that the app shows. */
    static View templateRow() {
        // The template list fills after the dialog appears, so the condition allows for a missing
        // list and waits for at least one row.
        idleUntil(() -> {
            View list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.rlvItem);
            return list != null && ((RecyclerView) list).getChildCount() > 0;
        });
        // The dialog is looked up again here because the view found inside the lambda is local to
        // it.
        return ((RecyclerView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.rlvItem)).getChildAt(0);
    }

    @Test
    public void mealIsSavedAsTemplateAppliedAndDeleted() {
        Activity day = log(food(trackTab(), R.id.ivAddButton, "banana"), "1", R.id.tvDayTiming2);
        click(day, R.id.ivAddTemplate1);
        // The first meal has nothing logged, so saving it as a template is refused.
        toasted("No data entered");
        click(day, R.id.ivAddTemplate2);
        Dialog name = ShadowDialog.getLatestDialog();
        name.findViewById(R.id.tvTemplateSave).performClick();
        // An empty name is rejected and the same dialog stays open, so it is reused for the second
        // try.
        toasted("Please enter a template name");
        ((EditText) name.findViewById(R.id.etTemplateName)).setText("Fruit lunch");
        name.findViewById(R.id.tvTemplateSave).performClick();
        idleUntil(() -> ShadowToast.showedToast("Template saved"));
        click(day, R.id.tvquickStart);
        View row = templateRow();
        assertEquals("Fruit lunch", ((TextView) row.findViewById(R.id.tvTempateName)).getText().toString());
        row.findViewById(R.id.tvTempateName).performClick();
        // After the template is applied, the day's total and the lunch total both read 210, so all
        // counted calories sit in that meal.
        idleUntil(() -> text(day, R.id.caloryActual).equals("210"));
        assertEquals("210", text(day, R.id.tvLunchCal));
        click(day, R.id.tvquickStart);
        templateRow().findViewById(R.id.ivDeleteTemplate).performClick();
        // Item 0 of the confirmation dialog confirms the delete; with the only template gone, the
        // list dialog shows its empty message.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idleUntil(() -> "You have no saved meals yet.".contentEquals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    /** Stages a food of the search in the saved meal under the meal; returns the saved meal screen. */
    static Activity stage(Activity meal, String query, int mealTab) {
        Activity food = food(meal, R.id.tvAddFoodItems, query);
        // While foods are being staged, the food screen's button reads "Add to saved meal" instead
        // of "Log".
        assertEquals("Add to saved meal", text(food, R.id.button21));
        type(food, R.id.editText, "1");
        click(food, mealTab);
        click(food, R.id.button21);
        return next();
    }

    @Test
    public void savedMealIsBuiltFromSearchAndApplied() {
        click(logIn(newClient(), PASSWORD), R.id.llTrack);
        click(next(), R.id.tvTrackNutritrion);
        Activity page = next();
        click(page, R.id.tvgotoSavedMeal);
        // The inner call stages apple under tvDayTiming3 and returns the saved-meal screen, which
        // the outer call uses to stage carrot under tvDayTiming4.
        Activity saved = stage(stage(next(), "apple", R.id.tvDayTiming3), "carrot", R.id.tvDayTiming4);
        // The dinner list holds exactly one of the two staged foods.
        assertEquals(1, ((RecyclerView) saved.findViewById(R.id.rlvDinner)).getAdapter().getItemCount());
        click(saved, R.id.tvTrackAllq);
        Dialog name = ShadowDialog.getLatestDialog();
        name.findViewById(R.id.tvSaveSunlight).performClick();
        EditText field = name.findViewById(R.id.etCaloriesEdit);
        // A missing name shows as an error on the field, not as a toast.
        assertEquals("please give a name for this template", field.getError().toString());
        field.setText("Snack and dinner");
        name.findViewById(R.id.tvSaveSunlight).performClick();
        // A successful save closes the saved-meal screen, which returns the test to the nutrition
        // page.
        idleUntil(saved::isFinishing);
        click(page, R.id.tvSupport);
        View row = templateRow();
        assertEquals("Snack and dinner", ((TextView) row.findViewById(R.id.tvTempateName)).getText().toString());
        row.findViewById(R.id.tvTempateName).performClick();
        // Once the template is applied, the page's intake reads 120cal and its dinner list has one
        // row, as the saved meal's dinner did.
        idleUntil(() -> text(page, R.id.tvCaloriesIntake).equals("120cal"));
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.rvDinner)).getAdapter().getItemCount());
        // once the meal is saved, the food screen logs again instead of staging
        assertEquals("Log", text(food(page, R.id.tvAddInSnack, "carrot"), R.id.button21));
    }
}
