package com.dortavel.utils;

import android.view.Gravity;

/**
 * The text bubble a TourGuide shows next to the view it highlights: its description and on which
 * side of the view it sits (Gravity.TOP / BOTTOM, combined with LEFT / RIGHT / CENTER_HORIZONTAL).
 */
public class ToolTip {

    String description;
    int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    public ToolTip setDescription(String description) {
        this.description = description;
        return this;
    }

    public ToolTip setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }
}
