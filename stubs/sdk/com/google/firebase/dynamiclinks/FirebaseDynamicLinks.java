// Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks.FirebaseDynamicLinks).
package com.google.firebase.dynamiclinks;

/**
 * Starts building dynamic links.
 */
public final class FirebaseDynamicLinks {

    private static FirebaseDynamicLinks instance;

    private FirebaseDynamicLinks() {
    }

    /**
     * Needs no initialized FirebaseApp, unlike Firebase, which then throws.
     */
    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
