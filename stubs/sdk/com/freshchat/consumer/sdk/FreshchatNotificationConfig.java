// Stand-in for the Freshchat Android SDK (com.freshchat.consumer.sdk.FreshchatNotificationConfig).
package com.freshchat.consumer.sdk;

/**
 * How chat notifications look and what opens when the chat closes; kept as given.
 */
public class FreshchatNotificationConfig {

    private boolean notificationSoundEnabled;
    private int smallIcon;
    private int largeIcon;
    private String activityOnFinish;
    private int priority;

    public FreshchatNotificationConfig() {
    }

    public FreshchatNotificationConfig setNotificationSoundEnabled(boolean enabled) {
        this.notificationSoundEnabled = enabled;
        return this;
    }

    public FreshchatNotificationConfig setSmallIcon(int resId) {
        this.smallIcon = resId;
        return this;
    }

    public FreshchatNotificationConfig setLargeIcon(int resId) {
        this.largeIcon = resId;
        return this;
    }

    /** The class name of the activity to open when the chat screen finishes. */
    public FreshchatNotificationConfig launchActivityOnFinish(String activityClassName) {
        this.activityOnFinish = activityClassName;
        return this;
    }

    public FreshchatNotificationConfig setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
