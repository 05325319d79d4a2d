// Stand-in for Google Sign-In (com.google.android.gms.auth.api.Auth).
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;

/**
 * Entry to the sign-in API.
 */
public final class Auth {

    private Auth() {
    }

    /** Reads the outcome of a sign-in screen. */
    public static final class GoogleSignInApi {

        private GoogleSignInApi() {
        }

        /**
         * The outcome of the sign-in screen whose result data is given. The stand-in signs nobody
         * in, so the outcome is always a failure without an account.
         */
        public static GoogleSignInResult getSignInResultFromIntent(Intent data) {
            return new GoogleSignInResult(null);
        }
    }
}
