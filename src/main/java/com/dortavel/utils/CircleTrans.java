package com.dortavel.utils;

/**
 * Picasso transformation that crops an avatar to a full circle (see CircleTransform, whose
 * largest radius and zero margin this is).
 */
public class CircleTrans extends CircleTransform {

    public CircleTrans() {
        super(Integer.MAX_VALUE, 0);
    }
}
