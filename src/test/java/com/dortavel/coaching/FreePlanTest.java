/*
 * Starts the free trial through the details form and checks both of its effects: the local flag
 * and the user record. startTrial is shared with FollowPlanTest. Each save in it is checked
 * against a toast, so its steps must stay in the form's validation order. The second test shows
 * that a client without a trial is sent from the free plan screen to the same form.
 */
package com.dortavel.coaching;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coach.coachModule.FreeplanActivity;
import com.dortavel.Coach.coachModule.GetDEtailsActivity;
import com.dortavel.R;
import com.dortavel.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The free trial, which only the app's own details form and free-plan request start. */
@RunWith(RobolectricTestRunner.class)
public class FreePlanTest {

    /** A new client starts the free trial from home through the details form; returns the free plan screen. */
    static Activity startTrial() {
        click(logIn(newClient(), PASSWORD), R.id.llFreePlana);
        Activity details = next();
        click(details, R.id.tvSaveandCon);
        // An empty form is refused first, on height.
        assertEquals("Please fill your height", ShadowToast.getTextOfLatestToast());
        type(details, R.id.etHeight, "5");
        type(details, R.id.etHeight1, "6");
        type(details, R.id.etWeight, "70");
        type(details, R.id.etTargetWeight, "62");
        click(details, R.id.tvSaveandCon);
        // Once the height and both weights are filled in, the next missing field reported is date
        // of birth.
        assertEquals("Please fill your date of birth", ShadowToast.getTextOfLatestToast());
        type(details, R.id.date1, "30");
        // The first option of each of the five choice lists is picked; with these and the date
        // filled in, the third save passes and opens the free plan screen.
        for (int list : new int[]{R.id.rlvSGoal3, R.id.rlvSGoal4, R.id.rlvSGoal5, R.id.rlvSGoal6, R.id.rlvSGoal7}) {
            ((RecyclerView) details.findViewById(list)).getChildAt(0).findViewById(R.id.tvShowItem).performClick();
        }
        click(details, R.id.tvSaveandCon);
        return next();
    }

    @Test
    public void detailsFormStartsTheFreeTrial() {
        Activity freePlan = startTrial();
        assertTrue(texts(freePlan).containsAll(List.of("Free nutrition plan", "Free exercise plan", "Free lifestyle plan")));
        // The trial must show as valid both in the local preference and in the user record read
        // back through get.
        assertEquals("1", CommonUtils.getPreferencesString(freePlan, "is_f_t_valid"));
        assertTrue(get("users/userDetails/0").contains("\"is_freetrial_valid\":\"1\""));
    }

    @Test
    public void withoutATrialTheFreePlanAsksToGetStarted() {
        Activity home = logIn(newClient(), PASSWORD);
        // A new client starts with the trial flag at 0, so the free plan screen first shows a
        // dialog, and its positive button opens the details form.
        assertTrue(get("users/userDetails/0").contains("\"is_freetrial_valid\":\"0\""));
        click(home, R.id.llYourFreePlan);
        assertTrue(next() instanceof FreeplanActivity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(next() instanceof GetDEtailsActivity);
    }
}
