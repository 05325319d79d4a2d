// Stand-in for the PayUmoney SDK (com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager).
package com.payumoney.sdkui.ui.utils;

import android.app.Activity;
import android.content.Intent;

import com.payumoney.core.PayUmoneySdkInitializer;

/**
 * Starts the PayUmoney payment screen for a result. The screen is {@link PayUmoneyActivity},
 * which ends the payment as cancelled: the starting activity gets onActivityResult with
 * {@link #REQUEST_CODE_PAYMENT} and RESULT_CANCELED. Nothing makes it report a payment.
 */
public final class PayUmoneyFlowManager {

    /** The request code the payment screen's result comes back under. */
    public static final int REQUEST_CODE_PAYMENT = 10000;

    /** The result Intent extra holding the {@code TransactionResponse}. */
    public static final String INTENT_EXTRA_TRANSACTION_RESPONSE = "INTENT_EXTRA_TRANSACTION_RESPONSE";

    private PayUmoneyFlowManager() {
    }

    /**
     * Opens the payment screen for the payment; the theme and the choice of the SDK's own result
     * screen do not matter here.
     */
    public static void startPayUMoneyFlow(PayUmoneySdkInitializer.PaymentParam paymentParam, Activity activity,
                                          int theme, boolean overrideResultScreen) {
        activity.startActivityForResult(new Intent(activity, PayUmoneyActivity.class), REQUEST_CODE_PAYMENT);
    }
}
