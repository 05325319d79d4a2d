package com.dortavel.utils;

import android.graphics.Color;

/**
 * The round marker a TourGuide draws on the centre of the highlighted view, showing where to tap.
 */
public class Pointer {

    int color = Color.WHITE;
}
