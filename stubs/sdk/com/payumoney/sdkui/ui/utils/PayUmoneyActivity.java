// Stand-in for the PayUmoney SDK: the payment screen that PayUmoneyFlowManager opens.
package com.payumoney.sdkui.ui.utils;

import android.app.Activity;
import android.os.Bundle;

/**
 * The payment screen. No payment can be made here: it closes at once with RESULT_CANCELED and no
 * data, so the payment is cancelled.
 */
public class PayUmoneyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
