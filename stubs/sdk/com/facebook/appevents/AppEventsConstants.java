// Stand-in for the Facebook Android SDK (com.facebook.appevents.AppEventsConstants).
package com.facebook.appevents;

/**
 * Names of app events and of their parameters.
 */
public final class AppEventsConstants {

    public static final String EVENT_NAME_ADDED_TO_CART = "added_to_cart";
    public static final String EVENT_NAME_COMPLETED_REGISTRATION = "completed_registration";
    public static final String EVENT_NAME_INITIATED_CHECKOUT = "initiated_checkout";
    public static final String EVENT_NAME_VIEWED_CONTENT = "viewed_content";
    public static final String EVENT_PARAM_CONTENT_TYPE = "content_type";
    public static final String EVENT_PARAM_CONTENT_ID = "content_id";
    public static final String EVENT_PARAM_CURRENCY = "currency";

    private AppEventsConstants() {
    }
}
