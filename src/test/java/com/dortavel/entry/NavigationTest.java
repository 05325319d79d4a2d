/*
 * Walks home's navigation: the five bottom-bar tabs, the side drawer, and two home rows. The
 * toolbar opens the drawer and a menu action closes it. Each tab is clicked through its icon's
 * parent view, and every screen it opens must carry the same five bar labels. The drawer's state
 * is polled together with computeScroll because its slide advances only on draw passes.
 */
package com.dortavel.entry;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dortavel.Coach.coachModule.MainPageNew;
import com.dortavel.Coach.coachModule.NewLandingPageActivity;
import com.dortavel.Coach.coachModule.NewModuleActivity;
import com.dortavel.Coach.coachModule.ProfileUpdateScreen;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.NewLearnTab;
import com.dortavel.Me.ContactUs;
import com.dortavel.R;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The five tabs of the bottom bar, the side drawer and its rows, from home. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void tabsAndDrawerOpenTheirScreens() {
        Activity home = logIn(newClient(), PASSWORD);
        // tabs and screens are parallel arrays, so index i of one pairs with index i of the other
        // and their orders must match.
        int[] tabs = {R.id.ivCoaching, R.id.ivKnowledge, R.id.ivVideos, R.id.ivProfile, R.id.ivTrack};
        Class<?>[] screens = {NewLandingPageActivity.class, NewModuleActivity.class, NewLearnTab.class, ProfileUpdateScreen.class, MainPageNew.class};
        for (int i = 0; i < tabs.length; i++) {
            ((View) home.findViewById(tabs[i]).getParent()).performClick();
            Activity screen = next();
            assertEquals(screens[i], screen.getClass());
            // Every opened screen must show all five bar labels, so the bar appears on each of
            // them.
            assertTrue(texts(screen).containsAll(java.util.List.of("Home", "Coaching", "Studio", "Learn", "Profile")));
        }

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        ViewGroup toolbar = home.findViewById(R.id.toolbar);
        // The toolbar's ImageButton child is its navigation button, and clicking it starts the
        // drawer opening.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        idleUntil(() -> {
            drawer.computeScroll(); // the drawer slides in on draw passes, which Robolectric does not make
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_about_us, 0);
        idleUntil(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
        click(home, R.id.llContactu);
        assertTrue(next() instanceof ContactUs);
        click(home, R.id.llTrackNutrition);
        Activity track = next();
        // The nutrition tracker opens with fromWhere set to track and, for a new client, shows 0g
        // of 75g.
        assertEquals("track", track.getIntent().getStringExtra("fromWhere"));
        idleUntil(() -> texts(track).contains("0g of 75g"));
    }

    /**
     * Going from home to the Track tab must set FLAG_ACTIVITY_CLEAR_TOP on the started intent.
     */
    @Test
    public void homeTabClearsTheBackStack() {
        Activity home = logIn(newClient(), PASSWORD);
        ((View) home.findViewById(R.id.ivTrack).getParent()).performClick();
        assertTrue((next().getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
