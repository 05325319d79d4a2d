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

/** J59: the coach adds a food to a client's nutrition plan, then deletes it. */
@RunWith(RobolectricTestRunner.class)
public class NutritionPlanTest {
    @Test
    public void addAndDeletePlanItem() {
        String id = Coach.newClient();
        click(Coach.openClient(id), R.id.nutritionPLanLL);
        click(next(), R.id.addBTN);
        Activity search = next();
        ((SearchView) search.findViewById(R.id.et_search)).setQuery("Banana", false);
        RecyclerView found = search.findViewById(R.id.listView11);
        idleUntil(() -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0);
        Coach.row(found, 0).findViewById(R.id.llGotoActivity).performClick();
        Activity food = next();
        type(food, R.id.editText, "2");
        click(food, R.id.button21);
        Activity plan = next();
        idleUntil(() -> Coach.shows(plan, "Banana, 2 medium (118 g)"));
        Coach.row(plan.findViewById(R.id.showItemRLV), 0).findViewById(R.id.ivEdit).performClick();
        Coach.pick(1);
        idleUntil(() -> "Removed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, Coach.read("coaching/viewNutritionPlan2/" + id + "/0").getAsJsonArray("nutrition_plan").size());
    }
}
