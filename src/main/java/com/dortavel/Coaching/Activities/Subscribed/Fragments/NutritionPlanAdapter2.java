package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
 * Adapter that shows one row per NutrationPlanData: the food name with its quantity, calories and
 * macros as values and as percentages of the fragment's totals, a nested list of alternatives, a
 * favourite toggle, a selection checkbox, coach-only edit options and a button that opens the
 * logging screen.
 */
public class NutritionPlanAdapter2 extends RecyclerView.Adapter<NutritionPlanAdapter2.ViewHolder> {

    private String TAG = MealsAdapter3.class.getSimpleName();
    private Context mContext;
    /**
     * Row source. A row's position indexes this list and multiTrackSelects in parallel, so both
     * lists must stay in the same order.
     */
    List<NutrationPlanData> nutritionPlans;
    /**
     * Copied into NutritionMain.dayTimingSelected when a row's track button is pressed, not when
     * rows are bound.
     */
    private int dayTiming;
    private AdapterClickListener2 adapterClickListener2;
    private AdapterClickListner3 adapterClickListner3;
    private AdapterClickListner4 adapterClickListner4;
    /**
     * Receives each checkbox change with the plan id, the new state and the plan's day_timing.
     */
    private AdapterClickListner10 adapterClickListener10;
    /**
     * Passed, together with adapterClickListner4, to every nested alternatives adapter.
     */
    private AdapterClickListner101 adapterClickListener101;
    private String isMultitrack;
    /**
     * Selection state by row position. It may be shorter than nutritionPlans; rows past its end
     * show unchecked and their changes are only stored on the plan itself.
     */
    private List<MultiTrackSelect> multiTrackSelects;
    /**
     * Each ViewHolder constructor assigns a new manager here, so this field refers to the most
     * recently created one, while every nested list keeps the manager it was given.
     */
    private FlowLayoutManager flowLayoutManager;

    /**
     * The caller's lists are kept as passed, so later changes to them appear once the caller
     * notifies the adapter.
     */
    public NutritionPlanAdapter2(Context mContext, List<NutrationPlanData> nutritionPlans, int dayTiming, AdapterClickListener2 adapterClickListener2, AdapterClickListner3 adapterClickListner3, AdapterClickListner4 adapterClickListner4, String isMultitrack, List<MultiTrackSelect> multiTrackSelects, AdapterClickListner10 adapterClickListener10, AdapterClickListner101 adapterClickListener101) {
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

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView; the parent
        // is still used for the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nutriplan_fragment_item_n, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Final so the listeners below act on the plan bound at this position.
        final NutrationPlanData plan = nutritionPlans.get(position);

        // The check state is kept in multiTrackSelects at the row's position, so a redrawn row
        // shows its own plan's state. It is set before this row's listener is attached, so it
        // reports nothing.
        holder.cbItem.setOnCheckedChangeListener(null);
        // For example, at position 2 with only two entries in multiTrackSelects, the row shows
        // unchecked.
        holder.cbItem.setChecked(position < multiTrackSelects.size() && "1".equals(multiTrackSelects.get(position).getIsSelect()));
        holder.cbItem.setVisibility(View.VISIBLE);
        holder.cbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same bound check as above, so a row past the end of the list can still be
                // toggled without an index error.
                if (position < multiTrackSelects.size()) {
                    multiTrackSelects.get(position).setIsSelect(isChecked ? "1" : "0");
                }
                // The plan stores the state as "1" or "0" as well, mirroring multiTrackSelects.
                if (isChecked)
                    plan.setMultiTrackSelect("1");
                else
                    plan.setMultiTrackSelect("0");

                adapterClickListener10.actionPerform(plan.id, isChecked, plan.day_timing);
            }

        });


        // Only the first row hides viewCustom.
        if (position == 0)
            holder.viewCustom.setVisibility(View.GONE);
        else
            holder.viewCustom.setVisibility(View.VISIBLE);

        // Any exception while filling the texts, percentages or alternatives is printed and the
        // rest of this block is skipped, but the favourite, edit and track wiring below still
        // runs.
        try {
            String s = ", " + plan.quantity + " " + plan.getMeasurement_description();
            // The food name is followed by ", quantity measurement" in grey, e.g. "Oats" with "50"
            // and "g" gives "Oats, 50 g" with ", 50 g" in grey.
            String f = plan.food_name + "<font color=#64696b>" + s + "</font>";
            holder.fooditemTV.setText(Html.fromHtml(f));
            // This view gets the same measurement text but stays hidden, because the text is
            // already part of the name line.
            holder.measurmentTV.setText(", " + plan.quantity + " " + plan.getMeasurement_description());
            holder.measurmentTV.setVisibility(View.GONE);
            holder.showCAlTV.setText(CommonUtils.getRoundOfValue(plan.calories));
            holder.showFTV.setText(CommonUtils.getRoundOfValue(plan.fat) + "g");
            holder.showPTV.setText(CommonUtils.getRoundOfValue(plan.protein) + "g");
            holder.showCTV.setText(CommonUtils.getRoundOfValue(plan.carbohydrate) + "g");
            // Calorie share of the static total NutritionPlanFragment2.tCalories, e.g. 250 of 2000
            // gives 12.5 before getRoundOfValue is applied twice. Only the exact string "0.00"
            // (any case) leaves the percentage blank.
            if (!plan.calories.equalsIgnoreCase("0.00")) {
                holder.showCAl1TV.setText((CommonUtils.getRoundOfValue(CommonUtils.getRoundOfValue((CommonUtils.parseFloat(plan.calories) * 100 / NutritionPlanFragment2.tCalories))) + "%"));
            } else {
                holder.showCAl1TV.setText("");
            }
            // Fat, protein and carbohydrate shares use the fragment's static totals tFat, tProtein
            // and tCarb in the same way, so those totals must be set before rows are bound.
            holder.show1FTV.setText(CommonUtils.getRoundOfValue(CommonUtils.getRoundOfValue((CommonUtils.parseFloat(plan.fat) * 100 / NutritionPlanFragment2.tFat))) + "%");
            holder.show1PTV.setText(CommonUtils.getRoundOfValue(CommonUtils.getRoundOfValue((CommonUtils.parseFloat(plan.protein) * 100 / NutritionPlanFragment2.tProtein))) + "%");
            holder.show1CTV.setText(CommonUtils.getRoundOfValue(CommonUtils.getRoundOfValue((CommonUtils.parseFloat(plan.carbohydrate) * 100 / NutritionPlanFragment2.tCarb))) + "%");
            holder.benefitsTV.setVisibility(View.GONE);

            // Alternatives of this item, shown in the nested list
            List optionList = new ArrayList<>();
            // A new nested adapter is made on each bind and given optionList, which is filled only
            // after setAdapter; the notifyDataSetChanged call at the end of this block makes the
            // nested list show the added items.
            ShowItemDetailsAdapter2 showItemDetailsAdapter2 = new ShowItemDetailsAdapter2(mContext, optionList, adapterClickListner4, adapterClickListener101);
            List aoptionList = plan.optionList;
            Log.e("vakl is ", (aoptionList != null ? aoptionList.size() : 0) + "hh");
            holder.rlvItem.setAdapter(showItemDetailsAdapter2);
            // A null or empty option list hides the alternatives section.
            if (aoptionList != null && aoptionList.size() > 0) {
                holder.llAlternatives.setVisibility(View.VISIBLE);
                optionList.addAll(aoptionList);
            } else {
                holder.llAlternatives.setVisibility(View.GONE);
            }

            // The "isCoach" preference decides whether llAltern, which starts an alternative edit,
            // is shown; tvHolder is hidden in both cases.
            if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                holder.llAltern.setVisibility(View.VISIBLE);
                holder.tvHolder.setVisibility(View.GONE);
            } else {
                holder.llAltern.setVisibility(View.GONE);
                holder.tvHolder.setVisibility(View.GONE);
            }

            // optionList is non-empty exactly when aoptionList had items, so the "or" label and
            // llHolderaa follow the same rule as llAlternatives.
            if (optionList.size() > 0) {
                holder.tvOr.setVisibility(View.VISIBLE);
                holder.llHolderaa.setVisibility(View.VISIBLE);
            } else {
                holder.tvOr.setVisibility(View.GONE);
                holder.llHolderaa.setVisibility(View.GONE);
            }

            showItemDetailsAdapter2.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The heart is filled only when is_favorite is "1", in any case.
        if (plan.is_favorite.equalsIgnoreCase("1")) {
            holder.ivHeart.setImageResource(R.mipmap.heart_sel);
        } else {
            holder.ivHeart.setImageResource(R.mipmap.heart_unsel);
        }
        holder.ivHeart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A progress bar replaces the heart while the request runs; the callback restores
                // the heart.
                holder.pbNutri.setVisibility(View.VISIBLE);
                holder.ivHeart.setVisibility(View.GONE);
                // A plan that is not a favourite is added by food id; otherwise the removal URL is
                // built from REMOVE_FAVOURITE_API, the food id, "/" and the "userSelected"
                // preference.
                if (!plan.is_favorite.equalsIgnoreCase("1"))
                    CommonUtils.favorite(mContext, plan.getFood_id(), new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String isFavorite) {
                            holder.pbNutri.setVisibility(View.GONE);
                            holder.ivHeart.setVisibility(View.VISIBLE);
                            // The returned value is stored on the plan, so the next tap picks the
                            // other branch and a rebind shows the new heart.
                            plan.setIs_favorite(isFavorite);
                            CommonUtils.setImageForFavorite(isFavorite, holder.ivHeart);
                        }
                    });
                else
                    CommonUtils.unFavorite(mContext, RequestURL.REMOVE_FAVOURITE_API + plan.getFood_id() + "/" + CommonUtils.getPreferencesString(mContext, "userSelected"), new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String isFavorite) {
                            holder.pbNutri.setVisibility(View.GONE);
                            holder.ivHeart.setVisibility(View.VISIBLE);
                            plan.setIs_favorite(isFavorite);
                            CommonUtils.setImageForFavorite(isFavorite, holder.ivHeart);
                        }
                    });

            }
        });


        // Both branches hide ivAddAlternative and tvOrrr and make tvOrr invisible; only ivEdit
        // differs, shown for a coach and invisible, keeping its space, otherwise.
        if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
            holder.ivAddAlternative.setVisibility(View.GONE);
            holder.tvOrr.setVisibility(View.INVISIBLE);
            holder.ivEdit.setVisibility(View.VISIBLE);
            holder.tvOrrr.setVisibility(View.GONE);
        } else {
            holder.ivAddAlternative.setVisibility(View.GONE);
            holder.tvOrr.setVisibility(View.INVISIBLE);
            holder.tvOrrr.setVisibility(View.GONE);
            holder.ivEdit.setVisibility(View.INVISIBLE);
        }


        holder.llAltern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty string and the plan's item_no are passed to the edit listener.
                adapterClickListner3.onClickEdit("", plan.item_no);
            }
        });
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // In the options dialog, choice 0 edits the item and any other choice deletes
                    // it. Both use the position captured when this row was bound.
                    CommonUtils.showAlertDialog(mContext, AppConstants.OPTIONS, new DialogClickInterface() {
                        @Override
                        public void onClickOfOk(AlertDialog.Builder dialog, int which) {
                            if (which == 0) {
                                performTask(position, plan);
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
                // The logging screen gets the plan's name, food id, measurement, quantity,
                // favourite flag and day_timing in the bundle.
                Intent myIntent = new Intent(mContext, NutritionLogActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", plan.food_name);
                bundle.putString("id", plan.food_id);
                bundle.putString("measurement", plan.measurement_description);
                bundle.putString("units", plan.quantity);
                bundle.putString("isFavorite", plan.is_favorite);
                bundle.putString("dayTiming", plan.day_timing);
                // The adapter's dayTiming is written to this static field, separate from the
                // plan's day_timing sent in the bundle.
                NutritionMain.dayTimingSelected = dayTiming;
                myIntent.putExtras(bundle);
                mContext.startActivity(myIntent);
            }
        });

    }

    /**
     * Tells the edit listener first, then stores item_no as the "newItemNo" int preference and
     * opens Nutrition3New. item_no must parse as a decimal integer, or parseInt throws before the
     * screen opens.
     */
    private void performTask(int position, NutrationPlanData nutrationPlanData) {
        adapterClickListener2.onClickEdit(position);
        CommonUtils.savePreferencesInt(mContext, "newItemNo", Integer.parseInt(nutrationPlanData.item_no));
        Bundle bundle = new Bundle();
        // Same keys as the track bundle plus "nutrition_id" carrying the plan's own id, and
        // without "dayTiming".
        bundle.putString("nutrition_id", nutrationPlanData.id);
        bundle.putString("name", nutrationPlanData.food_name);
        bundle.putString("id", nutrationPlanData.food_id);
        bundle.putString("measurement", nutrationPlanData.measurement_description);
        bundle.putString("units", nutrationPlanData.quantity);
        bundle.putString("isFavorite", nutrationPlanData.is_favorite);
        Intent intent = new Intent(mContext, Nutrition3New.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // The count comes from nutritionPlans alone; multiTrackSelects does not limit it.
        return nutritionPlans.size();
    }

    /**
     * Looks up every row view once so that binding only sets values and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView fooditemTV;
        private TextView measurmentTV;
        private TextView showCAlTV;
        private TextView showFTV;
        private TextView showPTV;
        private TextView showCTV;
        private TextView showCAl1TV;
        private TextView show1FTV;
        private TextView show1PTV;
        private TextView show1CTV;
        private TextView benefitsTV;
        private ImageView ivHeart;
        private ImageView ivAddAlternative;
        private ImageView ivEdit;
        private RecyclerView rlvItem;
        private View viewCustom;
        private TextView tvOr;
        private TextView tvOrr;
        private TextView tvOrrr;
        private TextView tvHolder;
        private LinearLayout llAlternatives;
        private LinearLayout llAltern;
        private TextView tvTrackItem;
        private ProgressBar pbNutri;
        private LinearLayout llHolderaa;
        private CheckBox cbItem;

        public ViewHolder(View itemView) {
            super(itemView);

            fooditemTV = itemView.findViewById(R.id.foodItemTV);
            llHolderaa=itemView.findViewById(R.id.llHolderaa);
            tvTrackItem=itemView.findViewById(R.id.tvTrackItem);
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
            tvHolder = itemView.findViewById(R.id.tvHolder);
            show1FTV = itemView.findViewById(R.id.show1FTV);
            benefitsTV = itemView.findViewById(R.id.benefitsTV);
            ivHeart = itemView.findViewById(R.id.ivHeart);
            ivAddAlternative = itemView.findViewById(R.id.ivAddAlternative);
            ivEdit = itemView.findViewById(R.id.ivEdit);
            rlvItem = itemView.findViewById(R.id.rlvItem);
            viewCustom = itemView.findViewById(R.id.viewCustom);
            llAlternatives = itemView.findViewById(R.id.llAlternatives);
            llAltern = itemView.findViewById(R.id.llAltern);
            pbNutri = itemView.findViewById(R.id.pbNutri);
            cbItem = itemView.findViewById(R.id.cbItem);

            // One alternative per line, with auto-measure so the nested list takes the height of
            // its content inside the row.
            flowLayoutManager = new FlowLayoutManager().singleItemPerLine();
            flowLayoutManager.setAutoMeasureEnabled(true);
            rlvItem.setLayoutManager(flowLayoutManager);
        }
    }
}
