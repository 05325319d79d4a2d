/*
 * Logs two bananas for today and reads the nutrition chart screen opened from the day's log. It
 * checks the bars and labels that the week and month charts derive from that one entry. chart()
 * waits on the pager's calories page until the child chart is of the wanted kind and has data;
 * bars() and text() then read from that child. The same 210 cal must appear as today's bar, the
 * week's average and total, the selected-bar label and the month total. Moving to the previous
 * week leaves both ends of that week empty.
 */
package com.dortavel.track;

import static com.dortavel.AppTestSupport.*;
import static com.dortavel.track.NutritionLogTest.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dortavel.R;
import com.dortavel.Track.Activities.Nutrition.fragmentsForChart.MonthFragment;
import com.dortavel.Track.Activities.Nutrition.fragmentsForChart.WeekFragment;
import com.dortavel.utils.CommonUtils;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;

/** Nutrition charts by week and month: the bars the screens compute from the log. */
@RunWith(RobolectricTestRunner.class)
public class NutritionChartTest {

    /** The week or month chart shown on the pager's first (calories) page, once it has data. */
    static Fragment chart(FragmentActivity charts, Class<?> kind) {
        // The pager's first fragment is the calories page, and the week or month chart is its
        // first child fragment.
        Fragment page = charts.getSupportFragmentManager().getFragments().get(0);
        // Waits until that child exists, is of the requested class and its chart has data. After
        // tvMonth is clicked, the child may still be the week chart for a while.
        idleUntil(() -> !page.getChildFragmentManager().getFragments().isEmpty()
                && kind.isInstance(page.getChildFragmentManager().getFragments().get(0))
                && ((CombinedChart) page.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.char1t)).getData() != null);
        return page.getChildFragmentManager().getFragments().get(0);
    }

    static List<BarEntry> bars(Fragment chart) {
        // Bars come from the first data set of the combined chart's bar data. chart() has already
        // waited for that data to be set.
        CombinedData data = ((CombinedChart) chart.getView().findViewById(R.id.char1t)).getData();
        return data.getBarData().getDataSets().get(0).getYVals();
    }

    static String text(Fragment chart, int id) {
        return ((TextView) chart.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void weekAndMonthChartsShowTheDaysCalories() throws Exception {
        // Two bananas at breakfast give the day 210 cal.
        Activity day = log(food(trackTab(), R.id.ivAddButton, "banana"), "2", R.id.tvDayTiming1);
        click(day, R.id.llChart);
        FragmentActivity charts = next();
        Fragment week = chart(charts, WeekFragment.class);
        LocalDate today = LocalDate.now();
        List<BarEntry> bars = bars(week);
        assertEquals(7, bars.size());
        // Today's bar is at the day-of-week value minus one, so Monday is index 0.
        assertEquals(210f, bars.get(today.getDayOfWeek().getValue() - 1).getVal(), 0f);
        // The average equals the single day's 210, not 210 / 7 = 30, so days without entries are
        // left out of it.
        assertEquals(" 210 cal", text(week, R.id.tvAvg));
        assertEquals(" 210 of 2000 cal", text(week, R.id.tvTotal));
        ((WeekFragment) week).onValueSelected(bars.get(today.getDayOfWeek().getValue() - 1), 0, null);
        // Selecting today's bar shows its value against the 2000 target in the selected-data
        // label.
        assertEquals("210 of 2000 cal", text(week, R.id.tvSelectedData));
        // After moving one week back, the first and last bars must both be zero. They are summed
        // so that one assertion checks both.
        week.getView().findViewById(R.id.ivLeft).performClick();
        assertEquals(0f, bars(week).get(0).getVal() + bars(week).get(6).getVal(), 0f);
        // The range label starts with last week's Monday, formatted as MMM d.
        assertEquals(CommonUtils.convertDateFormat3(today.minusWeeks(1).with(DayOfWeek.MONDAY).toString(), "yyyy-MM-dd", "MMM d"),
                text(week, R.id.tvThisWeek).split(" - ")[0]);
        View page = charts.getSupportFragmentManager().getFragments().get(0).getView();
        page.findViewById(R.id.tvMonth).performClick();
        Fragment month = chart(charts, MonthFragment.class);
        // The month chart has one bar per day of the current month, with today's bar at the day of
        // the month minus one.
        assertEquals(today.lengthOfMonth(), bars(month).size());
        assertEquals(210f, bars(month).get(today.getDayOfMonth() - 1).getVal(), 0f);
        assertEquals(" 210 of 2000 cal", text(month, R.id.tvTotal));
    }
}
