/*
 * Has one client follow another client's profile and checks the follow state and follower count
 * after reopening. The follower then lists the followers, unfollows and shares its own profile.
 * Two clients are created: the first logs in only so its id can be read from preference key 0, and
 * the second, logged in after it, performs the actions. profileOf() opens the profile screen for
 * an id and waits for the name, Asha Rao, that the new clients in these tests carry.
 */
package com.dortavel.entry;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dortavel.Coach.coachModule.ProfileUpdateScreen;
import com.dortavel.R;
import com.dortavel.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Another user's profile followed, its followers listed, unfollowed; one's own profile shared. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * fromWhere no opens someone else's profile, and the extra under key 0 carries the id to show.
     */
    private static Activity profileOf(String id) {
        Activity profile = open(ProfileUpdateScreen.class, new Intent().putExtra("fromWhere", "no").putExtra("0", id));
        idleUntil(() -> texts(profile).contains("Asha Rao"));
        return profile;
    }

    @Test
    public void followFollowersUnfollowAndShare() {
        String target = newClient();
        Activity own = logIn(target, PASSWORD);
        String id = CommonUtils.getPreferencesString(own, "0");
        logIn(newClient(), PASSWORD);
        Activity profile = profileOf(id);
        // The button text is awaited because the follow state loads after the screen opens.
        idleUntil(() -> "Follow".equals(((TextView) profile.findViewById(R.id.tvEnroll)).getText().toString()));
        click(profile, R.id.tvEnroll);
        idleUntil(() -> "Following".equals(ShadowToast.getTextOfLatestToast()));

        // Reopening reads fresh state: the button says Following and tvFollowersb shows 1.
        Activity again = profileOf(id);
        idleUntil(() -> "Following".equals(((TextView) again.findViewById(R.id.tvEnroll)).getText().toString())
                && "1".equals(((TextView) again.findViewById(R.id.tvFollowersb)).getText().toString()));
        click(again, R.id.llFollowing);
        // The follow list opens in a dialog, and its decor view holds the follower's name.
        idleUntil(() -> texts(dialog().getWindow().getDecorView()).contains("Asha Rao"));
        click(again, R.id.ivEditt);
        dialog().findViewById(R.id.tvUnfollow).performClick();
        idleUntil(() -> "Unfollow".equals(ShadowToast.getTextOfLatestToast()));

        // Storage permission is granted first so that sharing can proceed without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity mine = open(ProfileUpdateScreen.class, new Intent().putExtra("fromWhere", "self"));
        click(mine, R.id.ivShare);
        // The started activity is a chooser; its EXTRA_INTENT holds the real share intent,
        // addressed to one package and carrying a link with the viewer's userid.
        Intent share = shadowOf(mine).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("userid=" + CommonUtils.getPreferencesString(mine, "0")));
    }
}
