// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignIn).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

/**
 * Makes sign-in clients.
 */
public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }
}
