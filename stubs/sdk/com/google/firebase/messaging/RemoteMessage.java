// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.RemoteMessage).
package com.google.firebase.messaging;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * A push message: the data map it is built with and, if it has one, its notification part.
 */
public class RemoteMessage {

    private final Map<String, String> data;
    private final Notification notification;

    /** A data-only message. */
    public RemoteMessage(Map<String, String> data) {
        this(data, null);
    }

    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data == null ? new HashMap<String, String>() : data;
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    /** The notification part, or null for a data-only message. */
    public Notification getNotification() {
        return notification;
    }

    /** The notification part of a message: title, body and an optional image. */
    public static class Notification {

        private final String title;
        private final String body;
        private final Uri imageUrl;

        public Notification(String title, String body, Uri imageUrl) {
            this.title = title;
            this.body = body;
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        /** The image to show, or null. */
        public Uri getImageUrl() {
            return imageUrl;
        }
    }
}
