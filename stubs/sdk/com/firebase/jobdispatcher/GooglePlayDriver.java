// Stand-in for firebase-jobdispatcher (com.firebase.jobdispatcher.GooglePlayDriver).
package com.firebase.jobdispatcher;

import android.content.Context;

/**
 * The scheduling backend a dispatcher uses; keeps its context.
 */
public class GooglePlayDriver {

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }
}
