/*
 * Inflates pic_holder_item rows and binds each to one pictureFacer. Glide loads the file path into
 * the row's image, and a tap calls back the AdapterClickNew given to the constructor. The list is
 * held as passed in, and getItemCount reads its size on each call.
 */
package com.dortavel.utils.imagePicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dortavel.R;

import java.util.ArrayList;

/**
 * Grid of the images of one folder, each shown as a square thumbnail; a tap is reported to the
 * AdapterClickNew with the row, its position and the whole list.
 */
public class picture_Adapter_new extends RecyclerView.Adapter<PicHolder> {

    private final ArrayList<pictureFacer> pictureList;
    private final Context pictureContx;
    private final AdapterClickNew picListener;

    public picture_Adapter_new(ArrayList<pictureFacer> pictureList, Context pictureContx, AdapterClickNew picListener) {
        this.pictureList = pictureList;
        this.pictureContx = pictureContx;
        this.picListener = picListener;
    }

    @NonNull
    @Override
    public PicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(pictureContx).inflate(R.layout.pic_holder_item, parent, false);
        return new PicHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PicHolder holder, int position) {
        // centerCrop fills the image view and cuts off what sticks out, so pictures of any shape
        // fill the cell.
        Glide.with(pictureContx)
                .load(pictureList.get(position).getPicturePath())
                .apply(new RequestOptions().centerCrop())
                .into(holder.picture);
        // Set again on every bind, because holders are recycled for other positions.
        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time rather than the bound one, so later moves are
                // reflected. It is NO_POSITION (-1) if the row was removed, and that value is
                // passed on as it is.
                picListener.clickList(holder, holder.getAdapterPosition(), pictureList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return pictureList.size();
    }
}
