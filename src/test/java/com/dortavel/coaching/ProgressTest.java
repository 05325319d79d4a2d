/*
 * Robolectric tests of the progress-tracking tab screen, opened with "fromWhere" set to "home",
 * each after logging in the client from newClient(). The first test posts a comment on the week
 * and checks the empty-box error, the single listed row and the cleared box. The second test stops
 * Volley's shared request queue so the exercise tab's week cannot arrive, taps both week arrows,
 * then restarts the queue and checks that a from-date still appears.
 */
package com.dortavel.coaching;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.dortavel.Coaching.Activities.ProgressTrackTabActivity;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.ExerciseTrackFragmnet;
import com.dortavel.R;
import com.dortavel.utils.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The week's nutrition progress and its comment thread. */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

    /**
     * An empty box sets an error on the EditText instead of posting; after text is typed, a second
     * tap must add exactly one row showing the text, a "User" label and the name "Asha Rao", and
     * the box must be emptied.
     */
    @Test
    public void commentOnTheWeek() {
        logIn(newClient(), PASSWORD);
        ProgressTrackTabActivity progress = open(ProgressTrackTabActivity.class, new Intent().putExtra("fromWhere", "home"));
        // Waits until the screen shows "0 days data analysis", so the taps below happen once that
        // content is on screen.
        idleUntil(() -> texts(progress).contains("0 days data analysis"));
        EditText comment = progress.findViewById(R.id.etComment);
        click(progress, R.id.ivPostComment);
        assertEquals("Please Write Comment", comment.getError().toString());
        comment.setText("Good week");
        click(progress, R.id.ivPostComment);
        RecyclerView comments = progress.findViewById(R.id.commentRLV);
        // The adapter is checked for null first because the list may have none yet; requiring
        // exactly 1 item means a doubled post fails here.
        idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1);
        assertTrue(texts(comments).containsAll(java.util.List.of("Good week", "User", "Asha Rao")));
        assertEquals("", comment.getText().toString());
    }

    /** The exercise page's week arrows, tapped while its week is still on the way, wait for it. */
    @Test
    public void exerciseWeekArrowsWaitForTheWeek() {
        logIn(newClient(), PASSWORD);
        RequestQueue network = AppController.getInstance().getRequestQueue();
        // A stopped Volley queue holds every request added to it until start(), so the arrows
        // below are tapped while the week is still unanswered.
        network.stop();
        // buildActivity(...).setup() runs create, start, resume and visible directly, with the
        // queue still stopped.
        ProgressTrackTabActivity progress = Robolectric.buildActivity(ProgressTrackTabActivity.class, new Intent().putExtra("fromWhere", "home")).setup().get();
        // One-element array so the lambda below can store the view; a lambda can only capture
        // effectively final locals.
        View[] exercise = {null};
        idleUntil(() -> {
            for (Fragment f : progress.getSupportFragmentManager().getFragments()) {
                // The view stays null until the fragment has created it, so the condition keeps
                // being checked until one is found.
                if (f instanceof ExerciseTrackFragmnet) exercise[0] = f.getView();
            }
            return exercise[0] != null;
        });
        // Right, then left, both before any week data exists; the test passes only if these taps
        // don't throw and a date still fills in later.
        exercise[0].findViewById(R.id.ivRight).performClick();
        exercise[0].findViewById(R.id.ivLeft).performClick();
        // Restarting the queue lets the held requests go out, and settle() is called before the
        // date is read.
        network.start();
        settle();
        // Any non-empty from-date passes; its value is not checked.
        assertTrue(((TextView) exercise[0].findViewById(R.id.tvFromDate)).getText().length() > 0);
    }
}
