package com.dortavel.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager placed in the rows of OnlyDataItemAdapter (layout only_data_item).
 */
public class CustomViewPagerNew extends ViewPager {

    public CustomViewPagerNew(Context context) {
        super(context);
    }

    public CustomViewPagerNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
