/*
 * Shows a day's logged food entries in a RecyclerView, one row per Breakfast item, with name,
 * quantity and rounded calories. Each row's edit button opens an options dialog that either
 * launches Nutrition3New in edit mode or deletes the entry through CommonUtils.Remove. Tapping a
 * row opens a dialog comparing its calories and macros with the TargetModel goals. On a successful
 * delete the adapter drops the item from its list and asks whichever host page it was built with
 * to reload. On the first row, while the "is_from_register" preference is set, a two-step
 * TourGuide tutorial is shown over the row and then over its edit button.
 */
package com.dortavel.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coach.coachModule.NutritionTrackDialouge;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.NutritionMainPage;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.TextViewsWithFonts.CircularTextView;
import com.dortavel.Track.Activities.Nutrition.FragmentsForNutritionMain.NutritionMainTodayFrag;
import com.dortavel.Track.Activities.Nutrition.Nutrition3New;
import com.dortavel.parser.Breakfast;
import com.dortavel.parser.TargetModel;
import com.dortavel.utils.AdapterClickListener;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.utils.Overlay;
import com.dortavel.utils.ToolTip;
import com.dortavel.utils.TourGuide;
import com.dortavel.webservices.AppConstants;

import java.util.List;

/**
 * Each constructor sets exactly one of the three host fields, and removeItem picks the host to
 * refresh by testing which ones are null.
 */
public class MealsAdapter extends RecyclerView.Adapter<MealsAdapter.ViewHolder> {
    /**
     * First tutorial step, anchored on row 0's food item; kept as a field so a rebind can clean up
     * the previous guide before starting a new one.
     */
    public TourGuide mTutorialHandler;
    /**
     * Second tutorial step on the edit button; its overlay click ends the tutorial and reports
     * index 1 to adapterClickListener.
     */
    public TourGuide mTutorialHandler1;
    public TourGuide mTutorialHandler2;
    /**
     * Written by the edit-button dialogs just before each removeItem call, so it always holds the
     * delete endpoint for the entry being removed.
     */
    String removeUrl = null;
    private String TAG = MealsAdapter.class.getSimpleName();
    /**
     * Backing list shared with the host; removeItem removes from it directly, so the host sees the
     * deletion too.
     */
    List<Breakfast> breakfastList;
    private Context mContext;
    private NutritionTrackDialouge nutritionMainTodayFrag1;
    private NutritionMainTodayFrag nutritionMainTodayFrag;
    private NutritionMainPage nutritionMainPage;
    private TargetModel targetData;
    /**
     * Each constructor passes its host page here, which implies the host type implements
     * AdapterClickListener; only the tutorial's last step calls it.
     */
    private AdapterClickListener adapterClickListener;

    /**
     * Host is the coach's tracking dialog; removeItem falls back to its callApi when
     * nutritionMainTodayFrag and nutritionMainPage are both null.
     */
    public MealsAdapter(Context mContext, List<Breakfast> breakfastList, TargetModel data, NutritionTrackDialouge nutritionMainTodayFrag, NutritionTrackDialouge adapterClickListener) {
        this.mContext = mContext;
        this.breakfastList = breakfastList;
        this.targetData = data;
        this.nutritionMainTodayFrag1 = nutritionMainTodayFrag;
        this.adapterClickListener = adapterClickListener;
    }

    /**
     * Host is the today tab of nutrition tracking; removeItem refreshes it through callApi.
     */
    public MealsAdapter(Context mContext, List<Breakfast> breakfastList, TargetModel data, NutritionMainTodayFrag nutritionMainTodayFrag, NutritionMainTodayFrag adapterClickListener) {
        this.mContext = mContext;
        this.breakfastList = breakfastList;
        this.targetData = data;
        this.nutritionMainTodayFrag = nutritionMainTodayFrag;
        this.adapterClickListener = adapterClickListener;
    }

    /**
     * Use this when the host is the coaching nutrition page (NutritionMainPage); removeItem then
     * reloads its log.
     */
    public MealsAdapter(Context mContext, List<Breakfast> breakfastList, TargetModel data, NutritionMainPage nutritionMainPage, NutritionMainPage adapterClickListener) {
        this.mContext = mContext;
        this.breakfastList = breakfastList;
        this.targetData = data;
        this.nutritionMainPage = nutritionMainPage;
        this.adapterClickListener = adapterClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row_items_meals2 layout as MealsAdapter2, so the ViewHolder ids must match
        // that layout.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_items_meals2, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // First-run tutorial: highlight the first item, then its edit button
        if (position == 0 && CommonUtils.getPreferencesBoolean(mContext, "is_from_register")) {
            // The casts to Activity below require mContext to be an Activity, or TourGuide.init
            // throws ClassCastException.
            ToolTip toolTip = new ToolTip()
                    .setDescription(String.format("Here is your food item", ""));


            Overlay overlay = new Overlay()
                    .setBackgroundColor(Color.parseColor("#AA707c7f"))
                    .disableClick(false)
                    .disableClickThroughHole(false)
                    .setStyle(Overlay.Style.ROUNDED_RECTANGLE)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicking the first overlay removes the first highlight before the
                            // second step is placed on this same holder's edit button.
                            mTutorialHandler.cleanUp();
                            ToolTip toolTip = new ToolTip()
                                    .setDescription(String.format("From here you can edit and delete your food item", ""));

                            int normalRadius = (int) (5 * mContext.getResources().getDisplayMetrics().density);

                            Overlay overlay = new Overlay()
                                    .setBackgroundColor(Color.parseColor("#AA707c7f"))
                                    .setHolePadding(normalRadius)
                                    .disableClick(false)
                                    .disableClickThroughHole(false)
                                    .setStyle(Overlay.Style.CIRCLE)
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mTutorialHandler1.cleanUp();
                                            // Tells the host that the tutorial has reached its
                                            // last step.
                                            adapterClickListener.onClick(1);
                                        }
                                    });


                            mTutorialHandler1 = TourGuide.init((Activity) mContext).with(TourGuide.Technique.CLICK)
                                    .setPointer(null)
                                    .setToolTip(toolTip)
                                    .setOverlay(overlay)
                                    .playOn(holder.ivEdit);

                        }
                    });


            // Row 0 can be bound more than once while the tutorial flag is set; cleaning up here
            // stops overlays from stacking.
            if (mTutorialHandler != null) {
                mTutorialHandler.cleanUp();
            }
            mTutorialHandler = TourGuide.init((Activity) mContext).with(TourGuide.Technique.CLICK)
                    .setPointer(null)
                    .setToolTip(toolTip)
                    .setOverlay(overlay)
                    .playOn(holder.llfoodItem);
        }

        final Breakfast breakfast = breakfastList.get(position);
        holder.foodItem.setText(breakfast.food_name);
        final String postfix;
        // quantity must not be null here. A quantity of "0" means no unit text, so the row shows
        // only the food name.
        if (breakfast.quantity.equalsIgnoreCase("0")) {
            holder.measurement.setVisibility(View.GONE);
            postfix = "";
        } else {
            holder.measurement.setVisibility(View.GONE);
            holder.measurement.setText(", " + breakfast.quantity + " " + breakfast.measurement_description);
            postfix = ", " + breakfast.quantity + " " + breakfast.measurement_description;
        }

        // For example, food_name "Oats", quantity "2" and measurement_description "cup" give
        // "Oats<font color=#babec0>, 2 cup</font>", so the quantity shows in grey after the name.
        // The same string is reused as the title of the detail dialog.
        final String foodText = breakfast.food_name + "<font color=#babec0>" + postfix + "</font>";
        // Replaces the plain name set above with the HTML-styled name and quantity.
        holder.foodItem.setText(Html.fromHtml(foodText));
        holder.calCount.setText(CommonUtils.getRoundOfValue(breakfast.calories));


        // Entries from a full food lookup (direct_add false) can be edited or deleted; directly
        // added entries only offer deletion through OPTIONS2.
        if (!breakfast.direct_add) {
            holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the tutorial flag is set, tapping edit does nothing, so the tutorial
                    // overlay's own click handling stays in control.
                    if (!CommonUtils.getPreferencesBoolean(mContext, "is_from_register")) {
                        CommonUtils.showAlertDialog(mContext, AppConstants.OPTIONS, new DialogClickInterface() {
                            @Override
                            public void onClickOfOk(AlertDialog.Builder alertDialog, int position2) {
                                // Option 0 opens the editor, and any other option deletes the
                                // entry.
                                if (position2 == 0) {
                                    Intent in = new Intent(mContext, Nutrition3New.class);
                                    Bundle bundle = new Bundle();
                                    // fromWhere "edit" and entry_id let Nutrition3New update the
                                    // existing log entry rather than add a new one.
                                    bundle.putString("nutrition_id", breakfast.food_id);
                                    bundle.putString("is_food_item", breakfast.fooditem_id);

                                    bundle.putString("name", breakfast.food_name);
                                    bundle.putString("id", breakfast.food_id);
                                    bundle.putString("entry_id", breakfast.entry_id);
                                    bundle.putString("measurement", breakfast.measurement_description);
                                    bundle.putString("units", breakfast.quantity);
                                    bundle.putString("isFavorite", breakfast.is_favorite);
                                    bundle.putString("dayTiming", breakfast.daytiming);
                                    bundle.putString("fromWhere", "edit");
                                    // Sets the "direct" preference to "direct" before launching
                                    // the editor; this is the only place in this adapter that
                                    // writes it.
                                    CommonUtils.savePreferencesString(mContext, "direct", "direct");
                                    in.putExtras(bundle);
                                    mContext.startActivity(in);
                                } else {
                                    // removeItem reads removeUrl, so it must be set first; the URL
                                    // is the delete endpoint plus the entry id.
                                    removeUrl = RequestURL.REMOVE_ENTRY_API + breakfast.entry_id;
                                    removeItem(breakfast);

                                }
                            }
                        });
                    }
                }
            });
        } else {
            holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.showAlertDialog(mContext, AppConstants.OPTIONS2, new DialogClickInterface() {
                        @Override
                        public void onClickOfOk(AlertDialog.Builder alertDialog, int position2) {
                            // Only option 0 deletes; other choices in OPTIONS2 just close the
                            // dialog.
                            if (position2 == 0) {
                                removeUrl = RequestURL.REMOVE_ENTRY_API + breakfast.entry_id;
                                removeItem(breakfast);
                            }
                        }
                    });
                }
            });
        }


        holder.llfoodItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog shows percentages of each goal, so it opens only when the target and
                // all four macro goals are present. Otherwise tapping the row does nothing.
                if (targetData != null && targetData.calories != null && targetData.protein != null && targetData.carbohydrate != null && targetData.fat != null) {
                    final Dialog dialog = CommonUtils.getDialog(mContext, R.layout.nutri_details, true);
                    TextView foodItemMean = (TextView) dialog.findViewById(R.id.foodItem);
                    foodItemMean.setText(Html.fromHtml(foodText));

                    TextView tvOkTake = (TextView) dialog.findViewById(R.id.tvOkDialog);
                    final TextView text1 = (TextView) dialog.findViewById(R.id.text1);
                    final TextView text2 = (TextView) dialog.findViewById(R.id.text2);
                    final TextView text3 = (TextView) dialog.findViewById(R.id.text3);
                    final TextView text4 = (TextView) dialog.findViewById(R.id.text4);
                    final CircularTextView text5 = (CircularTextView) dialog.findViewById(R.id.text5);
                    final CircularTextView text6 = (CircularTextView) dialog.findViewById(R.id.text6);
                    final CircularTextView text7 = (CircularTextView) dialog.findViewById(R.id.text7);
                    final CircularTextView text8 = (CircularTextView) dialog.findViewById(R.id.text8);
                    tvOkTake.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // Reads the item again by the position captured at bind time; this is the same
                    // item as breakfast unless the list changed after binding.
                    Breakfast items = breakfastList.get(position);
                    float cal = CommonUtils.parseFloat(items.calories);
                    // Share of the daily calorie goal, for example 250 kcal against a 2000 kcal
                    // target gives 250*100/2000 = 12.5, which getRoundOfValue then rounds for
                    // display.
                    float calPer = (cal * 100) / CommonUtils.parseFloat(targetData.calories);
                    float carbs = CommonUtils.parseFloat(items.carbohydrate);
                    float fats = CommonUtils.parseFloat(items.fat);
                    float proteins = CommonUtils.parseFloat(items.protein);
                    float carbsRec = CommonUtils.parseFloat(targetData.carbohydrate);
                    float protinRec = CommonUtils.parseFloat(targetData.protein);
                    float fatRec = CommonUtils.parseFloat(targetData.fat);

                    // Same percentage rule for each macro, for example 30 g carbs against a 250 g
                    // goal gives 12%.
                    float carbsPer = (carbs * 100) / carbsRec;
                    float fatsPer = (fats * 100) / fatRec;
                    float proPer = (proteins * 100) / protinRec;
                    String cal1 = CommonUtils.getRoundOfValue(cal);
                    String carbs1 = CommonUtils.getRoundOfValue(carbs);
                    String proteins1 = CommonUtils.getRoundOfValue(proteins);
                    String fat1 = CommonUtils.getRoundOfValue(fats);
                    text1.setText(cal1);
                    text2.setText(carbs1 + "g");
                    text3.setText(proteins1 + "g");
                    text4.setText(fat1 + "g");
                    text5.setText(CommonUtils.getRoundOfValue(calPer) + "%");
                    text6.setText(CommonUtils.getRoundOfValue(carbsPer) + "%");
                    text7.setText(CommonUtils.getRoundOfValue(proPer) + "%");
                    text8.setText(CommonUtils.getRoundOfValue(fatsPer) + "%");

                    // Each percentage circle gets a fixed fill colour: calories, then carbs,
                    // protein and fat.
                    text5.setSolidColor("#3baad9");
                    text6.setSolidColor("#ffaaa2");
                    text7.setSolidColor("#ff877c");
                    text8.setSolidColor("#ffb9b3");
                    dialog.show();
                }
            }
        });
    }


    private boolean isFirstTime() {
        CommonUtils.savePreferencesBoolean(mContext, "is_first_time", false);

        if (!CommonUtils.getPreferencesBoolean(mContext, "is_first_time")) {
            CommonUtils.savePreferencesBoolean(mContext, "is_first_time", true);
        }

        return !CommonUtils.getPreferencesBoolean(mContext, "is_first_time");
    }

    /**
     * Sends the delete request and, when the server answers "0", updates the local list and the
     * host page.
     */
    private void removeItem(final Breakfast breakfast) {
        try {
            // A null removeUrl would throw here, but the catch below absorbs it and no request is
            // sent.
            if (!removeUrl.equalsIgnoreCase("")) {
                CommonUtils.Remove(mContext, removeUrl, new CommonApiCalled() {
                    @Override
                    public void commonApiCalled(String Response) {
                        // The only success value is "0"; any other response leaves the list and
                        // the screen unchanged.
                        if (Response.equalsIgnoreCase("0")) {
                            // Removes by object identity or equals, not by position, so an earlier
                            // deletion that shifted positions does not remove the wrong row.
                            breakfastList.remove(breakfast);
                            // Reloads whichever host was given: the coaching page first, then the
                            // coach dialog if there is no today fragment, else the today fragment.
                            if (nutritionMainPage != null) {
                                nutritionMainPage.callGetLogApi();
                            } else if (nutritionMainTodayFrag == null) {
                                nutritionMainTodayFrag1.callApi();
                            } else {
                                nutritionMainTodayFrag.callApi();
                            }
                            // Refreshes the whole list because the removed item's position is not
                            // tracked.
                            notifyDataSetChanged();
                        }
                    }
                });


            }
        } catch (Exception e) {
            // Any exception while starting the request is only logged, and the list stays
            // unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return breakfastList.size();
    }

    /**
     * Caches the row's views; llfoodItem is both the tutorial anchor and the tap target for the
     * detail dialog.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView calCount, measurement, foodItem;
        public ImageView ivEdit;
        private LinearLayout llfoodItem;

        public ViewHolder(View view) {
            super(view);
            calCount = (TextView) view.findViewById(R.id.calCount);
            measurement = (TextView) view.findViewById(R.id.measurement);
            foodItem = (TextView) view.findViewById(R.id.foodItem);
            ivEdit = (ImageView) view.findViewById(R.id.ivEdit);
            llfoodItem = (LinearLayout) view.findViewById(R.id.llfoodItem);
        }
    }


}
