package com.dortavel.coach;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.dortavel.Coach.coachModule.GetDEtailsActivity;
import com.dortavel.Coach.coachModule.NewLearnActivity;
import com.dortavel.R;
import com.dortavel.coaching.LinkTest;
import com.dortavel.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The coach shares a priced plan link, a client's targets link, the learn link (each opens its screen
 * when handed to the app as a link) and the app's invite link; a coupon link needs its code.
 */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    @Test
    public void shareLinks() {
        Activity home = logIn(COACH, COACH_PASSWORD);
        click(home, R.id.tvSharePaymentLink);
        Activity links = next();
        click(links, R.id.tvCreate);
        assertEquals("Please enter coupon code", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> { // the plan groups arrive after the screen opens
            click(links, R.id.etcouponCode1);
            return Coach.withText(Coach.dialog(), "Coaching") != null;
        });
        Coach.rowWith(Coach.dialog(), "Coaching").findViewById(R.id.llAdapter).performClick();
        click(links, R.id.etcouponCode2);
        Coach.rowWith(Coach.dialog(), "1 Month").findViewById(R.id.llAdapter).performClick();
        type(links, R.id.etPlanId1, "2999");
        click(links, R.id.tvCreate1);
        assertEquals(" https://app.example/?planid=401&price=2999&planName=Coaching&planImg=https://cdn.test/i/p401.jpg&isPrice=1", shared());
        type(links, R.id.etUSerID, "4"); // the seed client
        click(links, R.id.tvCreateUSerIDLInk);
        LinkTest.started(LinkTest.openLink(shared().trim()), GetDEtailsActivity.class);
        assertEquals("4", CommonUtils.getPreferencesString(links, "user_id_link"));
        click(links, R.id.tvCreateLearnLink);
        LinkTest.started(LinkTest.openLink(shared().trim()), NewLearnActivity.class);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(home, R.id.tvDynamicLink);
        assertTrue(shared().startsWith("    https://links.example/?link=https%3A%2F%2Fhome.example%2F%3Fcampaign_name%3Dfacebook%26ads_set%3Dchannel%201%26campaign_source%3Dgoogle&apn=com.dortavel&"));
    }

    /** Picking another plan group drops the duration picked for the first, so no link pairs one group's plan id with another's name. */
    @Test
    public void groupChangeClearsDuration() {
        click(logIn(COACH, COACH_PASSWORD), R.id.tvSharePaymentLink);
        Activity links = next();
        idleUntil(() -> {
            click(links, R.id.etcouponCode1);
            return Coach.withText(Coach.dialog(), "Coaching") != null;
        });
        Coach.rowWith(Coach.dialog(), "Coaching").findViewById(R.id.llAdapter).performClick();
        click(links, R.id.etcouponCode2);
        Coach.rowWith(Coach.dialog(), "1 Month").findViewById(R.id.llAdapter).performClick();
        click(links, R.id.etcouponCode1);
        Coach.rowWith(Coach.dialog(), "Dortavel studio").findViewById(R.id.llAdapter).performClick();
        type(links, R.id.etPlanId1, "999");
        click(links, R.id.tvCreate1);
        assertEquals("Please enter plan id", ShadowToast.getTextOfLatestToast());
    }

    /** The text that the share sheet started last was given. */
    private static String shared() {
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }
}
