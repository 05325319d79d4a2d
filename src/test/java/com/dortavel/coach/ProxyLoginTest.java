/*
 * Covers proxy login. As the coach, tapping the newest user in the proxy-login list switches the
 * session to that client, checked through stored preferences. Logging in again returns the coach
 * to the user list. After a user outside the coach's clients is made, the same tap is refused with
 * a toast.
 */
package com.dortavel.coach;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coach.coachModule.MainPageNew;
import com.dortavel.Coach.coachModule.ProxyLogin;
import com.dortavel.Coach.coachModule.UsersListActivity;
import com.dortavel.R;
import com.dortavel.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The coach logs in as a client of theirs and back; not as someone else's user. */
@RunWith(RobolectricTestRunner.class)
public class ProxyLoginTest {
    @Test
    public void proxyLoginAsClientAndBack() {
        String id = Coach.newClient();
        logIn(COACH, COACH_PASSWORD);
        tapNewestUser();
        Activity home = next();
        assertTrue(home instanceof MainPageNew);
        // Both checks read shared preferences: the key "0" must hold the client's id and isCoach
        // must be off for the proxied session.
        assertEquals(id, CommonUtils.getPreferencesString(home, "0"));
        assertFalse(CommonUtils.getPreferencesBoolean(home, "isCoach"));
        assertTrue(logIn(COACH, COACH_PASSWORD) instanceof UsersListActivity);

        // The stranger becomes the newest user, so the tap below targets someone who is not this
        // coach's client.
        Coach.stranger();
        tapNewestUser();
        idleUntil(() -> "Not your client".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the proxy-login list as the dashboard does and taps the newest user. */
    private static void tapNewestUser() {
        // Opens ProxyLogin directly with an empty intent and waits for the adapter to fill before
        // tapping its last row.
        RecyclerView list = open(ProxyLogin.class, new Intent()).findViewById(R.id.rlvShowAllCoachAndUser);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.llCommentHolder).performClick();
    }
}
