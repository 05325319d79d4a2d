/*
 * Drives the coach's lifestyle-plan screens in Robolectric. One test adds an instruction and
 * reopens the plan from the same client hub. It then edits the row through a dialog, deletes it
 * and checks that the backend's plan list is empty. The other test fills fifteen instruction rows
 * and checks that each laid-out row shows its own text after scrolling.
 */
package com.dortavel.coach;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coaching.Activities.CoachingHomeCoach;
import com.dortavel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The coach adds an instruction to a client's lifestyle plan, edits it and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class LifestylePlanTest {
    @Test
    public void addEditDeleteInstruction() {
        // Each run works on its own new client, so the empty-list check at the end reflects this
        // test's delete.
        String id = Coach.newClient();
        CoachingHomeCoach hub = Coach.openClient(id);
        click(hub, R.id.lifestylePLanLL);
        click(next(), R.id.ivAddButton);
        Activity add = next();
        ((EditText) row(add.findViewById(R.id.rvAddInst), 0).findViewById(R.id.etInst)).setText("Walk after dinner");
        click(add, R.id.saveInst);
        // Waits for the add screen to finish after saving; only then is the plan reopened from the
        // kept hub, so it loads with the new instruction.
        idleUntil(add::isFinishing);
        click(hub, R.id.lifestylePLanLL);
        Activity again = next();
        idleUntil(() -> Coach.shows(again, "Walk after dinner"));
        Coach.rowWith(again.getWindow().getDecorView(), "Walk after dinner").findViewById(R.id.ivEdit).performClick();
        // choose(0) takes the first entry of the row's options, which here leads to the edit
        // dialog; choose(1) below takes the second, the delete.
        choose(0);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.etCommentGoal)).setText("Walk 20 minutes after dinner");
        edit.findViewById(R.id.tvOkLife).performClick();
        idleUntil(() -> Coach.shows(again, "Walk 20 minutes after dinner"));
        Coach.rowWith(again.getWindow().getDecorView(), "Walk 20 minutes after dinner").findViewById(R.id.ivEdit).performClick();
        choose(1);
        // Waits for the row to leave the open screen before the backend is asked.
        idleUntil(() -> !Coach.shows(again, "Walk 20 minutes"));
        assertTrue(get("lifestyle/viewLifestylePlan/" + id).contains("\"lifestyle_plan\":[]"));
    }

    @Test
    public void scrolledInstructionRowsShowTheirOwnText() {
        click(Coach.openClient(Coach.newClient()), R.id.lifestylePLanLL);
        click(next(), R.id.ivAddButton);
        RecyclerView list = next().findViewById(R.id.rvAddInst);
        // Each pass fills row i and taps that row's add button, which gives the next pass a row
        // i+1 to fill.
        for (int i = 0; i < 15; i++) {
            View r = row(list, i);
            ((EditText) r.findViewById(R.id.etInst)).setText("Step " + i);
            r.findViewById(R.id.ivAddButton).performClick();
        }
        // On a short screen, the rows scrolled to reuse the holders of rows scrolled away.
        list.scrollToPosition(14);
        // A 1080 by 300 pixel layout fits only a few rows, so reaching row 14 rebinds holders of
        // rows that scrolled away; the loop then requires each laid-out child to read the text for
        // its adapter position, e.g. position 12 must read Step 12.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            assertEquals("Step " + list.getChildAdapterPosition(r), ((EditText) r.findViewById(R.id.etInst)).getText().toString());
        }
    }
}
