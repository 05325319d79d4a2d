package com.dortavel.coach;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** The admin assigns a new user to the coach as a lead; the coach posts a call status with a follow-up for today and finds it in today's work. */
@RunWith(RobolectricTestRunner.class)
public class ConversionsTest {
    @Test
    public void assignLeadToCoach() {
        String id = Coach.stranger();
        click(logIn(ADMIN, ADMIN_PASSWORD), R.id.tvSeeUserConversions);
        Activity conv = next();
        click(conv, R.id.tvAssignCode);
        assertEquals("Please select users before assign", ShadowToast.getTextOfLatestToast());
        click(conv, R.id.tvBigg);
        Coach.dialog().findViewById(R.id.tvBegg).performClick();
        click(conv, R.id.tvSelectfroDateUser);
        Coach.dateOk();
        click(conv, R.id.tvSelectToDateUser);
        Coach.dateOk();
        tickUser(conv, id);
        click(conv, R.id.tvAssignCode);
        Coach.dialog().findViewById(R.id.tvCancell).performClick();
        assertEquals("Please select coach for assigning user", ShadowToast.getTextOfLatestToast());
        assignToTheCoach(conv, id);
    }

    /** A user table from yesterday to today lists today's new user; opening the coach panel keeps the assignment on that table. */
    @Test
    public void assignFromUserTableOverARange() {
        String id = Coach.stranger();
        click(logIn(ADMIN, ADMIN_PASSWORD), R.id.tvSeeUserConversions);
        Activity conv = next();
        click(conv, R.id.tvBigg);
        Coach.dialog().findViewById(R.id.tvBegg).performClick();
        click(conv, R.id.tvSelectfroDateUser);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        Coach.dateOk();
        click(conv, R.id.tvSelectToDateUser);
        Coach.dateOk();
        tickUser(conv, id);
        click(conv, R.id.tvCia);
        assignToTheCoach(conv, id);
    }

    @Test
    public void followUpLeadToday() {
        Coach.newClient();
        Activity home = logIn(COACH, COACH_PASSWORD);
        click(home, R.id.tvSeeUserConversions);
        Activity leads = next();
        click(leads, R.id.tvSelectToDate);
        Coach.dateOk();
        click(leads, R.id.tvSelectfroDate);
        Coach.dateOk();
        RecyclerView list = leads.findViewById(R.id.rlvConversionData);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        row(list, 0).findViewById(R.id.tvPostConvesion).performClick();
        View post = Coach.dialog();
        ((EditText) post.findViewById(R.id.etStat)).setText("Call back after lunch");
        post.findViewById(R.id.etFollwup).performClick();
        Coach.dateOk();
        post.findViewById(R.id.tvSaveD).performClick();
        idleUntil(() -> !post.isShown());
        click(home, R.id.tvViewTodaysWork);
        Activity today = next();
        idleUntil(() -> Coach.shows(today, "Call back after lunch"));
        assertTrue(Coach.shows(today, "Todays follow up - " + LocalDate.now()));
    }

    /** A to-date picked after the from-date narrows the coach's leads: none were assigned up to yesterday. */
    @Test
    public void toDatePickedLastNarrowsLeads() {
        Coach.newClient();
        click(logIn(COACH, COACH_PASSWORD), R.id.tvSeeUserConversions);
        Activity leads = next();
        RecyclerView list = leads.findViewById(R.id.rlvConversionData);
        click(leads, R.id.tvSelectfroDate);
        pickDate(LocalDate.now().minusDays(1));
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        click(leads, R.id.tvSelectToDate);
        pickDate(LocalDate.now().minusDays(1));
        settle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Ticks the user's row in the conversion table once it is shown. */
    private static void tickUser(Activity conv, String id) {
        View screen = conv.getWindow().getDecorView();
        idleUntil(() -> Coach.withText(screen, "Asha Rao\n" + id) != null);
        ((CheckBox) Coach.rowWith(screen, "Asha Rao\n" + id).findViewById(R.id.checkboxAssign)).setChecked(true);
    }

    /** Assigns the ticked users to the seed coach in the coach panel, and checks that the user is now the coach's. */
    private static void assignToTheCoach(Activity conv, String id) {
        click(conv, R.id.tvAssignCode);
        ((CheckBox) Coach.rowWith(Coach.dialog(), "Rahul Verma").findViewById(R.id.checkboxAssign)).setChecked(true);
        Coach.dialog().findViewById(R.id.tvCancell).performClick();
        idleUntil(() -> "Assigned users to coaches".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(get("coaching/listCoachUsers2/" + Coach.COACH_ID).contains("\"user_id\":\"" + id + "\""));
    }
}
