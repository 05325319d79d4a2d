// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignInClient).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a sign-in for an activity. The sign-in screen is {@link SignInActivity}, which closes
 * at once as cancelled: nobody is signed in.
 */
public class GoogleSignInClient {

    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    /** The intent of the sign-in screen, for startActivityForResult. */
    public Intent getSignInIntent() {
        return new Intent(activity, SignInActivity.class);
    }

    /** Signs the account out; nobody is ever signed in here, so there is nothing to end. */
    public void signOut() {
    }
}
