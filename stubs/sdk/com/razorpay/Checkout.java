// Stand-in for Razorpay Checkout (com.razorpay.Checkout).
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

/**
 * The Razorpay checkout. No payment can be made here: opening it ends the payment as cancelled,
 * through the activity's {@link PaymentResultListener#onPaymentError} (on the main thread, after
 * the call). Nothing makes it report a payment.
 */
public class Checkout {

    private static final String TAG = "Checkout";
    private static final int PAYMENT_CANCELED = 0;

    public Checkout() {
    }

    /** Would load the checkout ahead of time; there is nothing to load here. */
    public static void preload(Context context) {
        Log.d(TAG, "preload: nothing to load");
    }

    /** Opens the checkout for the activity, which must be a {@link PaymentResultListener}. */
    public void open(final Activity activity, JSONObject options) {
        if (!(activity instanceof PaymentResultListener)) {
            Log.e(TAG, "the activity is not a PaymentResultListener; the payment is dropped");
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ((PaymentResultListener) activity).onPaymentError(PAYMENT_CANCELED, "Payment cancelled: Razorpay is not available");
            }
        });
    }
}
