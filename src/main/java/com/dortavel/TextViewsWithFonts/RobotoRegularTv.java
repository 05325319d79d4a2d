package com.dortavel.TextViewsWithFonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView in the regular weight of the platform's sans-serif family (Roboto on Android).
 */
public class RobotoRegularTv extends AppCompatTextView {

    public RobotoRegularTv(Context context) {
        super(context);
        setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }

    public RobotoRegularTv(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }
}
