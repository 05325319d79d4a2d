// Stand-in for the Facebook Android SDK (com.facebook.login.LoginResult).
package com.facebook.login;

/**
 * The result of a successful Facebook login. Nobody is logged in here, so none is ever made.
 */
public class LoginResult {

    private LoginResult() {
    }
}
