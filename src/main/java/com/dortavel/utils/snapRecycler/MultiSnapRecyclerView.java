package com.dortavel.utils.snapRecycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose flings may pass several items and then settle with one item centred (a
 * LinearSnapHelper is attached when the view is built).
 */
public class MultiSnapRecyclerView extends RecyclerView {

    public MultiSnapRecyclerView(Context context) {
        super(context);
        new LinearSnapHelper().attachToRecyclerView(this);
    }

    public MultiSnapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new LinearSnapHelper().attachToRecyclerView(this);
    }
}
