/*
 * Each test logs a fresh client in through the shared support helpers, drives a water screen with
 * clicks and typed text, and waits in idleUntil for the labels that the screen's requests fill in.
 * The totals are checked as the text of waterActualTV or tvWaterInt, and the entries as the texts
 * found on the screen or in the list.
 */
package com.dortavel.track;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.Track.Activities.Nutrition.NutritionMain2;
import com.dortavel.Track.Activities.water.WaterMain2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

/** Water logged on WaterMain2's TODAY tab (glass, typed amount) adds up in the day's total; an entry is removed. */
@RunWith(RobolectricTestRunner.class)
public class WaterTest {

    @Test
    public void glassAndCustomAmountAddUpAndOneIsRemoved() {
        startAndLogIn(newClient(), PASSWORD);
        WaterMain2 water = open(WaterMain2.class, new Intent());
        click(water, R.id.addBTN);
        // Adding with the amount still empty is refused with a toast.
        assertEquals("Please fill the water quantity first", ShadowToast.getTextOfLatestToast());
        click(water, R.id.etDateShown);
        // A future date is refused, so the entries below stay on today.
        pickDate(LocalDate.now().plusDays(1));
        assertEquals("Please select date from last days only", ShadowToast.getTextOfLatestToast());
        click(water, R.id.glassLL);
        // One glass counts as 250.
        idleUntil(() -> text(water, R.id.waterActualTV).equals("250"));
        type(water, R.id.getWaterET, "300");
        click(water, R.id.addBTN);
        // The typed 300 adds to the glass: 250 + 300 = 550.
        idleUntil(() -> text(water, R.id.waterActualTV).equals("550"));
        assertTrue(texts(water).containsAll(List.of("250", "300", "3000")));

        RecyclerView list = water.findViewById(R.id.rlvWater);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivEdit).performClick();
        // The row at position 0 is the 250 glass, since the total then drops from 550 to 300.
        choose(0);
        idleUntil(() -> text(water, R.id.waterActualTV).equals("300"));
    }

    /** Water added after the left arrow has fetched older days goes to the day shown. */
    @Test
    public void waterAfterPagingLeftGoesToTheDayShown() {
        startAndLogIn(newClient(), PASSWORD);
        WaterMain2 water = open(WaterMain2.class, new Intent());
        for (int i = 0; i < 6; i++) {
            click(water, R.id.ivLeft);
        }
        // Waits for the six pages of older days to load before adding, so the glass goes to the
        // day the arrows reached.
        settle();
        click(water, R.id.glassLL);
        idleUntil(() -> text(water, R.id.waterActualTV).equals("250"));
        // The label for six days back has the form "EEEE, MMM dd", for example a Monday of March
        // 04.
        assertEquals(LocalDate.now().minusDays(6).format(DateTimeFormatter.ofPattern("EEEE, MMM dd")), text(water, R.id.etDateShown));
    }

    /** Water added on the quick-track nutrition page after the left arrow goes to the day shown. */
    @Test
    public void waterOnNutritionPageGoesToTheDayShown() {
        click(logIn(newClient(), PASSWORD), R.id.llTrack);
        click(next(), R.id.tvTrackNutritrion);
        Activity page = next();
        // Waits for the date and the target to be filled in, so the left arrow acts on a loaded
        // page.
        idleUntil(() -> text(page, R.id.etDateShown).startsWith("Today") && text(page, R.id.tvWatertar).endsWith("ml"));
        click(page, R.id.ivLeft);
        click(page, R.id.glassLL);
        idleUntil(() -> text(page, R.id.tvWaterInt).equals("250ml"));
        settle();
        click(page, R.id.ivRight);
        assertTrue(text(page, R.id.etDateShown).startsWith("Today"));
        // Back on today the total is 0, which shows that the glass went to yesterday.
        assertEquals("0", text(page, R.id.tvWaterInt));
    }

    /** Water added on the day's food log is listed there. */
    @Test
    public void waterOnTheDayLogIsListed() {
        logIn(newClient(), PASSWORD);
        Activity day = open(NutritionMain2.class, new Intent());
        click(day, R.id.glassLL);
        settle();
        assertTrue(texts(layOut(day.findViewById(R.id.rlvWater))).contains("250"));
    }
}
