// Stand-in for the Paytm PG SDK (com.paytm.pgsdk.PaytmPaymentTransactionCallback).
package com.paytm.pgsdk;

import android.os.Bundle;

/**
 * Told how a payment ended, or what stopped it.
 */
public interface PaytmPaymentTransactionCallback {

    void onTransactionResponse(Bundle inResponse);

    void networkNotAvailable();

    void clientAuthenticationFailed(String inErrorMessage);

    void someUIErrorOccurred(String inErrorMessage);

    void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl);

    void onBackPressedCancelTransaction();

    void onTransactionCancel(String inErrorMessage, Bundle inResponse);
}
