/*
 * Shows a nutrition plan one meal slot, phase and option at a time, and lets the user log the
 * shown foods as eaten. A GET request fills nutrationPlan, and getDataUpdated then narrows it to
 * the current day timing, phase and option. It merges the entries that share an item number into
 * one row with alternatives and refreshes the shared lists that the adapter renders. Arrow clicks,
 * picker dialogs and adapter callbacks only change the selection fields and call getDataUpdated
 * again, and getChangeData recomputes the macro totals each time. Add and edit actions hand the
 * selection to SearchNutrition2 through preferences. Multi-track posts the checked rows and
 * checked alternatives in one request.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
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
import com.dortavel.Coach.coachModule.NewLandingPageActivity;
import com.dortavel.Coach.coachModule.NutritionTrackDialouge;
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
import com.dortavel.utils.BaseFragment2;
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
 * Acts as the click target for the screen's views, the picker dialogs and the row adapter. It
 * therefore implements several listener interfaces, and each callback only changes selection state
 * before rebuilding the view.
 */
public class NutritionPlanFragment2 extends BaseFragment2
        implements RecognitionListener, AdapterClickListener2,
        AdapterClickListner10, AdapterClickListner101, AdapterClickListner3, AdapterClickListner4, AdapterClickListner5 {
    private static final String TAG = "NutritionPlanFragment2";
    private Context mContext;
    private TextView btnMultiTrack;
    private Toolbar toolbar;
    private RecyclerView showItemRLV;
    private CardView cardNodata;
    private List<NutrationPlan> nutrationPlan;
    /**
     * Used as the last path segment of the plan URL. Nothing in this class changes it, so
     * non-template requests end in "/0".
     */
    private String weekID = "0";
    private LinearLayout llheaUpper, lloption;
    private TextView calProText, proteinProText, carbsProText, fatProText;
    private TextView calRdaText, proteinRdaText, carbsRdaText, fatRdaText;
    private EditText etMeasurement, et_weekSpinner;

    private TextView addBTN;
    private TextView addItemBTN;
    private TextView addOptionBTN;
    private LinearLayout llTotal, llRda;
    private LinearLayout llAddNewItem, llAddNewOp, llAddNewWeek, llAddOptionLayout;
    private LinearLayout llContainer2, llContMeal, llContWeek;
    private List<String> alMealType;
    private List<String> alPhase;
    private List<String> keysList;
    /**
     * Day timing is 1-based and runs from 1 to 4, matching the four meal names in alMealType. The
     * arrow handlers wrap around at both ends.
     */
    private int MIN_DAYTIMING_SEL = 1;
    private int MAX_DAYTIMING_SEL = 4;
    /**
     * dayTimingSel is the 1-based meal slot. posWeekSel is an index into the sorted phase lists
     * alWeekNo, alPhase and nutrationPlan, not a week number.
     */
    private int dayTimingSel = 1, posWeekSel = 0;
    /**
     * The rows the adapter shows: one entry per item number of the current option. The same list
     * object is passed to the adapter, so it is only cleared and refilled, never replaced.
     */
    private List<NutrationPlanData> llSelData;
    /**
     * keyWeekSel and keyOptionSel hold the actual week and option numbers behind the current
     * positions. itemNoMax is the highest item number in the shown option, and the add buttons use
     * it to build the next number.
     */
    private int keyWeekSel, keyOptionSel, itemNoMax;
    private NutritionPlanAdapter2 nutritionPlanAdapter;
    /**
     * Set when the shown option holds a single row. After a delete, removePlanItem reads them to
     * decide which selection to fall back to before reloading.
     */
    private boolean isCaseFirst, isCaseSecond, isCaseThird;
    private int keyOptionSelMax;
    private int keyWeekSelMax;
    /**
     * Daily targets from the target API. They are static, so they are shared by every instance,
     * and they stay null until the first target response arrives.
     */
    public static Float tCalories, tCarb, tProtein, tFat;
    private ImageView ivRight, ivLeft;
    private SpeechRecognizer recognizer;

    /**
     * Passed once to the adapter at construction, and not changed afterwards in this class.
     */
    private String isMultiTrack = "0";
    private TextView optionActualTV;
    private TextView optionActualTV1;
    /**
     * Index into keysList, the sorted option numbers for the current week and meal. Changing day,
     * week or meal resets it to MIN_OPTION_SEL.
     */
    private int posOptionSel;
    /**
     * Main rows the user has checked for tracking. Rebuilding the view clears it, and a tracking
     * request clears it whether it succeeds or fails.
     */
    private List<NutrationPlanData> llmultitrack;
    /**
     * Request body items. Kept as a field, so it is replaced with a fresh array after each
     * tracking response to avoid sending the same items again.
     */
    private JSONArray ja = new JSONArray();
    private TextView bottomLogTV, bottomLogTV2, btnAuditrack;
    /**
     * Alternative foods the user has checked for tracking. The adapter adds and removes them
     * through actionPerform1.
     */
    private List<OptionPlan> llSelData1;
    private NestedScrollView nsvNested;
    private int MIN_OPTION_SEL = 0;
    /**
     * One selection and click state per shown row, rebuilt with every row set to "0" whenever the
     * rows change. The adapter receives this same list object.
     */
    private List<MultiTrackSelect> multiTrackSelects;
    private ImageView ivAddPlan, ivLeft1, ivRight1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for preference reads, dialogs and requests, all of which need a Context before the
        // view exists.
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nutrition_plan_activity,container,false);
        // FLAG_SECURE keeps the window out of screenshots and recents thumbnails for every stored
        // status except "3".
        if (!CommonUtils.getPreferencesString(mContext, "status").equalsIgnoreCase("3")) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        AppController.getInstance().trackEvent("Select nutrition plan "," User id" + CommonUtils.getPreferencesString(mContext, "0"),"Seeing Nutrition plan");
        // Views must be bound and the lists created before setAdapter. The adapter captures the
        // list objects at construction, so creating them later would leave it pointing at stale
        // lists.
        initViews(view);
        initilizeList();
        setAdapter();
        setMealSpinner();
        setListeners();
        // The "t_vld" flag also selects the template URL in callNutritionPlanApi. Here it only
        // shows the shortcut to the landing page.
        if (CommonUtils.getPreferencesString(mContext,"t_vld").equalsIgnoreCase("1")){
            bottomLogTV2.setVisibility(View.VISIBLE);
        }else {
            bottomLogTV2.setVisibility(View.GONE);
        }
        // The target and plan requests run independently, so either may finish first. Whichever
        // arrives second fills in the percentages; until then getChangeData leaves them blank.
        CommonUtils.callGetTargetApi(mContext, new CommonApiCalled() {
            @Override
            public void commonApiCalled(String data) {

                try {
                    if (data != null && data.trim().length() > 0) {
                        ResponseParser response = new Gson().fromJson(data, ResponseParser.class);
                        // Only the first target entry is used. Its string values are parsed into
                        // the static targets, and the current rows are then recomputed against
                        // them.
                        if (response != null && response.nutrition_target != null) {
                            if (response.nutrition_target.size() > 0) {
                                if (response.nutrition_target.get(0) != null) {
                                    String calories = response.nutrition_target.get(0).calories;
                                    String carbohydrate = response.nutrition_target.get(0).carbohydrate;
                                    String fat = response.nutrition_target.get(0).fat;
                                    tProtein=CommonUtils.parseFloat(response.nutrition_target.get(0).protein);
                                    tFat=CommonUtils.parseFloat(fat);
                                    tCalories=CommonUtils.parseFloat(calories);
                                    tCarb=CommonUtils.parseFloat(carbohydrate);
                                    getChangeData(llSelData);
                                    nutritionPlanAdapter.notifyDataSetChanged();
                                }
                            }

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
        callNutritionPlanApi();

        // Coaches see the add-week, add-option and add-item controls. Everyone else sees the plan
        // read-only, with only the option counter.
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

        return view;
    }



    /**
     * Restores the day, option and week saved before opening SearchNutrition2, so a return from
     * adding or editing lands on the same view. getDataUpdated clears the isFromSetPlan flag once
     * it has used these values.
     */
    private void getOlderData() {
        if (CommonUtils.getPreferencesBoolean(mContext, "isFromSetPlan")) {

            dayTimingSel = CommonUtils.getPreferencesInt(mContext, "newDayTime");
            keyOptionSel = CommonUtils.getPreferencesInt(mContext, "newOption");
            keyWeekSel = CommonUtils.getPreferencesInt(mContext, "newWeek");
        }
    }

    /**
     * These lists are created once and then only cleared and refilled. setAdapter depends on
     * llSelData and multiTrackSelects keeping their identity.
     */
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
        // dayTimingSel and isMultiTrack are passed by value, so the adapter keeps the values they
        // had at this moment. The fragment is passed several times, once for each listener
        // interface it implements.
        nutritionPlanAdapter = new NutritionPlanAdapter2(mContext, llSelData, dayTimingSel, NutritionPlanFragment2.this, this, this, isMultiTrack, multiTrackSelects, this, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        showItemRLV.setLayoutManager(linearLayoutManager);
        showItemRLV.setAdapter(nutritionPlanAdapter);
    }

    /**
     * The order must match the 1-based day timing. onClick(int, boolean) maps list position 0
     * ("Breakfast") to day timing 1.
     */
    private void setMealSpinner() {
        alMealType.clear();
        alMealType.add("Breakfast");
        alMealType.add("Lunch");
        alMealType.add("Snack");
        alMealType.add("Dinner");
    }

    @Override
    protected void initViews(View view) {
        ivLeft = (ImageView) view.findViewById(R.id.ivLeft);
        ivRight = (ImageView) view.findViewById(R.id.ivRight);
        ivLeft1 = (ImageView) view.findViewById(R.id.ivLeft1);
        ivRight1 = (ImageView) view.findViewById(R.id.ivRight1);
        ivAddPlan = (ImageView) view.findViewById(R.id.ivAddPlan);

        // Only coaches can apply a plan template from this screen.
        if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
            ivAddPlan.setVisibility(View.VISIBLE);
        }else {
            ivAddPlan.setVisibility(View.GONE);
        }

        showItemRLV = (RecyclerView) view.findViewById(R.id.showItemRLV);
        cardNodata = (CardView) view.findViewById(R.id.cardNodata);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // The fragment is hosted inside another screen, so the layout's own toolbar is hidden.
        toolbar.setVisibility(View.GONE);

        llAddNewItem = (LinearLayout) view.findViewById(R.id.llAddNewItem);
        llAddNewOp = (LinearLayout) view.findViewById(R.id.llAddNewOp);
        llAddNewWeek = (LinearLayout) view.findViewById(R.id.llAddNewWeek);

        fatRdaText = (TextView) view.findViewById(R.id.tvFat);
        carbsRdaText = (TextView) view.findViewById(R.id.tvCarb);
        proteinRdaText = (TextView) view.findViewById(R.id.tvPro);
        calRdaText = (TextView) view.findViewById(R.id.tvCal);
        bottomLogTV2 = (TextView) view.findViewById(R.id.bottomLogTV2);
        fatProText = (TextView) view.findViewById(R.id.tvshowPerFat);
        carbsProText = (TextView) view.findViewById(R.id.tvshowPerCarb);
        proteinProText = (TextView) view.findViewById(R.id.tvshowPerPro);
        calProText = (TextView) view.findViewById(R.id.tvshowPerCal);
        etMeasurement = (EditText) view.findViewById(R.id.etMeasurement);
        et_weekSpinner = (EditText) view.findViewById(R.id.et_weekSpinner);
        addOptionBTN = (TextView) view.findViewById(R.id.addOptionBTN);
        addBTN = (TextView) view.findViewById(R.id.addBTN);
        addItemBTN = (TextView) view.findViewById(R.id.additemBTN);
        bottomLogTV = (TextView) view.findViewById(R.id.bottomLogTV);
        optionActualTV = (TextView) view.findViewById(R.id.optionActualTV);
        optionActualTV1 = (TextView) view.findViewById(R.id.optionActualTV1);
        llTotal = (LinearLayout) view.findViewById(R.id.lltotal);
        llRda = (LinearLayout) view.findViewById(R.id.llrda);
        llContainer2 = (LinearLayout) view.findViewById(R.id.llContainer2);
        llContMeal = (LinearLayout) view.findViewById(R.id.llContMeal);
        llContWeek = (LinearLayout) view.findViewById(R.id.llContWeek1);
        llheaUpper = (LinearLayout) view.findViewById(R.id.llheaUpper);
        lloption = (LinearLayout) view.findViewById(R.id.lloption);
        llAddOptionLayout = (LinearLayout) view.findViewById(R.id.llAddOptionLayout);
        nsvNested = (NestedScrollView) view.findViewById(R.id.nsvNested);
        btnMultiTrack = (TextView) view.findViewById(R.id.btnMultiTrack);
        btnAuditrack = (TextView) view.findViewById(R.id.btnAuditrack);
        // The audio tracking button is bound and wired to showDialog, but it starts out hidden.
        btnAuditrack.setVisibility(View.GONE);
    }
    @Override
    protected void setListeners() {
        // Every view routes to onClick(View), which switches on the view id.
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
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
        ivLeft1.setOnClickListener(this);
        ivRight1.setOnClickListener(this);
        bottomLogTV2.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                // Steps to the previous meal with wrap-around, e.g. from 1 (Breakfast) to 4
                // (Dinner). The option position resets because option numbers differ per meal.
                if (dayTimingSel > MIN_DAYTIMING_SEL) {
                    dayTimingSel -= 1;
                } else {
                    dayTimingSel = MAX_DAYTIMING_SEL;
                }
                posOptionSel = MIN_OPTION_SEL;
                getDataUpdated();
                break;
            case R.id.bottomLogTV:
                // The label doubles as a mode flag. "Next option" advances the option, while
                // "Track items" (set once something is checked) sends the checked foods.
                if (bottomLogTV.getText().toString().equalsIgnoreCase("Next option")){
                    optionRightClick();
                    getDataUpdated();
                }else {
                    callMultitrack();

                }
                break;
            case R.id.bottomLogTV2:
                startActivity(new Intent(mContext, NewLandingPageActivity.class));
                break;

            case R.id.ivRight:
                // Steps to the next meal, wrapping from 4 back to 1.
                if (dayTimingSel < MAX_DAYTIMING_SEL) {
                    dayTimingSel += 1;
                } else {
                    dayTimingSel = MIN_DAYTIMING_SEL;
                }
                posOptionSel = MIN_OPTION_SEL;
                getDataUpdated();
                break;
            case R.id.addOptionBTN:
                // Prepares a new option after the highest existing one, e.g. options 1 to 3 give
                // 4. Week 0, meaning nothing loaded, falls back to week 1, and the new option
                // starts at item 1.
                CommonUtils.savePreferencesInt(mContext, "newDayTime", dayTimingSel);
                CommonUtils.savePreferencesInt(mContext, "newOption", keyOptionSelMax + 1);
                CommonUtils.savePreferencesInt(mContext, "newWeek", keyWeekSel == 0 ? 1 : keyWeekSel);
                CommonUtils.savePreferencesInt(mContext, "newItemNo", 1);
                navigation();
                break;
            case R.id.addBTN:
                // Prepares a new phase numbered after the highest loaded week, starting at option
                // 1, item 1.
                CommonUtils.savePreferencesInt(mContext, "newDayTime", dayTimingSel);
                CommonUtils.savePreferencesInt(mContext, "newOption", 1);
                CommonUtils.savePreferencesInt(mContext, "newWeek", keyWeekSelMax + 1);
                CommonUtils.savePreferencesInt(mContext, "newItemNo", 1);
                navigation();
                break;
            case R.id.additemBTN:
                // Prepares a new item after the highest item number in the current option, e.g.
                // items 1 and 2 give 3. Option and week fall back to 1 while nothing is selected.
                CommonUtils.savePreferencesInt(mContext, "newDayTime", dayTimingSel);
                CommonUtils.savePreferencesInt(mContext, "newOption", keyOptionSel == 0 ? 1 : keyOptionSel);
                CommonUtils.savePreferencesInt(mContext, "newWeek", keyWeekSel == 0 ? 1 : keyWeekSel);
                CommonUtils.savePreferencesInt(mContext, "newItemNo", itemNoMax + 1);
                navigation();
                break;
            case R.id.etMeasurement:
            case R.id.llContMeal:
                // The boolean tells onClick(int, boolean) whether the picked position is a meal or
                // a phase.
                CommonUtils.callDialog(mContext, alMealType, this, true);
                break;
            case R.id.et_weekSpinner:
            case R.id.llContWeek:
                CommonUtils.callDialog(mContext, alPhase, this, false);
                break;
            case R.id.ivAddPlan:
                if (nutrationPlan.size() > 0){
                    // Passes the meal name and the bare phase number, so "Phase 3" becomes "3".
                    // With no plan loaded, both are empty.
                    CommonUtils.showPlanTemplate(mContext, "n_plan", this,CommonUtils.getMealTypeToShowOnly(dayTimingSel),alPhase.get(posWeekSel).replaceAll("Phase","").replaceAll(" ",""));
                }else {
                    CommonUtils.showPlanTemplate(mContext, "n_plan", this,"","");
                }
                break;

            case R.id.ivLeft1:
                optionLeftClick();
                break;
            case R.id.ivRight1:
                optionRightClick();
                break;
            case R.id.btnMultiTrack:
                perforAction();
                break;
            case R.id.btnAuditrack:
                showDialog();
                break;

        }
    }

    /**
     * Advances the option with wrap-around, e.g. with 3 options, position 2 returns to 0. With one
     * option or none, it only shows a toast.
     */
    private void optionRightClick() {
        if (keysList.size() > 1) {
            if (posOptionSel < keysList.size() - 1) {
                posOptionSel += 1;
            } else {
                posOptionSel = 0;
            }
            getDataUpdated();
        } else {
            CommonUtils.showToast(mContext, "No more option available");
        }
    }

    private void optionLeftClick() {
        if (keysList.size() > 1) {
            // step back one option, wrapping from the first to the last
            if (posOptionSel > 0) {
                posOptionSel -= 1;
            } else {
                posOptionSel = keysList.size() - 1;
            }
            getDataUpdated();
        } else {
            CommonUtils.showToast(mContext, "No more option available");
        }
    }

    /**
     * Opens the audio recording layout as a dialog that closes on an outside touch.
     */
    private void showDialog() {
        Dialog dialog = CommonUtils.getDialog(mContext, R.layout.audio_record_act, true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Builds one JSON item per checked main row and then per checked alternative, all dated today
     * as yyyy-MM-dd. The three branches together cover main rows only, alternatives only, or both.
     * If nothing is checked, no request is sent.
     */
    private void callMultitrack(){
        if (llmultitrack.size() > 0 && llSelData1.size() > 0) {
            for (int i=0; i<llmultitrack.size();i++){
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("fooditem_id",llmultitrack.get(i).fooditem_id);
                    jsonObject.put("quantity",llmultitrack.get(i).quantity);
                    jsonObject.put("measurement_description",llmultitrack.get(i).measurement_description);
                    jsonObject.put("daytiming",llmultitrack.get(i).day_timing);
                    jsonObject.put("calories",llmultitrack.get(i).calories);
                    jsonObject.put("carbohydrate",llmultitrack.get(i).carbohydrate);
                    jsonObject.put("protein",llmultitrack.get(i).protein);
                    jsonObject.put("fat",llmultitrack.get(i).fat);
                    jsonObject.put("entry_date", CommonUtils.getCurrentDate("yyyy-MM-dd"));
                    ja.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            for (int i=0; i<llSelData1.size();i++){
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("fooditem_id",llSelData1.get(i).fooditem_id);
                    jsonObject.put("quantity",llSelData1.get(i).quantity);
                    jsonObject.put("measurement_description",llSelData1.get(i).measurement_description);
                    jsonObject.put("daytiming",llSelData1.get(i).day_timing);
                    jsonObject.put("calories",llSelData1.get(i).calories);
                    jsonObject.put("carbohydrate",llSelData1.get(i).carbohydrate);
                    jsonObject.put("protein",llSelData1.get(i).protein);
                    jsonObject.put("fat",llSelData1.get(i).fat);
                    jsonObject.put("entry_date", CommonUtils.getCurrentDate("yyyy-MM-dd"));
                    ja.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }else if (llmultitrack.size()>0){

            for (int i=0; i<llmultitrack.size();i++){
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("fooditem_id",llmultitrack.get(i).fooditem_id);
                    jsonObject.put("quantity",llmultitrack.get(i).quantity);
                    jsonObject.put("measurement_description",llmultitrack.get(i).measurement_description);
                    jsonObject.put("daytiming",llmultitrack.get(i).day_timing);
                    jsonObject.put("calories",llmultitrack.get(i).calories);
                    jsonObject.put("carbohydrate",llmultitrack.get(i).carbohydrate);
                    jsonObject.put("protein",llmultitrack.get(i).protein);
                    jsonObject.put("fat",llmultitrack.get(i).fat);
                    jsonObject.put("entry_date", CommonUtils.getCurrentDate("yyyy-MM-dd"));
                    ja.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else if (llSelData1.size()>0){
            for (int i=0; i<llSelData1.size();i++){
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("fooditem_id",llSelData1.get(i).fooditem_id);
                    jsonObject.put("quantity",llSelData1.get(i).quantity);
                    jsonObject.put("measurement_description",llSelData1.get(i).measurement_description);
                    jsonObject.put("daytiming",llSelData1.get(i).day_timing);
                    jsonObject.put("calories",llSelData1.get(i).calories);
                    jsonObject.put("carbohydrate",llSelData1.get(i).carbohydrate);
                    jsonObject.put("protein",llSelData1.get(i).protein);
                    jsonObject.put("fat",llSelData1.get(i).fat);
                    jsonObject.put("entry_date", CommonUtils.getCurrentDate("yyyy-MM-dd"));
                    ja.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        if (ja.length()>0){
            JSONObject json = new JSONObject();
            try {
                json.put("foodItems", ja);
                // Posts the items for the user stored under "userSelected", using the stored
                // bearer token.
                final ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "Please wait", true);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                        RequestURL.ADD_NUTRI_MULTI_TRACK+CommonUtils.getPreferencesString(mContext, "userSelected"),
                        json, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        // Success resets every checked state, both in the lists and in the
                        // adapter's per-row flags, so the next visit starts unchecked. It then
                        // opens the tracking summary and puts the button back into "Next option"
                        // mode.
                        llmultitrack.clear();
                        for (MultiTrackSelect select : multiTrackSelects) select.setIsSelect("0");
                        for (OptionPlan plan : llSelData1) plan.setMultiTrackSelect("0");
                        llSelData1.clear();
                        ja = new JSONArray();
                        nutritionPlanAdapter.notifyDataSetChanged();
                        CommonUtils.printApiResponse(mContext, response.toString());
                        CommonUtils.showToast(mContext, "Items have been tracked.");
                        startActivity(new Intent(mContext,NutritionTrackDialouge.class));
                        bottomLogTV.setText("Next option");
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // Failure clears the selection the same way as success, so the user has to
                        // check the items again before retrying.
                        ja = new JSONArray();
                        llmultitrack.clear();
                        for (MultiTrackSelect select : multiTrackSelects) select.setIsSelect("0");
                        for (OptionPlan plan : llSelData1) plan.setMultiTrackSelect("0");
                        llSelData1.clear();
                        bottomLogTV.setText("Next option");
                        CommonUtils.disMissProgressDialog(mContext);
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                        return headers;
                    }
                };
                VolleySingleton.getInstance(mContext).addToRequestQueue(jsonObjectRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Toggles multi-track mode on every row. The first row's state is then taken as the mode for
     * the button style and label. All flags start at "0" together in getDataUpdated, so they
     * normally switch in step.
     */
    private void perforAction() {
        if (multiTrackSelects.size()>0){
            for (int i=0; i<multiTrackSelects.size(); i++){
                if (multiTrackSelects.get(i).getIsClick().equalsIgnoreCase("0")){
                    multiTrackSelects.get(i).setIsClick("1");
                }else {
                    multiTrackSelects.get(i).setIsClick("0");
                }

            }
            if (multiTrackSelects.get(0).getIsClick().equalsIgnoreCase("0")){
                btnMultiTrack.setBackground(mContext.getResources().getDrawable(R.drawable.buttonbordergray));
                bottomLogTV.setText("Next option");
            }else {
                btnMultiTrack.setBackground(mContext.getResources().getDrawable(R.drawable.buttonborder2));
                bottomLogTV.setText("Track items");
            }
        }
        nutritionPlanAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the "fromSetPan" marker before opening SearchNutrition2. Callers save the day, option,
     * week and item number beforehand.
     */
    private void navigation() {
        CommonUtils.savePreferencesString(mContext, "fromSetPan", "1");
        Intent intent = new Intent(mContext, SearchNutrition2.class);
        startActivity(intent);
    }

    public void callNutritionPlanApi() {
        String url;
        // Template mode loads NUTRI_PLAN_TEMP with the stored template id, using "0" when none is
        // stored. Otherwise it loads the selected user's plan.
        if (CommonUtils.getPreferencesString(mContext,"t_vld").equalsIgnoreCase("1")){
            if (CommonUtils.getPreferencesString(mContext,"n_t").equalsIgnoreCase("")){
                url = RequestURL.NUTRI_PLAN_TEMP + "0";
            }else {
                url = RequestURL.NUTRI_PLAN_TEMP + CommonUtils.getPreferencesString(mContext,"n_t");
            }
        }else {
            url = RequestURL.NUTRATION_PLAN +
                    CommonUtils.getPreferencesString(mContext, "userSelected") + "/" + weekID;
        }
        // The option bar and header stay hidden until a response arrives, so stale selections are
        // not shown while loading.
        lloption.setVisibility(View.GONE);
        llheaUpper.setVisibility(View.GONE);
        llContainer2.setVisibility(View.GONE);
        CommonUtils.printApiLog(mContext, url);

        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "Please wait", true);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                CommonUtils.printApiResponse(mContext, response);
                lloption.setVisibility(View.VISIBLE);
                llheaUpper.setVisibility(View.VISIBLE);
                llContainer2.setVisibility(View.VISIBLE);
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        ResponseParser parser = new Gson().fromJson(response, ResponseParser.class);
                        if (parser != null) {
                            // Template mode reads nutrition_plan_template and normal mode reads
                            // nutrition_plan. Both replace nutrationPlan, reapply any saved
                            // selection, and rebuild the view.
                            if (CommonUtils.getPreferencesString(mContext,"t_vld").equalsIgnoreCase("1")){
                                if (parser.nutrition_plan_template != null && parser.nutrition_plan_template.size() > 0) {
                                    nsvNested.setVisibility(View.VISIBLE);
                                    cardNodata.setVisibility(View.GONE);
                                    nutrationPlan.clear();
                                    nutrationPlan.addAll(parser.nutrition_plan_template);
                                    getOlderData();
                                    getDataUpdated();
                                } else {
                                    // With an empty plan, coaches keep the content area so they
                                    // can add items. Other users get the no-data card.
                                    if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                                        nsvNested.setVisibility(View.VISIBLE);
                                        cardNodata.setVisibility(View.GONE);
                                    } else {
                                        nsvNested.setVisibility(View.GONE);
                                        cardNodata.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                if (parser.nutrition_plan != null
                                        && parser.nutrition_plan.size() > 0) {
                                    nsvNested.setVisibility(View.VISIBLE);
                                    cardNodata.setVisibility(View.GONE);
                                    nutrationPlan.clear();
                                    nutrationPlan.addAll(parser.nutrition_plan);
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
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                error.printStackTrace();
                // Offers a retry that issues the same request again, rebuilding the URL from the
                // current preferences.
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
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                // Dismisses a progress dialog tracked by CommonUtils, separate from the local one
                // this request opened.
                CommonUtils.disMissProgressDialog(mContext);
                return headers;
            }
        };
        // Each attempt times out after 5000 ms, with up to 2 retries using Volley's default
        // backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void setHeader() {
        etMeasurement.setText(CommonUtils.getMealTypeToShowOnly(dayTimingSel));
    }

    /**
     * Rebuilds everything shown from nutrationPlan and the current selection. In order, it picks
     * the week, filters by meal, picks the option, merges the entries of each item number,
     * refreshes the row flags, and recomputes the totals. Every navigation path calls this method.
     */
    private void getDataUpdated() {

        List<Integer> alWeekNo = new ArrayList<>();

        setHeader();

        if (nutrationPlan.size() > 0) {
            // Phases are sorted by their numeric week number, so posWeekSel indexes nutrationPlan
            // and alWeekNo in the same order.
            Collections.sort(nutrationPlan, new Comparator<NutrationPlan>() {
                @Override
                public int compare(NutrationPlan left, NutrationPlan right) {
                    return Integer.valueOf(CommonUtils.parseInt(left.week_summary.week_number))
                            .compareTo(CommonUtils.parseInt(right.week_summary.week_number));
                }
            });
            for (int i = 0; i < nutrationPlan.size(); i++) {
                alWeekNo.add(CommonUtils.parseInt(nutrationPlan.get(i).week_summary.week_number));
            }
        } else {
            // With no plan loaded, the selection resets and the method stops before it indexes any
            // list.
            keyWeekSel = keyOptionSel = MIN_OPTION_SEL;
            et_weekSpinner.setText("Phase 1");
            CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
            return;
        }

        Collections.sort(alWeekNo);
        if (CommonUtils.getPreferencesBoolean(mContext, "isFromSetPlan")) {
            // On return from the add or edit flow, the saved week number is turned back into a
            // position. A number that is not found gives -1, which the check below clamps to 0.
            posWeekSel = alWeekNo.indexOf(keyWeekSel);
        }
        alPhase.clear();
        for (int i = 0; i < alWeekNo.size(); i++) {
            alPhase.add("Phase " + alWeekNo.get(i));
        }
        Log.e("temp val is",CommonUtils.getPreferencesString(mContext,"t_vld")+"a");
        // In template mode the phase picker hides when there is only one phase. Normal mode always
        // shows it.
        if (CommonUtils.getPreferencesString(mContext,"t_vld").equalsIgnoreCase("1")){
            Log.e("temp val is",alPhase.size()+"a");
            if (alPhase.size() > 0){
                if (alPhase.size() == 1){
                    llContWeek.setVisibility(View.GONE);
                    et_weekSpinner.setVisibility(View.GONE);
                }else {
                    llContWeek.setVisibility(View.VISIBLE);
                    et_weekSpinner.setVisibility(View.VISIBLE);
                }
            }else {
                llContWeek.setVisibility(View.GONE);
                et_weekSpinner.setVisibility(View.GONE);
            }
        }else {
            llContWeek.setVisibility(View.VISIBLE);
            et_weekSpinner.setVisibility(View.VISIBLE);
        }

        if (posWeekSel < 0) {
            posWeekSel = 0;
        }
        et_weekSpinner.setText(alPhase.get(posWeekSel));

        LinkedList<NutrationPlanData> llCurData = new LinkedList<>();

        keyWeekSel = alWeekNo.get(posWeekSel);
        keyWeekSelMax = alWeekNo.get(alWeekNo.size() - 1);
        // Keeps only the entries for the current meal, then groups them by option string.
        llCurData.addAll(CommonUtils.getDataFilteredByMealType2(
                nutrationPlan.get(posWeekSel).data, CommonUtils.getMealType(dayTimingSel)));
        HashMap<String, LinkedList<NutrationPlanData>> mealData = getDataFilteredByOptions(llCurData);
        keysList = CommonUtils.getKeysFromMap(mealData);

        // Option keys come from a HashMap in no fixed order. They are parsed and sorted
        // numerically, so "10" follows "2", e.g. keys {"2","10","1"} become 1, 2, 10.
        List<Integer> optionNumbers = new ArrayList<>();
        for (int i = 0; i < keysList.size(); i++) {
            optionNumbers.add(CommonUtils.parseInt(keysList.get(i)));
        }
        Collections.sort(optionNumbers);
        // The saved option number is restored only once. The flag is cleared here so that later
        // navigation keeps the user's own choices.
        if (CommonUtils.getPreferencesBoolean(mContext, "isFromSetPlan")) {
            CommonUtils.savePreferencesBoolean(mContext, "isFromSetPlan", false);
            posOptionSel = optionNumbers.indexOf(keyOptionSel);
            if (posOptionSel < 0) {
                posOptionSel = 0;
            }
        }

        if (optionNumbers.size() > 0) {
            keyOptionSel = optionNumbers.get(posOptionSel);
            keyOptionSelMax = optionNumbers.get(optionNumbers.size() - 1);
        } else {
            keyOptionSel = 0;
            keyOptionSelMax = 0;
        }

        keysList.clear();
        for (int i = 0; i < optionNumbers.size(); i++) {
            keysList.add(String.valueOf(optionNumbers.get(i)));
        }
        // The counter is 1-based for display, e.g. position 1 of three options shows "Option 2 of
        // 3". With no options it shows "0 of 0".
        int pos = 0;
        if (keysList.size() > 0) {
            pos = posOptionSel + 1;
        }
        optionActualTV.setText("Option " + pos + " of " + keysList.size());
        optionActualTV1.setText(pos + " of " + keysList.size());
        llSelData.clear();
        try {
            if (keysList != null
                    && posOptionSel < keysList.size() && keysList.get(posOptionSel) != null) {
                llSelData.addAll(mealData.get(keysList.get(posOptionSel)));

                // A single-row option tells the delete handler where to land once that row is
                // gone. The first case is the only option in the only phase, the second is a
                // single option among several phases, and the third is one of several options.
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

                // group the option's entries by item number
                HashMap<String, LinkedList<NutrationPlanData>> map = new HashMap<>();
                for (int i = 0; i < llSelData.size(); i++) {
                    String itemNo = llSelData.get(i).item_no;
                    if (map.containsKey(itemNo)) {
                        map.get(itemNo).add(llSelData.get(i));
                    } else {
                        LinkedList<NutrationPlanData> temp = new LinkedList<>();
                        temp.add(llSelData.get(i));
                        map.put(itemNo, temp);
                    }
                }
                // itemNoMax feeds the add-item button. The merged result is written back into
                // llSelData, which becomes one row per item number.
                List<String> l1Keys = CommonUtils.getKeysFromMap(map);
                itemNoMax = CommonUtils.getHighestNum(l1Keys);
                llSelData.clear();
                for (int i = 0; i < l1Keys.size(); i++) {
                    LinkedList<NutrationPlanData> list = map.get(l1Keys.get(i));
                    String id = null;
                    // The entry marked selected "1" is the one displayed. For example, for entries
                    // A, B (selected), C, the row shows B with alternatives A and C. If none is
                    // marked, A is shown with B and C as alternatives.
                    for (int j = 0; j < list.size(); j++) {
                        NutrationPlanData step = list.get(j);
                        if (step.selected.equalsIgnoreCase("1")) {
                            id = step.id;
                            break;
                        }
                    }
                    List<OptionPlan> options = new ArrayList<>();
                    if (id != null) {
                        for (int j = 0; j < list.size(); j++) {
                            NutrationPlanData step = list.get(j);
                            if (!step.id.equalsIgnoreCase(id)) {
                                options.add(getOptionPlan(step));
                            }
                        }
                    } else {
                        for (int j = 1; j < list.size(); j++) {
                            NutrationPlanData step = list.get(j);
                            options.add(getOptionPlan(step));
                        }
                    }
                    // Every entry of the item shares the same alternatives list object, so
                    // whichever entry is displayed carries the full list.
                    for (int j = 0; j < list.size(); j++) {
                        NutrationPlanData step = list.get(j);
                        step.optionList = options;
                    }
                    if (id != null && list.size() > 1) {
                        for (int j = 0; j < list.size(); j++) {
                            NutrationPlanData step = list.get(j);
                            if (step.id.equalsIgnoreCase(id)) {
                                llSelData.add(step);
                            }
                        }
                    } else if (list.size() >= 1) {
                        llSelData.add(list.get(0));
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Row flags are rebuilt one per row, all "0". This resets multi-track mode and any checks
        // whenever the view changes.
        multiTrackSelects.clear();
        if (llSelData.size() > 0) {
            showItemRLV.setVisibility(View.VISIBLE);
            llRda.setVisibility(View.VISIBLE);
            llTotal.setVisibility(View.VISIBLE);
            llContainer2.setVisibility(View.VISIBLE);
            if (llSelData.size() > 0){
                for (int i=0; i<llSelData.size(); i++){
                    MultiTrackSelect multiTrackSelect = new MultiTrackSelect();
                    multiTrackSelect.setIsSelect("0");
                    multiTrackSelect.setIsClick("0");
                    multiTrackSelects.add(multiTrackSelect);
                }
            }
            nutritionPlanAdapter.notifyDataSetChanged();
        } else {
            CommonUtils.showToast(mContext, "No data available");
            showItemRLV.setVisibility(View.GONE);
            llRda.setVisibility(View.GONE);
            llTotal.setVisibility(View.GONE);
            llContainer2.setVisibility(View.GONE);
        }

        nsvNested.scrollTo(0,0);

        // Rows are ordered numerically by item number, e.g. 2 before 10. A non-numeric item_no
        // makes the Long constructor throw.
        Collections.sort(llSelData, new Comparator<NutrationPlanData>() {
            @Override
            public int compare(NutrationPlanData left, NutrationPlanData right) {
                return new Long(left.item_no).compareTo(new Long(right.item_no));
            }
        });
        getChangeData(llSelData);
        // Checked main rows belong to the view just replaced, so they are dropped. Checked
        // alternatives in llSelData1 are kept.
        llmultitrack.clear();
    }

    @NonNull
    private OptionPlan getOptionPlan(NutrationPlanData step) {
        OptionPlan plan1 = new OptionPlan();
        plan1.id = step.id;
        plan1.fooditem_id = step.fooditem_id;
        plan1.food_id = step.food_id;
        plan1.day_timing = step.day_timing;
        plan1.food_name = step.food_name;
        plan1.quantity = step.quantity;
        plan1.measurement_description = step.measurement_description;
        plan1.protein = step.protein;
        plan1.calories = step.calories;
        plan1.carbohydrate = step.carbohydrate;
        plan1.fat = step.fat;
        return plan1;
    }

    /**
     * Groups entries by their option string and keeps the list order within each group. A null
     * option becomes its own key.
     */
    private HashMap<String, LinkedList<NutrationPlanData>> getDataFilteredByOptions(LinkedList<NutrationPlanData> items) {
        HashMap<String, LinkedList<NutrationPlanData>> map = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            String option = items.get(i).option;
            if (map.containsKey(option)) {
                map.get(option).add(items.get(i));
            } else {
                LinkedList<NutrationPlanData> temp = new LinkedList<>();
                temp.add(items.get(i));
                map.put(option, temp);
            }
        }
        return map;
    }


    /**
     * Sums the macros of the shown rows; empty strings are skipped. For example, rows of 200 and
     * 250 kcal show "450". All fields are blanked first, so a failure partway through leaves
     * blanks rather than stale figures.
     */
    private void getChangeData(List<NutrationPlanData> list) {
        try {
            calRdaText.setText("");
            proteinRdaText.setText("");
            carbsRdaText.setText("");
            fatRdaText.setText("");

            fatProText.setText("");
            carbsProText.setText("");
            proteinProText.setText("");
            calProText.setText("");

            float remainingCalRda = 0, remainingcarbsRda = 0, remainingproRda = 0, remainingfatRda = 0;
            float remainingcalpro = 0, remainingcarbspro = 0, remainingpropro = 0, remainingfatpro = 0;
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(list.get(i).calories)) {
                    remainingCalRda += CommonUtils.parseFloat(list.get(i).calories);
                }
                if (!TextUtils.isEmpty(list.get(i).carbohydrate)) {
                    remainingcarbsRda += CommonUtils.parseFloat(list.get(i).carbohydrate);
                }
                if (!TextUtils.isEmpty(list.get(i).protein)) {
                    remainingproRda += CommonUtils.parseFloat(list.get(i).protein);
                }
                if (!TextUtils.isEmpty(list.get(i).fat)) {
                    remainingfatRda += CommonUtils.parseFloat(list.get(i).fat);
                }
            }
            calRdaText.setText("" + CommonUtils.getRoundOfValue(remainingCalRda));
            proteinRdaText.setText(CommonUtils.getRoundOfValue(remainingproRda) + "g");
            carbsRdaText.setText(CommonUtils.getRoundOfValue(remainingcarbsRda) + "g");
            fatRdaText.setText(CommonUtils.getRoundOfValue(remainingfatRda) + "g");


            // Percentages are against the targets loaded in onCreateView. For example, 450 kcal
            // against a 1800 kcal target shows 25%. If a target has not arrived yet, unboxing the
            // null throws. The catch then leaves the percentage fields blank while the totals stay
            // filled, until the target callback recomputes them.
            remainingcalpro = (remainingCalRda * 100) / tCalories;
            remainingpropro = (remainingproRda * 100) / tProtein;
            remainingcarbspro = (remainingcarbsRda * 100) / tCarb;
            remainingfatpro = (remainingfatRda * 100) / tFat;


            fatProText.setText(CommonUtils.getRoundOfValue(remainingfatpro) + "%");
            carbsProText.setText(CommonUtils.getRoundOfValue(remainingcarbspro) + "%");
            proteinProText.setText(CommonUtils.getRoundOfValue(remainingpropro) + "%");
            calProText.setText(CommonUtils.getRoundOfValue(remainingcalpro) + "%");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the delete as a GET, which is the default for this StringRequest constructor. On
     * success it moves the selection away from what may now be empty, then reloads the whole plan.
     */
    void removePlanItem(final Context context, String url) {

        CommonUtils.printLog(TAG, url);
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Toast.makeText(context, "Removed", Toast.LENGTH_LONG).show();
                        // The first case goes back to the first meal. The second resets both
                        // option and phase to the first. The third resets only the option.
                        if (isCaseFirst) {
                            dayTimingSel = 1;
                        } else if (isCaseSecond) {
                            posOptionSel = MIN_OPTION_SEL;
                            posWeekSel = MIN_OPTION_SEL;
                        } else if (isCaseThird) {
                            posOptionSel = MIN_OPTION_SEL;
                        }
                        callNutritionPlanApi();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);

    }

    @Override
    public void onClickEdit(int pos) {
        CommonUtils.savePreferencesInt(mContext, "newDayTime", dayTimingSel);
        CommonUtils.savePreferencesInt(mContext, "newOption", keyOptionSel == 0 ? 1 : keyOptionSel);
        CommonUtils.savePreferencesInt(mContext, "newWeek", keyWeekSel);
        CommonUtils.savePreferencesString(mContext, "fromSetPan", "1");
        CommonUtils.savePreferencesBoolean(mContext, "is_edit", true);
    }

    @Override
    public void onClickDelete(int pos) {
        // pos indexes the merged, sorted rows, so the displayed entry of that item number is the
        // one deleted.
        String url = RequestURL.REMOVE_NUTRITION_PLAN + llSelData.get(pos).id;
        removePlanItem(mContext, url);
    }

    @Override
    public void onClickEdit(String id, String item_no) {
        CommonUtils.savePreferencesInt(mContext, "newDayTime", dayTimingSel);
        CommonUtils.savePreferencesInt(mContext, "newOption", keyOptionSel == 0 ? 1 : keyOptionSel);
        CommonUtils.savePreferencesInt(mContext, "newWeek", keyWeekSel);
        CommonUtils.savePreferencesInt(mContext, "newItemNo", Integer.parseInt(item_no));
        navigation();
    }

    @Override
    public void onClick() {
        callNutritionPlanApi();
    }

    @Override
    public void onClick(int pos, boolean isMealType) {
        // Meal picks are 0-based list positions, while day timing is 1-based, e.g. "Lunch" at
        // position 1 gives 2. A phase pick sets the phase position directly and resets the option.
        if (isMealType) {
            dayTimingSel = pos + 1;
            posOptionSel = MIN_OPTION_SEL;
        } else {
            posOptionSel = MIN_OPTION_SEL;
            posWeekSel = pos;
        }
        getDataUpdated();
    }

    @Override
    public void actionPerform(String id, boolean isSelect, String isSelectOrHide) {
        // Selection adds every shown row whose id matches. Deselection removes matching entries
        // from llmultitrack by id.
        if (isSelect){
            for (int i=0; i<llSelData.size(); i++){
                if (id.equalsIgnoreCase(llSelData.get(i).id)){
                    llmultitrack.add(llSelData.get(i));
                    Log.e("dayTym",llSelData.get(i).food_name);

                }
            }
        }else {
            for (int i=0; i<llmultitrack.size(); i++){
                if (id.equalsIgnoreCase(llmultitrack.get(i).id)){
                    llmultitrack.remove(i);
                }
            }
        }
        // The three non-empty branches do the same thing. Any checked main row or alternative
        // switches the button to "Track items", and nothing checked switches it back to "Next
        // option".
        if (llmultitrack.size() > 0 && llSelData1.size() > 0) {
            btnMultiTrack.setBackground(mContext.getResources().getDrawable(R.drawable.buttonborder2));
            bottomLogTV.setText("Track items");
        }else if (llmultitrack.size() > 0){
            btnMultiTrack.setBackground(mContext.getResources().getDrawable(R.drawable.buttonborder2));
            bottomLogTV.setText("Track items");
        }else if (llSelData1.size() > 0){
            btnMultiTrack.setBackground(mContext.getResources().getDrawable(R.drawable.buttonborder2));
            bottomLogTV.setText("Track items");
        }else {
            btnMultiTrack.setBackground(mContext.getResources().getDrawable(R.drawable.buttonbordergray));
            bottomLogTV.setText("Next option");
        }
        Log.e("llmulti",""+llmultitrack);
    }

    /**
     * Only onResults does anything among the speech callbacks. The rest are empty to satisfy
     * RecognitionListener.
     */
    @Override
    public void onBeginningOfSpeech() {

    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    public void onEndOfSpeech() {

    }

    @Override
    public void onError(int error) {
        // Each recognizer error case is matched and then ignored, so errors produce no feedback.
        switch (error) {
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                break;
            case SpeechRecognizer.ERROR_NETWORK:

                break;
            case SpeechRecognizer.ERROR_AUDIO:

                break;
            case SpeechRecognizer.ERROR_SERVER:

                break;
        }


    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    @Override
    public void onPartialResults(Bundle partialResults) {

    }

    @Override
    public void onReadyForSpeech(Bundle params) {

    }

    @Override
    public void onResults(Bundle results) {
        // Shows the last recognition candidate as a toast. If the list is empty, the toast is
        // blank.
        ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        String keyword = "";
        for (String result : texts)
            keyword = result;
        Toast.makeText(mContext, keyword, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onRmsChanged(float rmsdB) {

    }

    @Override
    public void actionPerform1(OptionPlan data, boolean isSelect, String isSelectOrHide) {
        try {
            if (isSelect){
                llSelData1.add(data);
            } else {
                for (int i=0; i<llSelData1.size(); i++){
                    if (data.id.equalsIgnoreCase(llSelData1.get(i).id)){
                        llSelData1.remove(i);
                    }
                }
            }
            if (llSelData1.size()>0){
                for (int i=0; i<llSelData1.size(); i++){
                    Log.e("size",""+llSelData1.get(i).food_name);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Button state follows the same rule as actionPerform, so both checklists drive one label.
        if (llmultitrack.size() > 0 && llSelData1.size() > 0) {
            btnMultiTrack.setBackground(mContext.getResources().getDrawable(R.drawable.buttonborder2));
            bottomLogTV.setText("Track items");
        }else if (llmultitrack.size() > 0){
            btnMultiTrack.setBackground(mContext.getResources().getDrawable(R.drawable.buttonborder2));
            bottomLogTV.setText("Track items");
        }else if (llSelData1.size() > 0){
            btnMultiTrack.setBackground(mContext.getResources().getDrawable(R.drawable.buttonborder2));
            bottomLogTV.setText("Track items");
        }else {
            btnMultiTrack.setBackground(mContext.getResources().getDrawable(R.drawable.buttonbordergray));
            bottomLogTV.setText("Next option");
        }
    }
}
