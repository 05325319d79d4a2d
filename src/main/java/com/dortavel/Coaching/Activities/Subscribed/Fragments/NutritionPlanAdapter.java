/*
 * Binds each planned food entry of a nutrition plan into a list row. Each row shows the name with
 * quantity and measurement, the rounded calories and macros, and each value's share of the plan
 * totals. It also holds a nested list of alternative options, a favorite heart and a selection
 * checkbox. Row actions are passed out through the listener callbacks given to the constructor, or
 * open activities with the item's fields in a Bundle. Favorite calls write the returned value back
 * into the data object, so later binds show it. The percentages read static totals from
 * NutritionPlanFragment2, so those totals must be set before any row is bound.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Knowledge.Activity.ShowItemDetailsAdapter2;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Nutrition.Nutrition3New;
import com.dortavel.Track.Activities.Nutrition.NutritionLogActivity;
import com.dortavel.Track.Activities.Nutrition.NutritionMain;
import com.dortavel.adapter.MealsAdapter3;
import com.dortavel.parser.MultiTrackSelect;
import com.dortavel.parser.NutrationPlanData;
import com.dortavel.parser.OptionPlan;
import com.dortavel.utils.AdapterClickListener2;
import com.dortavel.utils.AdapterClickListner10;
import com.dortavel.utils.AdapterClickListner101;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.AdapterClickListner4;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.utils.flowLayout.FlowLayoutManager;
import com.dortavel.webservices.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter keeps the list object it is given rather than a copy, so the caller's edits to it
 * appear after a notify call.
 */
public class NutritionPlanAdapter extends RecyclerView.Adapter<NutritionPlanAdapter.ViewHolder> {

    private String TAG = MealsAdapter3.class.getSimpleName();
    /**
     * Copied into NutritionMain.dayTimingSelected when a row's track action is tapped. It is one
     * value for the whole adapter, while each item's own day_timing goes into the Bundle.
     */
    private int dayTiming;
    private AdapterClickListener2 adapterClickListener2;
    private AdapterClickListner3 adapterClickListner3;
    private AdapterClickListner4 adapterClickListner4;
    private AdapterClickListner10 adapterClickListener10;
    private AdapterClickListner101 adapterClickListener101;
    private String isMultitrack;
    private List<MultiTrackSelect> multiTrackSelects;

    private Context mContext;
    List<NutrationPlanData> nutritionPlans;
    /**
     * Reassigned in every ViewHolder constructor, so it refers to the layout manager of the most
     * recently created row.
     */
    private FlowLayoutManager flowLayoutManager;

    /**
     * Only references are stored here. The listeners are called with no null checks when their
     * controls fire, so each one must be non-null if its control can be used.
     */
    public NutritionPlanAdapter(Context mContext, List<NutrationPlanData> nutritionPlans,
                                int dayTiming,
                                AdapterClickListener2 adapterClickListener2,
                                AdapterClickListner3 adapterClickListner3,
                                AdapterClickListner4 adapterClickListner4,
                                String isMultitrack,
                                List<MultiTrackSelect> multiTrackSelects,
                                AdapterClickListner10 adapterClickListener10,
                                AdapterClickListner101 adapterClickListener101
    ) {
        this.mContext = mContext;
        this.nutritionPlans = nutritionPlans;
        this.dayTiming = dayTiming;
        this.adapterClickListener2 = adapterClickListener2;
        this.adapterClickListner3 = adapterClickListner3;
        this.adapterClickListner4 = adapterClickListner4;
        this.adapterClickListener10 = adapterClickListener10;
        this.adapterClickListener101 = adapterClickListener101;
        this.isMultitrack = isMultitrack;
        this.multiTrackSelects = multiTrackSelects;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.nutriplan_fragment_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Held as final so the anonymous listeners below act on this bind's item and position.
        final NutrationPlanData nutrationPlanData1 = nutritionPlans.get(position);

        // The previous binding's listener is detached before the box is set, and this item's
        // listener is set afterwards. Every bind shows the selection stored in multiTrackSelect.
        holder.cbItem.setOnCheckedChangeListener(null);
        // Putting "1" first means a null multiTrackSelect leaves the box unchecked instead of
        // throwing.
        holder.cbItem.setChecked("1".equals(nutrationPlanData1.multiTrackSelect));
        // Show the checkbox for multi-track selection
        holder.cbItem.setVisibility(View.VISIBLE);

        holder.cbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The choice is written back into the item as "1" or "0", so a recycled row shows
                // the right state when it is bound again. Only then is the listener told the item
                // id, the new state and the item's day_timing.
                if (isChecked) {
                    nutrationPlanData1.setMultiTrackSelect("1");
                } else {
                    nutrationPlanData1.setMultiTrackSelect("0");
                }
                adapterClickListener10.actionPerform(nutrationPlanData1.id, isChecked, nutrationPlanData1.day_timing);
            }
        });

        // Only the first row hides this view; every other position shows it.
        if (position == 0)
            holder.viewCustom.setVisibility(View.GONE);
        else
            holder.viewCustom.setVisibility(View.VISIBLE);

        // If the text, percentage or option setup throws, the error is printed and the rest of
        // this block is skipped. The favorite, role and click-listener setup after the block still
        // runs.
        try {

            // For example, quantity "2" and measurement "cup" give ", 2 cup". With food name
            // "Oats" the row reads "Oats" followed by ", 2 cup" in grey, since Html.fromHtml
            // renders the font tag.
            final String measurmentText = ", " + nutrationPlanData1.quantity + " " + nutrationPlanData1.getMeasurement_description();

            final String foodName =
                    nutrationPlanData1.food_name +
                            "<font color=#64696b>" + measurmentText + "</font>";
            holder.fooditemTV.setText(Html.fromHtml(foodName));

            // The same measurement text is set here, but this view is always hidden because the
            // measurement already appears inside fooditemTV.
            holder.measurmentTV.setText(", " + nutrationPlanData1.quantity + " " + nutrationPlanData1.getMeasurement_description());
            holder.measurmentTV.setVisibility(View.GONE);

            holder.showCAlTV.setText(CommonUtils.getRoundOfValue(nutrationPlanData1.calories));

            holder.showFTV.setText(CommonUtils.getRoundOfValue(nutrationPlanData1.fat) + "g");
            holder.showPTV.setText(CommonUtils.getRoundOfValue(nutrationPlanData1.protein) + "g");
            holder.showCTV.setText(CommonUtils.getRoundOfValue(nutrationPlanData1.carbohydrate) + "g");

            // Each value is shown as a percentage of the totals held statically by
            // NutritionPlanFragment2. For example, 250 calories against a total of 2000 gives 12.5
            // before rounding. Only calories of exactly "0.00" skip this and show 0%; the fat,
            // protein and carb lines always divide.
            if (!nutrationPlanData1.calories.equalsIgnoreCase("0.00")){
                holder.showCAl1TV.setText(CommonUtils.getRoundOfValue((CommonUtils.getRoundOfValue(CommonUtils.parseFloat(nutrationPlanData1.calories) * 100 / NutritionPlanFragment2.tCalories.floatValue()))) + "%");}
            else
                holder.showCAl1TV.setText("0%");
            // Fat, protein and carbohydrate are each divided by their own total. Each result is
            // passed through getRoundOfValue twice before "%" is added.
            holder.show1FTV.setText(CommonUtils.getRoundOfValue((CommonUtils.getRoundOfValue(CommonUtils.parseFloat(nutrationPlanData1.fat) * 100 / NutritionPlanFragment2.tFat.floatValue())) ) + "%");
            holder.show1PTV.setText(CommonUtils.getRoundOfValue((CommonUtils.getRoundOfValue(CommonUtils.parseFloat(nutrationPlanData1.protein) * 100 / NutritionPlanFragment2.tProtein.floatValue()))) + "%");
            holder.show1CTV.setText(CommonUtils.getRoundOfValue((CommonUtils.getRoundOfValue(CommonUtils.parseFloat(nutrationPlanData1.carbohydrate) * 100 / NutritionPlanFragment2.tCarb.floatValue()))) + "%");

            // The benefits line is hidden for every row.
            holder.benefitsTV.setVisibility(View.GONE);

            /**
             * Set Option Plans
             */
            final List<OptionPlan> optionPlans = new ArrayList<>();

            // A new nested adapter is created on every bind and set on the row's list before any
            // option is added. The notifyDataSetChanged call at the end of this block asks it to
            // refresh once optionPlans is filled.
            final ShowItemDetailsAdapter2 showItemDetailsAdapter2 = new ShowItemDetailsAdapter2(mContext, optionPlans,
                    adapterClickListner4, adapterClickListener101);
            List<OptionPlan> optionPlanList = nutrationPlanData1.optionList;
            holder.rlvItem.setAdapter(showItemDetailsAdapter2);
            // A null or empty optionList hides the alternatives section, and optionPlans then
            // stays empty.
            if (optionPlanList != null && optionPlanList.size() > 0){
                holder.llAlternatives.setVisibility(View.VISIBLE);
                optionPlans.addAll(optionPlanList);
            }
            else
                holder.llAlternatives.setVisibility(View.GONE);

            /**
             * Hide "or" if no option added
             */
            if (optionPlans.size() > 0) {
                // optionPlans only gets entries in the branch above, so this test agrees with it.
                // With two options both views are shown; with none both are hidden.
                holder.tvOr.setVisibility(View.VISIBLE);
                holder.llHolderaa.setVisibility(View.VISIBLE);
            }

            else {
                holder.tvOr.setVisibility(View.GONE);
                holder.llHolderaa.setVisibility(View.GONE);
            }

            showItemDetailsAdapter2.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * If favorite then select otherwise not.
         */
        if (nutrationPlanData1.is_favorite.equalsIgnoreCase("1")) {
            // Any is_favorite value other than "1" (any case) shows the unselected heart. The
            // field is dereferenced here, so it must be non-null.
            holder.ivHeart.setImageResource(R.mipmap.heart_sel);
        } else {
            holder.ivHeart.setImageResource(R.mipmap.heart_unsel);
        }

        /**
         * Make Item favorite.
         */
        holder.ivHeart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner replaces the heart until the request's callback swaps them back. The
                // heart can't be tapped again while it is gone.
                holder.pbNutri.setVisibility(View.VISIBLE);
                holder.ivHeart.setVisibility(View.GONE);
                // The stored flag chooses the call. An item not yet marked "1" is favorited by
                // food id. A favorite is removed through a URL made of REMOVE_FAVOURITE_API, the
                // food id, "/" and the stored "userSelected" preference. For example, food id 42
                // and user 7 give the base followed by "42/7".
                if (!nutrationPlanData1.is_favorite.equalsIgnoreCase("1")) {
                    CommonUtils.favorite(mContext, nutrationPlanData1.getFood_id(), new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String favourite_value) {
                            holder.pbNutri.setVisibility(View.GONE);
                            holder.ivHeart.setVisibility(View.VISIBLE);
                            // The value returned by the call replaces is_favorite, so the next
                            // bind and the next tap use the new state.
                            nutrationPlanData1.setIs_favorite(favourite_value);
                            CommonUtils.setImageForFavorite(favourite_value, holder.ivHeart);
                        }
                    });

                } else {
                    //remove favorite item
                    CommonUtils.unFavorite(mContext, RequestURL.REMOVE_FAVOURITE_API + nutrationPlanData1.getFood_id() + "/" + CommonUtils.getPreferencesString(mContext, "userSelected"), new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String favourite_value) {
                            holder.pbNutri.setVisibility(View.GONE);
                            holder.ivHeart.setVisibility(View.VISIBLE);
                            // Same as the favorite path: the returned value becomes the item's
                            // flag and sets the heart image.
                            nutrationPlanData1.setIs_favorite(favourite_value);
                            CommonUtils.setImageForFavorite(favourite_value, holder.ivHeart);
                        }
                    });
                }
            }
        });

        /**
         * if the user is coach then he can edit and add new alternative item
         */
        if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
            // Only coaches see the add-alternative and edit icons. tvOrr stays INVISIBLE and
            // tvOrrr stays GONE for both roles. For non-coaches the edit icon is INVISIBLE,
            // keeping its space, while add-alternative is GONE.
            holder.ivAddAlternative.setVisibility(View.VISIBLE);
            holder.tvOrr.setVisibility(View.INVISIBLE);
            holder.ivEdit.setVisibility(View.VISIBLE);
            holder.tvOrrr.setVisibility(View.GONE);
        } else {
            holder.ivAddAlternative.setVisibility(View.GONE);
            holder.tvOrr.setVisibility(View.INVISIBLE);
            holder.tvOrrr.setVisibility(View.GONE);
            holder.ivEdit.setVisibility(View.INVISIBLE);

        }

        /*
          notify the listener to add an alternative for this item.
         */
        holder.ivAddAlternative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty first argument is passed, with the item's item_no as the second.
                adapterClickListner3.onClickEdit("", nutrationPlanData1.item_no);
            }
        });

        //show edit / delete options
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Choice index 0 edits through performTask and any other index deletes. Both
                    // pass the position this row had when it was bound.
                    CommonUtils.showAlertDialog(mContext, AppConstants.OPTIONS, new DialogClickInterface() {
                        @Override
                        public void onClickOfOk(AlertDialog.Builder builder, int posForOK) {
                            if (posForOK == 0) {
                                performTask(position, nutrationPlanData1);
                            } else {
                                adapterClickListener2.onClickDelete(position);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        holder.tvTrackItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The log screen receives the item's name, food id, measurement, quantity,
                // favorite flag and its own day_timing.
                Intent intent = new Intent(mContext, NutritionLogActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", nutrationPlanData1.food_name);
                bundle.putString("id", nutrationPlanData1.food_id);
                bundle.putString("measurement", nutrationPlanData1.measurement_description);
                bundle.putString("units", nutrationPlanData1.quantity);
                bundle.putString("isFavorite", nutrationPlanData1.is_favorite);
                bundle.putString("dayTiming", nutrationPlanData1.day_timing);

                // The static is written before startActivity, so it is already set when the new
                // activity is launched.
                NutritionMain.dayTimingSelected = dayTiming;

                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * The edit listener is told first, then item_no is saved as the int preference "newItemNo"
     * (for example "3" stores 3). Integer.parseInt throws on a non-numeric item_no, and in that
     * case Nutrition3New is never started. Unlike the track bundle, this one carries the plan
     * entry id as "nutrition_id" and leaves out dayTiming.
     */
    private void performTask(int pos, NutrationPlanData nutrationPlanData1) {
        adapterClickListener2.onClickEdit(pos);
        CommonUtils.savePreferencesInt(mContext, "newItemNo", Integer.parseInt(nutrationPlanData1.item_no));
        final Bundle bundle = new Bundle();
        bundle.putString("nutrition_id", nutrationPlanData1.id);
        bundle.putString("name", nutrationPlanData1.food_name);
        bundle.putString("id", nutrationPlanData1.food_id);
        bundle.putString("measurement", nutrationPlanData1.measurement_description);
        bundle.putString("units", nutrationPlanData1.quantity);
        bundle.putString("isFavorite", nutrationPlanData1.is_favorite);
        final Intent intent = new Intent(mContext, Nutrition3New.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the held list, which must be non-null.
        return nutritionPlans.size();
    }

    /**
     * Looks up every row view once per holder, so each bind only sets values and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView fooditemTV, measurmentTV, showCTV, showCAlTV, benefitsTV, showFTV, show1FTV, show1PTV, show1CTV, showCAl1TV, tvOrrr, tvOrr, tvTrackItem;
        private TextView tvOr, showPTV;
        private ImageView ivHeart, ivEdit, ivAddAlternative;
        private LinearLayout llHolderaa, llAlternatives;
        private View viewCustom;
        private RecyclerView rlvItem;
        private ProgressBar pbNutri;
        private CheckBox cbItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            fooditemTV = itemView.findViewById(R.id.foodItemTV);
            llHolderaa = itemView.findViewById(R.id.llHolderaa);
            tvTrackItem = itemView.findViewById(R.id.tvTrackItem);
            measurmentTV = itemView.findViewById(R.id.measurementTV);
            showCAlTV = itemView.findViewById(R.id.showCalTV);
            showCTV = itemView.findViewById(R.id.showCTV);
            showPTV = itemView.findViewById(R.id.showPTV);
            tvOrr = itemView.findViewById(R.id.tvOrr);
            tvOr = itemView.findViewById(R.id.tvOr);
            tvOrrr = itemView.findViewById(R.id.tvOrrr);
            showFTV = itemView.findViewById(R.id.showFTV);
            showCAl1TV = itemView.findViewById(R.id.showCal1TV);
            show1CTV = itemView.findViewById(R.id.show1CTV);
            show1PTV = itemView.findViewById(R.id.show2PTV);
            show1FTV = itemView.findViewById(R.id.show1FTV);
            benefitsTV = itemView.findViewById(R.id.benefitsTV);
            ivHeart = itemView.findViewById(R.id.ivHeart);
            ivAddAlternative = itemView.findViewById(R.id.ivAddAlternative);
            ivEdit = itemView.findViewById(R.id.ivEdit);
            rlvItem = itemView.findViewById(R.id.rlvItem);
            viewCustom = itemView.findViewById(R.id.viewCustom);
            llAlternatives = itemView.findViewById(R.id.llAlternatives);
            pbNutri = itemView.findViewById(R.id.pbNutri);
            cbItem = itemView.findViewById(R.id.cbItem);

            // Each holder's nested option list gets its own flow layout manager, set to one item
            // per line. Auto-measure is on so the list can size itself to its content inside the
            // row.
            flowLayoutManager = new FlowLayoutManager().singleItemPerLine();
            flowLayoutManager.setAutoMeasureEnabled(true);
            rlvItem.setLayoutManager(flowLayoutManager);


        }
    }


}
