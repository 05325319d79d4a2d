/*
 * Checks the progress screens from two roles. As the coach, it posts a statement and a weight for
 * the last user in the list and reads them back in the history dialog. The history must also show
 * a rating text that the test never typed. As the admin, it opens the same dashboard button, picks
 * a coach by name and sees that coach's users.
 */
package com.dortavel.coach;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coach.coachModule.ViewProgressActivity;
import com.dortavel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The coach posts a client's performance and reads its history; the admin picks the coach and sees their users. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceTest {
    @Test
    public void postAndViewClientPerformance() {
        // The returned id is not used; making the client gives the coach's user list a row, and
        // the test takes the list's last row.
        Coach.newClient();
        Activity home = logIn(COACH, COACH_PASSWORD);
        click(home, R.id.tvViewProgress);
        Activity users = next();
        click(users, R.id.tvActiveInactive);
        RecyclerView list = users.findViewById(R.id.rvUsers);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        View row = row(list, list.getAdapter().getItemCount() - 1);
        row.findViewById(R.id.tvPostConvesion).performClick();
        Dialog post = ShadowDialog.getLatestDialog();
        ((EditText) post.findViewById(R.id.etStat)).setText("Logs every meal");
        ((EditText) post.findViewById(R.id.etWeightaa)).setText("69");
        post.findViewById(R.id.tvSaveD).performClick();
        // Waits for the post dialog to close before opening the history from the same row.
        idleUntil(() -> !post.isShowing());
        row.findViewById(R.id.tvViewConvesion).performClick();
        idleUntil(() -> Coach.withText(Coach.dialog(), "Logs every meal") != null);
        // This text is not typed by the test, so it must come back with the posted entry from the
        // app or backend.
        assertNotNull(Coach.withText(Coach.dialog(), "On track and good performance"));

        click(logIn(ADMIN, ADMIN_PASSWORD), R.id.tvViewProgress);
        Activity progress = next();
        // For the admin, the same dashboard button opens a coach picker rather than a user list.
        assertTrue(progress instanceof ViewProgressActivity);
        idleUntil(() -> Coach.withText(progress.getWindow().getDecorView(), "Rahul Verma") != null);
        Coach.withText(progress.getWindow().getDecorView(), "Rahul Verma").performClick();
        Activity theirs = next();
        click(theirs, R.id.tvActiveInactive);
        idleUntil(() -> Coach.shows(theirs, "Asha Rao"));
    }
}
