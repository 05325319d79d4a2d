/*
 * Checks where each role lands after login, and that the coach's profile option follows the client
 * picked through search. The second test relies on findAsha having opened that client's hub before
 * the profile opens.
 */
package com.dortavel.coach;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import com.dortavel.Coach.coachModule.MainPageNew;
import com.dortavel.Coach.coachModule.UsersListActivity;
import com.dortavel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A coach's login lands on the coach dashboard; a client's on the client home. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @Test
    public void coachLandsOnDashboardClientOnHome() {
        Activity home = logIn(COACH, COACH_PASSWORD);
        assertTrue(home instanceof UsersListActivity);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvSeeAllUSer).getVisibility());
        // These visibilities mark the coach's dashboard: the all-users entry is shown and proxy
        // login is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.tvProxyLogin).getVisibility());
        assertTrue(logIn(CLIENT, CLIENT_PASSWORD) instanceof MainPageNew);
    }

    @Test
    public void profileOptionOpensTheSelectedClientsGoals() {
        Coach.newClient();
        Activity home = logIn(COACH, COACH_PASSWORD);
        Coach.findAsha(home);
        // The click goes to the home activity, which stays alive under the client hub that
        // findAsha opened.
        click(home, R.id.tvNewProfile);
        Activity profile = next();
        idleUntil(() -> texts(profile).contains("Asha Rao"));
        click(profile, R.id.ivEditt);
        dialog().findViewById(R.id.tvProfilae).performClick();
        Activity goals = next();
        idleUntil(() -> texts(goals).contains("Asha Rao"));
    }
}
