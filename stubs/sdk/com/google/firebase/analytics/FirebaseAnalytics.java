// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Accepts the app's analytics events and writes each to the log; nothing is sent anywhere.
 */
public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    /** The one instance of the app. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.d(TAG, "event " + name + " " + params);
    }

    /** Names of events. */
    public static class Event {
        public static final String ADD_TO_CART = "add_to_cart";
        public static final String BEGIN_CHECKOUT = "begin_checkout";
        public static final String VIEW_ITEM = "view_item";
    }

    /** Names of event parameters. */
    public static class Param {
        public static final String VALUE = "value";
        public static final String CURRENCY = "currency";
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
    }
}
