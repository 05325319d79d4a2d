package com.dortavel.utils;

import android.graphics.Color;
import android.view.View;

/**
 * The dimmed layer a TourGuide spreads over the screen, with a hole (circle or rounded rectangle)
 * around the highlighted view. Taps inside the hole reach that view unless
 * disableClickThroughHole(true); taps elsewhere go to the click listener when one is set, are
 * swallowed when disableClick(true), and otherwise reach the screen below.
 */
public class Overlay {

    /**
     * Shape of the hole cut around the highlighted view.
     */
    public enum Style {
        CIRCLE, ROUNDED_RECTANGLE
    }

    int backgroundColor = Color.parseColor("#99000000");
    int holePadding;
    boolean disableClick;
    boolean disableClickThroughHole;
    Style style = Style.CIRCLE;
    View.OnClickListener onClickListener;

    public Overlay setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    /**
     * Extra room, in pixels, between the highlighted view and the edge of the hole.
     */
    public Overlay setHolePadding(int holePadding) {
        this.holePadding = holePadding;
        return this;
    }

    public Overlay disableClick(boolean disableClick) {
        this.disableClick = disableClick;
        return this;
    }

    public Overlay disableClickThroughHole(boolean disableClickThroughHole) {
        this.disableClickThroughHole = disableClickThroughHole;
        return this;
    }

    public Overlay setStyle(Style style) {
        this.style = style;
        return this;
    }

    public Overlay setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }
}
