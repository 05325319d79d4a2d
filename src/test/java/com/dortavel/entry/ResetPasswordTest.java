/*
 * Runs the forgot-password flow against the test backend. The forgot form sends an OTP, and the
 * reset screen refuses a wrong code but accepts the one the backend recorded. The new password
 * then logs in. A second test checks that an e-mail paired with another account's phone number
 * gets no OTP and opens no screen, and a third checks the field checks on both forms.
 * backend().lastOtp reads the code last recorded for an e-mail or a phone.
 */
package com.dortavel.entry;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dortavel.Coach.coachModule.MainPageNew;
import com.dortavel.LoginRegisterSplashPreference.ForgotPassActivity;
import com.dortavel.LoginRegisterSplashPreference.LoginActivity;
import com.dortavel.LoginRegisterSplashPreference.ResetPassActivity;
import com.dortavel.R;
import com.dortavel.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A forgotten password is reset with the OTP the backend sent, then the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    @Test
    public void passwordIsResetWithTheOtp() {
        String email = newClient();
        Activity home = logIn(email, PASSWORD);
        // The stored phone is entered without its first three characters.
        String phone = CommonUtils.getPreferencesString(home, "phone").substring(3);
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.tvForgotPass);
        Activity forgot = next();
        type(forgot, R.id.etEmail, email);
        type(forgot, R.id.etPhone, phone);
        click(forgot, R.id.tvSignUp);
        Activity reset = next();
        // On reaching the reset screen, the latest toast already reports that the OTP was sent.
        assertEquals("OTP sent again successfully", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.etOtp, "000000");
        type(reset, R.id.etPassword, "fresh456");
        click(reset, R.id.btnReset);
        // The refusal is awaited, since it arrives after the tap.
        idleUntil(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        // The code the backend recorded for this e-mail is typed next; it is accepted and leads
        // back to login.
        type(reset, R.id.etOtp, backend().lastOtp(email));
        click(reset, R.id.btnReset);
        assertTrue(next() instanceof LoginActivity);
        // Logging in with fresh456 and reaching MainPageNew shows the password changed.
        assertTrue(logIn(email, "fresh456") instanceof MainPageNew);
    }

    @Test
    public void anotherAccountsPhoneReachesNoAccount() {
        Activity home = logIn(newClient(), PASSWORD); // stored first, so an e-mail-or-phone match reached it first
        // The first client's phone and its last OTP are noted before the second client tries.
        String otherPhone = CommonUtils.getPreferencesString(home, "phone"), otherOtp = backend().lastOtp(otherPhone);
        String email = newClient();
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.tvForgotPass);
        Activity forgot = next();
        type(forgot, R.id.etEmail, email);
        // The second client's e-mail is paired with the first client's phone, so no single account
        // matches both.
        type(forgot, R.id.etPhone, otherPhone.substring(3));
        click(forgot, R.id.tvSignUp);
        idleUntil(() -> "No account with this e-mail and phone number".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(forgot).getNextStartedActivity());
        // The other account's last OTP must be unchanged, so no new code went to that phone.
        assertEquals(otherOtp, backend().lastOtp(otherPhone));
    }

    @Test
    public void emptyOrWrongFieldsAreRefused() {
        Activity forgot = open(ForgotPassActivity.class, new Intent());
        type(forgot, R.id.etEmail, "asha@");
        type(forgot, R.id.etPhone, "98765");
        click(forgot, R.id.tvSignUp);
        // Both errors appear from one tap: asha@ fails the e-mail check, and the five-character
        // phone fails its length check.
        assertEquals("Please enter a valid email address", ((EditText) forgot.findViewById(R.id.etEmail)).getError().toString());
        assertEquals("Password should be of 10 characters minimum", ((EditText) forgot.findViewById(R.id.etPhone)).getError().toString());
        Activity reset = open(ResetPassActivity.class, new Intent().putExtra("email", CLIENT));
        // An empty OTP box is refused with a toast.
        click(reset, R.id.btnReset);
        assertEquals("Please enter the OTP", ShadowToast.getTextOfLatestToast());
    }
}
