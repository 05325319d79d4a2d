// Stand-in for the YouTube Android Player API (com.google.android.youtube.player.YouTubeBaseActivity).
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * The activity a {@link YouTubePlayerView} lives in; a plain Activity here.
 */
public class YouTubeBaseActivity extends Activity {
}
