/*
 * Binds a list of food entries to rows that show the food name, the quantity and measurement in
 * grey, and the rounded calories. The list is held by reference, so the owner must call the
 * adapter's notify methods after changing it. Each row's views are looked up once in ViewHolder
 * and refilled in onBindViewHolder.
 */
package com.dortavel.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.database.FoodItemDataBase;
import com.dortavel.utils.CommonUtils;

import java.util.List;

public class DataNutriItemAdapter1 extends RecyclerView.Adapter<DataNutriItemAdapter1.ViewHolder> {

    private Context mContext;
List<FoodItemDataBase> foodItems;

    public DataNutriItemAdapter1(Context mContext, List<FoodItemDataBase> foodItems) {
        this.mContext = mContext;
        this.foodItems = foodItems;
    }

    @Override
    public DataNutriItemAdapter1.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_items_meals4, parent, false);
        DataNutriItemAdapter1.ViewHolder rcv = new DataNutriItemAdapter1.ViewHolder(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(DataNutriItemAdapter1.ViewHolder holder, int position) {

        // A null quantity makes the equalsIgnoreCase call below throw a NullPointerException, so
        // every entry needs a non-null quantity string.
        final FoodItemDataBase mKDataItems = foodItems.get(position);
        holder.foodItem.setText(mKDataItems.name);
        // s1 stays empty when the quantity is "0", so only the name is shown.
        String s1 = "";
        if (mKDataItems.quantity.equalsIgnoreCase("0")) {
            holder.measurement.setVisibility(View.GONE);
        } else {
            // Both branches hide the measurement view, so the quantity reaches the screen only
            // through the HTML text built below.
            holder.measurement.setVisibility(View.GONE);
            holder.measurement.setText(", " + mKDataItems.quantity + " " + mKDataItems.measurement_description);
            s1 = ", " + mKDataItems.quantity + " " + mKDataItems.measurement_description;
        }

        // Example: name "Oats", quantity "2", description "cup" gives "Oats, 2 cup", with ", 2
        // cup" drawn in colour #535353.
        String s2=mKDataItems.name+ "<font color=#535353>" + s1 + "</font>";
        // This replaces the plain name set a few lines above with the styled version.
        holder.foodItem.setText(Html.fromHtml(s2));
        holder.calCount.setText(CommonUtils.getRoundOfValue(mKDataItems.calories));
    }

    @Override
    public int getItemCount() {
        return foodItems.size();
    }


    /**
     * Inner (non-static) holder that looks up each row view once. llfoodItem and ivEdit are found
     * but never used in this adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView calCount, measurement, foodItem;
        private LinearLayout llfoodItem;
        public ImageView ivEdit;

        public ViewHolder(View v) {
            super(v);
            calCount = v.findViewById(R.id.calCount);
            measurement = v.findViewById(R.id.measurement);
            foodItem = v.findViewById(R.id.foodItem);
            ivEdit = v.findViewById(R.id.ivEdit);
            llfoodItem = v.findViewById(R.id.llfoodItem);


        }
    }


}
