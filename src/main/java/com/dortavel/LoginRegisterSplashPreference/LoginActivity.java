/*
 * Checks that both fields are filled, then posts LOG_IN, sending the entry either as email or as
 * phone. On any reply that parses, the login is saved and route picks the next screen from the
 * saved preferences. From sending until the reply or error, the login button is disabled and a
 * progress dialog is shown, so a second tap cannot send a second login. route is static and
 * visible within the package, and RegisterPageNew calls it after sign-up or OTP verification.
 */
package com.dortavel.LoginRegisterSplashPreference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Log in with an e-mail address or a phone number and a password. The reply's token and user
 * fields are stored through CommonUtils.saveLoginData, then the user is routed the way the splash
 * screen routes a stored login. "Forgot password" opens ForgotPassActivity.
 */
public class LoginActivity extends BaseActivity2 {

    private Context mContext;
    private EditText etEmail, etPassword;
    private Button btnLogin;
    private TextView tvForgotPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext = LoginActivity.this;
        initViews();
        setListeners();
    }

    @Override
    protected void initViews() {
        CommonUtils.setToolbar(this, getString(R.string.screens_login));
        etEmail = findViewById(R.id.etEmail);
        etPassword = findViewById(R.id.etPassword);
        btnLogin = findViewById(R.id.btnLogin);
        tvForgotPass = findViewById(R.id.tvForgotPass);
    }

    @Override
    protected void setListeners() {
        btnLogin.setOnClickListener(this);
        tvForgotPass.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                checkValidation();
                break;
            case R.id.tvForgotPass:
                startActivity(new Intent(mContext, ForgotPassActivity.class));
                break;
        }
    }

    /**
     * Only emptiness is checked here; the e-mail format and the phone length are left to the
     * server. The password is not trimmed, so a password of spaces passes.
     */
    private void checkValidation() {
        if (etEmail.getText().toString().trim().isEmpty()) {
            CommonUtils.showToast(mContext, getString(R.string.screens_enter_email_or_phone));
        } else if (etPassword.getText().toString().isEmpty()) {
            CommonUtils.showToast(mContext, getString(R.string.screens_enter_password));
        } else {
            callLogin();
        }
    }

    /**
     * Sends "email" when the entry holds an "@", otherwise "phone_number" (with the +91 prefix
     * when it has no country code), and "password".
     */
    private void callLogin() {
        // The trimmed entry is captured when the request is built, and getParams reads it later
        // when Volley sends the request.
        final String user = etEmail.getText().toString().trim();
        btnLogin.setEnabled(false);
        CommonUtils.showProgressDialog(mContext);
        StringRequest request = new StringRequest(Request.Method.POST, RequestURL.LOG_IN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed and the button enabled again before parsing, so a parse
                // failure does not leave the screen locked.
                CommonUtils.disMissProgressDialog(mContext);
                btnLogin.setEnabled(true);
                try {
                    ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                    if (responseParser != null) {
                        // Any non-null parse result is saved. Replies with a failing HTTP status
                        // go to the error listener instead, as Volley routes them.
                        CommonUtils.saveLoginData(mContext, responseParser);
                        route(mContext);
                        // Finishing removes the login screen, so Back from the next screen does
                        // not return here.
                        finish();
                    } else {
                        CommonUtils.showToast(mContext, getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, getString(R.string.something_went_wrong));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.disMissProgressDialog(mContext);
                btnLogin.setEnabled(true);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Whatever tokenAuth is already stored is sent, even though this request is what
                // creates a new login.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                if (user.contains("@")) {
                    params.put("email", user);
                } else {
                    params.put("phone_number", user.startsWith("+") ? user : getString(R.string.plus_nine_one) + user);
                }
                // The password is read when the request is sent and is not trimmed.
                params.put("password", etPassword.getText().toString());
                return params;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    /**
     * Routes from the stored login exactly as SplashScreen.callHandler does: a verified user with
     * an updated profile goes home (client or coach), anyone else to the OTP or register step.
     */
    static void route(Context context) {
        // These are the preferences that saveLoginData has just written.
        String status = CommonUtils.getPreferencesString(context, "status");
        String email = CommonUtils.getPreferencesString(context, "email");
        String phone = CommonUtils.getPreferencesString(context, "phone");
        boolean otpVerified = CommonUtils.getPreferencesBoolean(context, "is_otp_verified");
        boolean isProfileUpdated = CommonUtils.getPreferencesBoolean(context, "is_profile_updated");
        // Both flags must be true to reach the home screen. For example, a user who is
        // OTP-verified but has no updated profile goes to navigateToOtpOrRegister with otpVerified
        // true.
        if (otpVerified && isProfileUpdated) {
            CommonUtils.navigateToCoachOrUser(context, status, isProfileUpdated);
        } else {
            CommonUtils.navigateToOtpOrRegister(context, otpVerified, email, phone);
        }
    }
}
