/*
 * Drives the sign-up, OTP and login screens under Robolectric against the backend used by the
 * shared test support. Each step is checked through view text, toasts or the next started
 * activity. Each sign-up builds a fresh ten-digit phone number from System.nanoTime, so repeated
 * runs do not collide. The real OTP is read back from backend().lastOtp, and in the first test
 * only after a wrong code has been refused. The referral test chains two accounts: the referrer's
 * code comes from its stored preferences, and its earnings are read by logging it in again after
 * the new user verifies. The last two tests check refusals that need no finished account.
 */
package com.dortavel.entry;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coach.coachModule.MainPageNew;
import com.dortavel.LoginRegisterSplashPreference.IntroductionActivity;
import com.dortavel.LoginRegisterSplashPreference.LoginActivity;
import com.dortavel.LoginRegisterSplashPreference.SignUpActivity;
import com.dortavel.LoginRegisterSplashPreference.SplashScreen;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Sign up on the app's own screens; the app started again before the OTP opens the OTP step,
 * where the OTP the backend sent verifies the account; then log in. A sign-up with a
 * friend's code keeps its gender and earns the friend the install cash; social sign-in is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Test
    public void newUserSignsUpVerifiesTheOtpAndLogsIn() {
        // Starts from the introduction screen, so the sign-up form is reached through its own
        // button rather than opened directly.
        Activity intro = open(IntroductionActivity.class, new Intent());
        click(intro, R.id.tvSignUp);
        Activity signUp = next();
        // The number is "97" followed by the last eight digits of System.nanoTime, zero-padded, so
        // a remainder of 1234 gives 9700001234. The e-mail is built from the same number, which
        // keeps both unique across runs.
        String phone = "97" + String.format("%08d", System.nanoTime() % 100000000L), email = "u" + phone + "@dortavel.test";
        type(signUp, R.id.etFirstName, "Meena");
        type(signUp, R.id.etLastName, "Iyer");
        type(signUp, R.id.etEmail, email);
        type(signUp, R.id.etPhone, phone);
        type(signUp, R.id.etPassword, PASSWORD);
        ((RecyclerView) signUp.findViewById(R.id.rlvGender)).getChildAt(1).findViewById(R.id.tvShowItem).performClick();
        click(signUp, R.id.btnSignUp);
        // The OTP prompt appears on the sign-up screen itself, with the +91 prefix. Waiting for it
        // means the backend has accepted the details and sent a code.
        idleUntil(() -> texts(signUp).contains("Enter the OTP sent to +91" + phone));

        open(SplashScreen.class, new Intent()); // the app is started again before the OTP is typed
        // Advances the main looper's clock by three seconds before the next screen is taken, so
        // any work the splash screen posts with a shorter delay has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Activity otp = next();
        // Waiting for the "OTP sent" toast means the resumed OTP step has requested a code before
        // one is typed. The prompt must still name the number given at sign-up.
        idleUntil(() -> "OTP sent".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(otp).contains("Enter the OTP sent to +91" + phone));
        // A wrong code is tried first and must be refused with the "Invalid OTP" toast before the
        // real one is typed.
        type(otp, R.id.etOtp, "000000");
        click(otp, R.id.btnVerify);
        idleUntil(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the most recent code the backend holds for this number, asked for with the same
        // +91 prefix the prompt shows.
        type(otp, R.id.etOtp, backend().lastOtp("+91" + phone));
        click(otp, R.id.btnVerify);
        Activity home = next();
        assertTrue(home instanceof MainPageNew);
        // The home screen shows first and last name joined by a space, so the sign-up details
        // reached the new account.
        assertTrue(texts(home).contains("Meena Iyer"));

        LoginActivity login = open(LoginActivity.class, new Intent());
        // The login field is given the phone number here and the e-mail below. A wrong password
        // gets one message covering both parts, and only then does the real e-mail login reach
        // home.
        type(login, R.id.etEmail, phone);
        type(login, R.id.etPassword, "wrong");
        click(login, R.id.btnLogin);
        idleUntil(() -> "Invalid e-mail/phone or password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(logIn(email, PASSWORD) instanceof MainPageNew);
    }

    @Test
    public void referredSignUpKeepsTheGenderAndCreditsTheReferrer() {
        // The new account's value is used both to log in and, through the preference stored under
        // "0", to build the referral code.
        String referrer = newClient();
        // The code is "DV" followed by the referrer's preference "0", read after that account has
        // logged in.
        String code = "DV" + CommonUtils.getPreferencesString(logIn(referrer, PASSWORD), "0");
        Activity signUp = open(SignUpActivity.class, new Intent());
        String phone = "96" + String.format("%08d", System.nanoTime() % 100000000L);
        type(signUp, R.id.etFirstName, "Arjun");
        type(signUp, R.id.etEmail, "u" + phone + "@dortavel.test");
        type(signUp, R.id.etPhone, phone);
        type(signUp, R.id.etPassword, PASSWORD);
        ((RecyclerView) signUp.findViewById(R.id.rlvGender)).getChildAt(0).findViewById(R.id.tvShowItem).performClick();
        // Gender row 0 was picked just above. The goals screen must later read Male, so the
        // referral code must not change the chosen gender.
        type(signUp, R.id.etReferral, code);
        click(signUp, R.id.btnSignUp);
        idleUntil(() -> texts(signUp).contains("Enter the OTP sent to +91" + phone));
        // Unlike the first test, the OTP is typed on the sign-up screen itself, with no restart in
        // between.
        type(signUp, R.id.etOtp, backend().lastOtp("+91" + phone));
        click(signUp, R.id.btnVerify);
        // ivSettingss1, on the screen reached after verifying, opens the goals screen where the
        // stored gender is shown.
        click(next(), R.id.ivSettingss1);
        Activity goals = next();
        idleUntil(() -> text(goals, R.id.tvGenderGoal).equals("Male"));

        // The referrer logs in again only after the referred user has verified, so the Rs 50 must
        // already be stored when the earnings screen loads.
        click(logIn(referrer, PASSWORD), R.id.llEarnMore);
        Activity earn = next();
        idleUntil(() -> texts(earn).contains("Your cash: Rs 50"));
    }

    /** What IntroductionActivity sends for an account that Google signed in: the server refuses it, even for the admin's e-mail. */
    @Test
    public void socialSignInIsRefused() {
        Activity intro = open(IntroductionActivity.class, new Intent());
        // Calls the shared social-login helper directly with the admin e-mail, the Google sign-in
        // URL and the "from_signup" source, as the introduction screen would after a Google
        // sign-in.
        CommonUtils.SocialLogin(intro, "Asha", "Admin", "g-1", ADMIN, RequestURL.GOOGLE_SIGNIN, "from_signup", intro, "google");
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Google and Facebook sign-in are not available"));
        // No auth token is stored and no screen is started, so the refused sign-in leaves the user
        // on the introduction screen.
        assertEquals("", CommonUtils.getPreferencesString(intro, "tokenAuth"));
        assertNull(shadowOf(intro).getNextStartedActivity());
    }

    @Test
    public void emptyOrWrongFieldsAreRefused() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // With both fields empty, only the missing identifier is reported. Once it is typed, the
        // password message takes its place.
        click(login, R.id.btnLogin);
        assertEquals("Please enter your email or phone number", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etEmail, CLIENT);
        click(login, R.id.btnLogin);
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());

        Activity signUp = open(SignUpActivity.class, new Intent());
        // An invalid e-mail and a five-digit phone number are submitted together. Each field must
        // carry its own error after a single click, so checking does not stop at the first
        // failure.
        type(signUp, R.id.etEmail, "not-an-email");
        type(signUp, R.id.etPhone, "98765");
        click(signUp, R.id.btnSignUp);
        assertEquals("Please enter a valid email address", ((EditText) signUp.findViewById(R.id.etEmail)).getError().toString());
        assertEquals("Please enter a valid phone number", ((EditText) signUp.findViewById(R.id.etPhone)).getError().toString());
        type(signUp, R.id.etEmail, "x@dortavel.test");
        // With a valid e-mail, a ten-digit phone, a first name and a password, the missing gender
        // is what remains. It is reported as a toast, not as a field error.
        type(signUp, R.id.etPhone, "9876543210");
        type(signUp, R.id.etFirstName, "Ravi");
        type(signUp, R.id.etPassword, PASSWORD);
        click(signUp, R.id.btnSignUp);
        assertEquals("Please select your gender", ShadowToast.getTextOfLatestToast());
        ((RecyclerView) signUp.findViewById(R.id.rlvGender)).getChildAt(0).findViewById(R.id.tvShowItem).performClick();
        // Once every field is valid, the referral code is checked. NOPE1 is refused only when the
        // reply arrives, hence the wait rather than an immediate assert.
        type(signUp, R.id.etReferral, "NOPE1");
        click(signUp, R.id.btnSignUp);
        idleUntil(() -> "Invalid referral code".equals(ShadowToast.getTextOfLatestToast()));
    }
}
