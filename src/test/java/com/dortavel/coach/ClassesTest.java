/*
 * Drives the coach's class-creation form from start to finish and then checks from the client side
 * that the new class appears. The coach creates the class in a dialog opened from the booking
 * screen. The same test then logs in as the client and opens the booking list, so its second half
 * depends on the first half reaching the success toast.
 */
package com.dortavel.coach;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dortavel.Coaching.Activities.BookClassesActivity;
import com.dortavel.R;
import com.dortavel.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The coach creates a class (its name is required) and a client finds it among the classes to book. */
@RunWith(RobolectricTestRunner.class)
public class ClassesTest {
    @Test
    public void createClassForClients() {
        click(logIn(COACH, COACH_PASSWORD), R.id.tvBook);
        Activity classes = next();
        click(classes, R.id.tvquickStart);
        // The form is a dialog, so its fields are looked up under the decor view of the dialog
        // shown last, not under the activity.
        View form = Coach.dialog();
        form.findViewById(R.id.tvCreateClass).performClick();
        // Pressing create with an empty name checks the required-name toast before any field is
        // filled.
        assertEquals("PLease enter class name", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.etClassName)).setText("Sunrise run club");
        form.findViewById(R.id.etState).performClick();
        // The state is picked by its index in CommonUtils.getStates(), so the index follows that
        // list's order.
        choose(CommonUtils.getStates().indexOf("Maharashtra"));
        ((EditText) form.findViewById(R.id.etCity)).setText("Pune");
        ((EditText) form.findViewById(R.id.etAddress)).setText("Shaniwar Wada");
        form.findViewById(R.id.etDate).performClick();
        // The date and time fields each open a picker, and dateOk accepts its preset value and
        // idles the main looper before the next field.
        Coach.dateOk();
        form.findViewById(R.id.etTime).performClick();
        Coach.dateOk();
        ((EditText) form.findViewById(R.id.etDescription)).setText("Easy 5 km with the coach.");
        form.findViewById(R.id.tvCreateClass).performClick();
        // Creation finishes asynchronously, so the test idles until the success toast appears.
        idleUntil(() -> "Class created successfully".equals(ShadowToast.getTextOfLatestToast()));

        logIn(CLIENT, CLIENT_PASSWORD);
        Activity book = open(BookClassesActivity.class, new Intent());
        idleUntil(() -> Coach.withText(layOut(book.findViewById(R.id.rvBookList)), "Sunrise run club") != null);
    }
}
