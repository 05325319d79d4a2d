/*
 * Plays one YouTube video in a YouTubePlayerView, which needs this activity to extend
 * YouTubeBaseActivity. The video id is cut out of the "videoLink" extra in getIntentData before
 * initView starts the player, so it is ready when onInitializationSuccess runs. A user-recoverable
 * init failure shows the library's error dialog, and coming back from it with RECOVERY_REQUEST
 * retries initialization.
 */
package com.dortavel.Track.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.dortavel.R;
import com.dortavel.utils.CommonUtils;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class HomePageVideo extends YouTubeBaseActivity implements
        View.OnClickListener, YouTubePlayer.OnInitializedListener {

    /**
     * Request code that ties the error dialog to the retry in onActivityResult.
     */
    private static final int RECOVERY_REQUEST = 1;
    private YouTubePlayerView youTubeView;
    private YouTubePlayer player;
    /**
     * Stays empty when the link fails validation or has no "=", which makes the player pause
     * instead of loading.
     */
    private String videoLink = "";
    private int counter = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_page_video);
        getIntentData();
        initView();
    }

    private void initView() {
        youTubeView = findViewById(R.id.youTubeView);
        try {
            youTubeView.initialize("Yourkey", this);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getIntentData() {
        String link = getIntent().getStringExtra("videoLink");
        // The link is only parsed when validate returns the text "true".
        String isVali = CommonUtils.validate(link);
        if(isVali.equalsIgnoreCase("true")){
            // The id is the text after the first "=" and before any second one, so a link ending
            // in ?v=ID gives ID; with no "=", index 1 throws, is caught and videoLink stays empty.
            String[] separated = link.split("=");
            try {
                videoLink = separated[1];
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer,
                                        boolean b) {
        // The third argument is the library's was-restored flag, so a player restored from saved
        // state is left as it is.
        if (!b) {
            if(videoLink.isEmpty()){
                youTubePlayer.pause();
            }
            else {
                // The video loaded is the one parsed into videoLink.
                youTubePlayer.loadVideo(videoLink);
            }
        }
   }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult youTubeInitializationResult) {
                if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_REQUEST) {
            // Retries with the same key string used in initView.
            getYouTubePlayerProvider().initialize("Yourkey", this);
        }
    }

    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }
}
