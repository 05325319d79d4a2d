/*
 * Collects an email and a phone number, validates both, and posts them with Volley to the
 * resend-OTP endpoint. On success it opens ResetPassActivity carrying the email. A shared
 * TextWatcher keeps the submit view disabled while either field is empty. The submit view is
 * disabled again while a request is in flight. initViews must run before setListeners and before
 * the watcher is attached, because both use the views it assigns.
 */
package com.dortavel.LoginRegisterSplashPreference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.VolleySingleton;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgotPassActivity extends BaseActivity2 {

    private EditText etEmail, etPhone;
    private TextView tvSignUp;
    /**
     * The activity itself, used for resources, toasts, intents and the Volley queue.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pass);
        mContext = ForgotPassActivity.this;
        initViews();
        setListeners();
        // One watcher serves both fields, so an edit to either one re-checks both. It runs only
        // after a change, so before the first edit the submit view keeps whatever state the layout
        // gives it.
        TextWatcher textWatrher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (etEmail.getText().toString().isEmpty() || etPhone.getText().toString().isEmpty())
                    setDisable(tvSignUp);
                else
                    setEnable(tvSignUp);
            }
        };

        etEmail.addTextChangedListener(textWatrher);
        etPhone.addTextChangedListener(textWatrher);
    }

    /**
     * Turns off clickability and swaps to the linearlayout_border13 background. setEnable reverses
     * both.
     */
    private void setDisable(TextView tvLogin1) {

        tvLogin1.setClickable(false);
        tvLogin1.setBackground(mContext.getResources().getDrawable(R.drawable.linearlayout_border13));
    }

    @Override
    protected void initViews() {
        CommonUtils.setToolbar(this, "Forgot Password");
        etEmail = findViewById(R.id.etEmail);
        etPhone = findViewById(R.id.etPhone);
        tvSignUp = findViewById(R.id.tvSignUp);
    }

    @Override
    protected void setListeners() {
        // The activity is the click handler, and onClick dispatches by view id.
        tvSignUp.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSignUp:
                checkValidation();
                break;
        }
    }

    /**
     * Both fields are always checked, without stopping at the first failure, so each one shows its
     * own error at once. The request is sent only when both pass.
     */
    private void checkValidation() {

        boolean final_check = true;

        //      Check for a valid email address.
        if (etEmail.getText().toString().isEmpty() || !android.util.Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()) {

            etEmail.setError("Please enter a valid email address");
            final_check = false;
        } else {

            etEmail.setError(null);
        }

        //        Check for a valid phone number.
        if (etPhone.getText().toString().isEmpty() || etPhone.getText().toString().length() < 10) {

            // The phone field needs at least 10 characters. For example, "98765" fails and
            // "9876543210" passes.
            etPhone.setError("Password should be of 10 characters minimum");
            final_check = false;
        } else {

            etPhone.setError(null);
        }

        if (final_check) {
            callResend();
        }
    }

    private void callResend() {

        String url = RequestURL.RESEND_OTP;
        // Disabling before sending stops a second tap from queueing a duplicate request while this
        // one is pending.
        setDisable(tvSignUp);

        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // Any successful response counts as success; the response body is not read.
                CommonUtils.showToast(mContext, "OTP sent again successfully");
                Intent i = new Intent(mContext, ResetPassActivity.class);
                // ResetPassActivity receives the email under the "email" key.
                i.putExtra("email", etEmail.getText().toString());
                startActivity(i);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Only failure re-enables the submit view. On success it stays disabled while the
                // next screen opens.
                setEnable(tvSignUp);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                // Volley calls this when building the POST body, so the field values are read at
                // send time, not when the request was created.
                Map<String, String> params = new HashMap<>();
                params.put("email", etEmail.getText().toString());
                params.put("phone_number", getNo(etPhone.getText().toString()));
                return params;
            }
        };

        VolleySingleton.getInstance(mContext).addToRequestQueue(sr);
    }

    private void setEnable(TextView tvLogin1) {

        tvLogin1.setClickable(true);
        tvLogin1.setBackground(mContext.getResources().getDrawable(R.drawable.linearlayout_border12));
    }

    @NonNull
    private String getNo(String s) {

        // Prefixes the plus_nine_one string resource unless "+91" appears anywhere in the input.
        // For example, "9876543210" is prefixed, while "+919876543210" is sent unchanged.
        return s.contains("+91") ? s : mContext.getString(R.string.plus_nine_one) + s;
    }
}
