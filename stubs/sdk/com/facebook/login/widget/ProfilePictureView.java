// Stand-in for the Facebook Android SDK (com.facebook.login.widget.ProfilePictureView); the app
// uses only its TAG as a log tag.
package com.facebook.login.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view of a Facebook profile picture; the app uses only {@link #TAG}.
 */
public class ProfilePictureView extends FrameLayout {

    public static final String TAG = "ProfilePictureView";

    public ProfilePictureView(Context context) {
        super(context);
    }
}
