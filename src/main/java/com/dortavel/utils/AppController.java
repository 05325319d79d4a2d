package com.dortavel.utils;

import android.app.Application;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dortavel.payumoney.AppEnvironment;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The application: holds the one Volley request queue that every screen adds its requests to
 * (VolleySingleton hands out the same queue), records the screens' analytics events and keeps the
 * PayUmoney environment used by the payment screen.
 */
public class AppController extends Application {

    private static AppController mInstance;
    private RequestQueue mRequestQueue;
    private AppEnvironment appEnvironment;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        appEnvironment = AppEnvironment.SANDBOX;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    public AppEnvironment getAppEnvironment() {
        return appEnvironment;
    }

    /**
     * Records an analytics event named after the category, with the category, action and label
     * as its parameters.
     */
    public void trackEvent(String category, String action, String label) {
        Bundle params = new Bundle();
        params.putString("category", category);
        params.putString("action", action);
        params.putString("label", label);
        FirebaseAnalytics.getInstance(this).logEvent(category.trim(), params);
    }
}
