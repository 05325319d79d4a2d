/*
 * Binds a list of FoodItems to rows that show the food name, its portion and calories, and a
 * favourite heart. Tapping the heart sends a favourite or unfavourite request and stores the
 * server's reply back into the item. Tapping the row opens Nutrition3New with the item's details.
 * Each listener captures the bound position, so all changes go to the item at that position in the
 * shared list the caller passed in.
 */
package com.dortavel.Track.Activities.Nutrition;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.FoodItems;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;

import java.util.List;

public class RecentFoodAdapter extends RecyclerView.Adapter<RecentFoodAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's list is kept by reference; heart callbacks write is_favorite into its items.
     */
    private List<FoodItems> foodItemses;

    public RecentFoodAdapter(Context context, List<FoodItems> foodItemses) {
        this.context = context;
        this.foodItemses = foodItemses;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.track_list_item_row, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.foodname.setText(foodItemses.get(position).food_name);
        // The portion line is shown only when calories is present; for quantity 1 and measurement
        // cup it reads "1 cup, " followed by the rounded calories and " CAL".
        if (foodItemses.get(position).calories!=null){
            holder.units.setVisibility(View.VISIBLE);
            holder.units.setText(foodItemses.get(position).quantity + " " + foodItemses.get(position).measurement_description + ", " + CommonUtils.getRoundOfValue(foodItemses.get(position).calories) + " CAL");
        }else {
            holder.units.setVisibility(View.GONE);
        }


        CommonUtils.setImageForFavorite(foodItemses.get(position).is_favorite,holder.ivHeart);
        // Binding resets the spinner and heart, because a recycled holder may still be showing the
        // spinner from a request made for another row.
        holder.pbImage.setVisibility(View.GONE);
        holder.ivHeart.setVisibility(View.VISIBLE);
        holder.ivHeart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The heart is swapped for a spinner while the request runs. Both callbacks swap
                // it back while the holder still shows this row.
                holder.pbImage.setVisibility(View.VISIBLE);
                holder.ivHeart.setVisibility(View.GONE);
                // is_favorite is compared as a string: "0" sends a favourite request and "1" sends
                // an unfavourite request.
                if (foodItemses.get(position).is_favorite.equalsIgnoreCase("0")) {
                    CommonUtils.favorite(context, foodItemses.get(position).food_id, new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String response) {
                            // The response text becomes the new flag, so the row's state is
                            // whatever the server returns, not a local toggle.
                            foodItemses.get(position).is_favorite = response;
                            // The holder may have been recycled for another row while the request
                            // ran, so its views are updated only if it still shows this position;
                            // the list item is updated either way, so the next bind shows the new
                            // state.
                            if (holder.getAdapterPosition() == position) {
                                holder.pbImage.setVisibility(View.GONE);
                                holder.ivHeart.setVisibility(View.VISIBLE);
                                CommonUtils.setImageForFavorite(response,holder.ivHeart);
                            }
                        }
                    });
                } else if (foodItemses.get(position).is_favorite.equalsIgnoreCase("1")) {
                    // The remove URL is built from the base path, the food_id, a slash and the
                    // stored userSelected preference.
                    CommonUtils.unFavorite(context, RequestURL.REMOVE_FAVOURITE_API+foodItemses.get(position).food_id+"/"+CommonUtils.getPreferencesString(context, "userSelected"),new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String response) {
                            foodItemses.get(position).is_favorite = response;
                            if (holder.getAdapterPosition() == position) {
                                holder.pbImage.setVisibility(View.GONE);
                                holder.ivHeart.setVisibility(View.VISIBLE);
                                CommonUtils.setImageForFavorite(response,holder.ivHeart);
                            }
                        }
                    });
                }
            }
        });

        holder.llgotoNutrition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                // Nutrition3New receives the name, id, measurement, quantity under the key
                // "units", and the current favourite flag.
                Intent i = new Intent(context, Nutrition3New.class);
                b.putString("name", foodItemses.get(position).food_name);
                b.putString("id", foodItemses.get(position).food_id);
                b.putString("measurement", foodItemses.get(position).measurement_description);
                b.putString("units", foodItemses.get(position).quantity);
                b.putString("isFavorite", foodItemses.get(position).is_favorite);
                i.putExtras(b);
                context.startActivity(i);


            }
        });
    }

    @Override
    public int getItemCount() {
        return foodItemses.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView foodname;
        private TextView units;
        private ImageView ivHeart;
        private LinearLayout llgotoNutrition;
        private ProgressBar pbImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            foodname = (TextView) itemView.findViewById(R.id.foodname);
            units = (TextView) itemView.findViewById(R.id.units);
            ivHeart = (ImageView) itemView.findViewById(R.id.ivHeart);
            llgotoNutrition = (LinearLayout) itemView.findViewById(R.id.llgotoNutrition);
            pbImage=(ProgressBar) itemView.findViewById(R.id.pbImage);
        }
    }
}
