package com.dortavel.track;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.dortavel.R;
import com.dortavel.Track.Activities.Sleep.SleepLogFromPlanActivity;
import com.dortavel.Track.Activities.Sleep.SleepMain2;
import com.dortavel.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        pickTime(23, 15);
        click(log, R.id.tvWakeTime);
        pickTime(6, 45);
        click(log, R.id.btnSave);
        SleepMain2 day = next();
        idleUntil(() -> text(day, R.id.horsActualTV).equals("07"));
        assertEquals("30", text(day, R.id.minActualTV));
        assertEquals("11:15", text(day, R.id.showBadTimeTV));

        click(day, R.id.ivEditSleep);
        choose(0);
        Activity edit = next();
        click(edit, R.id.tvWakeTime);
        pickTime(7, 5);
        click(edit, R.id.btnSave);
        SleepMain2 edited = next();
        idleUntil(() -> text(edited, R.id.horsActualTV).equals("07"));
        assertEquals("50", text(edited, R.id.minActualTV));
        assertEquals("07:05", text(edited, R.id.showWalkingTv));
        assertEquals("AM", text(edited, R.id.tvShowWakeupTime));

        String yesterday = LocalDate.now().minusDays(1).toString();
        click(edited, R.id.ivLeft);
        click(edited, R.id.ivAddButton);
        Activity past = next();
        assertEquals(CommonUtils.convertDateFormat3(yesterday, "yyyy-MM-dd", "dd-MMM-yyyy"), text(past, R.id.etDate));
        click(past, R.id.tvBedTime);
        pickTime(23, 0);
        click(past, R.id.tvWakeTime);
        pickTime(6, 0);
        click(past, R.id.btnSave);
        SleepMain2 pastDay = next();
        idleUntil(() -> text(pastDay, R.id.horsActualTV).equals("07"));
        assertEquals(CommonUtils.convertDateFormat3(yesterday, "yyyy-MM-dd", "EEEE, MMM dd"), text(pastDay, R.id.etDateShown));
    }

    @Test
    public void planFormNeedsABedTimeAndCountsSleepPastMidnight() {
        startAndLogIn(newClient(), PASSWORD);
        SleepLogFromPlanActivity form = open(SleepLogFromPlanActivity.class, new Intent());
        click(form, R.id.tvLogText);
        assertEquals("please select your sleeping time ", error(form, R.id.badTimeET));
        click(form, R.id.badTimeET);
        pickTime(22, 40);
        click(form, R.id.walkingTimeET);
        pickTime(6, 50);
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
        assertEquals("Please Select Sleep quality", ShadowToast.getTextOfLatestToast());
    }
}
