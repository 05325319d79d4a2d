// Stand-in for the Freshchat Android SDK (com.freshchat.consumer.sdk.Freshchat).
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.firebase.messaging.RemoteMessage;

/**
 * The in-app chat with support. No chat server exists here: the calls succeed and keep what they
 * are given (config, user, notification config), there are never unread messages, and opening the
 * conversations opens nothing.
 */
public class Freshchat {

    private static final String TAG = "Freshchat";
    private static Freshchat instance;

    private final FreshchatUser user = new FreshchatUser();
    private FreshchatConfig config;
    private FreshchatNotificationConfig notificationConfig;

    private Freshchat() {
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat();
        }
        return instance;
    }

    public void init(FreshchatConfig config) {
        this.config = config;
    }

    /** The chat user, to fill in and hand back to {@link #setUser}. */
    public FreshchatUser getUser() {
        return user;
    }

    /**
     * Takes the filled-in user; always allowed here. The app fills in the user that
     * {@link #getUser} returned, which is already kept.
     */
    public void setUser(FreshchatUser user) throws MethodNotAllowedException {
        Log.d(TAG, "user set");
    }

    public void setNotificationConfig(FreshchatNotificationConfig notificationConfig) {
        this.notificationConfig = notificationConfig;
    }

    /** Answers, on the main thread after the call, that there are no unread messages. */
    public void getUnreadCountAsync(final UnreadCountCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(FreshchatCallbackStatus.STATUS_SUCCESS, 0);
            }
        });
    }

    /** Would open the conversations screen; there is no chat here, so it opens nothing. */
    public static void showConversations(Context context) {
        Log.d(TAG, "conversations requested; no chat is available");
    }

    /** Whether a push message is a chat message: one whose data "source" is "freshchat". */
    public static boolean isFreshchatNotification(RemoteMessage remoteMessage) {
        return "freshchat".equals(remoteMessage.getData().get("source"));
    }

    /** Takes a chat push message; with no conversation to show it in, it is only logged. */
    public static void handleFcmMessage(Context context, RemoteMessage remoteMessage) {
        Log.d(TAG, "chat message " + remoteMessage.getData());
    }
}
