package com.dortavel.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager of the coaching screens. It carries the OnSwipeOutListener type those screens
 * declare.
 */
public class CustomViewPager extends ViewPager {

    /**
     * Listener type the coaching screens hold a field of; nothing registers or calls one.
     */
    public interface OnSwipeOutListener {
    }

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
