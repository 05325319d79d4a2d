// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignInResult).
package com.google.android.gms.auth.api.signin;

/**
 * The outcome of a sign-in: successful when it carries an account.
 */
public class GoogleSignInResult {

    private final GoogleSignInAccount account;

    public GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    /** The signed-in account, or null. */
    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
