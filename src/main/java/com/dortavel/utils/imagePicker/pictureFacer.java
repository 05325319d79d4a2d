package com.dortavel.utils.imagePicker;

/**
 * One image of the device's media store: display name, file path and size (as the store gives
 * them).
 */
public class pictureFacer {

    private String picturName;
    private String picturePath;
    private String pictureSize;

    public void setPicturName(String picturName) {
        this.picturName = picturName;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public void setPictureSize(String pictureSize) {
        this.pictureSize = pictureSize;
    }
}
