// Stand-in for the Freshchat Android SDK (com.freshchat.consumer.sdk.FreshchatCallbackStatus).
package com.freshchat.consumer.sdk;

/**
 * How an asynchronous Freshchat call ended.
 */
public enum FreshchatCallbackStatus {
    STATUS_SUCCESS
}
