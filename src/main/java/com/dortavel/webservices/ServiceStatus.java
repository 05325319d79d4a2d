package com.dortavel.webservices;

/**
 * Result callback of ServiceAsync, called on the main thread: onSuccess gets the reply body as a
 * String; onFailed gets a String message to show to the user.
 */
public interface ServiceStatus {

    void onSuccess(Object response);

    void onFailed(Object message);
}
