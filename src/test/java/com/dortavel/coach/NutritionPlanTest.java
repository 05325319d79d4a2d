/*
 * Walks the coach's nutrition-plan flow: search for a food, open the first result, set a quantity
 * and save it to the plan, then change the quantity and delete the item. A final backend check
 * confirms the client's plan list is empty. setPlan serves both the add and the edit, since both
 * go through the same food screen.
 */
package com.dortavel.coach;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The coach adds a food to a client's nutrition plan, changes its quantity and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class NutritionPlanTest {
    @Test
    public void addEditDeletePlanItem() {
        String id = Coach.newClient();
        click(Coach.openClient(id), R.id.nutritionPLanLL);
        click(next(), R.id.addBTN);
        Activity search = next();
        ((SearchView) search.findViewById(R.id.et_search)).setQuery("Banana", false);
        RecyclerView found = search.findViewById(R.id.listView11);
        idleUntil(() -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0);
        row(found, 0).findViewById(R.id.llGotoActivity).performClick();
        setPlan(next(), "2");
        Activity plan = next();
        // The row text joins the food name, the quantity typed in setPlan and the serving, so the
        // 2 here is that quantity.
        idleUntil(() -> Coach.shows(plan, "Banana, 2 medium (118 g)"));
        row(plan.findViewById(R.id.showItemRLV), 0).findViewById(R.id.ivEdit).performClick();
        choose(0);
        setPlan(next(), "3");
        Activity edited = next();
        idleUntil(() -> Coach.shows(edited, "Banana, 3 medium (118 g)"));
        row(edited.findViewById(R.id.showItemRLV), 0).findViewById(R.id.ivEdit).performClick();
        choose(1);
        idleUntil(() -> "Removed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(get("coaching/viewNutritionPlan2/" + id + "/0").contains("\"nutrition_plan\":[]"));
    }

    /** Sets the quantity on the food screen once the food's servings have arrived, and saves it to the plan. */
    private static void setPlan(Activity food, String quantity) {
        // The servings arrive after the food screen opens, so the helper waits for at least one
        // spinner item before typing the quantity and saving.
        idleUntil(() -> ((Spinner) food.findViewById(R.id.spinner)).getCount() > 0);
        type(food, R.id.editText, quantity);
        click(food, R.id.button21);
    }
}
