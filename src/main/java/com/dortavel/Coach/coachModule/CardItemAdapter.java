/*
 * Shows a list of SessionPhoto items as image cards. Picasso loads each item's image URL into its
 * card. Tapping a card passes the whole list and the tapped position to
 * CommonUtils.showFullImgeItem for a full-size view.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.SessionPhoto;
import com.dortavel.utils.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CardItemAdapter extends RecyclerView.Adapter<CardItemAdapter.ViewHolder>{
    private Context context;
    private List<SessionPhoto> images;

    public CardItemAdapter(Context context, List<SessionPhoto> images) {
        this.context = context;
        this.images = images;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.new_module_item_n, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Picasso loads the image asynchronously, and calling into() again on a recycled holder
        // replaces the earlier request for that ImageView.
        Picasso.get().load(images.get(position).image).into(holder.ivImagee);
        holder.cardHolderx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed when the holder is bound, and the full list goes along so
                // the viewer can start at that index.
                CommonUtils.showFullImgeItem(context,images,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The item count follows the list passed in, so that list must not be null.
        return images.size();
    }

    public class ViewHolder extends  RecyclerView.ViewHolder {
        private ImageView ivImagee;
        private CardView cardHolderx;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ivImagee= (ImageView)itemView.findViewById(R.id.ivImagee);
            cardHolderx= (CardView)itemView.findViewById(R.id.cardHolderx);

        }
    }

}
