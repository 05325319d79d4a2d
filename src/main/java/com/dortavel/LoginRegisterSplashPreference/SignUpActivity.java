package com.dortavel.LoginRegisterSplashPreference;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dortavel.Coaching.Activities.UnSubscribed.ChoosePaymentActivity;

/**
 * The sign-up screen that IntroductionActivity and a shared link open: RegisterPageNew's form and
 * OTP steps. A shared link handed over in extra "Data" (by ChoosePaymentActivity when nobody is
 * signed in) is opened again once the new user is signed in.
 */
public class SignUpActivity extends RegisterPageNew {

    @Override
    protected void onLoggedIn() {
        String data = getIntent().getStringExtra("Data");
        LoginActivity.route(mContext);
        if (!TextUtils.isEmpty(data)) {
            Intent intent = new Intent(mContext, ChoosePaymentActivity.class);
            intent.setData(Uri.parse(data));
            startActivity(intent);
        }
        finish();
    }
}
