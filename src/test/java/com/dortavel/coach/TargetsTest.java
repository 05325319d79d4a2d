/*
 * Sets a target weight from a client's goals screen through an edit dialog. For the coach's own
 * new client, the goals text must change to the value. For a stranger's user, a refusal toast is
 * expected instead.
 */
package com.dortavel.coach;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.dortavel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The coach sets a client's target weight on the client's goals; not for someone else's client. */
@RunWith(RobolectricTestRunner.class)
public class TargetsTest {
    @Test
    public void setClientTargetWeight() {
        Activity goals = goalsOf(Coach.newClient());
        TextView target = goals.findViewById(R.id.tvWeightYGoal);
        setTarget(goals, "58");
        // contentEquals compares against the shown CharSequence, and the wait covers the save's
        // round trip.
        idleUntil(() -> "58".contentEquals(target.getText()));
    }

    @Test
    public void notYourClientIsRefused() {
        setTarget(goalsOf(Coach.stranger()), "58");
        idleUntil(() -> "Not your client".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Activity goalsOf(String id) {
        click(Coach.openClient(id), R.id.llGoals);
        return next();
    }

    private static void setTarget(Activity goals, String kg) {
        click(goals, R.id.ivEditCommentgoal);
        // Several dialogs can be shown at once; the filter keeps those holding the target field,
        // reduce keeps the last shown, and get throws if none matched.
        Dialog edit = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.etCaloriesEdit) != null).reduce((a, b) -> b).get();
        ((EditText) edit.findViewById(R.id.etCaloriesEdit)).setText(kg);
        edit.findViewById(R.id.tvSaveSunlight).performClick();
    }
}
