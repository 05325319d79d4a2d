/*
 * Shows favourite foods as rows, each with a name, a heart button and a tappable area. Tapping the
 * heart swaps it for a progress bar and calls CommonUtils.unFavorite with the food item id and the
 * stored "userSelected" preference. When the callback reports status "0", the item is dropped from
 * the list and the owning FavSearchFragment fetches the favourites again. Tapping the row opens
 * Nutrition3New for that food and marks it as a favourite.
 */
package com.dortavel.Track.Activities.Nutrition.FragmentsOfSearchNutrition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Nutrition.Nutrition3New;
import com.dortavel.Track.Model.FoodDetail;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;

import java.util.ArrayList;

public class FavRecentSearchAdapterFavNew extends
        RecyclerView.Adapter<FavRecentSearchAdapterFavNew.ViewHolder> {

    /**
     * The list passed to the constructor replaces this one, and the adapter reads from and removes
     * items in that same list.
     */
    private ArrayList<FoodDetail> histories = new ArrayList<>();

    private Context context;
    private LayoutInflater inflater;
    /**
     * Used only to reload favourites after a removal succeeds.
     */
    private FavSearchFragment favSearchFragment;


    public FavRecentSearchAdapterFavNew(final Context context, ArrayList<FoodDetail> histories, FavSearchFragment favSearchFragment) {
        this.context = context;
        this.histories = histories;
        this.favSearchFragment = favSearchFragment;
    }


    @Override
    public FavRecentSearchAdapterFavNew.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.track_list_item_row_fav, parent, false);
        final ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.foodname.setText(histories.get(position).getName());

        holder.ivHeart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is captured before the asynchronous call, so the later removal targets
                // that object rather than an index.
                final FoodDetail item = histories.get(position);
                holder.pbImage.setVisibility(View.VISIBLE);
                holder.ivHeart.setVisibility(View.GONE);
                // The URL is REMOVE_FAVOURITE_API + food item id + "/" + the userSelected
                // preference; food 42 and user 7 give base + "42/7".
                CommonUtils.unFavorite(context, RequestURL.REMOVE_FAVOURITE_API + histories.get(position).getFoodItem_id() + "/" +
                        CommonUtils.getPreferencesString(context, "userSelected"), new CommonApiCalled() {
                    @Override
                    public void commonApiCalled(String status) {
                        // The spinner is hidden and the heart restored on every callback, whatever
                        // the status.
                        holder.pbImage.setVisibility(View.GONE);
                        holder.ivHeart.setVisibility(View.VISIBLE);
                        // Only status "0" removes the row; any other status leaves the list as it
                        // was.
                        if (status.equalsIgnoreCase("0")) {
                            histories.remove(item);
                            // getFavorites runs a new request and installs a new adapter in the
                            // fragment when the response arrives.
                            favSearchFragment.getFavorites();
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        });


        holder.llGotoLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                Intent in = new Intent(context, Nutrition3New.class);
                b.putString("name", histories.get(position).getName());
                // The id is turned into a String by appending "".
                b.putString("id", histories.get(position).getFoodItem_id() + "");
                // Every row in this adapter is a favourite, so the flag is always "1".
                b.putString("isFavorite", "1");
                in.putExtras(b);
                context.startActivity(in);
            }
        });
    }

    @Override
    public int getItemCount() {
        return histories.size();

    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView foodname;
        private ImageView ivHeart;
        private LinearLayout llGotoLog;
        private ProgressBar pbImage;


        public ViewHolder(View v) {
            super(v);
            this.foodname = (TextView) v.findViewById(R.id.foodname);
            this.ivHeart = (ImageView) v.findViewById(R.id.ivHeart);
            this.llGotoLog = (LinearLayout) v.findViewById(R.id.llGotoLog);
            this.pbImage = (ProgressBar) v.findViewById(R.id.pbImage);
        }
    }


}
