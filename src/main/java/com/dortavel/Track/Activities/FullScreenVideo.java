/*
 * Shows a page in a full-screen WebView, loading the URL passed as the "fromWhere" intent extra,
 * with a black status bar and a close icon that finishes the activity. initViews must run before
 * getIntentData, since it finds and configures the WebView that getIntentData loads into.
 */
package com.dortavel.Track.Activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.dortavel.R;
import com.dortavel.utils.BaseActivity2;

public class FullScreenVideo extends BaseActivity2 {

    private ImageView ivClosess;
    private VideoView vdView;
    private MediaController mdController;
    private WebView wbContent1;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check);
        initViews();
        // setStatusBarColor only takes effect once translucent status is cleared and the window
        // draws system bar backgrounds, and it needs API 21, hence the LOLLIPOP annotation.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.black1));
        getIntentData();
    }

    private void getIntentData() {
        wbContent1.loadUrl(getIntent().getStringExtra("fromWhere"));
    }

    /**
     * setMediaPlaybackRequiresUserGesture exists from API 17, which is what this annotation marks.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void initViews() {
        ivClosess = findViewById(R.id.ivClosess);
        wbContent1 = findViewById(R.id.wbFull);
        wbContent1.setWebViewClient(new WebViewClient());
        wbContent1.getSettings().setJavaScriptEnabled(true);
        wbContent1.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wbContent1.getSettings().setPluginState(WebSettings.PluginState.ON);
        wbContent1.getSettings().setMediaPlaybackRequiresUserGesture(false);
        wbContent1.setWebChromeClient(new WebChromeClient());

        // The close icon has its own listener, so the activity's empty onClick plays no part.
        ivClosess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
