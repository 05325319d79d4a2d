/*
 * Shows food items that can be added to a meal, with name, units, calories and a heart that
 * toggles favourite state on the server. Tapping the heart swaps it for a progress bar until the
 * favourite or unfavourite request answers. The callback then stores the returned flag in the list
 * item and redraws the heart. Tapping the row reports its position to adapterClickListener and
 * then opens Nutrition3New with the item's details. That bundle has no entry id, so the editor
 * starts a new entry rather than editing one.
 */
package com.dortavel.adapter;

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
import com.dortavel.parser.FoodItems;
import com.dortavel.utils.AdapterClickListener;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;

import java.util.LinkedList;

public class MealsAdapter3 extends RecyclerView.Adapter<MealsAdapter3.ViewHolder> {

    /**
     * Each item's is_favorite is updated in place by the heart callbacks, so later binds show the
     * new state.
     */
    LinkedList<FoodItems> foodItemsList;
    private String TAG = MealsAdapter3.class.getSimpleName();
    private Context mContext;
    /**
     * Stored but not read anywhere in this adapter.
     */
    private int dayTiming;
    private AdapterClickListener adapterClickListener;


    public MealsAdapter3(Context mContext, LinkedList<FoodItems> foodItems, int dayTiming, AdapterClickListener adapterClickListener) {
        this.mContext = mContext;
        this.foodItemsList = foodItems;
        this.dayTiming = dayTiming;
        this.adapterClickListener = adapterClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses row_items_meals3, which adds the heart, its progress bar and the clickable
        // container.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_items_meals3, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final FoodItems foodItem = foodItemsList.get(position);
        holder.foodItem.setText(foodItem.food_name + ", ");
        holder.measurement.setText(foodItem.number_of_units + " " + foodItem.measurement_description);
        holder.calCount.setText(CommonUtils.getRoundOfValue(foodItem.calories));


        // Draws the heart from the current flag; the click handler below works with the flag
        // values "0" and "1".
        CommonUtils.setImageForFavorite(foodItem.is_favorite, holder.ivHeart);


        holder.ivHeart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the heart while the request runs, which also stops a second tap before the
                // answer arrives.
                holder.pbSugg.setVisibility(View.VISIBLE);
                holder.ivHeart.setVisibility(View.GONE);
                // "0" means not a favourite, so the tap adds it; "1" removes it.
                if (foodItem.is_favorite.equalsIgnoreCase("0")) {
                    CommonUtils.favorite(mContext, foodItem.food_id, new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String is_favorite) {
                            holder.pbSugg.setVisibility(View.GONE);
                            holder.ivHeart.setVisibility(View.VISIBLE);
                            // Writes the server's returned flag by the bound position, so the next
                            // tap sends the opposite request.
                            foodItemsList.get(position).is_favorite = is_favorite;
                            CommonUtils.setImageForFavorite(is_favorite, holder.ivHeart);
                        }
                    });
                } else if (foodItem.is_favorite.equalsIgnoreCase("1")) {
                    // The unfavourite URL is the remove endpoint, the food id, "/", then the
                    // "userSelected" preference value.
                    CommonUtils.unFavorite(mContext, RequestURL.REMOVE_FAVOURITE_API + foodItem.food_id + "/" + CommonUtils.getPreferencesString(mContext, "userSelected"), new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String is_favorite) {
                            holder.pbSugg.setVisibility(View.GONE);
                            holder.ivHeart.setVisibility(View.VISIBLE);
                            foodItemsList.get(position).is_favorite = is_favorite;
                            CommonUtils.setImageForFavorite(is_favorite, holder.ivHeart);
                        }
                    });
                }
            }
        });

        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(mContext, Nutrition3New.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", foodItem.food_name);
                bundle.putString("id", foodItem.food_id);
                bundle.putString("measurement", foodItem.measurement_description);
                bundle.putString("units", foodItem.number_of_units);
                bundle.putString("isFavorite", foodItem.is_favorite);
                // The listener is told first, so the host can record the chosen position before
                // Nutrition3New starts.
                adapterClickListener.onClick(position);
                in.putExtras(bundle);
                mContext.startActivity(in);
            }
        });


    }


    @Override
    public int getItemCount() {
        return foodItemsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView calCount, measurement, foodItem;
        public ImageView ivHeart;
        public LinearLayout llContainer;
        /**
         * Spinner in the same spot as the heart; exactly one of the two is visible after a request
         * finishes.
         */
        private ProgressBar pbSugg;

        public ViewHolder(View view) {
            super(view);
            calCount = (TextView) view.findViewById(R.id.calCount);
            measurement = (TextView) view.findViewById(R.id.measurement);
            foodItem = (TextView) view.findViewById(R.id.foodItem);
            ivHeart = (ImageView) view.findViewById(R.id.ivHeart);
            llContainer = (LinearLayout) view.findViewById(R.id.llContainer);
            pbSugg = (ProgressBar) view.findViewById(R.id.pbSugg);
        }
    }


}
