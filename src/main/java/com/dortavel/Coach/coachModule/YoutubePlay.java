/*
 * Plays one fixed YouTube video in a YouTubePlayerView without a fullscreen button. onCreate
 * inflates the layout, starts player initialization with the activity as the callback and attaches
 * a touch listener. onInitializationSuccess stores the player, installs the two inner listener
 * objects and starts the video only on a fresh start. A recoverable initialization error shows the
 * library's dialog, whose result comes back through onActivityResult to retry initialization.
 * Every callback in the inner listener classes has an empty body, so they only satisfy the player
 * interfaces.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.dortavel.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class YoutubePlay extends YouTubeBaseActivity implements View.OnClickListener, YouTubePlayer.OnInitializedListener {
    private MyPlayerStateChangeListener playerStateChangeListener;
    private MyPlaybackEventListener playbackEventListener;
    private YouTubePlayerView youTubeView;
    private YouTubePlayer player;
    /**
     * Request code for the recovery dialog; onActivityResult retries only for this code.
     */
    private static final int RECOVERY_REQUEST = 1;
    /**
     * Touch toggle: at 0 the next touch calls onPaused, and at 1 it calls onPlaying.
     */
    private int counter=0;

    private Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_youtube);
        context=this;
        initViews();

        // Both listeners are handed to the player in onInitializationSuccess.
        playerStateChangeListener = new MyPlayerStateChangeListener();
        playbackEventListener = new MyPlaybackEventListener();

        // Each touch alternates between calling the playback listener's onPaused and onPlaying
        // directly. These are the local callbacks, not player commands. Returning false leaves the
        // event unconsumed, so the player view still handles it.
        youTubeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    if(counter==0) {
                        playbackEventListener.onPaused();
                        counter++;
                    }else{
                        playbackEventListener.onPlaying();
                        counter=0;
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }

                return false;
            }

        });
    }

    private void initViews() {

        youTubeView = findViewById(R.id.youtube_player);
        // Initialization is asynchronous. Its result comes back to onInitializationSuccess or
        // onInitializationFailure on this activity.
        youTubeView.initialize("Yourkey", this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("Yourkey", this);
        }
    }

    /**
     * The player view is the provider, so a recovery retry re-initializes the same view.
     */
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }

    @Override
    public void onClick(View v) {


    }





    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        this.player = player;
        // The fullscreen button is hidden before anything plays.
        player.setShowFullscreenButton(false);
        this.player.setPlayerStateChangeListener(playerStateChangeListener);
        this.player.setPlaybackEventListener(playbackEventListener);
        // A restored player already has its video and position, so a video is loaded only on a
        // fresh start.
        if (!wasRestored) {

            player.loadVideo("tCfEPK2oyho");
            player.play();
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider arg0, YouTubeInitializationResult errorReason) {
        // Errors that cannot be recovered are ignored, and the view is left without a player.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
        }
    }


    public class MyPlaybackEventListener implements YouTubePlayer.PlaybackEventListener {

        @Override
        public void onBuffering(boolean arg0) {

        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onPlaying() {
        }

        @Override
        public void onSeekTo(int newPositionMillis) {

        }

        @Override
        public void onStopped() {

        }

    }

    public class MyPlayerStateChangeListener implements YouTubePlayer.PlayerStateChangeListener {
        @Override
        public void onAdStarted() {

        }

        @Override
        public void onError(YouTubePlayer.ErrorReason reason) {
        }

        @Override
        public void onLoaded(String videoId) {
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onVideoEnded() {
        }

        @Override
        public void onVideoStarted() {

        }
    }


}
