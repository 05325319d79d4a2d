// Stand-in for Google Play services (com.google.android.gms.common.SignInButton).
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.Scope;

/**
 * The "Sign in with Google" button: a plain label; keeps its size and scopes. The app handles its
 * clicks.
 */
public class SignInButton extends FrameLayout {

    public static final int SIZE_STANDARD = 0;

    private int size = SIZE_STANDARD;
    private Scope[] scopes = new Scope[0];

    public SignInButton(Context context) {
        this(context, null);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView label = new TextView(context);
        label.setText("Sign in with Google");
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickable(true);
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setScopes(Scope[] scopes) {
        this.scopes = scopes;
    }
}
