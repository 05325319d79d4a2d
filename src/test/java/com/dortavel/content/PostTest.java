/*
 * Robolectric tests of the post composer reached through the picker behind the home screen's
 * fabAction button. One test posts a tagged question with a photo and finds it, with tag and
 * photo, in the Ask-a-question tab. The other refuses a post without body text and shows "Post
 * client result" to a coach but not to a client. compose() taps the button, picks an option from
 * the latest dialog and returns the composer that option started.
 */
package com.dortavel.content;

import static com.dortavel.AppTestSupport.*;
import static com.dortavel.content.ContentSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.dortavel.Coach.coachModule.MainPageNew;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.AskQuestionFragment;
import com.dortavel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** Writing a post from the home screen's button. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {

    /** A question with a tag and a photo appears, photo and tag with it, in the "Ask a question" tab. */
    @Test
    public void questionWithPhotoAppearsInItsFeed() {
        Activity post = compose(logIn(newClient(), PASSWORD), R.id.tvImageSelect);
        type(post, R.id.etTitle, "Is curd fine at night?");
        type(post, R.id.etContent, "I have heard it is not.");
        type(post, R.id.etTag, "Nutrition");
        // The tag only counts once its button adds it; the row later shows it after "#Q&A".
        click(post, R.id.btnAddTag);
        click(post, R.id.btnAddPhoto);
        // The photo pick is answered by hand: a 4×4 PNG is registered as the content stream for a
        // media URI, then returned as the picker's result.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(post.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        // receiveResult needs the intent the screen started for a result, so the add-photo click
        // must come first.
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(photo));
        click(post, R.id.btnPost);
        // Posting finishes the composer; the success toast is read only after that.
        idleUntil(post::isFinishing);
        assertEquals("Posted successfully", ShadowToast.getTextOfLatestToast());

        Activity home = open(MainPageNew.class, new Intent());
        View row = rowWith(list(home, AskQuestionFragment.class, R.id.rlvQuestions), "Is curd fine at night?");
        assertTrue(texts(row).contains("#Q&A, #Nutrition"));
        // framLL visible means the row shows the photo area.
        assertEquals(View.VISIBLE, row.findViewById(R.id.framLL).getVisibility());
    }

    /** A post without text is refused; only coaches and admins are offered "Post client result". */
    @Test
    public void postNeedsTextAndResultsAreForCoaches() {
        Activity home = logIn(newClient(), PASSWORD);
        Activity post = compose(home, R.id.tvVideoSelect);
        type(post, R.id.etTitle, "My first month");
        // Only a title is typed, so the refusal comes from the missing content text.
        click(post, R.id.btnPost);
        assertEquals("Please write something to post", ShadowToast.getTextOfLatestToast());
        // The picker is reopened on the same home screen to check the client's options.
        click(home, R.id.fabAction);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tvPostResult).getVisibility());

        logIn(COACH, COACH_PASSWORD);
        // A new MainPageNew is opened for the coach rather than reusing the client's home screen.
        click(open(MainPageNew.class, new Intent()), R.id.fabAction);
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.tvPostResult).getVisibility());
    }

    /** Opens the composer from the home button's picker, with the option of that id. */
    private static Activity compose(Activity home, int option) {
        click(home, R.id.fabAction);
        // The picker is taken as the latest dialog, so nothing else may open a dialog between the
        // click and this line.
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(option).performClick();
        return next();
    }
}
