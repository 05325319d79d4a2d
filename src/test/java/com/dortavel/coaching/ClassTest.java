/*
 * Covers class booking as a new client. The book helper opens the class list, ticks the park
 * bootcamp row, books and returns the booked-classes screen; booking a second time must still list
 * one class. Another test checks that refetching by city leaves no checkbox ticked in reused
 * holders. A third checks that an address containing a hash filters to its own class. The tall
 * screen qualifier lets more rows be laid out as children for the child-index loops.
 */
package com.dortavel.coaching;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coaching.Activities.BookClassesActivity;
import com.dortavel.Coaching.Activities.BookedClassesActivity;
import com.dortavel.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

/** Book a class and see it among the booked ones; a class booked twice is listed once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1500dp")
public class ClassTest {

    private static BookedClassesActivity book() {
        BookClassesActivity classes = open(BookClassesActivity.class, new Intent());
        RecyclerView list = classes.findViewById(R.id.rvBookList);
        // Waits for at least two laid-out rows; only laid-out children are scanned, so a row
        // outside the screen would not be ticked.
        idleUntil(() -> list.getChildCount() >= 2);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("Park bootcamp")) {
                // Every laid-out row whose text includes the class name is ticked, not only the
                // first.
                list.getChildAt(i).findViewById(R.id.cbBooked).performClick();
            }
        }
        click(classes, R.id.tvBookNow);
        BookedClassesActivity booked = next();
        // The toast is read right after next(), so the booking response has been handled by the
        // time the booked screen is taken.
        assertEquals("Booked successfully", ShadowToast.getTextOfLatestToast());
        return booked;
    }

    @Test
    public void bookAClass() {
        logIn(newClient(), PASSWORD);
        BookedClassesActivity booked = book();
        idleUntil(() -> texts(booked).contains("Park bootcamp"));
        assertTrue(texts(booked).contains("Empress Garden, Pune"));
        RecyclerView list = booked.findViewById(R.id.rvBookedList);
        assertEquals(1, list.getAdapter().getItemCount());
        // Finishing the first booked screen leaves the second booking's screen as the one read.
        booked.finish();
        BookedClassesActivity again = book();
        RecyclerView listAgain = again.findViewById(R.id.rvBookedList);
        idleUntil(() -> texts(again).contains("Park bootcamp"));
        // Booking the same class again must not add a second row, so the count stays 1.
        assertEquals(1, listAgain.getAdapter().getItemCount());
    }

    @Test
    public void refilteredClassesShowNoStaleTick() {
        logIn(newClient(), PASSWORD);
        BookClassesActivity classes = open(BookClassesActivity.class, new Intent());
        RecyclerView list = classes.findViewById(R.id.rvBookList);
        idleUntil(() -> list.getChildCount() >= 2);
        // Ticks the first row so that a holder keeping its checkbox state would show a stale tick
        // after the refetch.
        list.getChildAt(0).findViewById(R.id.cbBooked).performClick();
        // "All cities" fetches the classes again, unticked, into the rows' old holders.
        click(classes, R.id.tvCity);
        // choose(0) picks All cities, which refetches the list.
        choose(0);
        // settle lets the fetch finish, and layOut binds the rows again so that the children
        // reflect the new data.
        settle();
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertFalse(((CheckBox) list.getChildAt(i).findViewById(R.id.cbBooked)).isChecked());
        }
    }

    @Test
    public void addressWithHashFiltersItsClasses() {
        logIn(newClient(), PASSWORD);
        JsonObject row = new JsonObject();
        row.addProperty("class_name", "Spin class");
        row.addProperty("location_state", "Maharashtra");
        row.addProperty("location_city", "Pune");
        row.addProperty("location_address", "Studio #4");
        // A date three days after today, in ISO form from LocalDate.
        row.addProperty("date", LocalDate.now().plusDays(3).toString());
        row.addProperty("time", "18:00");
        // The row is added while holding the store's monitor, so other code that locks the same
        // object cannot interleave with it.
        synchronized (backend()) {
            backend().add("classes", "2", row);
        }
        BookClassesActivity classes = open(BookClassesActivity.class, new Intent());
        RecyclerView list = classes.findViewById(R.id.rvBookList);
        click(classes, R.id.tvLocation);
        // Picks the address by its index among the alert's items, so the test does not depend on
        // their order; indexOf gives -1 if the address is absent.
        choose(Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()).indexOf("Studio #4"));
        settle();
        // Only the class at the hashed address may remain after filtering.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(layOut(list)).contains("Spin class"));
    }
}
