// Stand-in for the Facebook Android SDK (com.facebook.login.widget.LoginButton).
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.List;

/**
 * The Facebook login button. A click runs the app's click listener and then, if a callback is
 * registered, ends the login: no Facebook login screen exists here, so the callback manager hands
 * the registered callback an error (on the main thread, after the click).
 */
public class LoginButton extends Button {

    private static final int LOGIN_REQUEST_CODE = 0xFB;

    private List<String> permissions;
    private String authType;
    private CallbackManager callbackManager;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("Continue with Facebook");
        }
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    /** Registers the callback that is told how the login ended. */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, callback);
        this.callbackManager = callbackManager;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        final CallbackManager manager = callbackManager;
        if (manager != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    manager.onActivityResult(LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, null);
                }
            });
        }
        return handled;
    }
}
