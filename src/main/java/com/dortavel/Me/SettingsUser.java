/*
 * Logs the user out from the settings screen. The button starts callLogout, which posts to LOG_OUT
 * with the stored token. Only a successful reply runs clearLogin and then opens the introduction
 * screen. On error the local login is kept, the button is re-enabled and the error is reported.
 */
package com.dortavel.Me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.LoginRegisterSplashPreference.IntroductionActivity;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.VolleySingleton;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings: log out. LOG_OUT ends the session on the server; the stored login (the keys
 * CommonUtils.saveLoginData writes) is then cleared and the introduction screen opens as a new
 * task.
 */
public class SettingsUser extends BaseActivity2 {

    private Context mContext;
    private Button btnLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_user);
        mContext = SettingsUser.this;
        initViews();
        setListeners();
    }

    @Override
    protected void initViews() {
        CommonUtils.setToolbar(this, getString(R.string.screens_settings));
        btnLogout = findViewById(R.id.btnLogout);
    }

    @Override
    protected void setListeners() {
        btnLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogout:
                callLogout();
                break;
        }
    }

    /**
     * POST LOG_OUT with the token; the reply body is not read.
     */
    private void callLogout() {
        // The button is disabled so repeated taps cannot queue several logouts. Only the error
        // path enables it again, because success leaves the screen.
        btnLogout.setEnabled(false);
        CommonUtils.showProgressDialog(mContext);
        StringRequest request = new StringRequest(Request.Method.POST, RequestURL.LOG_OUT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.disMissProgressDialog(mContext);
                // Local state is cleared only after the server accepts the logout, so a failed
                // request leaves the user still signed in on the device.
                clearLogin();
                Intent intent = new Intent(mContext, IntroductionActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the back stack, so Back cannot return
                // to screens that needed the session.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.disMissProgressDialog(mContext);
                btnLogout.setEnabled(true);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The token is still stored when this header is built, because clearLogin runs
                // only later, in onResponse.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    /**
     * Empties every key the login stored, so the splash screen sees nobody signed in.
     */
    private void clearLogin() {
        // Boolean flags are reset to false and string values to "". Each key name must match the
        // one written at login, or that value would survive the logout.
        CommonUtils.savePreferencesString(mContext, "tokenAuth", "");
        CommonUtils.savePreferencesBoolean(mContext, "isLoggedIn", false);
        CommonUtils.savePreferencesBoolean(mContext, "is_otp_verified", false);
        CommonUtils.savePreferencesBoolean(mContext, "is_profile_updated", false);
        CommonUtils.savePreferencesString(mContext, "is_profile_updateds", "");
        CommonUtils.savePreferencesString(mContext, "email", "");
        CommonUtils.savePreferencesString(mContext, "phone", "");
        CommonUtils.savePreferencesString(mContext, "status", "");
        CommonUtils.savePreferencesBoolean(mContext, "isCoach", false);
        CommonUtils.savePreferencesString(mContext, "0", "");
        CommonUtils.savePreferencesString(mContext, "first_name", "");
        CommonUtils.savePreferencesString(mContext, "last_name", "");
    }
}
