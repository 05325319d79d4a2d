package com.dortavel.Coaching.Adapter;

import android.content.Context;

import java.util.List;

/**
 * The dashboard's event image grid: EventsImageAdapter's thumbnails (tap for full size) under
 * the name the dashboard adapter uses.
 */
public class EventsImageAdapterNew extends EventsImageAdapter {

    public EventsImageAdapterNew(Context context, List<String> strings) {
        super(context, strings);
    }
}
