package com.dortavel.payumoney;

import com.dortavel.RequestURL;

/**
 * The PayUmoney environment the payment screen hands to the PayUmoney SDK: the success and
 * failure URLs that PayUmoney returns to (on the app's server), whether the SDK runs in test
 * (debug) mode, and the merchant key and id. The merchant credentials are placeholders, like the
 * Paytm merchant id in ChoosePaymentActivity: the real ones come with a merchant account.
 */
public enum AppEnvironment {

    SANDBOX(true),
    PRODUCTION(false);

    private static final String MERCHANT_KEY = "YOUR_PAYU_MERCHANT_KEY";
    private static final String MERCHANT_ID = "YOUR_PAYU_MERCHANT_ID";

    private final boolean debug;

    AppEnvironment(boolean debug) {
        this.debug = debug;
    }

    public String surl() {
        return RequestURL.BASE_URL + "payment/payu/success";
    }

    public String furl() {
        return RequestURL.BASE_URL + "payment/payu/failure";
    }

    public String merchant_Key() {
        return MERCHANT_KEY;
    }

    public String merchant_ID() {
        return MERCHANT_ID;
    }

    public boolean debug() {
        return debug;
    }
}
