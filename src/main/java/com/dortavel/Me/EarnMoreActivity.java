/*
 * Shows the refer-and-earn screen from a single authenticated GET of the user's details. onCreate
 * builds the list and its adapter, then starts callApi. Its reply goes to setData, which fills the
 * text views, stores the cash and refills the shared list in place. The share button does nothing
 * until setData has stored a referral code.
 */
package com.dortavel.Me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.dortavel.parser.CashDesc;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Refer and earn: the user's app cash, their referral code, what a referred friend's install and
 * subscription earn, and the cash rules (CashDescAdapter), all from the user's details; "Share"
 * sends the code through the share sheet.
 */
public class EarnMoreActivity extends BaseActivity2 {

    private Context mContext;
    private TextView tvCash, tvReferralCode, tvReferralRewards;
    private RecyclerView rlvCashDesc;
    private Button btnShare;
    /**
     * The adapter holds this same list instance, so setData must clear and refill it rather than
     * replace it, or the adapter would keep showing the old list.
     */
    private List<CashDesc> cashDescs;
    private CashDescAdapter cashDescAdapter;
    /**
     * Stays empty until a reply arrives, which is what the share guard tests.
     */
    private String referralCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_more);
        mContext = EarnMoreActivity.this;
        // The list is created before initViews because the adapter is built there with this
        // reference.
        cashDescs = new ArrayList<>();
        initViews();
        setListeners();
        // The details are fetched once per onCreate, and there is no refresh on resume.
        callApi();
    }

    @Override
    protected void initViews() {
        CommonUtils.setToolbar(this, getString(R.string.screens_earn_more));
        tvCash = findViewById(R.id.tvCash);
        tvReferralCode = findViewById(R.id.tvReferralCode);
        tvReferralRewards = findViewById(R.id.tvReferralRewards);
        rlvCashDesc = findViewById(R.id.rlvCashDesc);
        btnShare = findViewById(R.id.btnShare);
        rlvCashDesc.setLayoutManager(new LinearLayoutManager(mContext));
        cashDescAdapter = new CashDescAdapter(mContext, cashDescs);
        rlvCashDesc.setAdapter(cashDescAdapter);
    }

    @Override
    protected void setListeners() {
        btnShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnShare:
                if (!TextUtils.isEmpty(referralCode)) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    // The referral code fills the string's format argument, so the shared text
                    // carries the code itself.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.screens_share_referral, referralCode));
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.screens_share)));
                }
                break;
        }
    }

    /**
     * GET GET_COACHES_DETAILS + "/0" (the signed-in user). Reads cash, referral_id,
     * referralInstallCash, referralSubscriptionCash and cashDescription; the cash is also kept as
     * "fit_cash", as YourGoalsActivity keeps it.
     */
    private void callApi() {
        String url = RequestURL.GET_COACHES_DETAILS + "/0";
        CommonUtils.printApiLog(mContext, url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // An empty or whitespace-only body shows "data not available". If Gson yields
                    // null, nothing is shown and the views keep their layout defaults.
                    if (response != null && response.trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        if (responseParser != null) {
                            setData(responseParser);
                        }
                    } else {
                        CommonUtils.showToast(mContext, getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // This catches parse failures and exceptions thrown in setData alike, and both
                    // show the generic error toast.
                    CommonUtils.showToast(mContext, getString(R.string.something_went_wrong));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No progress dialog or button state is involved here, so the error only needs to
                // be reported.
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    private void setData(ResponseParser responseParser) {
        // A missing cash value becomes "0" in both the stored preference and the label. For
        // example, a null cash stores "0" and shows the currency symbol followed by 0.
        String cash = responseParser.cash == null ? "0" : responseParser.cash;
        CommonUtils.savePreferencesString(mContext, "fit_cash", cash);
        tvCash.setText(getString(R.string.screens_your_cash, getString(R.string.Rs), cash));
        referralCode = responseParser.referral_id == null ? "" : responseParser.referral_id;
        tvReferralCode.setText(getString(R.string.screens_your_code, referralCode));
        // Four format arguments in order: symbol, install reward, symbol, subscription reward. A
        // missing reward shows as 0 through valueOf.
        tvReferralRewards.setText(getString(R.string.screens_referral_rewards,
                getString(R.string.Rs), valueOf(responseParser.referralInstallCash),
                getString(R.string.Rs), valueOf(responseParser.referralSubscriptionCash)));
        // Clearing first means a repeated call replaces the rules instead of appending duplicates.
        // A missing cashDescription leaves the list empty.
        cashDescs.clear();
        if (responseParser.cashDescription != null) {
            cashDescs.addAll(responseParser.cashDescription);
        }
        cashDescAdapter.notifyDataSetChanged();
    }

    /**
     * Maps null to "0" and passes every other string through unchanged, including an empty string.
     */
    private String valueOf(String amount) {
        return amount == null ? "0" : amount;
    }
}
