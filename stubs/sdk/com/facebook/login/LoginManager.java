// Stand-in for the Facebook Android SDK (com.facebook.login.LoginManager).
package com.facebook.login;

/**
 * Manages the Facebook login. Nobody is ever logged in here.
 */
public class LoginManager {

    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Logs out; as nobody is logged in, there is no session to end. */
    public void logOut() {
    }
}
