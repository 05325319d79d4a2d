package com.dortavel.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView type of an unused field of NutritionMain; it adds nothing to ListView.
 */
public class RequestMoreListView extends ListView {

    public RequestMoreListView(Context context) {
        super(context);
    }

    public RequestMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
