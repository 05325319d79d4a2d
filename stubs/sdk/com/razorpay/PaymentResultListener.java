// Stand-in for Razorpay Checkout (com.razorpay.PaymentResultListener).
package com.razorpay;

/**
 * Implemented by the activity that opens the checkout; told how the payment ended.
 */
public interface PaymentResultListener {

    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String description);
}
