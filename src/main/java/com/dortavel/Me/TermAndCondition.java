package com.dortavel.Me;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dortavel.R;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;

/**
 * Terms and privacy policy: shows the privacy-policy page, the link ChoosePaymentActivity routes
 * here, in a WebView. The screen has nothing to click.
 */
public class TermAndCondition extends BaseActivity2 {

    private WebView wvTerms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_and_condition);
        initViews();
        setListeners();
    }

    @Override
    protected void initViews() {
        CommonUtils.setToolbar(this, getString(R.string.screens_terms));
        wvTerms = findViewById(R.id.wvTerms);
        // Links inside the page stay in this WebView.
        wvTerms.setWebViewClient(new WebViewClient());
        wvTerms.loadUrl(getString(R.string.screens_privacy_policy_url));
    }

    /**
     * Nothing to listen to: the page is read only.
     */
    @Override
    protected void setListeners() {
    }

    @Override
    public void onClick(View view) {
    }
}
