/*
 * Logs a client in, saves weight, height and activity level through the goals stats dialog, and
 * checks the derived figures. It then reads the charted weight and the month label that the weight
 * chart's left arrow gives.
 */
package com.dortavel.track;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.dortavel.R;
import com.dortavel.Me.YourGoalsActivity;
import com.dortavel.weight.WeightChartActivity;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Weight, height (ft + in, sent in cm) and activity level updated in YourGoalsActivity's stats
 * dialog give the BMI, BMR and daily expenditure shown; the weight is in WeightChartActivity's data.
 */
@RunWith(RobolectricTestRunner.class)
public class WeightTest {

    @Test
    public void statsAreUpdatedAndWeightIsCharted() {
        startAndLogIn(newClient(), PASSWORD);
        YourGoalsActivity goals = open(YourGoalsActivity.class, new Intent());
        click(goals, R.id.ivUpdateStats);
        Dialog stats = ShadowDialog.getLatestDialog();
        ((EditText) stats.findViewById(R.id.etWeight)).setText("72");
        ((EditText) stats.findViewById(R.id.etHeight)).setText("5");
        ((EditText) stats.findViewById(R.id.etHeight1)).setText("7");
        stats.findViewById(R.id.etActivityLevel).performClick();
        // The latest dialog is now the activity-level chooser opened by the line above, not the
        // stats dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.llOptionThree).performClick();
        stats.findViewById(R.id.tvSaveSunlight).performClick();
        idleUntil(() -> text(goals, R.id.tvWeightGoal).equals("72.00"));
        assertEquals("7.0", text(goals, R.id.tvHeightInchGoal));
        // 72 / 1.7018² ≈ 24.9, shown as 25.
        assertEquals("25", text(goals, R.id.tvBMIGoal));
        assertEquals("1658", text(goals, R.id.tvBMRGoal));
        assertEquals("2570", text(goals, R.id.tvCalExpendure));

        click(goals, R.id.tvSeeChartWeight);
        Activity chartScreen = next();
        CombinedChart chart = chartScreen.findViewById(R.id.char1t);
        idleUntil(() -> chart.getData() != null);
        Entry today = chart.getData().getLineData().getDataSets().get(0).getYVals().get(0);
        // A delta of 0 asks for the exact weight.
        assertEquals(72f, today.getVal(), 0);
        // Days are indexed from 0 at the 1st of the month, so the 15th has index 14.
        assertEquals(LocalDate.now().getDayOfMonth() - 1, today.getXIndex());
        assertEquals("72.0 kg", text(chartScreen, R.id.tvAvg).trim());
    }

    /** The left arrow redraws the month it lands on, also where no older page is left to load. */
    @Test
    public void leftArrowShowsEachOlderMonth() {
        startAndLogIn(newClient(), PASSWORD);
        WeightChartActivity chart = open(WeightChartActivity.class, new Intent());
        for (int i = 0; i < 5; i++) {
            click(chart, R.id.ivLeft);
        }
        // The first day of the month five clicks back; plus one month minus one day gives its last
        // day, whether the month has 28 or 31 days.
        LocalDate month = LocalDate.now().withDayOfMonth(1).minusMonths(5);
        DateTimeFormatter format = DateTimeFormatter.ofPattern("MMM d");
        assertEquals(month.format(format) + " - " + month.plusMonths(1).minusDays(1).format(format), text(chart, R.id.tvThisWeek));
    }
}
