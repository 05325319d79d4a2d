/*
 * Logs one exercise through the shared search helper, opens the chart screen from the day's log
 * and reads bar values straight out of each tab's CombinedChart. Tabs are told apart by their
 * "exercise_type" argument, not by their position among the fragments. The test settles after each
 * screen change before reading values. The second test repeats the series selection while a reply
 * may still be pending, and asserts only that the final chart holds the logged reps.
 */
package com.dortavel.track;

import static com.dortavel.AppTestSupport.*;
import static com.dortavel.track.ExerciseSearchTest.found;
import static org.junit.Assert.*;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dortavel.R;
import com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise.ExcerciseMain2;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.util.List;

/**
 * A logged exercise in ExerciseChart2: today's bar of the week's strength count and calories
 * (ExeAeroMinChart tabs), and the exercise's own history (ExeIndividualChart: reps as bars).
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseChartTest {

    @Test
    public void loggedExerciseShowsInTheCharts() {
        startAndLogIn(newClient(), PASSWORD);
        setWeight("70");
        Activity pushUps = found("push");
        type(pushUps, R.id.repsEditText, "3");
        type(pushUps, R.id.selectDuration_et, "12");
        click(pushUps, R.id.tv_log);
        ExcerciseMain2 day = next();
        settle();
        click(day, R.id.llChart);
        FragmentActivity charts = next();
        settle();
        // getValue runs from 1 for Monday to 7 for Sunday, so today's bar index is 0 to 6.
        int today = LocalDate.now().getDayOfWeek().getValue() - 1;
        // Tab 2 holds the strength count, one entry. Tab 3 holds calories: the 3 of three sets of
        // 12 push-ups at 70 kg.
        assertEquals(1f, bars(tab(charts, 2), R.id.char1t).get(today).getVal(), 0);
        assertEquals(3f, bars(tab(charts, 3), R.id.char1t).get(today).getVal(), 0);

        Fragment exercise = tab(charts, 0);
        // Opening the exercise tab's selector and choosing item 0 loads that exercise's history.
        // Its first bar must hold the 12 reps typed above.
        exercise.getView().findViewById(R.id.flSpinner).performClick();
        choose(0);
        settle();
        assertEquals(12f, bars(exercise, R.id.chartExercise).get(0).getVal(), 0);
    }

    /** The series selector, opened again before a re-picked strength exercise's history has arrived, doesn't crash. */
    @Test
    public void seriesPickedWhileAnExerciseLoadsDoesNotCrash() {
        startAndLogIn(newClient(), PASSWORD);
        Activity bench = found("bench");
        type(bench, R.id.etReps, "8");
        type(bench, R.id.etWeight, "60");
        click(bench, R.id.btnAddSet);
        click(bench, R.id.btnSave);
        ExcerciseMain2 day = next();
        settle();
        click(day, R.id.llChart);
        FragmentActivity charts = next();
        settle();
        Fragment exercise = tab(charts, 0);
        // The first series is chosen twice, settling before each pick. The second pick therefore
        // repeats the first while that exercise's history may still be loading.
        for (int pick = 0; pick < 2; pick++) {
            settle();
            exercise.getView().findViewById(R.id.flSpinner).performClick();
            choose(0);
        }
        // The inner selector may or may not open a dialog at this point, so item 1 is chosen only
        // when one is showing. Either way, the chart must end with the single set's 8 reps.
        exercise.getView().findViewById(R.id.flSpinnerInner).performClick();
        if (ShadowAlertDialog.getLatestAlertDialog().isShowing()) {
            choose(1);
        }
        settle();
        assertEquals(8f, bars(exercise, R.id.chartExercise).get(0).getVal(), 0);
    }

    /**
     * Finds the tab whose "exercise_type" argument equals type. If no fragment matches,
     * findFirst().get() throws and the test fails.
     */
    private static Fragment tab(FragmentActivity charts, int type) {
        return charts.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getInt("exercise_type") == type).findFirst().get();
    }

    /**
     * Returns the y values of the first bar data set in the tab's CombinedChart. Callers index
     * them by weekday or by entry.
     */
    private static List<BarEntry> bars(Fragment tab, int chart) {
        return ((CombinedChart) tab.getView().findViewById(chart)).getData().getBarData().getDataSets().get(0).getYVals();
    }
}
