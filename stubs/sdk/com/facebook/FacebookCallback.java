// Stand-in for the Facebook Android SDK (com.facebook.FacebookCallback).
package com.facebook;

/**
 * Told how a Facebook request ended: with a result, cancelled, or with an error.
 *
 * @param <RESULT> the kind of result
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
