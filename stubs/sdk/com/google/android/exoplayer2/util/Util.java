// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2.util.Util); only getUserAgent.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

/**
 * Helpers for players.
 */
public final class Util {

    private Util() {
    }

    /** A user agent naming the application and the Android release, e.g. "coachapp (Android 15)". */
    public static String getUserAgent(Context context, String applicationName) {
        return applicationName + " (Android " + Build.VERSION.RELEASE + ")";
    }
}
