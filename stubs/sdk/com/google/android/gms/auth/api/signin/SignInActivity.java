// Stand-in for Google Sign-In: the sign-in screen that GoogleSignInClient.getSignInIntent opens.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.os.Bundle;

/**
 * The sign-in screen. Nobody can sign in here: it closes at once with RESULT_CANCELED, so the
 * starting activity gets its onActivityResult with a cancelled, account-less result.
 */
public class SignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
