// Stand-in for the YouTube Android Player API
// (com.google.android.youtube.player.YouTubeInitializationResult).
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Why a player could not be initialized. The stand-in player always initializes, so no value is
 * ever reported; the enum has none.
 */
public enum YouTubeInitializationResult {
    ;

    /** Whether the user could fix the failure; never, here. */
    public boolean isUserRecoverableError() {
        return false;
    }

    /** A dialog telling that the YouTube player is not available. */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("The YouTube player is not available.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
