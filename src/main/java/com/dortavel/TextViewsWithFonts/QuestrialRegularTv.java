package com.dortavel.TextViewsWithFonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView for the introduction screen's login link, in the regular weight of the platform's
 * sans-serif family (no font file is shipped).
 */
public class QuestrialRegularTv extends AppCompatTextView {

    public QuestrialRegularTv(Context context) {
        super(context);
        setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }

    public QuestrialRegularTv(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }
}
