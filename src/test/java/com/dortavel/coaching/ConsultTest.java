/*
 * Drives two booking flows through the app's own screens. In the first, a new client books a free
 * call from the coach list and then finds it under Upcoming on the consultations screen. In the
 * second, a client with one assigned coach picks a slot and sees it scheduled. The pick helper
 * clicks a labelled view inside an alert dialog, so the booking dialog's date and time fields are
 * opened by their labels rather than by view ids.
 */
package com.dortavel.coaching;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coach.coachModule.FreeConsaltationActivity;
import com.dortavel.Coaching.Activities.YourConsultationActivity;
import com.dortavel.R;
import com.dortavel.parser.Coach;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Book a free consultation with a coach; book a slot with your coach. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1500dp")
public class ConsultTest {

    @Test
    public void bookFreeConsultation() {
        logIn(newClient(), PASSWORD);
        FreeConsaltationActivity coaches = open(FreeConsaltationActivity.class, new Intent());
        RecyclerView list = coaches.findViewById(R.id.rlvFreeConsalation);
        // Waits until the list holds exactly two coach rows before any row is clicked; the tall
        // screen in the class's qualifiers gives the RecyclerView room to attach both rows as
        // child views.
        idleUntil(() -> list.getChildCount() == 2);
        assertTrue(texts(coaches).contains("Rahul Verma"));
        list.getChildAt(0).findViewById(R.id.tvSelectCall).performClick();
        idleUntil(() -> true);
        AlertDialog book = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming before a date is chosen must be refused with a toast; the same dialog object
        // is used again below for the date, the time and the final confirm.
        book.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Please select date", ShadowToast.getTextOfLatestToast());
        pick(book, "Select date");
        // The date is two days after today, so it is in the future on whatever day the test runs.
        pickDate(LocalDate.now().plusDays(2));
        // Opening the time field shows a TimePickerDialog, and its positive button accepts the
        // time it starts on, so no time is set by hand.
        pick(book, "Select time");
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        book.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "Consultation booked successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The llContactUs tap leads to the client's consultations screen, which next() returns.
        click(coaches, R.id.llContactUs);
        android.app.Activity mine = next();
        RecyclerView upcoming = mine.findViewById(R.id.rlvItems);
        idleUntil(() -> texts(upcoming).stream().anyMatch(t -> t.startsWith("Rahul Verma")));
        List<String> shown = texts(mine);
        assertTrue(shown.contains("Upcoming"));
        // Only the upcoming section may show: neither the previous heading nor the empty-list
        // message.
        assertFalse(shown.contains("Previous") || shown.contains("No booked consultation. Please book a consultation with any coach"));
    }

    /**
     * Collects the views in the dialog's window whose text contains the label and clicks the first
     * one; found.get(0) throws if no view carries the label, so a renamed field fails the test
     * here.
     */
    private static void pick(AlertDialog dialog, String label) {
        List<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText((ArrayList<View>) (List) found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idleUntil(() -> true);
    }

    @Test
    public void bookSlotWithYourCoach() {
        logIn(newClient(), PASSWORD);
        Coach coach = new Coach();
        coach.id = "2";
        coach.first_name = "Rahul";
        coach.last_name = "Verma";
        ArrayList<Coach> coaches = new ArrayList<>();
        coaches.add(coach);
        // The coach list reaches the screen only through the "coaches" extra, so the single coach
        // built above is the one the chooser offers as item 0.
        YourConsultationActivity screen = open(YourConsultationActivity.class, new Intent().putExtra("coaches", coaches));
        click(screen, R.id.tvChooseCoach);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        RecyclerView slots = screen.findViewById(R.id.rvSlotsAvailable1);
        // The first available slot is booked by tapping its time; the assert below expects the
        // scheduled row for it to end in 09:00.
        slots.getChildAt(0).findViewById(R.id.tvSlotTime).performClick();
        RecyclerView booked = screen.findViewById(R.id.rvSlotsScheduled);
        idleUntil(() -> booked.getChildCount() == 1);
        assertTrue(((TextView) booked.getChildAt(0).findViewById(R.id.tvSlotScheduled)).getText().toString().endsWith(", 09:00"));
    }
}
