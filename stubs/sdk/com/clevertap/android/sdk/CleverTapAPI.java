// Stand-in for the CleverTap Android SDK (com.clevertap.android.sdk.CleverTapAPI).
package com.clevertap.android.sdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Accepts the app's user profile and events: keeps the profile of the user last logged in and
 * writes every call to the log; nothing is sent anywhere.
 */
public class CleverTapAPI {

    private static final String TAG = "CleverTapAPI";
    private static CleverTapAPI instance;

    private final Map<String, Object> profile = new HashMap<>();
    private String cleverTapId;

    private CleverTapAPI() {
    }

    public static synchronized CleverTapAPI getDefaultInstance(Context context) {
        if (instance == null) {
            instance = new CleverTapAPI();
        }
        return instance;
    }

    /** Starts the profile of the user who logged in, under the given id. */
    public void onUserLogin(Map<String, ?> profile, String cleverTapId) {
        this.profile.clear();
        this.profile.putAll(profile);
        this.cleverTapId = cleverTapId;
        Log.d(TAG, "user login " + cleverTapId + " " + profile);
    }

    public void pushEvent(String eventName, Map<String, ?> eventActions) {
        Log.d(TAG, "event " + eventName + " " + eventActions);
    }
}
