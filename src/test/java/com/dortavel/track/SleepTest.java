/*
 * Exercises sleep logging through SleepMain2, its add and edit form, and SleepLogFromPlanActivity.
 * Times are picked as 24-hour values, while the screens show the night's hours and minutes and
 * 12-hour clock times. Each assertion is therefore the arithmetic of the picked times across
 * midnight. Two tests seed nights straight into the backend with night() and then page with the
 * left arrow, which moves back one day per click.
 */
package com.dortavel.track;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dortavel.R;
import com.dortavel.Track.Activities.Sleep.SleepLogFromPlanActivity;
import com.dortavel.Track.Activities.Sleep.SleepMain2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** A night logged from SleepMain2's "+" (SleepLog2) shows on the day, is edited, and is logged on a past day; the plan's sleep form. */
@RunWith(RobolectricTestRunner.class)
public class SleepTest {

    @Test
    public void nightIsLoggedShownAndEdited() throws Exception {
        startAndLogIn(newClient(), PASSWORD);
        SleepMain2 sleep = open(SleepMain2.class, new Intent());
        click(sleep, R.id.ivAddButton);
        Activity log = next();
        click(log, R.id.tvBedTime);
        // Bed at 23:15 and wake at 06:45 span midnight: 45 minutes before midnight plus 6h45 after
        // it gives 7h30, shown as "07" and "30".
        pickTime(23, 15);
        click(log, R.id.tvWakeTime);
        pickTime(6, 45);
        click(log, R.id.btnSave);
        SleepMain2 day = next();
        idleUntil(() -> text(day, R.id.horsActualTV).equals("07"));
        assertEquals("30", text(day, R.id.minActualTV));
        // The bed time shows on a 12-hour clock, so 23:15 appears as 11:15.
        assertEquals("11:15", text(day, R.id.showBadTimeTV));

        click(day, R.id.ivEditSleep);
        // Option 0 of the edit prompt opens the form again for the same night.
        choose(0);
        Activity edit = next();
        click(edit, R.id.tvWakeTime);
        // Only the wake time changes; 23:15 to 07:05 is 7h50, so the minutes go from 30 to 50
        // while the hours stay at 07.
        pickTime(7, 5);
        click(edit, R.id.btnSave);
        SleepMain2 edited = next();
        idleUntil(() -> text(edited, R.id.horsActualTV).equals("07"));
        assertEquals("50", text(edited, R.id.minActualTV));
        assertEquals("07:05", text(edited, R.id.showWalkingTv));
        assertEquals("AM", text(edited, R.id.tvShowWakeupTime));

        // Taken before paging, so it names the day the left arrow lands on.
        String yesterday = LocalDate.now().minusDays(1).toString();
        click(edited, R.id.ivLeft);
        click(edited, R.id.ivAddButton);
        Activity past = next();
        // The form opens on the day being viewed, here yesterday, formatted as dd-MMM-yyyy.
        assertEquals(CommonUtils.convertDateFormat3(yesterday, "yyyy-MM-dd", "dd-MMM-yyyy"), text(past, R.id.etDate));
        click(past, R.id.tvBedTime);
        pickTime(23, 0);
        click(past, R.id.tvWakeTime);
        pickTime(6, 0);
        click(past, R.id.btnSave);
        SleepMain2 pastDay = next();
        // 23:00 to 06:00 is 7 hours; the date assertion that follows shows the night was stored on
        // yesterday and the screen stayed there.
        idleUntil(() -> text(pastDay, R.id.horsActualTV).equals("07"));
        assertEquals(CommonUtils.convertDateFormat3(yesterday, "yyyy-MM-dd", "EEEE, MMM dd"), text(pastDay, R.id.etDateShown));
    }

    @Test
    public void planFormNeedsABedTimeAndCountsSleepPastMidnight() {
        startAndLogIn(newClient(), PASSWORD);
        SleepLogFromPlanActivity form = open(SleepLogFromPlanActivity.class, new Intent());
        click(form, R.id.tvLogText);
        // Logging without a bed time sets an error on the bed-time field.
        assertEquals("please select your sleeping time ", error(form, R.id.badTimeET));
        click(form, R.id.badTimeET);
        pickTime(22, 40);
        click(form, R.id.walkingTimeET);
        pickTime(6, 50);
        // 22:40 to 06:50 crosses midnight: 1h20 plus 6h50 gives 8h10, shown on this form without a
        // leading zero.
        assertEquals("8", text(form, R.id.tvShowHr));
        assertEquals("10", text(form, R.id.tvShowMin));
    }

    @Test
    public void planFormAsksForTheSleepQuality() {
        startAndLogIn(newClient(), PASSWORD);
        SleepLogFromPlanActivity form = open(SleepLogFromPlanActivity.class, new Intent());
        click(form, R.id.badTimeET);
        pickTime(22, 40);
        click(form, R.id.walkingTimeET);
        pickTime(6, 50);
        click(form, R.id.tvLogText);
        // With both times set, the next missing input is sleep quality, which is reported by a
        // toast rather than a field error.
        assertEquals("Please Select Sleep quality", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qualityAndEnergyShowAgainAfterANightWithoutThem() {
        startAndLogIn(newClient(), PASSWORD);
        // Today's night gets code 0 and yesterday's code 2, so the two days differ only in quality
        // and energy.
        night(LocalDate.now(), "0");
        night(LocalDate.now().minusDays(1), "2");
        SleepMain2 sleep = open(SleepMain2.class, new Intent());
        // On today, with code 0, the waking-energy text is hidden.
        assertEquals(View.GONE, sleep.findViewById(R.id.walkingenergyTV).getVisibility());
        click(sleep, R.id.ivLeft);
        assertEquals(View.VISIBLE, sleep.findViewById(R.id.walkingenergyTV).getVisibility());
        assertEquals(View.VISIBLE, sleep.findViewById(R.id.sleepQuatityTV).getVisibility());
        // Yesterday's code 2 brings both texts back, with the energy reading Moderate.
        assertEquals("Moderate", text(sleep, R.id.walkingenergyTV));
    }

    @Test
    public void deletingANightPagedBackToStaysOnThatDay() throws Exception {
        startAndLogIn(newClient(), PASSWORD);
        LocalDate day = LocalDate.now().minusDays(6);
        night(day, "2");
        SleepMain2 sleep = open(SleepMain2.class, new Intent());
        // Six left clicks from today reach the night seeded six days back.
        for (int i = 0; i < 6; i++) {
            click(sleep, R.id.ivLeft);
        }
        settle();
        String shown = CommonUtils.convertDateFormat3(day.toString(), "yyyy-MM-dd", "EEEE, MMM dd");
        assertEquals(shown, text(sleep, R.id.etDateShown));
        click(sleep, R.id.ivEditSleep);
        // Option 1 of the edit prompt deletes the night.
        choose(1);
        settle();
        assertEquals(View.VISIBLE, sleep.findViewById(R.id.noDataLL).getVisibility());
        // After the delete, the no-data layout shows and the date is unchanged, so the screen did
        // not jump back to today.
        assertEquals(shown, text(sleep, R.id.etDateShown));
    }

    /** Stores a night of the signed-in user on the day, with that sleep quality and waking energy code. */
    private static void night(LocalDate day, String code) {
        JsonObject e = new JsonObject();
        // entry_date takes the ISO yyyy-MM-dd form that LocalDate.toString produces.
        e.addProperty("entry_date", day.toString());
        e.addProperty("duration", "07:00:00");
        e.addProperty("time_to_sleep", "23:00:00");
        e.addProperty("waking_time", "06:00:00");
        // The same code fills both sleep_quality and waking_energy, so one argument sets both.
        e.addProperty("sleep_quality", code);
        e.addProperty("waking_energy", code);
        // The add runs while holding the monitor of the object backend() returns, so it cannot
        // interleave with other code that synchronizes on that object.
        synchronized (backend()) {
            backend().add("sleep", CommonUtils.getPreferencesString(RuntimeEnvironment.getApplication(), "0"), e);
        }
    }
}
