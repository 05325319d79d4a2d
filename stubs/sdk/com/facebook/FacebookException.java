// Stand-in for the Facebook Android SDK (com.facebook.FacebookException).
package com.facebook;

/**
 * A failed Facebook request.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
