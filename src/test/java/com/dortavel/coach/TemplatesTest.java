/*
 * Exercises lifestyle-plan templates. A stock template is copied into a new client's plan, and the
 * plan is saved under a name through an alert dialog with a text field. That template is then
 * found in the list and deleted, and the backend must no longer list it. The templates helper
 * reopens the list dialog each time it is needed.
 */
package com.dortavel.coach;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dortavel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The coach applies a template to a client's lifestyle plan, saves the plan as a template and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {
    @Test
    public void applySaveAndDeleteTemplate() {
        String id = Coach.newClient();
        click(Coach.openClient(id), R.id.lifestylePLanLL);
        Activity plan = next();
        View page = plan.findViewById(R.id.flChartsFrag);
        View list = templates(page);
        Coach.rowWith(list, "Healthy habits").findViewById(R.id.llcopytemplate).performClick();
        idleUntil(() -> Coach.shows(plan, "Walk 10 minutes after every meal."));

        // The plan page's add button offers a choice; its second entry opens the save dialog, and
        // its first opens the template list.
        page.findViewById(R.id.ivAddPlan).performClick();
        choose(1);
        AlertDialog save = ShadowAlertDialog.getLatestAlertDialog();
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An empty name is refused with a toast and the same dialog stays in use, so its positive
        // button is pressed again after the name is set.
        assertEquals("Please enter template name", ShadowToast.getTextOfLatestToast());
        // Appending the client id keeps the name distinct between clients, e.g. client 57 gives
        // Evening routine 57.
        String name = "Evening routine " + id;
        ((EditText) ((LinearLayout) shadowOf(save).getView()).getChildAt(0)).setText(name);
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "Template saved successfully".equals(ShadowToast.getTextOfLatestToast()));

        View mine = templates(page);
        Coach.rowWith(mine, name).findViewById(R.id.ivEdit).performClick();
        choose(0);
        // Waits on the same dialog window until the deleted template's row is gone from it.
        idleUntil(() -> Coach.withText(mine, name) == null);
        assertFalse(get("lifestyle/getLifestylePlanTemplate/0").contains(name));
    }

    /** Opens the template list of the plan page ("Copy from a template") and returns its window. */
    private static View templates(View page) {
        page.findViewById(R.id.ivAddPlan).performClick();
        choose(0);
        // Waits until the newest dialog shows the stock template row, taken as the list having
        // loaded.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && Coach.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Healthy habits") != null);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
