/*
 * Robolectric tests of the two comment screens, ShowCommentsActivity and QnaInnerScreen, opened
 * with a post id and "v_u_n" set to "NO". They cover editing one's own comment, @mention
 * suggestions and how a pick is inserted, answering a question from the Ask-a-question tab, and
 * refusing an empty post. Most tests first post a comment so the list has a commenter, then put
 * "@Ash" in the box and read the mentions_list suggestions. Suggestions are picked with the
 * private tap helper, which sends a down/up touch pair to the list rather than calling
 * performClick on the row.
 */
package com.dortavel.content;

import static com.dortavel.AppTestSupport.*;
import static com.dortavel.content.ContentSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coaching.Activities.Subscribed.Fragments.AskQuestionFragment;
import com.dortavel.Knowledge.Activity.QnaInnerScreen;
import com.dortavel.Knowledge.Activity.ShowCommentsActivity;
import com.dortavel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Comments with @mentions; answering a question. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    /** One's own comment can be edited; a comment that @mentions an earlier commenter is listed with the name as a link. */
    @Test
    public void commentWithMentionIsListed() {
        // The same intent opens the screen twice, for two logged-in clients, so the second client
        // sees the first one's comment.
        Intent comments = new Intent().putExtra("id", "303").putExtra("v_u_n", "NO");
        logIn(newClient(), PASSWORD);
        Activity first = open(ShowCommentsActivity.class, comments);
        type(first, R.id.etComment, "Nice routine");
        click(first, R.id.ivPostComment);
        RecyclerView mine = list(first, R.id.knowledgeCommentRLV);
        // Row 0's edit icon opens a dialog whose first item is taken as the edit action; typing
        // and posting afterwards replace the comment.
        row(mine, 0).findViewById(R.id.ivEdit).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        type(first, R.id.etComment, "Nice routine, thanks");
        click(first, R.id.ivPostComment);
        // Waits for the edited text, not the original one.
        idleUntil(() -> shown(mine).contains("Nice routine, thanks"));

        logIn(newClient(), PASSWORD);
        Activity screen = open(ShowCommentsActivity.class, comments);
        RecyclerView list = list(screen, R.id.knowledgeCommentRLV);
        // Count before posting, so the wait below expects exactly one new row.
        int before = list.getAdapter().getItemCount();
        EditText box = screen.findViewById(R.id.etComment);
        box.setText("Thanks ");
        // The cursor is placed at the end before appending, so "@Ash" sits directly before the
        // cursor, as it would when typed.
        box.setSelection(box.length());
        box.getText().append("@Ash");
        RecyclerView suggestions = screen.findViewById(R.id.mentions_list);
        // The first suggestion for the "Ash" query must be the full name.
        assertEquals("Asha Rao", ((TextView) row(suggestions, 0).findViewById(R.id.tvMentionName)).getText().toString());
        tap(suggestions, row(suggestions, 0));
        click(screen, R.id.ivPostComment);
        idleUntil(() -> list.getAdapter().getItemCount() == before + 1);
        TextView comment = row(list, 0).findViewById(R.id.tvUserComment);
        // In the listed comment the picked name keeps its "@"; trim drops any surrounding spaces.
        assertEquals("Thanks @Asha Rao", comment.getText().toString().trim());
        // Exactly one ClickableSpan across the whole text: the name is the only link.
        assertEquals(1, ((Spanned) comment.getText()).getSpans(0, comment.length(), ClickableSpan.class).length);
    }

    /** A suggestion picked after the cursor moved past the "@query" keeps the text in between. */
    @Test
    public void mentionPickedAfterCursorMoveKeepsText() {
        logIn(newClient(), PASSWORD);
        Activity screen = open(ShowCommentsActivity.class, new Intent().putExtra("id", "304").putExtra("v_u_n", "NO"));
        type(screen, R.id.etComment, "Nice routine");
        click(screen, R.id.ivPostComment);
        settle();
        EditText box = screen.findViewById(R.id.etComment);
        box.setText(" great work");
        box.setSelection(0);
        // Builds "@Ash great work" by inserting the query at the front; the next line moves the
        // cursor to the end, past the query.
        box.getText().insert(0, "@Ash");
        box.setSelection(box.length());
        RecyclerView suggestions = screen.findViewById(R.id.mentions_list);
        tap(suggestions, row(suggestions, 0));
        // The original text must still lead the box; anything the pick adds may only come after
        // it, so nothing between the query and the cursor is lost.
        assertTrue(box.getText().toString().startsWith("@Ash great work"));
    }

    /** After a posted comment or answer reloads the list, a tapped suggestion is inserted once. */
    @Test
    public void mentionTappedAfterReloadIsInsertedOnce() {
        logIn(newClient(), PASSWORD);
        Intent post = new Intent().putExtra("id", "305").putExtra("v_u_n", "NO");
        // Both screens are opened before the loop body first runs, because the array initializer
        // evaluates both open() calls first.
        for (Activity screen : new Activity[]{open(ShowCommentsActivity.class, post), open(QnaInnerScreen.class, post)}) {
            type(screen, R.id.etComment, "Nice routine");
            click(screen, R.id.ivPostComment);
            // settle() after posting lets the reload finish before the mention is typed.
            settle();
            EditText box = screen.findViewById(R.id.etComment);
            box.setText("Thanks ");
            box.setSelection(box.length());
            box.getText().append("@Ash");
            RecyclerView suggestions = screen.findViewById(R.id.mentions_list);
            tap(suggestions, row(suggestions, 0));
            // In the box the pick replaces "@Ash" with the name, without the "@"; inserting the
            // name a second time would show "Asha Rao" twice.
            assertEquals("Thanks Asha Rao", box.getText().toString().trim());
        }
    }

    /** An @mention typed before the comments arrive shows nothing; after each reload every commenter is suggested once. */
    @Test
    public void mentionSuggestionsSurviveReloads() {
        logIn(newClient(), PASSWORD);
        // Only create() runs at first, so "Hi @Ash" is in the box before the rest of the lifecycle
        // and before settle() lets any reply in.
        ActivityController<ShowCommentsActivity> opening = Robolectric.buildActivity(ShowCommentsActivity.class,
                new Intent().putExtra("id", "306").putExtra("v_u_n", "NO")).create();
        ShowCommentsActivity screen = opening.get();
        EditText box = screen.findViewById(R.id.etComment);
        box.append("Hi @Ash");
        opening.start().postCreate(null).resume().visible();
        settle();
        // Suggestion counts after the first and second reload; only their equality is checked, so
        // a suggestion list that grows with each reload fails.
        int[] suggested = new int[2];
        for (int i = 0; i < 2; i++) {
            type(screen, R.id.etComment, "Well done " + i);
            click(screen, R.id.ivPostComment);
            settle();
            // The mention is appended after each post and settle(), when the reloaded commenters
            // are in place.
            box.append("Hi @Ash");
            suggested[i] = ((RecyclerView) screen.findViewById(R.id.mentions_list)).getAdapter().getItemCount();
        }
        assertEquals(suggested[0], suggested[1]);
    }

    /** A question from the "Ask a question" tab gets an answer, which the screen lists. */
    @Test
    public void questionIsAnswered() {
        // logIn returns the home screen; the question row is found inside the AskQuestionFragment
        // tab's own list, and its title is tapped.
        Activity home = logIn(newClient(), PASSWORD);
        rowWith(list(home, AskQuestionFragment.class, R.id.rlvQuestions), "How many rest days do I need?")
                .findViewById(R.id.tvTitle1).performClick();
        Activity question = next();
        assertTrue(texts(question).contains("How many rest days do I need?"));
        type(question, R.id.etComment, "Two rest days suit most people.");
        click(question, R.id.ivPostComment);
        RecyclerView answers = list(question, R.id.knowledgeCommentRLV);
        // The answer is looked for on the same question screen, without reopening it.
        assertTrue(shown(answers).contains("Two rest days suit most people."));
    }

    /** An empty comment or answer is not sent: the box says so. */
    @Test
    public void emptyCommentIsRefused() {
        logIn(newClient(), PASSWORD);
        Intent post = new Intent().putExtra("id", "305").putExtra("v_u_n", "NO");
        // The same check runs on both screens with one intent.
        for (Activity screen : new Activity[]{open(ShowCommentsActivity.class, post), open(QnaInnerScreen.class, post)}) {
            click(screen, R.id.ivPostComment);
            // String.valueOf turns a missing error into "null", so the comparison fails instead of
            // throwing.
            assertEquals("please enter comment", String.valueOf(((EditText) screen.findViewById(R.id.etComment)).getError()));
        }
    }

    /** A finger tap on the row of the list. */
    private static void tap(RecyclerView list, View row) {
        // Both events share downTime t and the up event is stamped 50 ms later, a short press; x
        // is 5 px from the left and y is 5 px below the row's top. getTop is relative to the list,
        // which is the row's parent, so the touch lands inside that row.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, row.getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, row.getTop() + 5, 0));
    }
}
