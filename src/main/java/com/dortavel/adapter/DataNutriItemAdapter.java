/*
 * RecyclerView adapter listing food items, one row each, with calories rounded through
 * CommonUtils. The quantity and unit are appended in grey to the name through an HTML font tag.
 * The separate measurement view is given text but hidden in both branches, so the quantity appears
 * only inside the name line.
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

public class DataNutriItemAdapter extends RecyclerView.Adapter<DataNutriItemAdapter.ViewHolder> {

    private Context mContext;

    List<FoodItemDataBase> foodItems;

    public DataNutriItemAdapter(Context mContext, List<FoodItemDataBase> foodItems) {
        this.mContext = mContext;
        this.foodItems = foodItems;
    }


    @Override
    public DataNutriItemAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view1 = null;
        view1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_items_meals4, viewGroup, false);
        ViewHolder v = new ViewHolder(view1);

        return v;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        final FoodItemDataBase allFoodItemsParser = foodItems.get(position);

        // This plain name is replaced by the HTML-formatted text at the end of the method.
        viewHolder.foodItem.setText(allFoodItemsParser.name);

        String s = "";


        // quantity must be non-null here. Only the exact text "0" counts as no quantity, so e.g.
        // "0.0" still gets a suffix.
        if (allFoodItemsParser.quantity.equalsIgnoreCase("0")) {
            viewHolder.measurement.setVisibility(View.GONE);

        } else {

            // Hidden in this branch as well, so the measurement view never appears. Its text is
            // set, but the visible quantity comes from the suffix built below.
            viewHolder.measurement.setVisibility(View.GONE);

            viewHolder.measurement.setText(", "+allFoodItemsParser.quantity+" "+allFoodItemsParser.measurement_description);
            // The suffix is built from quantity and unit, e.g. quantity 2 and unit cup gives ", 2
            // cup". It stays empty when quantity is "0".
            s = ", "+allFoodItemsParser.quantity+" "+allFoodItemsParser.measurement_description;

        }


        String foodText;

            // Only the suffix sits inside the font tag, so Html.fromHtml renders the name in the
            // default color and the quantity in grey.
            foodText = allFoodItemsParser.name+"<font color=#535353>"+s+"</font>";

        viewHolder.foodItem.setText(Html.fromHtml(foodText));


        viewHolder.calCount.setText(CommonUtils.getRoundOfValue(allFoodItemsParser.calories));

    }


    @Override
    public int getItemCount() {
        // The row count follows the list passed in, which is stored by reference and not copied.
        return foodItems.size();
    }


    // inner class to hold a reference to each item of RecyclerView
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView calCount, measurement, foodItem;
        private LinearLayout llfoodItem;
        public ImageView ivEdit;



        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            calCount = itemLayoutView.findViewById(R.id.calCount);
            measurement = itemLayoutView.findViewById(R.id.measurement);
            foodItem = itemLayoutView.findViewById(R.id.foodItem);
            ivEdit = itemLayoutView.findViewById(R.id.ivEdit);
            llfoodItem = itemLayoutView.findViewById(R.id.llfoodItem);

        }
    }
}
