/*
 * Checks that a comment on a client's weekly nutrition page reaches the client. The coach opens
 * the hub of a newly assigned client and posts a comment, and then that client logs in and sees
 * the comment on their own progress screen. The nutrition page is a fragment inside the progress
 * activity, so a helper takes its view from the fragment manager.
 */
package com.dortavel.coach;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dortavel.Coaching.Activities.Subscribed.Fragments.NutritionTrackFragmnet;
import com.dortavel.Coaching.Activities.ProgressTrackTabActivity;
import com.dortavel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The coach comments on a client's week of nutrition tracking and the client reads it; an empty comment is refused. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    @Test
    public void commentOnClientWeek() {
        click(Coach.openClient(Coach.newClient()), R.id.nutritionTrackLL);
        View page = nutrition(next());
        EditText comment = page.findViewById(R.id.etComment);
        page.findViewById(R.id.ivPostComment).performClick();
        // An empty post is refused through the field's error, not through a toast.
        assertEquals("Please Write Comment", String.valueOf(comment.getError()));
        comment.setText("Add more protein at breakfast");
        page.findViewById(R.id.ivPostComment).performClick();
        idleUntil(() -> Coach.withText(page, "Add more protein at breakfast") != null);

        // Coach.email holds the e-mail of the client that newClient created above.
        logIn(Coach.email, PASSWORD);
        View mine = nutrition(open(ProgressTrackTabActivity.class, new Intent().putExtra("fromWhere", "home")));
        idleUntil(() -> Coach.withText(mine, "Add more protein at breakfast") != null);
    }

    /** The nutrition page of the weekly progress screen. */
    private static View nutrition(Activity progress) {
        // Finds the page by its fragment type, not by its tab position, and the fragment must
        // already have a view.
        for (Fragment f : ((FragmentActivity) progress).getSupportFragmentManager().getFragments()) {
            if (f instanceof NutritionTrackFragmnet) {
                return f.getView();
            }
        }
        throw new AssertionError("no nutrition page");
    }
}
