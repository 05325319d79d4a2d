// Stand-in for the Paytm PG SDK (com.paytm.pgsdk.Log).
package com.paytm.pgsdk;

/**
 * The payment SDK's log; writes to the Android log.
 */
public final class Log {

    private Log() {
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
