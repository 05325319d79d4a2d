/*
 * Shows a nutrition plan one meal slot, one phase and one option at a time, sums the shown foods
 * against the user's daily targets, and lets the user tick foods to log them in one request. On
 * first load, onCreate fetches the targets into the static fields and only then requests the plan,
 * so getChangeData has targets to divide by. The plan response fills nutrationPlan, and
 * getDataUpdated narrows it by phase, meal and option, groups rows by item number with their
 * alternatives, and refills llSelData and multiTrackSelects, which the adapter shares. Arrows,
 * selection dialogs and adapter callbacks change dayTimingSel, posWeekSel or posOptionSel and call
 * getDataUpdated again. Add and edit actions write the chosen meal, week, option and item number
 * to preferences and open SearchNutrition2, and the isFromSetPlan flag makes the next plan load
 * restore that selection once. Ticked plan rows gather in llmultitrack and ticked alternatives in
 * llSelData1 until callMultitrack posts them.
 */
package com.dortavel.Coaching.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.NutritionPlanAdapter2;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Nutrition.SearchNutrition2;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.MultiTrackSelect;
import com.dortavel.parser.NutrationPlan;
import com.dortavel.parser.NutrationPlanData;
import com.dortavel.parser.OptionPlan;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListener2;
import com.dortavel.utils.AdapterClickListner10;
import com.dortavel.utils.AdapterClickListner101;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.AdapterClickListner4;
import com.dortavel.utils.AdapterClickListner5;
import com.dortavel.utils.AdapterClickListner9;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter and dialog callback interfaces so that NutritionPlanAdapter2 and the
 * CommonUtils dialogs call back into this screen: edit and delete clicks, list picks, reload
 * requests and tick changes for plan rows and alternatives. It also implements
 * RecognitionListener.
 */
@SuppressWarnings("unchecked")
public class NutritionPlanActivity extends BaseActivity2 implements RecognitionListener, AdapterClickListener2, AdapterClickListner10, AdapterClickListner101, AdapterClickListner3, AdapterClickListner4, AdapterClickListner5 {

    private static final String TAG = "NutritionPlanActivity";
    /**
     * Daily targets parsed from the first nutrition_target entry in onCreate. getChangeData
     * unboxes them to compute percentages, so they must be set before a plan is shown. Being
     * public static, they are shared with any other code in the process and outlive this activity.
     */
    public static Float tProtein, tFat, tCarb, tCalories;
    private SpeechRecognizer recognizer;
    private ImageView ivLeft, ivRight, ivLeft1, ivRight1, ivAddPlan;
    private LinearLayout lloption, llContainer2, llAddOptionLayout, llheaUpper, llContWeek, llContMeal, llTotal, llRda, llAddNewItem, llAddNewOp, llAddNewWeek;
    private TextView fatRdaText, carbsRdaText, proteinRdaText, calRdaText, fatProText, carbsProText, proteinProText, calProText, bottomLogTV, optionActualTV, optionActualTV1, addOptionBTN, addBTN, addItemBTN;
    private TextView btnMultiTrack, btnAuditrack;
    private EditText etMeasurement, et_weekSpinner;
    private ShimmerFrameLayout shimmerViewContainer;
    private CardView cardNodata;
    /**
     * Bounds for dayTimingSel: four slots, matching the four names in alMealType. MIN_OPTION_SEL,
     * which is zero, is also used as the reset value for posOptionSel, posWeekSel and, on an empty
     * plan, keyWeekSel.
     */
    private int MIN_DAYTIMING_SEL = 1, MAX_DAYTIMING_SEL = 4, MIN_OPTION_SEL = 0;
    private RecyclerView showItemRLV;
    private List<NutrationPlan> nutrationPlan;
    private List<String> alMealType, alPhase;
    private NutritionPlanAdapter2 nutritionPlanAdapter;
    private Context mContext;
    /**
     * dayTimingSel is a 1-based meal slot. posWeekSel and posOptionSel are indexes into alPhase
     * and keysList. keyWeekSel and keyOptionSel hold the actual week and option numbers at those
     * indexes, and the Max fields hold the highest ones. itemNoMax is the highest item number in
     * the shown option, and the add buttons build new numbers from it.
     */
    private int dayTimingSel = 1, posWeekSel = 0, keyWeekSel, keyOptionSel, keyWeekSelMax, keyOptionSelMax, posOptionSel, itemNoMax;
    /**
     * Option numbers of the current phase and meal. getDataUpdated replaces it with a new list and
     * then rewrites it in ascending numeric order, so keysList.get(posOptionSel) names the option
     * shown.
     */
    private List<String> keysList;
    /**
     * The same list instance is handed to the adapter in setAdapter, so it is only cleared and
     * refilled, never reassigned. After getDataUpdated it holds one row per item number of the
     * shown option.
     */
    private List<NutrationPlanData> llSelData;
    /**
     * weekID is only used as the last path segment of the user plan URL. isMultiTrack is passed to
     * the adapter once, at construction.
     */
    private String weekID = "0", isMultiTrack = "0";
    private NestedScrollView nsvNested;
    /**
     * One MultiTrackSelect per row in llSelData, kept at the same positions. The adapter reads it
     * as well, and getDataUpdated rebuilds it with all flags at "0".
     */
    private List<MultiTrackSelect> multiTrackSelects;
    /**
     * Plan rows the user has ticked through actionPerform. Together with llSelData1, the ticked
     * alternatives, it is what callMultitrack sends.
     */
    private List<NutrationPlanData> llmultitrack;
    private List<OptionPlan> llSelData1;
    /**
     * Pending request array. callMultitrack appends to it and posts it, and both response handlers
     * replace it with an empty array, so a failed post does not resend old entries on the next
     * try.
     */
    private JSONArray ja = new JSONArray();
    /**
     * Set only when the shown option holds exactly one item, so that removeNutritionPlan knows
     * which selection to reset after that last item is deleted. All three are false when the
     * option has several items.
     */
    private boolean isCaseFirst, isCaseSecond, isCaseThird;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nutrition_plan_activity);
        // mContext must be set before initViews, because initViews already reads the coach flag
        // from preferences through it.
        mContext = this;
        initViews();
        CommonUtils.setToolbar(this, "Nutrition plan");
        // The lists must exist before setAdapter, which hands llSelData and multiTrackSelects to
        // the adapter by reference.
        initilizeList();
        setAdapter();
        setMealSpinner();
        setListeners();

        // Targets are requested first, and the plan request is issued only from inside this
        // callback. When the response holds no usable target, the plan is never requested and the
        // screen stays on its loading state.
        CommonUtils.callGetTargetApi(mContext, new CommonApiCalled() {
            @Override
            public void commonApiCalled(String jsonResp) {
                try {
                    if (jsonResp != null && jsonResp.trim().length() > 0) {
                        ResponseParser res = new Gson().fromJson(jsonResp, ResponseParser.class);
                        // Only the first nutrition_target entry is read. A null or empty list
                        // skips the plan load without a toast.
                        if (res != null && res.nutrition_target != null && res.nutrition_target.size() > 0 && res.nutrition_target.get(0) != null) {
                            String calorie = res.nutrition_target.get(0).calories;
                            String carbohydrate = res.nutrition_target.get(0).carbohydrate;
                            String fat = res.nutrition_target.get(0).fat;
                            // Each target goes through CommonUtils.parseFloat before it is stored
                            // in the static fields read by getChangeData.
                            tProtein = CommonUtils.parseFloat(res.nutrition_target.get(0).protein);
                            tFat = CommonUtils.parseFloat(fat);
                            tCalories = CommonUtils.parseFloat(calorie);
                            tCarb = CommonUtils.parseFloat(carbohydrate);
                            callNutritionPlanApi();
                        }
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));

                }
            }
        });
        // The coach flag decides whether the controls for adding a phase, option or item are
        // shown. Other users only see the "Option x of y" label.
        if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
            addOptionBTN.setVisibility(View.VISIBLE);
            llAddOptionLayout.setVisibility(View.VISIBLE);
            addItemBTN.setVisibility(View.VISIBLE);
            addBTN.setVisibility(View.VISIBLE);
            llAddNewItem.setVisibility(View.VISIBLE);
            llAddNewOp.setVisibility(View.VISIBLE);
            llAddNewWeek.setVisibility(View.VISIBLE);
            optionActualTV.setVisibility(View.VISIBLE);
            optionActualTV1.setVisibility(View.GONE);
        } else {
            optionActualTV1.setVisibility(View.GONE);
            optionActualTV.setVisibility(View.VISIBLE);
            addOptionBTN.setVisibility(View.GONE);
            addItemBTN.setVisibility(View.GONE);
            addBTN.setVisibility(View.GONE);
            llAddOptionLayout.setVisibility(View.GONE);
            llAddNewItem.setVisibility(View.GONE);
            llAddNewOp.setVisibility(View.GONE);
            llAddNewWeek.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the meal, option and week that were saved in preferences before SearchNutrition2
     * was opened, but only while isFromSetPlan is set. It is called right before getDataUpdated,
     * which resolves these numbers to list positions and then clears the flag.
     */
    private void getOlderData() {
        if (CommonUtils.getPreferencesBoolean(mContext, "isFromSetPlan")) {
            dayTimingSel = CommonUtils.getPreferencesInt(mContext, "newDayTime");
            keyOptionSel = CommonUtils.getPreferencesInt(mContext, "newOption");
            keyWeekSel = CommonUtils.getPreferencesInt(mContext, "newWeek");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shimmer placeholder animates while the screen is in front and is stopped in onPause.
        // The plan response, or its error handler, stops it and hides it for good.
        shimmerViewContainer.startShimmerAnimation();
    }

    @Override
    protected void onPause() {
        shimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    private void setMealSpinner() {
        // List order matters. Index i in this list is meal slot i + 1, because the meal dialog
        // callback sets dayTimingSel to the picked position plus one, so index 2, "Snack", is slot
        // 3.
        alMealType.clear();
        alMealType.add("Breakfast");
        alMealType.add("Lunch");
        alMealType.add("Snack");
        alMealType.add("Dinner");

    }

    private void initilizeList() {
        nutrationPlan = new ArrayList<>();
        alMealType = new ArrayList<>();
        alPhase = new ArrayList<>();
        keysList = new ArrayList<>();
        llSelData = new ArrayList<>();
        multiTrackSelects = new ArrayList<>();
        llmultitrack = new ArrayList<>();
        llSelData1 = new ArrayList<>();
    }

    private void setAdapter() {
        // The activity is passed once for each listener type the adapter takes. dayTimingSel and
        // isMultiTrack are passed by value, so later changes to them here do not reach the adapter
        // through these arguments.
        nutritionPlanAdapter = new NutritionPlanAdapter2(mContext, llSelData, dayTimingSel, this, this, this,
                isMultiTrack, multiTrackSelects, this, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayout.VERTICAL, false);
        showItemRLV.setLayoutManager(linearLayoutManager);
        showItemRLV.setAdapter(nutritionPlanAdapter);
    }

    @Override
    protected void initViews() {
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivRight = (ImageView) findViewById(R.id.ivRight);
        ivLeft1 = (ImageView) findViewById(R.id.ivLeft1);
        ivRight1 = (ImageView) findViewById(R.id.ivRight1);
        shimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.shimmerViewContainer);
        ivAddPlan = (ImageView) findViewById(R.id.ivAddPlan);
        llContWeek = (LinearLayout) findViewById(R.id.llContWeek);
        llContWeek.setVisibility(View.VISIBLE);
        // Non-coaches do not get the plan template button.
        if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
            ivAddPlan.setVisibility(View.VISIBLE);
        } else {
            ivAddPlan.setVisibility(View.GONE);
        }
        showItemRLV = (RecyclerView) findViewById(R.id.showItemRLV);
        cardNodata = (CardView) findViewById(R.id.cardNodata);
        llAddNewItem = (LinearLayout) findViewById(R.id.llAddNewItem);
        llAddNewOp = (LinearLayout) findViewById(R.id.llAddNewOp);
        llAddNewWeek = (LinearLayout) findViewById(R.id.llAddNewWeek);
        fatRdaText = (TextView) findViewById(R.id.tvFat);
        carbsRdaText = (TextView) findViewById(R.id.tvCarb);
        proteinRdaText = (TextView) findViewById(R.id.tvPro);
        calRdaText = (TextView) findViewById(R.id.tvCal);
        fatProText = (TextView) findViewById(R.id.tvshowPerFat);
        carbsProText = (TextView) findViewById(R.id.tvshowPerCarb);
        proteinProText = (TextView) findViewById(R.id.tvshowPerPro);
        calProText = (TextView) findViewById(R.id.tvshowPerCal);
        etMeasurement = (EditText) findViewById(R.id.etMeasurement);
        et_weekSpinner = (EditText) findViewById(R.id.et_weekSpinner);
        addOptionBTN = (TextView) findViewById(R.id.addOptionBTN);
        addBTN = (TextView) findViewById(R.id.addBTN);
        addItemBTN = (TextView) findViewById(R.id.additemBTN);
        bottomLogTV = (TextView) findViewById(R.id.bottomLogTV);
        optionActualTV = (TextView) findViewById(R.id.optionActualTV);
        optionActualTV1 = (TextView) findViewById(R.id.optionActualTV1);
        llTotal = (LinearLayout) findViewById(R.id.lltotal);
        llRda = (LinearLayout) findViewById(R.id.llrda);
        llContainer2 = (LinearLayout) findViewById(R.id.llContainer2);
        llContMeal = (LinearLayout) findViewById(R.id.llContMeal);
        llContWeek = (LinearLayout) findViewById(R.id.llContWeek);
        llheaUpper = (LinearLayout) findViewById(R.id.llheaUpper);
        lloption = (LinearLayout) findViewById(R.id.lloption);
        llAddOptionLayout = (LinearLayout) findViewById(R.id.llAddOptionLayout);
        nsvNested = (NestedScrollView) findViewById(R.id.nsvNested);
        btnMultiTrack = (TextView) findViewById(R.id.btnMultiTrack);
        btnAuditrack = (TextView) findViewById(R.id.btnAuditrack);
        // The audio tracking button is hidden from the start, so showDialog cannot be reached from
        // the screen as laid out.
        btnAuditrack.setVisibility(View.GONE);
        // The add icon is tinted with the white colour in MULTIPLY mode before it is set on
        // ivAddPlan.
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.group_3);
        drawable.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.white),
                PorterDuff.Mode.MULTIPLY));
        ivAddPlan.setImageDrawable(drawable);
    }

    @Override
    protected void setListeners() {
        // Every control routes to this activity's onClick, which tells them apart by view id.
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        ivLeft1.setOnClickListener(this);
        ivRight1.setOnClickListener(this);
        bottomLogTV.setOnClickListener(this);
        addOptionBTN.setOnClickListener(this);
        addBTN.setOnClickListener(this);
        addItemBTN.setOnClickListener(this);
        etMeasurement.setOnClickListener(this);
        et_weekSpinner.setOnClickListener(this);
        llContMeal.setOnClickListener(this);
        llContWeek.setOnClickListener(this);
        ivAddPlan.setOnClickListener(this);
        btnMultiTrack.setOnClickListener(this);
        btnAuditrack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAuditrack:
                showDialog();
                break;
            case R.id.btnMultiTrack:
                perforAction();
                break;
            case R.id.addOptionBTN:
                // Adds a new option to the shown meal and week. The option number is the highest
                // existing one plus one, so with options 1, 2 and 3 the new one is 4. A week of 0,
                // which is left after an empty plan, becomes week 1.
                CommonUtils.savePreferencesInt(mContext, "newDayTime", dayTimingSel);
                CommonUtils.savePreferencesInt(mContext, "newOption", keyOptionSelMax + 1);
                CommonUtils.savePreferencesInt(mContext, "newWeek", keyWeekSel == 0 ? 1 : keyWeekSel);
                CommonUtils.savePreferencesInt(mContext, "newItemNo", 1);
                navigation();
                break;
            case R.id.llContMeal:
            case R.id.etMeasurement:
                // Opens the meal list. The pick comes back through onClick(pos, true).
                CommonUtils.callDialog(mContext, alMealType, this, true);
                break;
            case R.id.addBTN:
                // Adds a new phase. The week number is the highest existing week plus one, for
                // example 4 after weeks 1 to 3, and the phase starts at option 1 and item 1.
                CommonUtils.savePreferencesInt(mContext, "newDayTime", dayTimingSel);
                CommonUtils.savePreferencesInt(mContext, "newOption", 1);
                CommonUtils.savePreferencesInt(mContext, "newWeek", keyWeekSelMax + 1);
                CommonUtils.savePreferencesInt(mContext, "newItemNo", 1);
                navigation();
                break;
            case R.id.additemBTN:
                // Adds an item to the shown option. The item number follows the highest item
                // number in that option, so after items 1 and 2 the new one is 3. Options and
                // weeks of 0 become 1.
                CommonUtils.savePreferencesInt(mContext, "newDayTime", dayTimingSel);
                CommonUtils.savePreferencesInt(mContext, "newOption", keyOptionSel == 0 ? 1 : keyOptionSel);
                CommonUtils.savePreferencesInt(mContext, "newWeek", keyWeekSel == 0 ? 1 : keyWeekSel);
                CommonUtils.savePreferencesInt(mContext, "newItemNo", itemNoMax + 1);
                navigation();
                break;
            case R.id.llContWeek:
            case R.id.et_weekSpinner:
                // Opens the phase list built from alPhase. The pick comes back through
                // onClick(pos, false).
                CommonUtils.callDialog(mContext, alPhase, this, false);
                break;
            case R.id.ivAddPlan:
                // With a plan loaded, the template dialog gets the shown meal name and the phase
                // number stripped from its label, so "Phase 3" is passed as "3". Without a plan,
                // both are empty.
                if (nutrationPlan.size() > 0) {
                    CommonUtils.showPlanTemplate11(mContext, "n_plan", this, CommonUtils.getMealTypeToShowOnly(dayTimingSel)
                            , alPhase.get(posWeekSel).replaceAll("Phase", "").replaceAll(" ", ""));
                } else {
                    CommonUtils.showPlanTemplate11(mContext, "n_plan", this, "", "");
                }
                break;
            case R.id.bottomLogTV:
                // The label text doubles as the mode. "Next option" moves to the next option. Any
                // other text, "Track items", posts the ticked foods.
                if (bottomLogTV.getText().toString().equalsIgnoreCase("Next option")) {
                    optionRightClick();
                } else {
                    callMultitrack();
                }
                break;
            case R.id.ivLeft1:
                optionLeftClick();
                break;
            case R.id.ivRight1:
                optionRightClick();
                break;
            case R.id.ivLeft:
                // Steps backward through the four meal slots and wraps, so slot 1 goes to 4. The
                // option index is reset because each meal has its own option list.
                if (dayTimingSel > MIN_DAYTIMING_SEL) {
                    dayTimingSel--;
                } else {
                    dayTimingSel = MAX_DAYTIMING_SEL;
                }
                posOptionSel = MIN_OPTION_SEL;
                getDataUpdated();
                break;
            case R.id.ivRight:
                // Steps forward and wraps, so slot 4 goes back to 1.
                if (dayTimingSel < MAX_DAYTIMING_SEL) {
                    dayTimingSel++;
                } else {
                    dayTimingSel = MIN_DAYTIMING_SEL;
                }
                posOptionSel = MIN_OPTION_SEL;
                getDataUpdated();
                break;
        }
    }

    private void optionRightClick() {
        // Moves to the next option and wraps. With three options, index 2 returns to 0.
        if (posOptionSel < keysList.size() - 1) {
            posOptionSel++;
        } else {
            posOptionSel = 0;
        }
        getDataUpdated();
    }

    private void optionLeftClick() {
        // Moves to the previous option and wraps. With three options, index 0 goes to 2.
        if (posOptionSel > 0) {
            posOptionSel--;
        } else {
            posOptionSel = keysList.size() - 1;
        }
        getDataUpdated();
    }

    private void showDialog() {
        // Shows the audio_record_act layout as a dialog that closes on a touch outside it.
        final Dialog dialog = CommonUtils.getDialog(mContext, R.layout.audio_record_act, true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    private void callMultitrack() {
        // Three branches cover ticked plan rows plus ticked alternatives, rows only, and
        // alternatives only. Each ticked entry becomes one JSON object with the same fields,
        // stamped with today's date as yyyy-MM-dd. With nothing ticked, nothing is appended.
        if (llmultitrack.size() > 0 && llSelData1.size() > 0) {
            for (int i = 0; i < llmultitrack.size(); i++) {
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("fooditem_id", llmultitrack.get(i).fooditem_id);
                    jo.put("quantity", llmultitrack.get(i).quantity);
                    jo.put("measurement_description", llmultitrack.get(i).measurement_description);
                    jo.put("daytiming", llmultitrack.get(i).day_timing);
                    jo.put("calories", llmultitrack.get(i).calories);
                    jo.put("carbohydrate", llmultitrack.get(i).carbohydrate);
                    jo.put("protein", llmultitrack.get(i).protein);
                    jo.put("fat", llmultitrack.get(i).fat);
                    jo.put("entry_date", (CommonUtils.getCurrentDate("yyyy-MM-dd")));
                    ja.put(jo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            for (int i = 0; i < llSelData1.size(); i++) {
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("fooditem_id", llSelData1.get(i).fooditem_id);
                    jo.put("quantity", llSelData1.get(i).quantity);
                    jo.put("measurement_description", llSelData1.get(i).measurement_description);
                    jo.put("daytiming", llSelData1.get(i).day_timing);
                    jo.put("calories", llSelData1.get(i).calories);
                    jo.put("carbohydrate", llSelData1.get(i).carbohydrate);
                    jo.put("protein", llSelData1.get(i).protein);
                    jo.put("fat", llSelData1.get(i).fat);
                    jo.put("entry_date", (CommonUtils.getCurrentDate("yyyy-MM-dd")));
                    ja.put(jo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if (llmultitrack.size() > 0) {
            for (int i = 0; i < llmultitrack.size(); i++) {
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("fooditem_id", llmultitrack.get(i).fooditem_id);
                    jo.put("quantity", llmultitrack.get(i).quantity);
                    jo.put("measurement_description", llmultitrack.get(i).measurement_description);
                    jo.put("daytiming", llmultitrack.get(i).day_timing);
                    jo.put("calories", llmultitrack.get(i).calories);
                    jo.put("carbohydrate", llmultitrack.get(i).carbohydrate);
                    jo.put("protein", llmultitrack.get(i).protein);
                    jo.put("fat", llmultitrack.get(i).fat);
                    jo.put("entry_date", (CommonUtils.getCurrentDate("yyyy-MM-dd")));
                    ja.put(jo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (llSelData1.size() > 0) {
            for (int i = 0; i < llSelData1.size(); i++) {
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("fooditem_id", llSelData1.get(i).fooditem_id);
                    jo.put("quantity", llSelData1.get(i).quantity);
                    jo.put("measurement_description", llSelData1.get(i).measurement_description);
                    jo.put("daytiming", llSelData1.get(i).day_timing);
                    jo.put("calories", llSelData1.get(i).calories);
                    jo.put("carbohydrate", llSelData1.get(i).carbohydrate);
                    jo.put("protein", llSelData1.get(i).protein);
                    jo.put("fat", llSelData1.get(i).fat);
                    jo.put("entry_date", (CommonUtils.getCurrentDate("yyyy-MM-dd")));
                    ja.put(jo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        // The request is sent only when at least one entry was collected. The body is
        // {"foodItems": [...]}, posted for the user id stored under userSelected.
        if (ja.length() > 0) {
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("foodItems", ja);
                final ProgressDialog dialog = ProgressDialog.show(mContext, "", "Please wait", true);
                JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                        RequestURL.ADD_NUTRI_MULTI_TRACK + CommonUtils.getPreferencesString(mContext, "userSelected"), jsonBody,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                dialog.dismiss();
                                // The checked plan rows, the checked alternatives and the pending
                                // array are reset on success.
                                llmultitrack.clear();
                                for (MultiTrackSelect select : multiTrackSelects) select.setIsSelect("0");
                                for (OptionPlan plan : llSelData1) plan.setMultiTrackSelect("0");
                                llSelData1.clear();
                                ja = new JSONArray();
                                nutritionPlanAdapter.notifyDataSetChanged();
                                CommonUtils.printApiResponse(mContext, response.toString());
                                CommonUtils.showToast(mContext, "Items have been tracked.");
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the array is emptied but the ticks are kept, so the next tap
                        // rebuilds the same entries from the lists instead of doubling them.
                        dialog.dismiss();
                        ja = new JSONArray();
                        CommonUtils.disMissProgressDialog(mContext);
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                        return headers;
                    }
                };

                VolleySingleton.getInstance(mContext).addToRequestQueue(jsonObjReq);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    private void perforAction() {
        // Flips the click flag of every entry, and the adapter is refreshed afterwards. Because
        // getDataUpdated creates all entries with "0" and this loop flips them together, they stay
        // equal, so the first entry stands for all of them in the check below.
        if (multiTrackSelects.size() > 0) {
            for (int i = 0; i < multiTrackSelects.size(); i++) {
                if (multiTrackSelects.get(i).getIsClick().equalsIgnoreCase("0")) {
                    multiTrackSelects.get(i).setIsClick("1");
                } else {
                    multiTrackSelects.get(i).setIsClick("0");
                }
            }
            // Leaving the mode greys the button and turns the bottom action back into "Next
            // option". Entering it highlights the button and makes the bottom action post the
            // ticked items.
            if (multiTrackSelects.get(0).getIsClick().equalsIgnoreCase("0")) {
                btnMultiTrack.setBackground(mContext.getResources().getDrawable(R.drawable.buttonbordergray));
                bottomLogTV.setText("Next option");
            } else {
                btnMultiTrack.setBackground(mContext.getResources().getDrawable(R.drawable.buttonborder2));
                bottomLogTV.setText("Track items");
            }
        }
        nutritionPlanAdapter.notifyDataSetChanged();
    }

    private void navigation() {
        // Every add or edit path writes its new* preferences before calling this, and
        // SearchNutrition2 is opened with fromSetPan set to "1".
        CommonUtils.savePreferencesString(mContext, "fromSetPan", "1");
        Intent intent = new Intent(mContext, SearchNutrition2.class);
        startActivity(intent);
    }

    public void callNutritionPlanApi() {
        String url = "";
        // With t_vld set to "1", a plan template is loaded by the id in n_t, or by id "0" when n_t
        // is empty. Otherwise the plan of the user in userSelected is loaded for weekID.
        if (CommonUtils.getPreferencesString(mContext, "t_vld").equalsIgnoreCase("1")) {
            if (CommonUtils.getPreferencesString(mContext, "n_t").equalsIgnoreCase("")) {
                url = RequestURL.NUTRI_PLAN_TEMP + "0";
            } else {
                url = RequestURL.NUTRI_PLAN_TEMP + CommonUtils.getPreferencesString(mContext, "n_t");
            }
        } else {
            url = RequestURL.NUTRATION_PLAN + CommonUtils.getPreferencesString(mContext, "userSelected") + "/" + weekID;
        }
        // The option, header and content sections stay hidden until the response arrives, and the
        // success handler shows them again.
        lloption.setVisibility(View.GONE);
        llheaUpper.setVisibility(View.GONE);
        llContainer2.setVisibility(View.GONE);
        CommonUtils.printApiLog(mContext, url);
        final ProgressDialog dialog = ProgressDialog.show(mContext, "", "Please wait", true);
        StringRequest stringReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonResp) {
                dialog.dismiss();
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
                CommonUtils.printApiResponse(mContext, jsonResp);
                try {
                    lloption.setVisibility(View.VISIBLE);
                    llheaUpper.setVisibility(View.VISIBLE);
                    llContainer2.setVisibility(View.VISIBLE);
                    // The two response branches are the same apart from the field read:
                    // nutrition_plan_template when a template was requested, nutrition_plan
                    // otherwise.
                    if (jsonResp != null && jsonResp.toString().trim().length() > 0) {
                        ResponseParser res = new Gson().fromJson(jsonResp, ResponseParser.class);
                        if (res != null) {
                            if (CommonUtils.getPreferencesString(mContext, "t_vld").
                                    equalsIgnoreCase("1")) {

                                if (res.nutrition_plan_template != null && res.nutrition_plan_template.size() > 0) {
                                    nsvNested.setVisibility(View.VISIBLE);
                                    cardNodata.setVisibility(View.GONE);

                                    nutrationPlan.clear();
                                    nutrationPlan.addAll(res.nutrition_plan_template);
                                    // getOlderData must run before getDataUpdated so that a
                                    // selection saved before opening SearchNutrition2 is applied
                                    // to the fresh data.
                                    getOlderData();
                                    getDataUpdated();
                                } else {
                                    // With an empty plan, coaches still see the content area so
                                    // they can add to it. Other users get the no data card.
                                    if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                                        nsvNested.setVisibility(View.VISIBLE);
                                        cardNodata.setVisibility(View.GONE);
                                    } else {
                                        nsvNested.setVisibility(View.GONE);
                                        cardNodata.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                // Same handling as the template branch, for the user plan list.
                                if (res.nutrition_plan != null && res.nutrition_plan.size() > 0) {
                                    nsvNested.setVisibility(View.VISIBLE);
                                    cardNodata.setVisibility(View.GONE);

                                    nutrationPlan.clear();
                                    nutrationPlan.addAll(res.nutrition_plan);
                                    getOlderData();
                                    getDataUpdated();
                                } else {
                                    if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                                        nsvNested.setVisibility(View.VISIBLE);
                                        cardNodata.setVisibility(View.GONE);
                                    } else {
                                        nsvNested.setVisibility(View.GONE);
                                        cardNodata.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    } else {
                        CommonUtils.showToastShort(mContext, mContext.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
                dialog.dismiss();
                volleyError.printStackTrace();
                // A failed load offers a retry, which repeats the whole call, URL choice included.
                CommonUtils.showRetryDialog(mContext, new AdapterClickListner9() {
                    @Override
                    public void onClickOfRetry() {
                        callNutritionPlanApi();
                    }
                });
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                // Building the headers also dismisses the progress dialog held by CommonUtils.
                CommonUtils.disMissProgressDialog(mContext);
                return headers;
            }
        };

        // Volley's retry policy: a 5000 ms initial timeout, up to 2 retries, so at most three
        // attempts, and the default backoff multiplier.
        stringReq.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringReq);
    }

    private void setHeader() {
        // The meal field shows the name CommonUtils gives for the current slot.
        etMeasurement.setText(CommonUtils.getMealTypeToShowOnly(dayTimingSel));

    }

    private void getDataUpdated() {
        // Week numbers of all plan entries. Sorting them gives the phase labels and the highest
        // week.
        List<Integer> keyWeekSelInt = new ArrayList<>();
        setHeader();
        // With no plan, week and option go to 0, which the add buttons turn into 1, and the method
        // stops before touching the lists or totals.
        if (nutrationPlan.size() <= 0) {
            keyWeekSel = keyOptionSel = MIN_OPTION_SEL;
            et_weekSpinner.setText("Phase 1");
            CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
            return;
        }
        for (int i = 0; i < nutrationPlan.size(); i++) {
            // week_summary.week_number is read from every plan entry through CommonUtils.parseInt.
            keyWeekSelInt.add(CommonUtils.parseInt(nutrationPlan.get(i).week_summary.week_number));
        }
        // Ascending order makes the labels run "Phase 1", "Phase 2" and so on, and puts the
        // highest week at the end.
        Collections.sort(keyWeekSelInt);
        if (CommonUtils.getPreferencesBoolean(mContext, "isFromSetPlan")) {
            // Only right after returning from SearchNutrition2: finds the position of the restored
            // week. A week not in the list gives -1, which is clamped to 0 below.
            posWeekSel = keyWeekSelInt.indexOf(keyWeekSel);
        }
        alPhase.clear();

        for (int i = 0; i < keyWeekSelInt.size(); i++) {
            alPhase.add("Phase " + keyWeekSelInt.get(i));
        }

        if (posWeekSel < 0) {
            posWeekSel = 0;
        }
        et_weekSpinner.setText(alPhase.get(posWeekSel));
        LinkedList<NutrationPlanData> filteredData = new LinkedList<>();
        // Example: weeks [2, 1, 3] sort to [1, 2, 3]. posWeekSel 1 gives keyWeekSel 2, and
        // keyWeekSelMax is 3.
        keyWeekSel = keyWeekSelInt.get(posWeekSel);
        keyWeekSelMax = keyWeekSelInt.get(keyWeekSelInt.size() - 1);
        // Takes the data of the plan entry at posWeekSel and keeps only the rows for the current
        // meal slot.
        filteredData.addAll(CommonUtils.getDataFilteredByMealType2(nutrationPlan.get(posWeekSel).data, CommonUtils.getMealType(dayTimingSel)));
        HashMap<String, LinkedList<NutrationPlanData>> optionSet = getDataFilteredByOptions(filteredData);
        // The keys come from a HashMap in no set order, so they are turned into numbers and
        // sorted. Keys "10", "2" and "1" become 1, 2, 10, where a text sort would put "10" before
        // "2".
        keysList = CommonUtils.getKeysFromMap(optionSet);
        List<Integer> keysListInt = new ArrayList<>();
        for (int i = 0; i < keysList.size(); i++) {
            keysListInt.add(CommonUtils.parseInt(keysList.get(i)));
        }
        Collections.sort(keysListInt);
        // The restore flag is cleared here, so the saved option applies to one rebuild only. An
        // option that is not found falls back to the first.
        if (CommonUtils.getPreferencesBoolean(mContext, "isFromSetPlan")) {
            CommonUtils.savePreferencesBoolean(mContext, "isFromSetPlan", false);
            posOptionSel = keysListInt.indexOf(keyOptionSel);
            if (posOptionSel < 0) {
                posOptionSel = 0;
            }
        }
        // A meal with no rows in this phase leaves both option numbers at 0.
        if (keysListInt.size() > 0) {
            keyOptionSel = keysListInt.get(posOptionSel);
            keyOptionSelMax = keysListInt.get(keysListInt.size() - 1);
        } else {
            keyOptionSel = 0;
            keyOptionSelMax = 0;
        }

        // Refilled from the sorted numbers, so a position in keysList matches the same position in
        // keysListInt.
        keysList.clear();
        for (int i = 0; i < keysListInt.size(); i++) {
            keysList.add(String.valueOf(keysListInt.get(i)));
        }
        int mAnalyzedOptionNo = 0;
        if (keysList.size() > 0) {
            // Positions are shown 1-based: index 0 of three options reads "Option 1 of 3".
            mAnalyzedOptionNo = posOptionSel + 1;
        }
        if (keysList.size() > 0) {
            // A single option hides option navigation and makes the bottom action "Track items".
            // Several options make it "Next option".
            if (keysList.size() == 1) {
                bottomLogTV.setText("Track items");
                lloption.setVisibility(View.GONE);
            } else {
                bottomLogTV.setText("Next option");
                lloption.setVisibility(View.VISIBLE);
            }
            optionActualTV.setText("Option " + mAnalyzedOptionNo + " of " + keysList.size());
            optionActualTV1.setText("Option " + mAnalyzedOptionNo + " of " + keysList.size());
        } else {
            lloption.setVisibility(View.GONE);
        }

        // Cleared in place, because the adapter holds this same list.
        llSelData.clear();

        try {
            if (keysList != null) {
                if (posOptionSel < keysList.size()) {
                    if (keysList.get(posOptionSel) != null) {
                        // The rows of the shown option, looked up by its key string.
                        llSelData.addAll(optionSet.get(keysList.get(posOptionSel)));
                        isCaseFirst = false;
                        isCaseSecond = false;
                        isCaseThird = false;
                        // Flags for the delete handler, set only when one item is left: first for
                        // one option in one phase, second for one option with several phases,
                        // third for several options.
                        if (llSelData.size() == 1) {
                            if (keysList.size() == 1 && alPhase.size() == 1) {
                                isCaseFirst = true;
                            } else if (keysList.size() == 1 && alPhase.size() > 0) {
                                isCaseSecond = true;
                            } else if (keysList.size() > 0 && alPhase.size() > 0) {
                                isCaseThird = true;
                            }
                        } else {
                            isCaseFirst = false;
                            isCaseSecond = false;
                            isCaseThird = false;
                        }

                        // Groups the option's rows by item_no. Each item number holds one food to
                        // show, with any other rows under the same number acting as its
                        // alternatives.
                        HashMap<String, LinkedList<NutrationPlanData>> dataItemNo = new HashMap<>();
                        for (int i = 0; i < llSelData.size(); i++) {
                            String itemNo = llSelData.get(i).item_no;


                            if (dataItemNo.containsKey(itemNo)) {
                                dataItemNo.get(itemNo).add(llSelData.get(i));
                            } else {
                                LinkedList<NutrationPlanData> alFilterData = new LinkedList<>();
                                alFilterData.add(llSelData.get(i));
                                dataItemNo.put(itemNo, alFilterData);
                            }

                        }

                        List<String> keysSetPlan = CommonUtils.getKeysFromMap(dataItemNo);
                        // The highest item number is kept so that "add item" can continue from it.
                        itemNoMax = CommonUtils.getHighestNum(keysSetPlan);
                        llSelData.clear();

                        LinkedList<NutrationPlanData> mData;
                        for (int j = 0; j < keysSetPlan.size(); j++) {
                            mData = dataItemNo.get(keysSetPlan.get(j));
                            // The row marked selected "1" is the one shown. If none is marked, the
                            // first row in the group is shown.
                            String chosenItem = null;
                            for (int i = 0; i < mData.size(); i++) {
                                if (mData.get(i).selected.equalsIgnoreCase("1")) {
                                    chosenItem = mData.get(i).id;
                                    break;
                                }
                            }
                            // The other rows are copied into OptionPlan alternatives. Example:
                            // rows A, B and C with B selected show B, with A and C as
                            // alternatives. With none selected, A is shown with B and C.
                            List<OptionPlan> mOptionPlan = new ArrayList<>();
                            OptionPlan optionPlan;
                            if (chosenItem != null) {
                                for (int i = 0; i < mData.size(); i++) {
                                    if (!mData.get(i).id.equalsIgnoreCase(chosenItem)) {
                                        optionPlan = getOptionPlan(mData.get(i));
                                        mOptionPlan.add(optionPlan);
                                    }
                                }
                            } else {
                                for (int m = 1; m < mData.size(); m++) {
                                    optionPlan = getOptionPlan(mData.get(m));
                                    mOptionPlan.add(optionPlan);
                                }
                            }

                            // Every row in the group gets the same alternatives list object.
                            for (int i = 0; i < mData.size(); i++) {
                                mData.get(i).optionList = mOptionPlan;
                            }

                            // A group with one row always shows that row, whether or not it is
                            // marked.
                            if (chosenItem != null && mData.size() > 1) {
                                for (int i = 0; i < mData.size(); i++) {
                                    if (mData.get(i).id.equalsIgnoreCase(chosenItem)) {
                                        llSelData.add(mData.get(i));
                                    }
                                }
                            } else {
                                if (mData.size() >= 1) {
                                    llSelData.add(mData.get(0));
                                }
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception is only logged, and the rest of the method runs with whatever llSelData
            // holds at that point.
            e.printStackTrace();
        }

        // One unticked, unclicked entry per shown row, which also takes the screen out of
        // multi-track mode.
        multiTrackSelects.clear();
        if (llSelData.size() > 0) {
            showItemRLV.setVisibility(View.VISIBLE);
            llRda.setVisibility(View.VISIBLE);
            llTotal.setVisibility(View.VISIBLE);
            llContainer2.setVisibility(View.VISIBLE);
            if (llSelData.size() > 0) {
                for (int i = 0; i < llSelData.size(); i++) {
                    MultiTrackSelect multiTrackSelect = new MultiTrackSelect();
                    multiTrackSelect.setIsSelect("0");
                    multiTrackSelect.setIsClick("0");
                    multiTrackSelects.add(multiTrackSelect);
                }
            }

            nutritionPlanAdapter.notifyDataSetChanged();
        } else {
            // No rows for this option hides the list and the totals sections.
            CommonUtils.showToast(mContext, "No data available");
            showItemRLV.setVisibility(View.GONE);
            llRda.setVisibility(View.GONE);
            llTotal.setVisibility(View.GONE);
            llContainer2.setVisibility(View.GONE);
        }
        nsvNested.scrollTo(0, 0);

        // Orders the shown rows by numeric item number, so "10" comes after "2". Long(String)
        // throws NumberFormatException on a non-numeric item_no.
        Collections.sort(llSelData, new Comparator<NutrationPlanData>() {
            @Override
            public int compare(NutrationPlanData o1, NutrationPlanData o2) {
                return new Long(o1.item_no).compareTo(new Long(o2.item_no));
            }
        });
        getChangeData(llSelData);
        // Checked plan rows and alternatives are dropped whenever the display is rebuilt, so ticks
        // from another option or meal are never tracked.
        llmultitrack.clear();
        llSelData1.clear();
    }

    @NonNull
    private OptionPlan getOptionPlan(NutrationPlanData mData) {
        OptionPlan optionPlan;
        optionPlan = new OptionPlan();
        optionPlan.id = mData.id;
        optionPlan.fooditem_id = mData.fooditem_id;
        optionPlan.food_id = mData.food_id;
        optionPlan.day_timing = mData.day_timing;
        optionPlan.food_name = mData.food_name;
        optionPlan.quantity = mData.quantity;
        optionPlan.measurement_description = mData.measurement_description;
        optionPlan.protein = mData.protein;
        optionPlan.calories = mData.calories;
        optionPlan.carbohydrate = mData.carbohydrate;
        optionPlan.fat = mData.fat;
        return optionPlan;
    }

    private HashMap<String, LinkedList<NutrationPlanData>> getDataFilteredByOptions(LinkedList<NutrationPlanData> filteredData) {
        // Buckets rows by their option string and keeps the input order inside each bucket. The
        // map itself has no key order.
        HashMap<String, LinkedList<NutrationPlanData>> optionSet = new HashMap<>();
        for (int i = 0; i < filteredData.size(); i++) {
            String key = filteredData.get(i).option;
            if (optionSet.containsKey(key)) {
                optionSet.get(key).add(filteredData.get(i));
            } else {
                LinkedList<NutrationPlanData> optionD = new LinkedList<>();
                optionD.add(filteredData.get(i));
                optionSet.put(key, optionD);
            }
        }
        return optionSet;
    }

    private void getChangeData(List<NutrationPlanData> llSelData) {
        // Every label is blanked before it is filled again.
        calRdaText.setText("");
        proteinRdaText.setText("");
        carbsRdaText.setText("");
        fatRdaText.setText("");
        fatProText.setText("");
        carbsProText.setText("");
        proteinProText.setText("");
        calProText.setText("");

        // Sums the macros over the shown rows and skips empty or null strings. Two rows with 300
        // and 150 calories give 450.
        float protein1 = 0, fat1 = 0, carbs1 = 0, cal1 = 0, ttlProInt, ttlFatInt, ttlCarbInt, ttlCalInt;
        for (int i = 0; i < llSelData.size(); i++) {
            if (!TextUtils.isEmpty(llSelData.get(i).calories)) {
                cal1 += CommonUtils.parseFloat(llSelData.get(i).calories);
            }
            if (!TextUtils.isEmpty(llSelData.get(i).carbohydrate)) {
                carbs1 += CommonUtils.parseFloat(llSelData.get(i).carbohydrate);
            }
            if (!TextUtils.isEmpty(llSelData.get(i).protein)) {
                protein1 += CommonUtils.parseFloat(llSelData.get(i).protein);
            }
            if (!TextUtils.isEmpty(llSelData.get(i).fat)) {
                fat1 += CommonUtils.parseFloat(llSelData.get(i).fat);
            }
        }

        // The totals show the sum for the shown option, with "g" added for the three macros.
        calRdaText.setText("" + CommonUtils.getRoundOfValue(cal1));
        proteinRdaText.setText("" + CommonUtils.getRoundOfValue(protein1) + "g");
        carbsRdaText.setText("" + CommonUtils.getRoundOfValue(carbs1) + "g");
        fatRdaText.setText("" + CommonUtils.getRoundOfValue(fat1) + "g");


        // Unboxing the static targets throws a NullPointerException if they were never set, which
        // is why onCreate loads the plan only after the targets.
        ttlProInt = tProtein;
        ttlFatInt = tFat;
        ttlCarbInt = tCarb;
        ttlCalInt = tCalories;

        // Each share is guarded against a zero target, and it then shows 0%. Example:
        // 450 eaten against 1800 gives 25%.
        float calPro = 0;
        if (ttlCalInt > 0) {
            calPro = (cal1 * 100f) / ttlCalInt;
        }
        float proPro = ttlProInt > 0 ? (protein1 * 100f) / ttlProInt : 0;
        float carbsPro = ttlCarbInt > 0 ? (carbs1 * 100f) / ttlCarbInt : 0;
        float fatPro = ttlFatInt > 0 ? (fat1 * 100f) / ttlFatInt : 0;
        fatProText.setText("" + CommonUtils.getRoundOfValue(fatPro) + "%");
        carbsProText.setText("" + CommonUtils.getRoundOfValue(carbsPro) + "%");
        proteinProText.setText("" + CommonUtils.getRoundOfValue(proPro) + "%");
        calProText.setText("" + CommonUtils.getRoundOfValue(calPro) + "%");

    }

    void removeNutritionPlan(final Context context, final String url) {
        CommonUtils.printLog(TAG, url);
        // StringRequest without a method argument sends a GET to the removal URL.
        StringRequest stringReq = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Toast.makeText(context, "Removed", Toast.LENGTH_LONG).show();
                        // After a last item is deleted, the selection is moved before reloading.
                        // One option in one phase goes back to meal slot 1. One option with
                        // several phases goes back to the first phase and option. Several options
                        // go back to the first option.
                        if (isCaseFirst) {
                            dayTimingSel = MIN_DAYTIMING_SEL;
                        } else if (isCaseSecond) {
                            posOptionSel = posWeekSel = MIN_OPTION_SEL;
                        } else if (isCaseThird) {
                            posOptionSel = MIN_OPTION_SEL;
                        }
                        callNutritionPlanApi();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the plan is not reloaded.
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        VolleySingleton.getInstance(context).addToRequestQueue(stringReq);
    }

    @Override
    public void onClickEdit(int position) {
        CommonUtils.savePreferencesInt(mContext, "newDayTime", dayTimingSel);
        CommonUtils.savePreferencesInt(mContext, "newOption", keyOptionSel == 0 ? 1 : keyOptionSel);
        CommonUtils.savePreferencesInt(mContext, "newWeek", keyWeekSel);
        CommonUtils.savePreferencesString(mContext, "fromSetPan", "1");
        CommonUtils.savePreferencesBoolean(mContext, "is_edit", true);
    }

    @Override
    public void onClickDelete(int position) {
        // The position is an index into llSelData, so the deleted row is the shown item with that
        // index.
        String url = RequestURL.REMOVE_NUTRITION_PLAN + llSelData.get(position).id;
        removeNutritionPlan(mContext, url);
    }

    @Override
    public void onClickEdit(String position, String itemNo) {
        CommonUtils.savePreferencesInt(mContext, "newDayTime", dayTimingSel);
        CommonUtils.savePreferencesInt(mContext, "newOption", keyOptionSel == 0 ? 1 : keyOptionSel);
        CommonUtils.savePreferencesInt(mContext, "newWeek", keyWeekSel);
        CommonUtils.savePreferencesInt(mContext, "newItemNo", Integer.parseInt(itemNo));
        navigation();
    }

    @Override
    public void onClick() {
        // A callback with no arguments just reloads the plan.
        callNutritionPlanApi();
    }

    @Override
    public void onClick(int pos, boolean isDayTiming) {
        // pos is the 0-based list index. For meals, index 0 is slot 1. For phases, it is the index
        // into alPhase. Either way the option index restarts at the first option.
        if (isDayTiming) {
            dayTimingSel = ++pos;
            posOptionSel = MIN_OPTION_SEL;
        } else {
            posOptionSel = MIN_OPTION_SEL;
            posWeekSel = pos;
        }
        getDataUpdated();
    }

    @Override
    public void actionPerform(String id, boolean isClick, String option) {
        // A tick adds every shown row with that id to llmultitrack. An untick removes entries with
        // that id.
        if (isClick) {
            for (int i = 0; i < llSelData.size(); i++) {
                if (id.equalsIgnoreCase(llSelData.get(i).id)) {
                    llmultitrack.add(llSelData.get(i));
                    Log.e("dayTym",  llSelData.get(i).food_name);
                }
            }
        } else {
            for (int i = 0; i < llmultitrack.size(); i++) {
                if (id.equalsIgnoreCase(llmultitrack.get(i).id)) {
                    llmultitrack.remove(i);
                }
            }
        }
        // The three highlighted branches share one outcome: any ticked row or alternative
        // highlights the button and makes the bottom action "Track items". Nothing ticked greys it
        // and restores "Next option".
        if (llmultitrack.size() > 0 && llSelData1.size() > 0) {
            btnMultiTrack.setBackground(mContext.getResources().getDrawable(R.drawable.buttonborder2));
            bottomLogTV.setText("Track items");
        } else {
            if (llmultitrack.size() > 0) {
                btnMultiTrack.setBackground(mContext.getResources().getDrawable(R.drawable.buttonborder2));
                bottomLogTV.setText("Track items");
            } else if (llSelData1.size() > 0) {
                btnMultiTrack.setBackground(mContext.getResources().getDrawable(R.drawable.buttonborder2));
                bottomLogTV.setText("Track items");
            } else {
                btnMultiTrack.setBackground(mContext.getResources().getDrawable(R.drawable.buttonbordergray));
                bottomLogTV.setText("Next option");
            }
        }
        Log.e("llmulti", ""+llmultitrack );
    }

    @Override
    public void onReadyForSpeech(Bundle bundle) {

    }

    @Override
    public void onBeginningOfSpeech() {

    }

    @Override
    public void onRmsChanged(float v) {

    }

    @Override
    public void onBufferReceived(byte[] bytes) {

    }

    @Override
    public void onEndOfSpeech() {

    }

    @Override
    public void onError(int error) {
        switch (error) {
            case SpeechRecognizer.ERROR_AUDIO:

                break;
            case SpeechRecognizer.ERROR_CLIENT:

                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:

                break;
            case SpeechRecognizer.ERROR_NETWORK:

                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:

                break;
            case SpeechRecognizer.ERROR_NO_MATCH:

                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:

                break;
            case SpeechRecognizer.ERROR_SERVER:

                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:

                break;
        }
    }

    @Override
    public void onResults(Bundle results) {
        // Only the last recognised string is kept by the loop and shown. An empty list shows an
        // empty toast.
        ArrayList<String> matches = results
                .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        String text = "";
        for (String result : matches)
            text = result;

        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPartialResults(Bundle bundle) {

    }

    @Override
    public void onEvent(int i, Bundle bundle) {

    }

    @Override
    public void actionPerform1(OptionPlan optionPlan, boolean isClick, String option) {
        try {
            if (isClick) {
                llSelData1.add(optionPlan);
            } else {
                for (int i = 0; i < llSelData1.size(); i++) {
                    if (optionPlan.id.equalsIgnoreCase(llSelData1.get(i).id)) {
                        llSelData1.remove(i);
                    }
                }
            }
            if(llSelData1.size()>0){
                for(int i=0;i<llSelData1.size();i++){
                    Log.e("size", ""+llSelData1.get(i).food_name);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same button and label rule as in actionPerform, so either kind of tick switches the
        // bottom action to tracking.
        if (llmultitrack.size() > 0 && llSelData1.size() > 0) {
            btnMultiTrack.setBackground(mContext.getResources().getDrawable(R.drawable.buttonborder2));
            bottomLogTV.setText("Track items");
        } else {
            if (llmultitrack.size() > 0) {
                btnMultiTrack.setBackground(mContext.getResources().getDrawable(R.drawable.buttonborder2));
                bottomLogTV.setText("Track items");
            } else if (llSelData1.size() > 0) {
                btnMultiTrack.setBackground(mContext.getResources().getDrawable(R.drawable.buttonborder2));
                bottomLogTV.setText("Track items");
            } else {
                btnMultiTrack.setBackground(mContext.getResources().getDrawable(R.drawable.buttonbordergray));
                bottomLogTV.setText("Next option");
            }
        }
    }
}
