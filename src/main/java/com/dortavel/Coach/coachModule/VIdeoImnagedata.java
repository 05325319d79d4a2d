package com.dortavel.Coach.coachModule;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * A photo or video picked for a new post: isVideo is "1" for a video (shown from its uri) and
 * "0" for an image (shown from its bitmap and local filepath).
 */
public class VIdeoImnagedata {
    public String filepath;
    private String isVideo;
    private Uri uri;
    private Bitmap bitmap;

    public VIdeoImnagedata(String isVideo, Uri uri, String filepath, Bitmap bitmap) {
        this.isVideo = isVideo;
        this.uri = uri;
        this.filepath = filepath;
        this.bitmap = bitmap;
    }

    public String getIsVideo() {
        return isVideo;
    }

    public Uri getUri() {
        return uri;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
