package com.dortavel.coach;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.dortavel.Coaching.Activities.CoachingHomeCoach;
import com.dortavel.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The coach finds a client by name among all users and opens the client's hub. */
@RunWith(RobolectricTestRunner.class)
public class ClientsTest {
    @Test
    public void findAndOpenClient() {
        String id = Coach.newClient();
        Activity home = logIn(COACH, COACH_PASSWORD);
        CoachingHomeCoach hub = Coach.findAsha(home);
        assertEquals(id, CommonUtils.getPreferencesString(hub, "userSelected"));
        assertTrue(texts(hub).contains("Asha Rao"));
    }
}
