/*
 * One screen holds two panels, the form (llForm) and the OTP step (llOtp), and showOtpStep swaps
 * them. The email and phoneNumber fields carry the user's identity, from the form or from the
 * intent, into every OTP request. The flow runs checkValidation, then callValidateReferral if a
 * code was entered, then callRegister, which saves the login and either goes to onLoggedIn (if the
 * saved flag already says verified) or shows the OTP panel. callVerifyOtp saves the new login and
 * calls onLoggedIn. Every request takes its bearer header from authHeader, and every reply is read
 * through parse. The activity serves as the country picker's listener through onClick(int) and as
 * the gender chips' listener through the three-argument onClick.
 */
package com.dortavel.LoginRegisterSplashPreference;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListener;
import com.dortavel.utils.AdapterClickListner7;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sign-up: name, e-mail, phone (country code picked from CountryAdapter), password, gender
 * (ItemAdapterNew chips) and an optional referral code, checked through VALIDATE_REFERRAL before
 * REGISTER. The reply's login is stored; then the OTP that the server sent with the registration
 * is verified with VERIFY_OTP (RESEND_OTP sends it again) and the user is routed as the splash
 * screen does. Started with extra fromWhere "otp" (and "email", "phone", as
 * CommonUtils.navigateToOtpOrRegister starts it) it opens on the OTP step, the OTP asked for
 * through SEND_OTP, for a user who is registered but not yet verified.
 */
public class RegisterPageNew extends BaseActivity2 implements AdapterClickListner7, AdapterClickListener {

    /**
     * Protected, so subclasses such as RegisterActivity can read it.
     */
    protected Context mContext;
    private EditText etFirstName, etLastName, etEmail, etPhone, etPassword, etReferral, etOtp;
    private TextView tvCountryCode, tvOtpInfo, tvResendOtp;
    private Button btnSignUp, btnVerify;
    private LinearLayout llForm, llOtp;
    private RecyclerView rlvGender;
    private List<RegisterList> gender;
    /**
     * countries and countryCodes are parallel arrays, and a CountryAdapter position indexes both.
     * For example, position 2 is "United Kingdom" with "+44".
     */
    private final String[] countries = {"India", "United States", "United Kingdom", "United Arab Emirates", "Singapore", "Australia"};
    private final String[] countryCodes = {"+91", "+1", "+44", "+971", "+65", "+61"};
    private final String[] genderOptions = {"Male", "Female"};
    /**
     * Empty until a gender chip is tapped, and checkValidation refuses to sign up while it is
     * empty.
     */
    private String genderSelect = "";
    /**
     * Set by checkValidation from the form, or by getIntentData in OTP mode. phoneNumber already
     * includes the country code.
     */
    private String phoneNumber = "", email = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_page_new);
        mContext = this;
        initViews();
        setListeners();
        setGenderList();
        // Runs after the views and listeners are set up, because it may switch to the OTP panel
        // and send a request at once.
        getIntentData();
    }

    @Override
    protected void initViews() {
        CommonUtils.setToolbar(this, getString(R.string.screens_sign_up));
        llForm = findViewById(R.id.llForm);
        llOtp = findViewById(R.id.llOtp);
        etFirstName = findViewById(R.id.etFirstName);
        etLastName = findViewById(R.id.etLastName);
        etEmail = findViewById(R.id.etEmail);
        tvCountryCode = findViewById(R.id.tvCountryCode);
        etPhone = findViewById(R.id.etPhone);
        etPassword = findViewById(R.id.etPassword);
        rlvGender = findViewById(R.id.rlvGender);
        etReferral = findViewById(R.id.etReferral);
        btnSignUp = findViewById(R.id.btnSignUp);
        tvOtpInfo = findViewById(R.id.tvOtpInfo);
        etOtp = findViewById(R.id.etOtp);
        btnVerify = findViewById(R.id.btnVerify);
        tvResendOtp = findViewById(R.id.tvResendOtp);
    }

    @Override
    protected void setListeners() {
        tvCountryCode.setOnClickListener(this);
        btnSignUp.setOnClickListener(this);
        btnVerify.setOnClickListener(this);
        tvResendOtp.setOnClickListener(this);
    }

    private void setGenderList() {
        gender = new ArrayList<>();
        for (String option : genderOptions) {
            RegisterList data = new RegisterList();
            data.setName(option);
            data.setSelect(false);
            gender.add(data);
        }
        rlvGender.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rlvGender.setAdapter(new ItemAdapterNew(mContext, gender, this, "gender"));
    }

    /**
     * fromWhere "otp" skips the form: the OTP is sent at once to the stored phone number.
     */
    private void getIntentData() {
        // The e-mail is filled in whichever mode the screen was started in.
        if (getIntent().hasExtra("email")) {
            etEmail.setText(getIntent().getStringExtra("email"));
        }
        if ("otp".equalsIgnoreCase(getIntent().getStringExtra("fromWhere"))) {
            email = getIntent().getStringExtra("email");
            // In OTP mode the phone number is used exactly as the intent gives it, with no country
            // code added from the picker.
            phoneNumber = getIntent().getStringExtra("phone");
            showOtpStep();
            // The OTP is asked for at once, because this user registered on an earlier visit.
            callSendOtp();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCountryCode:
                showCountryDialog();
                break;
            case R.id.btnSignUp:
                checkValidation();
                break;
            case R.id.btnVerify:
                // Only emptiness is checked; the length and format of the OTP are left to the
                // server.
                if (etOtp.getText().toString().trim().isEmpty()) {
                    CommonUtils.showToast(mContext, getString(R.string.screens_enter_otp));
                } else {
                    callVerifyOtp();
                }
                break;
            case R.id.tvResendOtp:
                callResendOtp();
                break;
        }
    }

    /**
     * Country picked in the CountryAdapter dialog: its code goes before the phone number.
     */
    @Override
    public void onClick(int position) {
        // Only the shown code changes. The phone field keeps its digits, and the code is joined to
        // them in checkValidation.
        tvCountryCode.setText(countryCodes[position]);
    }

    /**
     * Gender chip tapped: only that chip stays selected.
     */
    @Override
    public void onClick(int position, boolean isChecked, String value) {
        // For example, tapping position 1 sets "Male" to false and "Female" to true, and
        // genderSelect becomes "Female".
        for (int i = 0; i < gender.size(); i++) {
            gender.get(i).setSelect(i == position);
        }
        genderSelect = gender.get(position).name;
        // A new adapter is set over the same gender list instead of notifying the old one, and
        // value is passed on as the adapter's last argument.
        rlvGender.setAdapter(new ItemAdapterNew(mContext, gender, this, value));
    }

    private void showCountryDialog() {
        // The RecyclerView is built in code to serve as the dialog's content. CountryAdapter
        // receives both the dialog and this activity, so a pick comes back through onClick(int).
        RecyclerView rlvCountry = new RecyclerView(mContext);
        rlvCountry.setLayoutManager(new LinearLayoutManager(mContext));
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(R.string.screens_select_country)
                .setView(rlvCountry)
                .create();
        rlvCountry.setAdapter(new CountryAdapter(mContext, countries, countryCodes, this, dialog));
        dialog.show();
    }

    /**
     * The e-mail and phone checks are ForgotPassActivity's; the gender check is
     * GetDEtailsActivity's; empty name and password toast.
     */
    private void checkValidation() {
        // The e-mail and phone checks both run before the early return, so both field errors can
        // show at once.
        boolean finalCheck = true;
        if (etEmail.getText().toString().isEmpty() || !android.util.Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()) {
            etEmail.setError(getString(R.string.screens_valid_email));
            finalCheck = false;
        } else {
            etEmail.setError(null);
        }
        // Only the length is checked. "98765" (5 characters) fails, while any text of 10 or more
        // characters passes, whether or not it is all digits.
        if (etPhone.getText().toString().isEmpty() || etPhone.getText().toString().length() < 10) {
            etPhone.setError(getString(R.string.screens_valid_phone));
            finalCheck = false;
        } else {
            etPhone.setError(null);
        }
        // Field errors stop the sign-up before the toast checks below, so a toast never appears on
        // top of a field error.
        if (!finalCheck) {
            return;
        }
        // Only the first name is required; the last name may be empty.
        if (etFirstName.getText().toString().trim().isEmpty()) {
            CommonUtils.showToast(mContext, getString(R.string.screens_enter_first_name));
        } else if (etPassword.getText().toString().isEmpty()) {
            CommonUtils.showToast(mContext, getString(R.string.screens_enter_password));
        } else if (genderSelect.isEmpty()) {
            CommonUtils.showToast(mContext, getString(R.string.screens_select_gender));
        } else {
            email = etEmail.getText().toString().trim();
            // For example, "+44" with "1234567890" becomes "+441234567890".
            phoneNumber = tvCountryCode.getText().toString() + etPhone.getText().toString().trim();
            // With no referral code, no validation request is sent at all.
            if (etReferral.getText().toString().trim().isEmpty()) {
                callRegister();
            } else {
                callValidateReferral();
            }
        }
    }

    /**
     * GET VALIDATE_REFERRAL + code: any success means the code is valid, and the sign-up goes on.
     */
    private void callValidateReferral() {
        // The code is appended to the URL exactly as typed, after trimming.
        String url = RequestURL.VALIDATE_REFERRAL + etReferral.getText().toString().trim();
        CommonUtils.showProgressDialog(mContext);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.disMissProgressDialog(mContext);
                // The reply body is not read; reaching this listener is enough for sign-up to
                // continue.
                callRegister();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.disMissProgressDialog(mContext);
                // Any error stops the sign-up. The user has to change the code or clear it and tap
                // sign up again.
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return authHeader();
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    private void callRegister() {
        // Disabled until the reply or error comes back, so a second tap cannot register twice.
        btnSignUp.setEnabled(false);
        CommonUtils.showProgressDialog(mContext);
        StringRequest request = new StringRequest(Request.Method.POST, RequestURL.REGISTER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.disMissProgressDialog(mContext);
                btnSignUp.setEnabled(true);
                ResponseParser responseParser = parse(response);
                if (responseParser != null) {
                    // Saved first, because the check below reads is_otp_verified from the
                    // preferences just written.
                    CommonUtils.saveLoginData(mContext, responseParser);
                    // The server sends the OTP with the registration.
                    if (CommonUtils.getPreferencesBoolean(mContext, "is_otp_verified")) {
                        onLoggedIn();
                    } else {
                        showOtpStep();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.disMissProgressDialog(mContext);
                btnSignUp.setEnabled(true);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return authHeader();
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("first_name", etFirstName.getText().toString().trim());
                params.put("last_name", etLastName.getText().toString().trim());
                params.put("email", email);
                params.put("phone_number", phoneNumber);
                params.put("password", etPassword.getText().toString());
                params.put("gender", genderSelect);
                // referral_code is sent only when one was typed; it was already validated by then.
                if (!etReferral.getText().toString().trim().isEmpty()) {
                    params.put("referral_code", etReferral.getText().toString().trim());
                }
                return params;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    /**
     * Used both after registration and when the screen opens in OTP mode.
     */
    private void showOtpStep() {
        llForm.setVisibility(View.GONE);
        llOtp.setVisibility(View.VISIBLE);
        // The OTP message shows phoneNumber as it will be sent, including the country code.
        tvOtpInfo.setText(getString(R.string.screens_otp_sent_to, phoneNumber));
    }

    /**
     * POST SEND_OTP (phone_number): the server sends the OTP for the logged-in user.
     */
    private void callSendOtp() {
        StringRequest request = new StringRequest(Request.Method.POST, RequestURL.SEND_OTP, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.showToast(mContext, getString(R.string.screens_otp_sent));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return authHeader();
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Only the phone number is sent; the user is identified to the server through the
                // bearer header.
                params.put("phone_number", phoneNumber);
                return params;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    /**
     * POST RESEND_OTP (email, phone_number), as ForgotPassActivity sends it.
     */
    private void callResendOtp() {
        StringRequest request = new StringRequest(Request.Method.POST, RequestURL.RESEND_OTP, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.showToast(mContext, getString(R.string.screens_otp_sent_again));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return authHeader();
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // A null or empty e-mail, as in OTP mode when the intent has none, is sent as "".
                params.put("email", TextUtils.isEmpty(email) ? "" : email);
                params.put("phone_number", phoneNumber);
                return params;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    /**
     * POST VERIFY_OTP (otp, phone_number): the reply's login replaces the stored one.
     */
    private void callVerifyOtp() {
        // Disabled until the reply or error comes back, so the same OTP is not sent twice.
        btnVerify.setEnabled(false);
        CommonUtils.showProgressDialog(mContext);
        StringRequest request = new StringRequest(Request.Method.POST, RequestURL.VERIFY_OTP, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.disMissProgressDialog(mContext);
                btnVerify.setEnabled(true);
                ResponseParser responseParser = parse(response);
                if (responseParser != null) {
                    // This replaces the stored login, so route reads the is_otp_verified value
                    // from the verify reply.
                    CommonUtils.saveLoginData(mContext, responseParser);
                    onLoggedIn();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.disMissProgressDialog(mContext);
                btnVerify.setEnabled(true);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return authHeader();
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("otp", etOtp.getText().toString().trim());
                params.put("phone_number", phoneNumber);
                return params;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    /**
     * The login is stored: route as the splash screen does and close this screen.
     */
    protected void onLoggedIn() {
        // route decides the next screen only from the preferences that saveLoginData just wrote.
        LoginActivity.route(mContext);
        finish();
    }

    /**
     * Returns null after showing a toast when the reply is empty, parses to null or throws.
     * Callers simply stop when they get null.
     */
    private ResponseParser parse(String response) {
        try {
            if (response != null && response.trim().length() > 0) {
                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                if (responseParser != null) {
                    return responseParser;
                }
            }
            CommonUtils.showToast(mContext, getString(R.string.data_not_available));
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToast(mContext, getString(R.string.something_went_wrong));
        }
        return null;
    }

    private Map<String, String> authHeader() {
        Map<String, String> headers = new HashMap<>();
        // The token is read on every call, so the token saved by registration is used by the OTP
        // requests that follow.
        headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
        return headers;
    }
}
