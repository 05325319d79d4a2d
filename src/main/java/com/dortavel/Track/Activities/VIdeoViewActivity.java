/*
 * Plays a video by loading the link from the "videolink1" extra into a full-size WebView, with
 * JavaScript, automatic windows and playback without a user gesture turned on. The screen also
 * holds a VideoView. When the user goes back, its current position is saved to preferences. On
 * instance save or restore, it is pointed at the path stored under "video_url". The close icon
 * goes through onBackPressed, so both ways out run the same steps.
 */
package com.dortavel.Track.Activities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.dortavel.R;
import com.dortavel.utils.CommonUtils;

public class VIdeoViewActivity extends AppCompatActivity {

    private VideoView vdView;
    private ImageView ivExit;
    private MediaController mdController;
    private WebView webViewFull;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_vid);


        vdView = findViewById(R.id.vdView);
        ivExit = findViewById(R.id.ivExit);
        webViewFull = findViewById(R.id.webViewFull);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webViewFull.setWebViewClient(new WebViewClient());
        webViewFull.getSettings().setJavaScriptEnabled(true);
        webViewFull.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webViewFull.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Lets the page start media playback without the user tapping it first.
        webViewFull.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webViewFull.setWebChromeClient(new WebChromeClient());

        webViewFull.getSettings().setUseWideViewPort(true);
        webViewFull.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webViewFull.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Replaces the size from the XML layout with match-parent width and height.
        webViewFull.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));


        ivExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routed through onBackPressed so the close icon saves the position and resets the
                // page exactly as the system back key does.
                onBackPressed();
            }
        });

        // The page to show comes only from the launching intent's "videolink1" extra.
        webViewFull.loadUrl(getIntent().getStringExtra("videolink1"));


    }


    @Override
    public void onBackPressed() {
        // Saves the VideoView position, in milliseconds, as a string under the preference key
        // "video_position" before the screen closes.
        CommonUtils.savePreferencesString(getApplicationContext(), "video_position", vdView.getCurrentPosition() + "");
        webViewFull.loadUrl("");
        super.onBackPressed();

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both save and restore re-point the VideoView at the "video_url" preference; nothing
        // about the WebView's page is written to the bundle.
        vdView.setVideoPath(CommonUtils.getPreferencesString(getApplicationContext(), "video_url"));

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        vdView.setVideoPath(CommonUtils.getPreferencesString(getApplicationContext(), "video_url"));
    }
}
