/*
 * Opens a full-page WebView on the URL stored in the "v_u_n" preference, with JavaScript, plugins
 * and autoplaying media enabled so embedded video can play.
 */
package com.dortavel.Track.Activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.MediaController;

import androidx.annotation.Nullable;

import com.dortavel.R;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;

public class ExerciseplanVideo extends BaseActivity2 {

    MediaController mediaController;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercise_video);
        WebView webView=findViewById(R.id.webView);
        getIntent().getExtras();
        // The address comes from shared preferences, not from the intent, so whoever opens this
        // screen must store it first.
        String url=CommonUtils.getPreferencesString(getApplicationContext(),"v_u_n");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Lets video start without a tap from the user.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaController != null) {
            mediaController = null;
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View v) {

    }
}
