/*
 * Drives the quick-track checklist through the UI. A new client or a coach opens the tracking
 * screen, waits for its three checklist rows, ticks rows by clicking their names and presses
 * track-all. Each test then checks the score text, the toasts, the score dialog or the server
 * record. Scores belong to a day, so the date picker and the arrows show that yesterday starts
 * empty while today's tracked score is still there after paging back.
 */
package com.dortavel.track;

import static com.dortavel.AppTestSupport.*;
import static com.dortavel.track.NutritionLogTest.pickDate;
import static com.dortavel.track.NutritionLogTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** The daily quick-track checklist, "Get Health score": tick items, track them, score. */
@RunWith(RobolectricTestRunner.class)
public class NutritionQuickTrackTest {

    @Test
    public void tickedItemsAreTrackedAndScored() {
        click(logIn(newClient(), PASSWORD), R.id.llTrack);
        Activity tab = next();
        RecyclerView nutrition = tab.findViewById(R.id.rlvNutriFrag);
        // The rows load asynchronously, so calling getChildAt before three children exist would
        // fail.
        idleUntil(() -> nutrition.getChildCount() == 3);
        assertEquals("0 / 100", text(tab, R.id.tvProgressTrackScore));
        click(tab, R.id.tvTrackAll);
        // Track-all with nothing ticked is refused with a toast, and the score stays at 0.
        toasted("Please select item to track");
        nutrition.getChildAt(0).findViewById(R.id.tvEntryName).performClick();
        nutrition.getChildAt(2).findViewById(R.id.tvEntryName).performClick();
        click(tab, R.id.tvTrackAll);
        // Rows 0 and 2 together give 20, and the last test shows row 0 alone gives 10, so each of
        // these rows is worth 10 points.
        idleUntil(() -> text(tab, R.id.tvProgressTrackScore).equals("20 / 100"));
        toasted("Items tracked");
        Dialog score = ShadowDialog.getLatestDialog();
        // The dialog formats the same score as a decimal, "20.0", while the screen shows "20".
        assertEquals("20.0 / 100", ((TextView) score.findViewById(R.id.tvProgressTrackScore1)).getText().toString());
        // An offset of 1 asks for tomorrow, which is refused; the offset of -1 then loads
        // yesterday, where nothing is tracked yet.
        pickDate(tab, R.id.etDateShown, 1);
        toasted("Please select date from last days only");
        pickDate(tab, R.id.etDateShown, -1);
        idleUntil(() -> text(tab, R.id.tvProgressTrackScore).equals("0 / 100"));
        // Moving right from yesterday returns to today, whose 20 points were stored when tracked.
        click(tab, R.id.ivRight);
        idleUntil(() -> text(tab, R.id.tvProgressTrackScore).equals("20 / 100"));
    }

    @Test
    public void coachTracksTheDayPickedInTheCalendar() {
        click(logIn(COACH, COACH_PASSWORD), R.id.tvFirstTrack);
        Activity track = next();
        RecyclerView nutrition = track.findViewById(R.id.rlvNutriFrag);
        idleUntil(() -> nutrition.getChildCount() == 3);
        pickDate(track, R.id.etDateShown, -1);
        settle();
        nutrition.getChildAt(0).findViewById(R.id.tvEntryName).performClick();
        click(track, R.id.tvTrackAll);
        idleUntil(() -> ShadowToast.showedToast("Items tracked"));
        // The server keeps the entry under yesterday's ISO date, which shows the coach's tick went
        // to the picked day rather than today.
        assertTrue(get("coaching/userQuickTrack/0/" + LocalDate.now().minusDays(1)).contains("\"is_tracked\":\"1\""));
    }

    /** The right arrow on today moves nothing and keeps the ticks, so they can still be tracked. */
    @Test
    public void rightArrowOnTodayKeepsTheTicks() {
        click(logIn(newClient(), PASSWORD), R.id.llTrack);
        Activity tab = next();
        RecyclerView nutrition = tab.findViewById(R.id.rlvNutriFrag);
        idleUntil(() -> nutrition.getChildCount() == 3);
        nutrition.getChildAt(0).findViewById(R.id.tvEntryName).performClick();
        click(tab, R.id.ivRight);
        click(tab, R.id.tvTrackAll);
        idleUntil(() -> text(tab, R.id.tvProgressTrackScore).equals("10 / 100"));
    }
}
