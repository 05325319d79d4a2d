// Stand-in for the Facebook Android SDK (com.facebook.appevents.AppEventsLogger).
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Accepts the app's events and purchases and writes each to the log; nothing is sent anywhere.
 */
public class AppEventsLogger {

    private static final String TAG = "AppEventsLogger";

    private AppEventsLogger() {
    }

    /** Marks the app as started. */
    public static void activateApp(Application application) {
        Log.d(TAG, "app activated");
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.d(TAG, "event " + eventName + " " + parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Log.d(TAG, "event " + eventName + " value " + valueToSum + " " + parameters);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Log.d(TAG, "purchase " + purchaseAmount + " " + currency + " " + parameters);
    }
}
