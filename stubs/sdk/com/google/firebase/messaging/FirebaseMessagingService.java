// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessagingService).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A plain Service that the app's messaging service extends, overriding what it does with a push
 * message and with a new token. Nothing delivers messages here; a caller (a test) may hand one to
 * {@link #onMessageReceived} directly.
 */
public class FirebaseMessagingService extends Service {

    /** Called with each push message; the base does nothing with it. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /** Called when the push token changes; the base does nothing with it. */
    public void onNewToken(String token) {
    }

    /** The service is only started, never bound. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
