/*
 * Robolectric tests of the home feed tabs, the article screen KnowledgeArticalActivity2 and the
 * single-post screen ShowPostActivity. They cover which posts each tab lists, likes and bookmarks
 * that persist when the article is reopened, following an author, the storage permission asked
 * before sharing, the like-count label and the empty-comments row. Some tests log in the fixed
 * CLIENT account, others a newClient(). The post id goes in as a "know_id" preference and, where
 * an intent carries it, as a "know_id" extra. Three helpers are shared: started() for the next
 * launch made through the application, article() to wait for a title, and icon() for an
 * ImageView's drawable resource.
 */
package com.dortavel.content;

import static com.dortavel.AppTestSupport.*;
import static com.dortavel.content.ContentSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coach.coachModule.NewLandingPageActivity;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.FitnessJourneyFragment;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.Healthtipsa;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.TopPostFragment;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.WorkoutsFragment;
import com.dortavel.Knowledge.Activity.KnowledgeArticalActivity2;
import com.dortavel.R;
import com.dortavel.services.ShowPostActivity;
import com.dortavel.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The home feeds, liking, bookmarking and sharing a post, reading an article. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * Post titles the backend's test data is expected to hold, compared by exact text.
     */
    private static final String TIP = "Drink water before meals", ARTICLE = "Five vegetarian protein sources",
            JOURNEY = "Down 6 kg in 3 months", QUESTION = "How many rest days do I need?";

    /** Each home tab lists the posts of its category (a health tip shows its subtitle). */
    @Test
    public void homeTabsListTheirCategories() {
        Activity home = logIn(CLIENT, CLIENT_PASSWORD);
        List<String> top = shown(list(home, TopPostFragment.class, R.id.rlvTopPosts));
        // titles() returns the named titles that appear, in argument order, so each comparison
        // checks which posts are present and which are absent, not their order on screen.
        assertEquals(List.of(TIP, ARTICLE, QUESTION), titles(top, TIP, ARTICLE, QUESTION));
        List<String> tips = shown(list(home, Healthtipsa.class, R.id.rlvHealttips));
        // The health tip tab is matched on the subtitle "A simple health tip", not on the tip's
        // title.
        assertEquals(List.of("A simple health tip"), titles(tips, "A simple health tip", ARTICLE, JOURNEY));
        List<String> knowledge = shown(list(home, WorkoutsFragment.class, R.id.rlvfitnessjourney));
        assertEquals(List.of(ARTICLE), titles(knowledge, TIP, ARTICLE, JOURNEY));
        // The journey tab reuses the id rlvTopPosts; list() searches only inside the
        // FitnessJourneyFragment's view, so the top-post tab's list is not picked up.
        List<String> journeys = shown(list(home, FitnessJourneyFragment.class, R.id.rlvTopPosts));
        assertEquals(List.of(JOURNEY), titles(journeys, TIP, ARTICLE, JOURNEY));
    }

    /** A like in the feed and a bookmark on the article come back on the next read; share sends the title. */
    @Test
    public void likeAndBookmarkShowOnTheNextRead() {
        Activity home = logIn(newClient(), PASSWORD);
        RecyclerView top = list(home, TopPostFragment.class, R.id.rlvTopPosts);
        // Each step calls rowWith again instead of keeping the view, so it reads whichever row
        // shows the article at that moment.
        rowWith(top, ARTICLE).findViewById(R.id.llSetIsFAv).performClick();
        idleUntil(() -> texts(rowWith(top, ARTICLE)).contains("1 Like"));
        rowWith(top, ARTICLE).findViewById(R.id.llIsShare).performClick();
        // Share starts a chooser; the intent it wraps in EXTRA_INTENT carries text that starts
        // with the title.
        assertTrue(started().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).startsWith(ARTICLE));

        rowWith(top, ARTICLE).findViewById(R.id.tvTitle1).performClick();
        Activity article = article(next());
        assertEquals("1 Like", text(article, R.id.tvTotalLike));
        click(article, R.id.ivRightIcon);
        // The bookmark state is read from the resource id the icon was created from.
        idleUntil(() -> icon(article, R.id.ivRightIcon) == R.mipmap.bookmarkdone);

        // Reopening with the same class and intent builds a new screen, which has to reflect the
        // like and the bookmark on its own.
        Activity again = article(open(article.getClass(), article.getIntent()));
        assertEquals(R.mipmap.heart_sel, icon(again, R.id.ivIsFav));
        assertEquals(R.mipmap.bookmarkdone, icon(again, R.id.ivRightIcon));
        // Tapping like on an already-liked post undoes it, so the label falls back to "Like"; a
        // third copy of the screen must then show the unselected heart.
        click(again, R.id.llsetLike);
        idleUntil(() -> text(again, R.id.tvTotalLike).equals("Like"));
        assertEquals(R.mipmap.heart_unsel, icon(article(open(article.getClass(), article.getIntent())), R.id.ivIsFav));
    }

    /** An article from the knowledge tab shows its author, tags and related posts; following the author sticks; "pay" leads a non-subscriber to the plans. */
    @Test
    public void articleShowsPostAndFollowsAuthor() {
        Activity home = logIn(newClient(), PASSWORD);
        rowWith(list(home, WorkoutsFragment.class, R.id.rlvfitnessjourney), ARTICLE).findViewById(R.id.tvTitle1).performClick();
        Activity article = article(next());
        assertEquals("Meera Iyer", text(article, R.id.tvNameOfCustomer));
        assertEquals("#Knowledge Post, #Nutrition, #Article", text(article, R.id.tvDateTYpe));
        assertTrue(shown(list(article, R.id.rlvRelatedArtical)).contains("Why protein matters when losing weight"));
        // Waits for "Follow" before the click, so the click starts from a known state.
        idleUntil(() -> text(article, R.id.tvEnroll).equals("Follow"));
        click(article, R.id.tvEnroll);
        Activity again = article(open(article.getClass(), article.getIntent()));
        idleUntil(() -> text(again, R.id.tvEnroll).equals("Following"));
        // For a non-subscriber, pay must start NewLandingPageActivity, read from the application's
        // launch record.
        click(again, R.id.tvPayRs);
        assertEquals(NewLandingPageActivity.class.getName(), started().getComponent().getClassName());
    }

    /** Sharing an article asks for storage first: declined, it says so; granted, the share sheet carries the title. */
    @Test
    public void articleShareNeedsStorage() {
        logIn(CLIENT, CLIENT_PASSWORD);
        CommonUtils.savePreferencesString(RuntimeEnvironment.getApplication(), "know_id", "302");
        Activity article = article(open(KnowledgeArticalActivity2.class, new Intent().putExtra("know_id", "302")));
        click(article, R.id.llShare);
        // The first requested permission must be write storage.
        String[] asked = shadowOf(article).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // The denial is delivered straight to the screen's callback with request code 111.
        article.onRequestPermissionsResult(111, asked, new int[]{PackageManager.PERMISSION_DENIED});
        // Compared exactly, including the two spaces between the words.
        assertEquals("Declined  Permission", ShadowToast.getTextOfLatestToast());
        // With the permission granted to the application, the second tap has to start the share.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        click(article, R.id.llShare);
        assertTrue(started().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).startsWith(ARTICLE));
    }

    /** The like label counts everyone's likes: "Like" with none, then "1 Like", "2 Likes". */
    @Test
    public void likeLabelCountsAllLikes() {
        // Two rounds on post 301, each with a new client. The first expects "Like" then "1 Like".
        // The second finds the earlier like and expects "1 Like" then "2 Likes", so the label
        // counts other users' likes and pluralises above one.
        for (String[] step : new String[][]{{"Like", "1 Like"}, {"1 Like", "2 Likes"}}) {
            logIn(newClient(), PASSWORD);
            CommonUtils.savePreferencesString(RuntimeEnvironment.getApplication(), "know_id", "301");
            Activity article = article(open(KnowledgeArticalActivity2.class, new Intent().putExtra("know_id", "301")));
            assertEquals(step[0], text(article, R.id.tvTotalLike));
            click(article, R.id.llsetLike);
            idleUntil(() -> text(article, R.id.tvTotalLike).equals(step[1]));
        }
    }

    /** On the single-post screen, the like button still likes after the post was shared. */
    @Test
    public void likeAfterShareOnPostScreen() {
        logIn(newClient(), PASSWORD);
        CommonUtils.savePreferencesString(RuntimeEnvironment.getApplication(), "know_id", "306");
        Activity post = open(ShowPostActivity.class, new Intent());
        // The post's title shows in tvNameOfCustomer on this screen; seeing it there means the
        // post has arrived.
        idleUntil(() -> text(post, R.id.tvNameOfCustomer).equals(JOURNEY));
        // The share launch itself is not checked here, only the like that follows it.
        click(post, R.id.llIsShare);
        click(post, R.id.llSetIsFAv);
        idleUntil(() -> icon(post, R.id.ivIsFav) == R.mipmap.heart_sel);
    }

    /** A post without comments says so under it. */
    @Test
    public void postWithoutCommentsSaysSo() {
        logIn(newClient(), PASSWORD);
        CommonUtils.savePreferencesString(RuntimeEnvironment.getApplication(), "know_id", "301");
        Activity post = open(ShowPostActivity.class, new Intent());
        RecyclerView comments = post.findViewById(R.id.rlvcomment);
        // Waits only for an adapter; layOut then builds the rows, and the only text must be "No
        // comments", so no comment row is mixed in.
        idleUntil(() -> comments.getAdapter() != null);
        assertEquals(List.of("No comments"), texts(layOut(comments)));
    }

    /**
     * Removes and returns the next activity launch recorded by the application's shadow, so each
     * call uses up one launch; it returns null when there is none.
     */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The article screen once the post has come. */
    static Activity article(Activity screen) {
        // Repeats the check until the title TextView is non-empty, then returns the same screen.
        idleUntil(() -> text(screen, R.id.tvTitle).length() > 0);
        return screen;
    }


    /**
     * The resource id of the ImageView's current drawable, from Robolectric's drawable shadow;
     * comparing R.mipmap ids tells the icon states apart.
     */
    static int icon(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
