/*
 * Robolectric tests of the studio screen and one workout-type tab, all run on a tall 360×1500 dp
 * configuration. One test books a session without a studio plan and expects the plan description
 * screen. Another expects the founder's video to be revealed by the play button. The last hosts a
 * workout tab alone and checks its single live session.
 */
package com.dortavel.coaching;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coach.coachModule.NewModuleActivity;
import com.dortavel.Coach.coachModule.SeeSectionProfile;
import com.dortavel.Coaching.Activities.WorkoutAllFragment;
import com.dortavel.Coaching.Activities.UnSubscribed.PlanDescriptionActivity2;
import com.dortavel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The studio's live and upcoming sessions; joining one without a studio plan leads to the plan. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1500dp")
public class StudioTest {

    /**
     * The first session row is used whichever of the two expected titles it shows; its screen is
     * recognised by a text ending "with your coach.".
     */
    @Test
    public void joinWithoutPlan() {
        logIn(newClient(), PASSWORD);
        NewModuleActivity studio = open(NewModuleActivity.class, new Intent());
        RecyclerView sessions = studio.findViewById(R.id.multiSnapBottomrlv);
        // getChildCount counts laid-out row views, not adapter items, so this waits until at least
        // one row is actually on screen.
        idleUntil(() -> sessions.getChildCount() > 0);
        assertTrue(texts(sessions).stream().anyMatch(t -> t.equals("All-day open gym") || t.equals("Morning yoga")));
        // The click goes to the row's card view, not to the row itself.
        sessions.getChildAt(0).findViewById(R.id.cardMAins).performClick();
        // next() is generic here, so if the started screen is not a SeeSectionProfile, the
        // assignment fails with a ClassCastException.
        SeeSectionProfile session = next();
        idleUntil(() -> texts(session).stream().anyMatch(t -> t.endsWith("with your coach.")));
        click(session, R.id.tvBookSession);
        Activity plan = next();
        assertTrue(plan instanceof PlanDescriptionActivity2);
        idleUntil(() -> texts(plan).stream().anyMatch(t -> t.contains("Studio - 1 month")));
    }

    /** The founder's message is loaded with the studio, and its play button opens the video. */
    @Test
    public void playFoundersMessage() {
        logIn(newClient(), PASSWORD);
        NewModuleActivity studio = open(NewModuleActivity.class, new Intent());
        // No wait precedes the click, so the founder's message has to be in place by the time
        // open() returns.
        click(studio, R.id.ivPlay);
        assertEquals(View.VISIBLE, studio.findViewById(R.id.webMar).getVisibility());
        assertEquals("A note from our founder", text(studio, R.id.tvPersnName));
    }

    /** A workout type tab whose active sessions are all live, none upcoming, lists them under today. */
    @Test
    public void liveSessionsWithoutUpcoming() {
        logIn(newClient(), PASSWORD);
        // The tab is built by its newInstance factory with type 1 and "Strength" and hosted on its
        // own, without the studio screen around it.
        FragmentActivity tabs = host(WorkoutAllFragment.newInstance(1, "Strength"));
        // layOut is applied before reading; exactly 1 item means the live session is listed once
        // and no upcoming entry is added.
        RecyclerView list = layOut(tabs.findViewById(R.id.rlvDaTa));
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("All-day open gym"));
    }
}
