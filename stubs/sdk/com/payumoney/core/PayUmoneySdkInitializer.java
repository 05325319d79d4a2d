// Stand-in for the PayUmoney SDK (com.payumoney.core.PayUmoneySdkInitializer).
package com.payumoney.core;

import java.util.HashMap;

/**
 * Holds {@link PaymentParam}, the parameters of one payment.
 */
public final class PayUmoneySdkInitializer {

    private PayUmoneySdkInitializer() {
    }

    /**
     * The parameters of one payment, by name: key, merchantId, txnid, amount, productInfo,
     * firstName, email, phone, surl, furl, udf1..udf10, isDebug and, once set, hash.
     */
    public static final class PaymentParam {

        private final HashMap<String, String> params;

        private PaymentParam(HashMap<String, String> params) {
            this.params = params;
        }

        /** The parameters by name (the map itself, not a copy). */
        public HashMap<String, String> getParams() {
            return params;
        }

        /** Adds the hash the merchant's server computed over the parameters. */
        public void setMerchantHash(String hash) {
            params.put("hash", hash);
        }

        /** Collects the parameters. */
        public static final class Builder {

            private final HashMap<String, String> params = new HashMap<>();

            public Builder() {
            }

            public Builder setKey(String key) {
                params.put("key", key);
                return this;
            }

            public Builder setMerchantId(String merchantId) {
                params.put("merchantId", merchantId);
                return this;
            }

            public Builder setTxnId(String txnId) {
                params.put("txnid", txnId);
                return this;
            }

            public Builder setAmount(double amount) {
                params.put("amount", String.valueOf(amount));
                return this;
            }

            public Builder setProductName(String productName) {
                params.put("productInfo", productName);
                return this;
            }

            public Builder setFirstName(String firstName) {
                params.put("firstName", firstName);
                return this;
            }

            public Builder setEmail(String email) {
                params.put("email", email);
                return this;
            }

            public Builder setPhone(String phone) {
                params.put("phone", phone);
                return this;
            }

            public Builder setsUrl(String successUrl) {
                params.put("surl", successUrl);
                return this;
            }

            public Builder setfUrl(String failureUrl) {
                params.put("furl", failureUrl);
                return this;
            }

            public Builder setUdf1(String value) {
                params.put("udf1", value);
                return this;
            }

            public Builder setUdf2(String value) {
                params.put("udf2", value);
                return this;
            }

            public Builder setUdf3(String value) {
                params.put("udf3", value);
                return this;
            }

            public Builder setUdf4(String value) {
                params.put("udf4", value);
                return this;
            }

            public Builder setUdf5(String value) {
                params.put("udf5", value);
                return this;
            }

            public Builder setUdf6(String value) {
                params.put("udf6", value);
                return this;
            }

            public Builder setUdf7(String value) {
                params.put("udf7", value);
                return this;
            }

            public Builder setUdf8(String value) {
                params.put("udf8", value);
                return this;
            }

            public Builder setUdf9(String value) {
                params.put("udf9", value);
                return this;
            }

            public Builder setUdf10(String value) {
                params.put("udf10", value);
                return this;
            }

            public Builder setIsDebug(boolean isDebug) {
                params.put("isDebug", String.valueOf(isDebug));
                return this;
            }

            public PaymentParam build() {
                return new PaymentParam(new HashMap<>(params));
            }
        }
    }
}
