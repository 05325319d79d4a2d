/*
 * Checks the refer-and-earn screen, logout from settings, and the privacy-policy link. The
 * referral code is DV followed by the id under preference key 0. After logout a new splash routes
 * to the introduction, as it does when no one is logged in. The link test resolves a view intent
 * through the package manager and follows ChoosePaymentActivity on to the terms screen.
 */
package com.dortavel.entry;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.dortavel.Coaching.Activities.UnSubscribed.ChoosePaymentActivity;
import com.dortavel.LoginRegisterSplashPreference.IntroductionActivity;
import com.dortavel.LoginRegisterSplashPreference.SplashScreen;
import com.dortavel.Me.TermAndCondition;
import com.dortavel.R;
import com.dortavel.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Refer and earn, settings with logout, terms (the privacy-policy link). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void earnMoreShowsTheCodeAndSettingsLogsOut() {
        Activity home = logIn(newClient(), PASSWORD);
        String code = "DV" + CommonUtils.getPreferencesString(home, "0");
        click(home, R.id.llEarnMore);
        Activity earn = next();
        // The code line is awaited because the screen fills it in after loading.
        idleUntil(() -> texts(earn).contains("Your referral code: " + code));
        click(earn, R.id.btnShare);
        // Sharing starts a chooser, and the text of its EXTRA_INTENT must contain the code.
        Intent share = shadowOf(earn).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(code));

        // Settings is reached through the goals screen's ivSettings, and home's ivSettingss1 opens
        // that goals screen.
        click(home, R.id.ivSettingss1);
        Activity goals = next();
        click(goals, R.id.ivSettings);
        Activity settings = next();
        click(settings, R.id.btnLogout);
        assertTrue(next() instanceof IntroductionActivity);
        assertEquals("", CommonUtils.getPreferencesString(settings, "tokenAuth"));
        // A fresh splash after logout must route to the introduction, so the session did not
        // survive.
        open(SplashScreen.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(next() instanceof IntroductionActivity);
    }

    @Test
    public void privacyPolicyLinkOpensTheTerms() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://coachapp.example/privacy-policy"));
        // The manifest's intent filter must route this view link to ChoosePaymentActivity.
        assertEquals(ChoosePaymentActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // Opened with the link, ChoosePaymentActivity starts TermAndCondition, whose WebView loads
        // the same URL.
        open(ChoosePaymentActivity.class, link);
        TermAndCondition terms = next();
        assertEquals(link.getDataString(), shadowOf((WebView) terms.findViewById(R.id.wvTerms)).getLastLoadedUrl());
    }
}
