/*
 * Holds the thumbnail ImageView of one picker row, so the adapter can bind it without looking it
 * up again.
 */
package com.dortavel.utils.imagePicker;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;

/**
 * Row of picture_Adapter_new: one image thumbnail (layout pic_holder_item).
 */
public class PicHolder extends RecyclerView.ViewHolder {

    public final ImageView picture;

    public PicHolder(View itemView) {
        super(itemView);
        picture = itemView.findViewById(R.id.ivPicture);
    }
}
