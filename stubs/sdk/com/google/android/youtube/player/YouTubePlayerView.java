// Stand-in for the YouTube Android Player API (com.google.android.youtube.player.YouTubePlayerView).
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view showing a YouTube video. Initializing it always succeeds, on the main thread after the
 * call returns, with a player that keeps the video id and listeners it is given but plays nothing;
 * the view draws a plain placeholder (a black fill with "YouTube" and the video id).
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Player player = new Player();

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String label = player.videoId == null ? "YouTube" : "YouTube: " + player.videoId;
        canvas.drawText(label, (getWidth() - textPaint.measureText(label)) / 2f, getHeight() / 2f, textPaint);
    }

    /** The view's player: keeps the video id, whether it should play, and the listeners. */
    private final class Player implements YouTubePlayer {

        private String videoId;
        private boolean playing;
        private boolean showFullscreenButton = true;
        private PlayerStateChangeListener stateChangeListener;
        private PlaybackEventListener playbackEventListener;

        @Override
        public void cueVideo(String videoId) {
            this.videoId = videoId;
            this.playing = false;
            invalidate();
        }

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
            this.playing = true;
            invalidate();
        }

        @Override
        public void play() {
            playing = true;
        }

        @Override
        public void pause() {
            playing = false;
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
            this.showFullscreenButton = show;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            this.stateChangeListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            this.playbackEventListener = listener;
        }
    }
}
