/*
 * Backs a ListView of food search results, each row showing a name and a heart that reflects the
 * item's favourite flag. Tapping the heart sends a favourite request when the flag is "0" or an
 * unfavourite request when it is "1", both through CommonUtils. The callback's result becomes the
 * item's new flag in the list and redraws the heart. The constructor keeps the caller's list
 * reference, so flag changes made here are visible to the caller.
 */
package com.dortavel.Track.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Model.FoodDetail;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchFoodAdapter extends BaseAdapter {
    LayoutInflater inflater;
    List<FoodDetail> foodDetails = new ArrayList<>();
    Context context;

    /**
     * The raw List is read back as FoodDetail in getItem and getView, so every element must be a
     * FoodDetail.
     */
    public SearchFoodAdapter(Context context, List list) {
        this.context = context;
        this.foodDetails = list;
    }

    @Override
    public int getCount() {
        return foodDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return foodDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Created lazily on the first row and reused for all later rows.
        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (convertView == null) {
            // A row is inflated only when no recycled view is given; recycled rows get their text,
            // heart image and click listener overwritten below.
            convertView = inflater.inflate(R.layout.track_list_item, null);
        }
        TextView nameText = convertView.findViewById(R.id.text1);
        final ImageView heartIcon = convertView.findViewById(R.id.ivHeart);
        final FoodDetail foodDetail = foodDetails.get(position);
        nameText.setText(foodDetail.getName());
        CommonUtils.setImageForFavorite(foodDetail.getIs_favorite(), heartIcon);
        heartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The flag is read when tapped, not when bound; a flag other than "0" or "1" makes
                // the tap do nothing.
                if (foodDetail.getIs_favorite().equalsIgnoreCase("0")) {
                    CommonUtils.favorite(context, foodDetail.getFoodItem_id(), new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String result) {
                            // The result is written back by the position captured at bind time and
                            // becomes the item's flag for the next tap and bind.
                            foodDetails.get(position).setIs_favorite(result);
                            CommonUtils.setImageForFavorite(result, heartIcon);
                        }
                    });
                } else if (foodDetail.getIs_favorite().equalsIgnoreCase("1")) {
                    // Path is REMOVE_FAVOURITE_API, then the food id, "/", and the stored
                    // "userSelected" preference; for id 42 and preference 7 it ends in "42/7".
                    CommonUtils.unFavorite(context,
                            RequestURL.REMOVE_FAVOURITE_API + foodDetail.getFoodItem_id() + "/" + CommonUtils.getPreferencesString(context, "userSelected"),
                            new CommonApiCalled() {
                                @Override
                                public void commonApiCalled(String result) {
                                    foodDetails.get(position).setIs_favorite(result);
                                    CommonUtils.setImageForFavorite(result, heartIcon);
                                }
                            });
                }
            }
        });
        return convertView;
    }
}
