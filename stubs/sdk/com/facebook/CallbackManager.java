// Stand-in for the Facebook Android SDK (com.facebook.CallbackManager).
package com.facebook;

import android.content.Intent;

/**
 * Routes the results of Facebook screens to the callbacks registered for them.
 */
public interface CallbackManager {

    /** Hands a screen result to the callback registered for its request code, if any. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** Makes callback managers. */
    class Factory {

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
