package com.dortavel.track;

import static com.dortavel.AppTestSupport.*;
import static com.dortavel.track.ExerciseSearchTest.found;
import static org.junit.Assert.*;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise.ExcerciseMain2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A run logged in RunningActivity, where the distance follows from speed and duration, the
 * speed from distance and duration, and calories are MET x weight x time, shows in the day's log.
 */
@RunWith(RobolectricTestRunner.class)
public class RunTest {

    @Test
    public void runIsLoggedWithDerivedDistanceSpeedAndCalories() {
        startAndLogIn(newClient(), PASSWORD);
        setWeight("70");
        Activity run = found("run");
        click(run, R.id.tv_log);
        assertEquals("PLease fill the duration", error(run, R.id.duration_et));
        touch(run, R.id.duration_et);
        type(run, R.id.duration_et, "30");
        assertEquals("1.8", text(run, R.id.distance_et));
        assertEquals("343", text(run, R.id.tv_showCalroies));
        touch(run, R.id.distance_et);
        type(run, R.id.distance_et, "3");
        assertEquals("6.0", text(run, R.id.speed_et));
        click(run, R.id.tv_log);
        ExcerciseMain2 day = next();
        idleUntil(() -> text(day, R.id.caloryActual).equals("343"));
        assertTrue(texts(day).containsAll(List.of("Running", "30 min, 6 km/hr, 3.00 km")));
    }

    /** An hour and a half of running shows on the Track dashboard as 90 minutes. */
    @Test
    public void trackDashboardCountsTheHoursOfARun() {
        Activity home = startAndLogIn(newClient(), PASSWORD);
        Activity run = found("run");
        touch(run, R.id.duration_et);
        type(run, R.id.duration_et, "90");
        click(run, R.id.tv_log);
        next();
        click(home, R.id.llTrack);
        Activity track = next();
        idleUntil(() -> text(track, R.id.tvAerobicMinDashboard).startsWith("90min of"));
    }

    /** A custom speed and the duration derived from it ("30.0") are logged, and editing the run keeps the speed. */
    @Test
    public void runWithDerivedDurationIsLoggedAndEditedWithItsSpeed() {
        startAndLogIn(newClient(), PASSWORD);
        Activity run = found("run");
        ((Spinner) run.findViewById(R.id.chooseSpinner)).setSelection(3);
        settle();
        touch(run, R.id.speed_et);
        type(run, R.id.speed_et, "6");
        touch(run, R.id.distance_et);
        type(run, R.id.distance_et, "3");
        assertEquals("30.0", text(run, R.id.duration_et));
        click(run, R.id.tv_log);
        ExcerciseMain2 day = next();
        idleUntil(() -> texts(day).contains("30 min, 6 km/hr, 3.00 km"));
        ((RecyclerView) day.findViewById(R.id.rlv_datashowing)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivEdit).performClick();
        choose(0);
        Activity edit = next();
        settle();
        assertEquals("6.00", text(edit, R.id.speed_et));
    }

    /** Touches the field, as a finger would before typing (the screen picks the field to derive from on touch). */
    static void touch(Activity screen, int id) {
        screen.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
    }
}
