// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2.ui.PlayerView).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * A view for a player: keeps the player and whether playback controls are shown, and draws a
 * plain placeholder (a black fill with the word "Video") instead of the picture.
 */
public class PlayerView extends FrameLayout {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SimpleExoPlayer player;
    private boolean useController = true;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String label = "Video";
        canvas.drawText(label, (getWidth() - textPaint.measureText(label)) / 2f, getHeight() / 2f, textPaint);
    }
}
