/*
 * Opens shared web links the way the system would and checks where they lead. openLink resolves
 * the link against the app's manifest filters, requires that ChoosePaymentActivity is the match,
 * and launches that screen with the link's action and data. started takes the next activity the
 * screen launched and checks its class. Payment links open the checkout directly, while site links
 * are routed by sign-in state and by path.
 */
package com.dortavel.coaching;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dortavel.Coach.coachModule.NewLearnActivity;
import com.dortavel.Coaching.Activities.UnSubscribed.ChoosePaymentActivity;
import com.dortavel.Knowledge.Activity.KnowledgeArticalActivity2;
import com.dortavel.LoginRegisterSplashPreference.SignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A shared link (the coach's on https://app.example, the site's on https://coachapp.example),
 * opened by the system in ChoosePaymentActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {

    /** Opens the link as the system would: the app's intent filter picks the screen. */
    public static Activity openLink(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // If no activity matches, resolveActivity returns null and reading activityInfo throws, so
        // the test fails before the assert.
        String screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name;
        assertEquals(ChoosePaymentActivity.class.getName(), screen);
        // setClassName makes the launch explicit while keeping the view intent's action and data.
        return open(ChoosePaymentActivity.class, view.setClassName(RuntimeEnvironment.getApplication(), screen));
    }

    public static Intent started(Activity activity, Class<?> screen) {
        // Each call removes one intent from the activity's queue of started intents, so calls must
        // follow the order in which the screen started them.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void paymentLinkOpensTheCheckoutAtItsPrice() {
        startAndLogIn(CLIENT, CLIENT_PASSWORD);
        Activity checkout = openLink("https://app.example/?planid=402&price=6000&planName=Coaching%20-%203%20months&planImg=https://cdn.test/i/p402.jpg&isPrice=1");
        assertTrue(texts(checkout).containsAll(List.of("Rs 6000", "Coaching - 3 months", "Pay now")));
        Activity coupon = openLink("https://app.example/?planid=402&coupon=FIT10&isPrice=0");
        // A coupon link with isPrice=0 and no price still shows the plan's name, the 10% rate and
        // the applied message.
        assertTrue(texts(coupon).containsAll(List.of("Coaching - 3 months", "10%", "Coupon applied successfully")));
    }

    @Test
    public void paymentLinkWithABareParameterStillShowsItsPrice() {
        startAndLogIn(CLIENT, CLIENT_PASSWORD);
        // The bare "ref" has no equals sign, and the parameters on either side of it must still be
        // read.
        Activity checkout = openLink("https://app.example/?planid=402&ref&price=6000&planName=Coaching%20-%203%20months");
        assertTrue(texts(checkout).containsAll(List.of("Rs 6000", "Coaching - 3 months")));
    }

    @Test
    public void linksRouteBySignInAndPath() {
        String link = "https://coachapp.example/?planid=402&price=6000";
        // Before sign-in the link leads to sign-up and carries the whole link in the "Data" extra.
        assertEquals(link, started(openLink(link), SignUpActivity.class).getStringExtra("Data"));
        logIn(CLIENT, CLIENT_PASSWORD);
        started(openLink("https://coachapp.example/learn"), NewLearnActivity.class);
        // The last segment of the post path, 77, becomes the article id in know_id.
        assertEquals("77", started(openLink("https://coachapp.example/post/77"), KnowledgeArticalActivity2.class).getStringExtra("know_id"));
    }
}
