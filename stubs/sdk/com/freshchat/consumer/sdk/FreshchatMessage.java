// Stand-in for the Freshchat Android SDK (com.freshchat.consumer.sdk.FreshchatMessage).
package com.freshchat.consumer.sdk;

/**
 * A chat message text; kept as given.
 */
public class FreshchatMessage {

    private String message;

    public FreshchatMessage() {
    }

    public FreshchatMessage setMessage(String message) {
        this.message = message;
        return this;
    }
}
