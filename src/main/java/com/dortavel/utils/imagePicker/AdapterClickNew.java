package com.dortavel.utils.imagePicker;

import java.util.ArrayList;

/**
 * Told by picture_Adapter_new which image of the list was tapped.
 */
public interface AdapterClickNew {

    void clickList(PicHolder holder, int position, ArrayList<pictureFacer> pictures);
}
