/*
 * Resets a forgotten password with the OTP the user received. onCreate reads the e-mail from the
 * intent and wires the views. onClick checks that both fields are filled before callResetPassword
 * posts the e-mail, OTP and new password through the shared Volley queue. Any successful HTTP
 * reply shows a toast and returns to the login screen. An error re-enables the button and hands
 * the error to CommonUtils.
 */
package com.dortavel.LoginRegisterSplashPreference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
 * Second step of a forgotten password, after ForgotPassActivity had the OTP sent: the OTP and a
 * new password for the e-mail passed in extra "email" go to RESET_PASSWORD, then the login screen
 * opens.
 */
public class ResetPassActivity extends BaseActivity2 {

    private Context mContext;
    private EditText etOtp, etPassword;
    private Button btnReset;
    private String email = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pass);
        mContext = ResetPassActivity.this;
        // This can be null when the extra is absent; getParams then sends an empty e-mail rather
        // than failing.
        email = getIntent().getStringExtra("email");
        initViews();
        setListeners();
    }

    @Override
    protected void initViews() {
        CommonUtils.setToolbar(this, getString(R.string.screens_reset_password));
        etOtp = findViewById(R.id.etOtp);
        etPassword = findViewById(R.id.etPassword);
        btnReset = findViewById(R.id.btnReset);
    }

    @Override
    protected void setListeners() {
        btnReset.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnReset:
                // Only the OTP is trimmed, here and in getParams, so " 1234 " passes and is sent
                // as "1234". The password is checked and sent exactly as typed, so a password made
                // only of spaces is accepted.
                if (etOtp.getText().toString().trim().isEmpty()) {
                    CommonUtils.showToast(mContext, getString(R.string.screens_enter_otp));
                } else if (etPassword.getText().toString().isEmpty()) {
                    CommonUtils.showToast(mContext, getString(R.string.screens_enter_password));
                } else {
                    callResetPassword();
                }
                break;
        }
    }

    /**
     * POST RESET_PASSWORD (email, otp, password). The reply's message, when there is one, is shown.
     */
    private void callResetPassword() {
        // The button stays disabled while a request is in flight, which stops a double tap from
        // sending two resets. Both callbacks turn it back on.
        btnReset.setEnabled(false);
        CommonUtils.showProgressDialog(mContext);
        StringRequest request = new StringRequest(Request.Method.POST, RequestURL.RESET_PASSWORD, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.disMissProgressDialog(mContext);
                btnReset.setEnabled(true);
                // This default is shown when the body is not JSON or has no message. The parse
                // exception is caught so that the toast and the move to login still happen; for
                // example, an empty body shows the default text.
                String message = getString(R.string.screens_password_changed);
                try {
                    ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                    if (responseParser != null && !TextUtils.isEmpty(responseParser.message)) {
                        message = responseParser.message;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CommonUtils.showToast(mContext, message);
                // Every success callback leads here whatever the body says; only a Volley error
                // keeps the user on this screen.
                Intent intent = new Intent(mContext, LoginActivity.class);
                // CLEAR_TOP removes any activities above an existing LoginActivity in the back
                // stack, and finish() drops this screen, so Back does not return to the reset
                // form.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.disMissProgressDialog(mContext);
                btnReset.setEnabled(true);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The stored login token goes out as a bearer header, as in the app's other
                // requests.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                // Volley calls this while it builds the request body, so the fields are read when
                // the request is sent rather than when the button is tapped.
                Map<String, String> params = new HashMap<>();
                params.put("email", email == null ? "" : email);
                params.put("otp", etOtp.getText().toString().trim());
                params.put("password", etPassword.getText().toString());
                return params;
            }
        };
        // The request joins the app-wide queue, and Volley delivers both callbacks on the main
        // thread, so they can touch views directly.
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }
}
