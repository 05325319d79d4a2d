package com.dortavel.utils.imagePicker;

import android.net.Uri;

/**
 * One folder of images on the device: its path (ending in "/"), name, a content uri, the image
 * that stands for it and how many images it holds.
 */
public class imageFolder {

    private String path;
    private String FolderName;
    private Uri originalurl;
    private String firstPic;
    private int numberOfPics;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFolderName() {
        return FolderName;
    }

    public void setFolderName(String folderName) {
        FolderName = folderName;
    }

    public Uri getOriginalurl() {
        return originalurl;
    }

    public void setOriginalurl(Uri originalurl) {
        this.originalurl = originalurl;
    }

    public void setFirstPic(String firstPic) {
        this.firstPic = firstPic;
    }

    public int getNumberOfPics() {
        return numberOfPics;
    }

    /**
     * Counts one more image in the folder.
     */
    public void addpics() {
        numberOfPics++;
    }
}
