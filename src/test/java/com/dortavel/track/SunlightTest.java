/*
 * Runs SunLightMain2's log form for a single day. An empty quantity and a future date are refused,
 * two entries of different kinds are added and summed, and removing one lowers the total. The log
 * helper picks the kind on the spinner, types the minutes and presses add.
 */
package com.dortavel.track;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.Track.Activities.sunlight.SunLightMain2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Direct and indirect sunlight logged on SunLightMain2's TODAY tab add up on the day; an entry is removed. */
@RunWith(RobolectricTestRunner.class)
public class SunlightTest {

    @Test
    public void directAndIndirectMinutesAddUpAndOneIsRemoved() {
        startAndLogIn(newClient(), PASSWORD);
        SunLightMain2 sun = open(SunLightMain2.class, new Intent());
        click(sun, R.id.addBTN);
        assertEquals("Please enter quantity first", error(sun, R.id.getQauantityET));
        click(sun, R.id.ivRight);
        // The screen starts on today, so the right arrow would go to a future day and is refused.
        assertEquals("Future date can't be selected", ShadowToast.getTextOfLatestToast());

        // Kind 1 is the indirect kind and kind 0 the direct one, as the two split totals checked
        // below show.
        log(sun, 1, "20");
        idleUntil(() -> text(sun, R.id.caloryActual).equals("20"));
        log(sun, 0, "15");
        idleUntil(() -> text(sun, R.id.caloryActual).equals("35"));
        assertEquals("15", text(sun, R.id.excercise_aerobic));
        assertEquals("20", text(sun, R.id.indirectSunlightTV));

        RecyclerView entries = sun.findViewById(R.id.rlv_datashowing);
        entries.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivEdit).performClick();
        // The row at position 0 is the 20-minute entry, since removing it leaves 15.
        choose(0);
        idleUntil(() -> text(sun, R.id.caloryActual).equals("15"));
    }

    /** A day with nothing logged shows the no-data card. */
    @Test
    public void aDayWithNothingLoggedSaysSo() {
        startAndLogIn(newClient(), PASSWORD);
        SunLightMain2 sun = open(SunLightMain2.class, new Intent());
        // A non-empty total means the day's data has loaded before the no-data card is checked.
        idleUntil(() -> text(sun, R.id.calorytotal).length() > 0);
        assertEquals(View.VISIBLE, sun.findViewById(R.id.cardNodata).getVisibility());
    }

    private static void log(SunLightMain2 sun, int kind, String minutes) {
        ((Spinner) sun.findViewById(R.id.chooseSpinner)).setSelection(kind);
        type(sun, R.id.getQauantityET, minutes);
        click(sun, R.id.addBTN);
    }
}
