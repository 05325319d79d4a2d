// Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId).
package com.google.firebase.iid;

import java.util.UUID;

/**
 * The app instance's push token. No push server is reached, so the token is a random id made
 * once per run of the app.
 */
public final class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
