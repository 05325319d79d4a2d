// Stand-in for the Freshchat Android SDK (com.freshchat.consumer.sdk.exception.MethodNotAllowedException).
package com.freshchat.consumer.sdk.exception;

/**
 * A Freshchat call that is not allowed at this point. The stand-in allows every call.
 */
public class MethodNotAllowedException extends Exception {
}
