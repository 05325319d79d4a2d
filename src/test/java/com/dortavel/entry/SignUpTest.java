package com.dortavel.entry;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coach.coachModule.MainPageNew;
import com.dortavel.LoginRegisterSplashPreference.IntroductionActivity;
import com.dortavel.LoginRegisterSplashPreference.LoginActivity;
import com.dortavel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J02: sign up on the app's own screens with the OTP the backend sent, then log in. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Test
    public void newUserSignsUpVerifiesTheOtpAndLogsIn() {
        Activity intro = open(IntroductionActivity.class, new Intent());
        click(intro, R.id.tvSignUp);
        Activity signUp = next();
        String phone = "97" + String.format("%08d", System.nanoTime() % 100000000L), email = "u" + phone + "@dortavel.test";
        type(signUp, R.id.etFirstName, "Meena");
        type(signUp, R.id.etLastName, "Iyer");
        type(signUp, R.id.etEmail, email);
        type(signUp, R.id.etPhone, phone);
        type(signUp, R.id.etPassword, PASSWORD);
        ((RecyclerView) signUp.findViewById(R.id.rlvGender)).getChildAt(1).findViewById(R.id.tvShowItem).performClick();
        click(signUp, R.id.btnSignUp);
        idleUntil(() -> texts(signUp).contains("Enter the OTP sent to +91" + phone));

        type(signUp, R.id.etOtp, "000000");
        click(signUp, R.id.btnVerify);
        idleUntil(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        type(signUp, R.id.etOtp, backend().lastOtp("+91" + phone));
        click(signUp, R.id.btnVerify);
        Activity home = next();
        assertTrue(home instanceof MainPageNew);
        assertTrue(texts(home).contains("Meena Iyer"));

        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.etEmail, phone);
        type(login, R.id.etPassword, "wrong");
        click(login, R.id.btnLogin);
        idleUntil(() -> "Invalid e-mail/phone or password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(logIn(email, PASSWORD) instanceof MainPageNew);
    }

    @Test
    public void emptyOrWrongFieldsAreRefused() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.btnLogin);
        assertEquals("Please enter your email or phone number", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etEmail, CLIENT);
        click(login, R.id.btnLogin);
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());

        Activity signUp = open(com.dortavel.LoginRegisterSplashPreference.SignUpActivity.class, new Intent());
        type(signUp, R.id.etEmail, "not-an-email");
        type(signUp, R.id.etPhone, "98765");
        click(signUp, R.id.btnSignUp);
        assertEquals("Please enter a valid email address", ((EditText) signUp.findViewById(R.id.etEmail)).getError().toString());
        assertEquals("Please enter a valid phone number", ((EditText) signUp.findViewById(R.id.etPhone)).getError().toString());
        type(signUp, R.id.etEmail, "x@dortavel.test");
        type(signUp, R.id.etPhone, "9876543210");
        type(signUp, R.id.etFirstName, "Ravi");
        type(signUp, R.id.etPassword, PASSWORD);
        click(signUp, R.id.btnSignUp);
        assertEquals("Please select your gender", ShadowToast.getTextOfLatestToast());
    }
}
