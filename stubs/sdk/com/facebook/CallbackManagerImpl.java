// Stand-in for the Facebook Android SDK: the callback manager made by CallbackManager.Factory.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a callback per request code. No Facebook login screen exists here, so every result for a
 * registered request is reported to its callback as an error: nobody is logged in.
 */
public final class CallbackManagerImpl implements CallbackManager {

    private final Map<Integer, FacebookCallback<?>> callbacks = new HashMap<>();

    CallbackManagerImpl() {
    }

    /** Registers the callback that gets the results of requests with this code. */
    public void registerCallback(int requestCode, FacebookCallback<?> callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookCallback<?> callback = callbacks.get(requestCode);
        if (callback != null) {
            callback.onError(new FacebookException("Facebook login is not available"));
        }
    }
}
