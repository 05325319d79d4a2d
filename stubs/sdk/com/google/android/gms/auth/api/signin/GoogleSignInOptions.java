// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignInOptions).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.List;

/**
 * What a sign-in asks for: the scopes (profile, and email when requested) and the server client
 * id an id token is requested for.
 */
public class GoogleSignInOptions {

    /** The basic sign-in: the user's profile. */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN =
            new GoogleSignInOptions(listOf(new Scope("profile")), null);

    private final List<Scope> scopes;
    private final String serverClientId;

    private GoogleSignInOptions(List<Scope> scopes, String serverClientId) {
        this.scopes = scopes;
        this.serverClientId = serverClientId;
    }

    public Scope[] getScopeArray() {
        return scopes.toArray(new Scope[0]);
    }

    private static List<Scope> listOf(Scope scope) {
        List<Scope> list = new ArrayList<>();
        list.add(scope);
        return list;
    }

    /** Builds options starting from other options. */
    public static final class Builder {

        private final List<Scope> scopes;
        private String serverClientId;

        public Builder(GoogleSignInOptions options) {
            this.scopes = new ArrayList<>(options.scopes);
            this.serverClientId = options.serverClientId;
        }

        public Builder requestEmail() {
            Scope email = new Scope("email");
            if (!scopes.contains(email)) {
                scopes.add(email);
            }
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(new ArrayList<>(scopes), serverClientId);
        }
    }
}
