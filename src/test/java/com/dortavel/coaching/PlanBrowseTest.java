/*
 * Walks the Coaching tab of a client without a subscription. plans() goes from home through the
 * plan groups to the first group's plans, and the browsing, checkout and payment tests start from
 * there. Choosing a plan card changes the pay button's label and the extras the checkout receives.
 * tapEndorsementEarly stops the shared request queue so that the endorsement controls are tapped
 * before any data arrives, then restarts the queue at the end.
 */
package com.dortavel.coaching;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.dortavel.Coaching.Activities.UnSubscribed.CoachingNewScreen;
import com.dortavel.Coaching.Activities.UnSubscribed.CoachingNewScreenTwo;
import com.dortavel.Coaching.Activities.UnSubscribed.StartPlanActivity;
import com.dortavel.R;
import com.dortavel.utils.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The Coaching tab of a client without a subscription, the plan groups and a group's plans. */
@RunWith(RobolectricTestRunner.class)
public class PlanBrowseTest {

    /** Coaching tab -> the plan groups -> the first group's plans, from the app's own screens. */
    static Activity plans(String user, String password) {
        click(logIn(user, password), R.id.llCoaching);
        Activity landing = next();
        RecyclerView groups = landing.findViewById(R.id.rlvPlans);
        // The groups load after the screen opens, so the first row is tapped only once it exists.
        idleUntil(() -> groups.getChildCount() > 0);
        assertTrue(texts(landing).containsAll(List.of("Coaching", "Studio")));
        groups.getChildAt(0).findViewById(R.id.llouter).performClick();
        return next();
    }

    @Test
    public void browsePlansAndChooseOne() {
        Activity plans = plans(CLIENT, CLIENT_PASSWORD);
        assertTrue(texts(plans).containsAll(List.of("Coaching - 1 month", "Rs. 2999", "Coaching - 3 months",
                "Rs. 7499", "Start your 3 months plan now", "Add Fitness Coach", "Add Nutritionist")));
        RecyclerView rows = plans.findViewById(R.id.rlvPlans);
        rows.getChildAt(0).findViewById(R.id.cardbg).performClick();
        // Tapping the first card, the one-month plan, replaces the default three-month label.
        assertEquals("Start your 1 month plan now", ((TextView) plans.findViewById(R.id.tvPayRs)).getText().toString().trim());
        click(plans, R.id.tvPayRs);
        Intent checkout = shadowOf(plans).getNextStartedActivity();
        // Plan id 401 travels in the CHECKSUMHASH extra and the price 2999 in TXN_AMOUNT.
        assertEquals("401", checkout.getStringExtra("CHECKSUMHASH"));
        assertEquals("2999", checkout.getStringExtra("TXN_AMOUNT"));
    }

    /** The endorsement's play button and arrows, tapped while the endorsements are on the way, do nothing. */
    static void tapEndorsementEarly(Class<? extends Activity> screen) {
        logIn(CLIENT, CLIENT_PASSWORD);
        RequestQueue network = AppController.getInstance().getRequestQueue();
        // Stopping the queue holds back every request, so the taps below find no endorsement data.
        network.stop();
        Activity page = Robolectric.buildActivity(screen).setup().get();
        for (int id : new int[]{R.id.ivPlay, R.id.ivRightUser1, R.id.ivLeftUser1}) page.findViewById(id).performClick();
        // The play button is still visible after the taps.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ivPlay).getVisibility());
        // The queue is restarted and settle() is called so that the held requests get to run
        // before the test ends.
        network.start();
        settle();
    }

    @Test
    public void subscribePageEndorsementWaitsForItsData() {
        tapEndorsementEarly(CoachingNewScreen.class);
    }

    @Test
    public void homeCardEndorsementWaitsForItsData() {
        tapEndorsementEarly(CoachingNewScreenTwo.class);
    }

    @Test
    public void checkoutGetsTheChosenPlansDescriptionAndDuration() {
        Activity plans = plans(CLIENT, CLIENT_PASSWORD);
        click(plans, R.id.tvPayRs);
        // With no card chosen, the checkout receives the three-month plan's description.
        assertEquals("Three months of coaching with plans that change every phase.", shadowOf(plans).getNextStartedActivity().getStringExtra("desc"));
        ((RecyclerView) plans.findViewById(R.id.rlvPlans)).getChildAt(0).findViewById(R.id.cardbg).performClick();
        click(plans, R.id.tvPayRs);
        // After the first card is chosen, the duration extra names 1 month.
        assertTrue(shadowOf(plans).getNextStartedActivity().getStringExtra("duration").contains(" 1 month"));
    }

    /** The coach hub's plan page: the founder's message shows once the marketing data arrives. */
    @Test
    public void startPlanShowsTheFoundersMessage() {
        logIn(CLIENT, CLIENT_PASSWORD);
        Activity page = open(StartPlanActivity.class, new Intent());
        idleUntil(() -> "A note from our founder".equals(text(page, R.id.tvPersnName)));
    }

    @Test
    public void homeCardShowsTheCoachesAndPlanGroups() {
        click(logIn(CLIENT, CLIENT_PASSWORD), R.id.llShowArtical);
        Activity page = next();
        // The page fills in after it opens, so the test waits for the first coach's name. It then
        // checks both coaches with their roles and the plan group names.
        idleUntil(() -> texts(page).contains("Rahul Verma"));
        assertTrue(texts(page).containsAll(List.of("Fitness Coach", "Meera Iyer", "Nutritionist", "Coaching", "Dortavel studio")));
    }
}
