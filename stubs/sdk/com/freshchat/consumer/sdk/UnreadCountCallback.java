// Stand-in for the Freshchat Android SDK (com.freshchat.consumer.sdk.UnreadCountCallback).
package com.freshchat.consumer.sdk;

/**
 * Told the number of unread chat messages.
 */
public interface UnreadCountCallback {

    void onResult(FreshchatCallbackStatus status, int unreadCount);
}
