// Stand-in for the PayUmoney SDK (com.payumoney.core.response.PayumoneyError).
package com.payumoney.core.response;

/**
 * An error of the payment screen, with the gateway's response text.
 */
public class PayumoneyError {

    private final String transactionResponse;

    public PayumoneyError(String transactionResponse) {
        this.transactionResponse = transactionResponse;
    }

    public String getTransactionResponse() {
        return transactionResponse;
    }
}
