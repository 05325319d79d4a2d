package com.dortavel;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.dortavel.utils.AppController;

/**
 * Access to the app's one Volley request queue for screens that reach it through a Context. It
 * holds no queue of its own: it hands out and adds to AppController's queue.
 */
public class VolleySingleton {

    private static VolleySingleton mInstance;

    private VolleySingleton() {
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VolleySingleton();
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        return AppController.getInstance().getRequestQueue();
    }

    public <T> void addToRequestQueue(Request<T> req) {
        AppController.getInstance().addToRequestQueue(req);
    }
}
