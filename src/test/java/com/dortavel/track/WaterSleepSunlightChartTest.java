/*
 * Logs one value each for water, sunlight and sleep today, opens each screen's chart from its
 * llChart button and checks that this week's bars contain that value. The bars helper turns each
 * bar entry into its stack of values. A stacked bar therefore reads like "[15.0, 0.0]" and a
 * single one like "[500.0]".
 */
package com.dortavel.track;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import com.dortavel.R;
import com.dortavel.Track.Activities.Sleep.SleepMain2;
import com.dortavel.Track.Activities.sunlight.SunLightMain2;
import com.dortavel.Track.Activities.water.WaterMain2;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Water, sleep and sunlight logged today show in this week's bars of WaterChart, SleepChart2 and SunLightChart. */
@RunWith(RobolectricTestRunner.class)
public class WaterSleepSunlightChartTest {

    @Test
    public void todaysLogsShowInTheWeeklyCharts() {
        startAndLogIn(newClient(), PASSWORD);
        WaterMain2 water = open(WaterMain2.class, new Intent());
        click(water, R.id.smallBottelLL);
        // One click on the small bottle records 500.
        idleUntil(() -> text(water, R.id.waterActualTV).equals("500"));
        click(water, R.id.llChart);
        CombinedChart waterChart = next().findViewById(R.id.mChart);
        idleUntil(() -> waterChart.getData() != null);
        // contains finds today's bar among the week's bars without depending on its position in
        // the set.
        assertTrue(bars(waterChart.getData().getBarData().getDataSets().get(0)).contains("[500.0]"));

        SunLightMain2 sun = open(SunLightMain2.class, new Intent());
        ((Spinner) sun.findViewById(R.id.chooseSpinner)).setSelection(0);
        type(sun, R.id.getQauantityET, "15");
        click(sun, R.id.addBTN);
        idleUntil(() -> text(sun, R.id.caloryActual).equals("15"));
        click(sun, R.id.llChart);
        CombinedChart sunChart = next().findViewById(R.id.mChart);
        idleUntil(() -> sunChart.getData() != null);
        // The 15 minutes logged as kind 0 fill the first value of the stack, and the second value
        // is 0.
        assertTrue(bars(sunChart.getData().getBarData().getDataSets().get(0)).contains("[15.0, 0.0]"));

        click(open(SleepMain2.class, new Intent()), R.id.ivAddButton);
        Activity log = next();
        click(log, R.id.tvBedTime);
        pickTime(23, 0);
        click(log, R.id.tvWakeTime);
        pickTime(6, 30);
        click(log, R.id.btnSave);
        click(next(), R.id.llChart);
        BarChart sleepChart = next().findViewById(R.id.chart_bar);
        idleUntil(() -> sleepChart.getData() != null);
        // The sleep bar stacks 23.0, matching the 23:00 bed time, with 7.5, the hours from 23:00
        // to 06:30.
        assertTrue(bars(sleepChart.getData().getDataSets().get(0)).contains("[23.0, 7.5]"));
    }

    /** The bars of a data set, each as its stack of values. */
    private static List<String> bars(BarDataSet set) {
        // getYVals yields the set's BarEntry objects, and Arrays.toString renders each entry's
        // stacked values.
        return set.getYVals().stream().map(e -> Arrays.toString(e.getVals())).collect(Collectors.toList());
    }
}
