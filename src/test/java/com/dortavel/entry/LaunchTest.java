/*
 * Checks where the splash screen sends the user: the introduction when nobody is logged in, home
 * after login, and a knowledge article when the launch intent carries notification extras.
 * launch() opens the splash and advances the main looper by 3000 ms of virtual time so the
 * splash's delayed step runs. It then returns the activity started next.
 */
package com.dortavel.entry;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dortavel.Coach.coachModule.MainPageNew;
import com.dortavel.Knowledge.Activity.KnowledgeArticalActivity2;
import com.dortavel.LoginRegisterSplashPreference.IntroductionActivity;
import com.dortavel.LoginRegisterSplashPreference.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The splash screen routes a new install, a logged-in user and a notification. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static Activity launch(Intent intent) {
        open(SplashScreen.class, intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        return next();
    }

    @Test
    public void splashRoutesByLoginState() {
        // Before logIn there is no session, so the first launch routes to the introduction.
        assertTrue(launch(new Intent()) instanceof IntroductionActivity);
        logIn(CLIENT, CLIENT_PASSWORD);
        Activity home = launch(new Intent());
        // After logIn with the seeded client the splash opens MainPageNew, which then loads that
        // client's name.
        assertTrue(home instanceof MainPageNew);
        idleUntil(() -> texts(home).contains("Priya Sharma"));
    }

    @Test
    public void notificationOpensItsScreen() {
        logIn(CLIENT, CLIENT_PASSWORD);
        // The notification's knowledge_post_id is passed on as know_id, and article 302 then loads
        // its title.
        Activity post = launch(new Intent().putExtra("type", "new_knowledge_post").putExtra("knowledge_post_id", "302"));
        assertTrue(post instanceof KnowledgeArticalActivity2);
        assertEquals("302", post.getIntent().getStringExtra("know_id"));
        idleUntil(() -> texts(post).contains("Five vegetarian protein sources"));
    }

    /** A splash left before its delay opens nothing; back on it, it routes as usual. */
    @Test
    public void leftSplashWaitsForItsReturn() {
        backend();
        // setup() runs the splash to resumed, and pause() leaves it before any delay has passed.
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup().pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // While the splash is paused, 3000 ms pass and no activity starts.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        splash.resume();
        // After resume the looper is advanced again, and the usual routing to the introduction
        // follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(next() instanceof IntroductionActivity);
    }
}
