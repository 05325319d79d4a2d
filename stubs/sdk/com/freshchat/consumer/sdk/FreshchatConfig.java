// Stand-in for the Freshchat Android SDK (com.freshchat.consumer.sdk.FreshchatConfig).
package com.freshchat.consumer.sdk;

/**
 * The app's Freshchat account and what the chat may attach; kept as given.
 */
public class FreshchatConfig {

    private final String appId;
    private final String appKey;
    private boolean cameraCaptureEnabled;
    private boolean gallerySelectionEnabled;

    public FreshchatConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void setCameraCaptureEnabled(boolean enabled) {
        this.cameraCaptureEnabled = enabled;
    }

    public void setGallerySelectionEnabled(boolean enabled) {
        this.gallerySelectionEnabled = enabled;
    }
}
