package com.dortavel.utils.imagePicker;

import java.util.ArrayList;

/**
 * Image-picker callbacks for a tapped picture and a tapped folder.
 */
public interface itemClickListener {

    void onPicClicked(PicHolder holder, int position, ArrayList<pictureFacer> pictures);

    void onPicClicked(String pictureFolderPath, String folderName);
}
