/*
 * Lists FoodDetail entries for one meal slot, one row each with name, units and rounded calories.
 * The edit button offers an options dialog: option 0 opens Nutrition3New prefilled with the entry,
 * and the other option hands deletion to CommonUtils.callRemoveEntryApi. The dayTiming given at
 * construction is written to NutritionMain's static dayTimingSelected just before the editor
 * starts, so the editor knows the meal slot.
 */
package com.dortavel.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.Track.Activities.Nutrition.Nutrition3New;
import com.dortavel.Track.Activities.Nutrition.NutritionMain;
import com.dortavel.Track.Model.FoodDetail;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.webservices.AppConstants;

import java.util.LinkedList;

public class MealsAdapter2 extends RecyclerView.Adapter<MealsAdapter2.ViewHolder> {

    /**
     * Passed to callRemoveEntryApi along with the position, so a removal there acts on this same
     * list instance.
     */
    LinkedList<FoodDetail> foodDetails;
    private String TAG = MealsAdapter2.class.getSimpleName();
    private final Context mContext;
    /**
     * Meal slot this list belongs to; it is only read when launching the editor.
     */
    private int dayTiming;

    public MealsAdapter2(Context mContext, LinkedList<FoodDetail> foodDetails, int dayTiming) {
        this.mContext = mContext;
        this.foodDetails = foodDetails;
        this.dayTiming = dayTiming;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_items_meals2, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final FoodDetail foodDetails2 = foodDetails.get(position);
        holder.foodItem.setText(foodDetails2.getName() + ", ");
        // The name text ends with ", " so it joins with this units-and-measurement text in the
        // row.
        holder.measurement.setText(foodDetails2.getUnits() + " " + foodDetails2.getMeasurement());
        holder.calCount.setText(CommonUtils.getRoundOfValue(foodDetails2.getCalories()));

        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.showAlertDialog(mContext, AppConstants.OPTIONS, new DialogClickInterface() {
                    @Override
                    public void onClickOfOk(AlertDialog.Builder alertDialog, int position2) {
                        // Option 0 edits the entry, and any other option deletes it.
                        if (position2 == 0) {
                            Intent in = new Intent(mContext, Nutrition3New.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("name", foodDetails2.getName());
                            bundle.putString("id", foodDetails2.getId());
                            bundle.putString("measurement", foodDetails2.getMeasurement());
                            bundle.putString("units", foodDetails2.getUnits());
                            bundle.putString("date", foodDetails2.getEntry_date());
                            // The entry id goes under "idForEditing" rather than "entry_id",
                            // unlike MealsAdapter, so Nutrition3New must read it under this key
                            // when launched from here.
                            bundle.putString("idForEditing", foodDetails2.getEntry_id());
                            bundle.putString("isFavorite", foodDetails2.getIs_favorite());
                            // Static state written just before startActivity, so the editor sees
                            // the slot of the list whose row was tapped.
                            NutritionMain.dayTimingSelected = dayTiming;
                            in.putExtras(bundle);
                            mContext.startActivity(in);
                        } else {
                            // The position is the one captured when the row was bound; passing the
                            // adapter lets the helper act on this list after the server call.
                            CommonUtils.callRemoveEntryApi(mContext, foodDetails2.getEntry_id(), foodDetails, position, MealsAdapter2.this);

                        }
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return foodDetails.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView calCount, measurement, foodItem;
        public ImageView ivEdit;

        public ViewHolder(View view) {
            super(view);
            calCount = (TextView) view.findViewById(R.id.calCount);
            measurement = (TextView) view.findViewById(R.id.measurement);
            foodItem = (TextView) view.findViewById(R.id.foodItem);
            ivEdit = (ImageView) view.findViewById(R.id.ivEdit);
        }
    }


}
