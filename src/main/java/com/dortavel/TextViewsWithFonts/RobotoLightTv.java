package com.dortavel.TextViewsWithFonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView in the light weight of the platform's sans-serif family (sans-serif-light, Roboto
 * Light on Android).
 */
public class RobotoLightTv extends AppCompatTextView {

    public RobotoLightTv(Context context) {
        super(context);
        setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }

    public RobotoLightTv(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }
}
