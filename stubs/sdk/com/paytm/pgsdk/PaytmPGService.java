// Stand-in for the Paytm PG SDK (com.paytm.pgsdk.PaytmPGService).
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Runs a Paytm payment. No payment can be made here: every transaction ends cancelled, through
 * the callback's onTransactionCancel (on the main thread, after the call), with the order's
 * parameters in the bundle. Nothing makes it report a payment.
 */
public class PaytmPGService {

    private PaytmOrder order;

    private PaytmPGService() {
    }

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    /** Keeps the order; the client certificate (the app passes null) is not needed here. */
    public void initialize(PaytmOrder order, Object clientCertificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Activity activity, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        final PaytmPaymentTransactionCallback callback) {
        final Bundle response = new Bundle();
        if (order != null) {
            for (Map.Entry<String, String> param : order.getRequestParams().entrySet()) {
                response.putString(param.getKey(), param.getValue());
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionCancel("Paytm payments are not available", response);
            }
        });
    }
}
