/*
 * Activity that shows one day's nutrition intake against its targets, that day's breakfast, lunch,
 * snack and dinner entries, and its water intake. It also lets the user step between days, pick a
 * date, log water and apply saved meal templates. Two parallel GET requests each load a window of
 * days: nutrition days go into wholeData, indexed by WEEK_CURRENT, and water days go into
 * wholeData1, indexed by WEEK_CURRENT1. The arrow handlers move both indices together and redraw
 * through getDataUpdated and getDataUpdated1. The right arrow's fetch prepends days and the left
 * arrow's fetch appends them; the flag pairs isRightClicked/isLeftClicked and
 * isRightClicked1/isLeftClicked1 tell each response which merge to do, and a response with no flag
 * set replaces its list and recentres the index. Adding water, applying a template and onClickEdit
 * all end by refetching the shown day through reloadShownDay.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Nutrition.FragmentsForNutritionMain.NutritionMainTodayFrag;
import com.dortavel.Track.Activities.Nutrition.NutritionMain;
import com.dortavel.Track.Activities.Nutrition.SearchNutrition2;
import com.dortavel.Track.DateRelated.DatePickerFragment;
import com.dortavel.VolleySingleton;
import com.dortavel.adapter.MealsAdapterNutritionMain;
import com.dortavel.adapter.WaterTodayAdapterNew;
import com.dortavel.parser.Breakfast;
import com.dortavel.parser.NutriData;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.SleepTemplate;
import com.dortavel.parser.TargetModel;
import com.dortavel.parser.Today;
import com.dortavel.parser.WaterData;
import com.dortavel.parser.WaterDetails;
import com.dortavel.utils.AdapterClickListener;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.AdapterClickListner7;
import com.dortavel.utils.AdapterClickListner9;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.dortavel.webservices.ServiceAsync;
import com.dortavel.webservices.ServiceStatus;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * setListeners registers this as the click listener for every tappable view, so all taps arrive in
 * the switch in onClick(View). The adapter listener interfaces let the meal adapters, the water
 * adapter and the template dialog call back into this screen.
 */
public class NutritionMainPage extends BaseActivity2 implements TextWatcher, AdapterClickListener, AdapterClickListner3, AdapterClickListner7, AdapterClickListner9 {


    /**
     * Log tag passed to CommonUtils.printLog when the nutrition URL is logged.
     */
    private final String TAG = NutritionMainTodayFrag.class.getSimpleName();

    /**
     * WEEK_CURRENT is the index of the shown day in wholeData, and WEEK_LEFT is the size of
     * wholeData after the latest response. WEEK_RIGHT is the lowest index ivRight may reach;
     * nothing here assigns it, so it stays 0.
     */
    private int WEEK_CURRENT = 0, WEEK_LEFT, WEEK_RIGHT;
    /**
     * Date in yyyy-MM-dd form that is placed in the nutrition request URL; it is reassigned before
     * every nutrition fetch.
     */
    private String CURRENT_DATE;
    /**
     * Same object as this, kept for the helper calls that take a Context.
     */
    private Context mContext;

    //widgets
    private RecyclerView rvBreakfast, rvLunch, rvSnacks, rvDinner, rlvWater;
    /**
     * Each pair marks the next nutrition or water response as a right (prepend) or left (append)
     * merge. The flags are cleared when the response consumes them, on a blank body, on a parse
     * exception and on a network error, so a stale flag never misroutes a later full reload.
     */
    private boolean isRightClicked = false, isLeftClicked = false, isRightClicked1 = false, isLeftClicked1 = false;
    /**
     * Distance from either end of wholeData at which an arrow tap fetches more days. For example,
     * with WEEK_LEFT 21, stepping left to index 16 (21 - 1 - 4) triggers the next older fetch.
     */
    private int diffForCall = 4;
    private EditText getWaterET, etDateShown;
    /**
     * currentDate holds the date field's text from just before the picker opened, so that a future
     * pick can be undone. entryDateSelected is the entry_date of the shown day and is used by
     * addWater, template adds and reloadShownDay.
     */
    private String currentDate, entryDateSelected;
    private TextView tvgotoSavedMeal, tvquickStart, tvAddInBreakfast, tvAddInLunch,tvAddInDinner,tvAddInSnack,tvAddFood;
    private TextView tvfatInA, tvSupport, tvWaterInt, tvWatertar, tvFruIntake, tvFruTar, tvFatTar, tvProteinTarget, tvProteinIntake, tvCaloriesIntake, tvCaloriesTarget, tvCarboTarget, tvCarbohydrateIntake;
    private TextView tvAddInBreakfastAdd,tvAddInLunchAdd,tvAddInSnackAdd,tvAddInDinnerAdd;
    private ProgressBar progressFat, progressFru, progressWat, progressCalories, progressCarbo, progressProtein;
    /**
     * Original progress drawables captured in initViews. Each redraw puts them back whenever a
     * value is no longer over its target, so a red bar from another day does not stick.
     */
    private Drawable defaultCaloriesDrawable, defaultCarboDrawable, defaultProteinDrawable, defaultFatDrawable, defaultFruDrawable, defaultWatDrawable;
    private ImageView ivLeft, ivRight, ivCoverMM;
    private LinearLayout glassLL, smallBottelLL, largeBottelLL,llGotoNutri,ivSupport;
    /**
     * True only between opening the date picker and the next text change, so afterTextChanged
     * ignores the setText calls made by redraws.
     */
    private boolean isDateClicked;
    private Button addBTN;
    private View lineBreakFast,lineDinner,lineLunch,lineSnaks;

    // meal adapters
    private TargetModel targetData;
    /**
     * Backing lists for the four meal adapters. They are allocated once in initilizeList and then
     * cleared and refilled in place on every redraw.
     */
    private List<Breakfast> llBreakFastFinal, llLunchFinal, llDinnerFinal, llSnacksFinal;
    private MealsAdapterNutritionMain adapterBreakFast, adapterLunch, adapterDinner, adapterSnacks;

    //water adapter
    private List<WaterDetails> waterDetailses;
    /**
     * Built once in onCreate over waterDetailses. getDataUpdated1 refreshes it with
     * notifyDataSetChanged rather than creating a new adapter, so waterDetailses must remain the
     * same list object.
     */
    private WaterTodayAdapterNew waterTodayAdapterNew;

    //for left right click
    private List<NutriData> wholeData, tempData;
    /**
     * Water counterparts of wholeData and tempData. wholeData1 holds the loaded water days, and
     * tempData1 is scratch space that holds the old days while new ones are put in front.
     */
    private List<WaterData> tempData1, wholeData1;
    /**
     * Water copies of CURRENT_DATE and the WEEK_* indices. The arrow bounds are checked only on
     * WEEK_CURRENT and WEEK_LEFT; WEEK_CURRENT1 is stepped alongside and is assumed to stay in
     * range of wholeData1.
     */
    private String CURRENT_DATE1;
    private int WEEK_CURRENT1, WEEK_LEFT1, WEEK_RIGHT1;

    /**
     * Startup wiring. Views are found and listeners attached, then the lists are allocated before
     * the water adapter and the first requests use them. Both dates start as today.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nutri_main_page);
        mContext = this;

        // initViews must run before setListeners, because setListeners calls methods on the views
        // that initViews assigns.
        initViews();
        setListeners();
        initilizeList();

        // If getCurrentDate throws, the stack trace is printed and the dates stay null, so the
        // first URLs carry "null" in place of a date.
        try {
            CURRENT_DATE = CommonUtils.getCurrentDate("yyyy-MM-dd");
            CURRENT_DATE1 = CommonUtils.getCurrentDate("yyyy-MM-dd");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Nested scrolling is turned off on every list so they scroll with the page.
        rlvWater.setNestedScrollingEnabled(false);
        waterTodayAdapterNew = new WaterTodayAdapterNew(mContext, waterDetailses, this);
        rlvWater.setAdapter(waterTodayAdapterNew);
        // Neither request has a flag set yet, so each response replaces its list and centres its
        // index.
        callGetLogApi();
        getWaterData();
    }

    /**
     * GET of nutrition days for the selected user around CURRENT_DATE, with 10 as the last path
     * segment. The response handler either merges the result into wholeData or replaces wholeData,
     * according to the direction flags.
     */
    public void callGetLogApi() {
        String URL = RequestURL.NUTRITION_DAY_2
                + CommonUtils.getPreferencesString(mContext, "userSelected")
                + "/" + CURRENT_DATE + "/" + 10;

        CommonUtils.printLog(TAG, URL);
        // Shown here and dismissed first thing in both the success and the error listener.
        CommonUtils.showProgressDialog(mContext);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.disMissProgressDialog(mContext);
                try {
                    // A blank body or a body that does not parse falls to the data_not_available
                    // or something_went_wrong toast, and both paths clear the direction flags.
                    if (response != null && response.trim().length() > 0) {
                        ResponseParser parser = new Gson().fromJson(response, ResponseParser.class);
                        if (parser != null) {
                            // Right merge: the first size - 10 response entries are placed in
                            // front of the old days, and WEEK_CURRENT rises once per placed entry
                            // so it still points at the same day. For example, with 21 entries
                            // returned and WEEK_CURRENT at 4, 11 days are prepended and
                            // WEEK_CURRENT becomes 15. No redraw is needed.
                            if (isRightClicked) {
                                isRightClicked = false;
                                tempData.clear();
                                tempData.addAll(wholeData);
                                wholeData.clear();
                                for (int i = 0; i < parser.nutri_data.size() - 10; i++) {
                                    wholeData.add(parser.nutri_data.get(i));
                                    WEEK_CURRENT += 1;
                                }
                                wholeData.addAll(tempData);
                            } else if (isLeftClicked) {
                                isLeftClicked = false;
                                for (int i = 10; i < parser.nutri_data.size(); i++) {
                                    wholeData.add(parser.nutri_data.get(i));
                                }
                            } else {
                                // Full replace. The loop leaves WEEK_CURRENT at size - 11, or at 0
                                // when size is 11 or less: 21 entries gives index 10 and 5 entries
                                // gives 0. An empty nutri_data makes wholeData.get(0) in
                                // getDataUpdated throw, and a missing nutri_data makes addAll
                                // throw; both end in the catch below.
                                wholeData.clear();
                                wholeData.addAll(parser.nutri_data);
                                WEEK_CURRENT = 0;
                                int start = 0;
                                int increment = parser.nutri_data.size() - 10 - 1;
                                for (int i = start; i < increment; i++) {
                                    WEEK_CURRENT += 1;
                                }
                                getDataUpdated();
                            }
                            // Refreshed after every merge or replace, so the ivLeft bound and the
                            // ivLeft fetch trigger follow the grown list.
                            WEEK_LEFT = wholeData.size();
                        }
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                        isRightClicked = false;
                        isLeftClicked = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                    isRightClicked = false;
                    isLeftClicked = false;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.disMissProgressDialog(mContext);
                // The flags are cleared so that the next successful response is not read as a
                // merge from a request that failed.
                isRightClicked = false;
                isLeftClicked = false;
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Every Volley request in this class sends the stored tokenAuth preference as a
                // Bearer token.
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }
        };
        // 5000 ms timeout, two retries and Volley's default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Redraws the date label, macro bars, fruit bar and meal lists from wholeData[WEEK_CURRENT].
     * WEEK_CURRENT must be a valid index into wholeData.
     */
    private void getDataUpdated() {

        // At index 0 the right arrow only shows the future-date toast, so it gets the grey image
        // there.
        if (WEEK_CURRENT == 0) {
            ivRight.setImageResource(R.mipmap.left_grey);
        } else {
            ivRight.setImageResource(R.mipmap.icon_right);
        }

        NutriData nutritionServerResponse = wholeData.get(WEEK_CURRENT);
        targetData = nutritionServerResponse.target;
        Today todayData = nutritionServerResponse.actual;

        try {
            // entryDateSelected is set before any parsing. If the format conversion throws, the
            // label is blanked and neither preference below is written.
            entryDateSelected = nutritionServerResponse.entry_date;
            // Entries dated today get the "Today, " prefix with a label built from the current
            // timestamp; any other day is shown in the "EEEE, MMM dd" format.
            if (CommonUtils.getCurrentDate("yyyy-MM-dd").equalsIgnoreCase(entryDateSelected)) {
                long date = Long.parseLong(CommonUtils.getCurrentTimeStamp());
                String converted = CommonUtils.convertTimeStampToDateToday(date);
                // This setText also fires afterTextChanged, which does nothing here because
                // isDateClicked is false outside a picker selection.
                etDateShown.setText("Today, " + converted);
            } else {
                String someDate = CommonUtils.convertDateFormat3(entryDateSelected,"yyyy-MM-dd","EEEE, MMM dd");
                etDateShown.setText(someDate);
            }
            CommonUtils.savePreferencesString(mContext, "dateSelected",entryDateSelected);
            CommonUtils.savePreferencesString(mContext, "dateSelectedNutri",entryDateSelected);
        } catch (ParseException e) {
            e.printStackTrace();
            etDateShown.setText("");
        }

        // Each value is first normalised to a string by getValueParsedInt, then passed through
        // getRoundOfValue for both the labels and the bar values.
        String caloriesACT = CommonUtils.getValueParsedInt(todayData.calories);
        String caloriesTarget = CommonUtils.getValueParsedInt(targetData.calories);
        String targetProtein = CommonUtils.getValueParsedInt(targetData.protein);
        String targetCarbohydrate = CommonUtils.getValueParsedInt(targetData.carbohydrate);
        String targetFat = CommonUtils.getValueParsedInt(targetData.fat);


        String actProtein = CommonUtils.getValueParsedInt(todayData.protein);
        String actualCarbohydrate = CommonUtils.getValueParsedInt(todayData.carbohydrate);
        String actualFat = CommonUtils.getValueParsedInt(todayData.fat);
        String actualFruits = CommonUtils.getValueParsedInt(todayData.no_of_fruits);
        String actualNoOfVegetables = CommonUtils.getValueParsedInt(todayData.no_of_vegetables);

        // The fruit figure is fruits plus vegetables, for example 2 + 3 = 5. Integer.parseInt
        // throws if either string is not a whole number.
        int finalFruits = Integer.parseInt(actualFruits) + Integer.parseInt(actualNoOfVegetables);

        tvCaloriesIntake.setText(CommonUtils.getRoundOfValue(caloriesACT) + "cal");
        tvCaloriesTarget.setText(CommonUtils.getRoundOfValue(caloriesTarget) + "cal");
        tvProteinIntake.setText(CommonUtils.getRoundOfValue(actProtein) + "g");
        tvProteinTarget.setText(CommonUtils.getRoundOfValue(targetProtein) + "g");
        tvCarboTarget.setText(CommonUtils.getRoundOfValue(targetCarbohydrate) + "g");
        tvCarbohydrateIntake.setText(CommonUtils.getRoundOfValue(actualCarbohydrate) + "g");
        tvfatInA.setText(CommonUtils.getRoundOfValue(actualFat) + "g");
        tvFatTar.setText(CommonUtils.getRoundOfValue(targetFat) + "g");
        tvFruIntake.setText(finalFruits + "");
        // The fruit target is the constant 5 and is not taken from targetData.
        tvFruTar.setText("5");


        // Each bar uses the rounded target as its maximum and the rounded intake as its progress,
        // both truncated to int through float. With a target of 0 the bar's maximum is 0.
        progressCalories.setMax((int) Float.parseFloat(CommonUtils.getRoundOfValue(caloriesTarget)));
        progressCalories.setProgress((int) Float.parseFloat(CommonUtils.getRoundOfValue(caloriesACT)));
        progressCarbo.setMax((int) Float.parseFloat(CommonUtils.getRoundOfValue(targetCarbohydrate)));
        progressCarbo.setProgress((int) Float.parseFloat(CommonUtils.getRoundOfValue(actualCarbohydrate)));
        progressFat.setMax((int) Float.parseFloat(CommonUtils.getRoundOfValue(targetFat)));
        progressFat.setProgress((int) Float.parseFloat(CommonUtils.getRoundOfValue(actualFat)));
        progressProtein.setMax((int) Float.parseFloat(CommonUtils.getRoundOfValue(targetProtein)));
        progressProtein.setProgress((int) Float.parseFloat(CommonUtils.getRoundOfValue(actProtein)));

        // A bar turns red only when intake is strictly above target: target 2000 with intake 2150
        // is red, while 2000 with 2000 keeps the default. The else branch restores the default so
        // a bar that was red for another day is reset.
        if ((int) Float.parseFloat(CommonUtils.getRoundOfValue(caloriesTarget)) < (int) Float.parseFloat(CommonUtils.getRoundOfValue(caloriesACT))) {
            progressCalories.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.bg_progressbar_horizontal_red_dark));
        } else {
            progressCalories.setProgressDrawable(defaultCaloriesDrawable);
        }

        if ((int) Float.parseFloat(CommonUtils.getRoundOfValue(targetCarbohydrate)) < (int) Float.parseFloat(CommonUtils.getRoundOfValue(actualCarbohydrate))) {
            progressCarbo.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.bg_progressbar_horizontal_red_dark));
        } else {
            progressCarbo.setProgressDrawable(defaultCarboDrawable);
        }

        if ((int) Float.parseFloat(CommonUtils.getRoundOfValue(targetProtein)) < (int) Float.parseFloat(CommonUtils.getRoundOfValue(actProtein))) {
            progressProtein.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.bg_progressbar_horizontal_red_dark));
        } else {
            progressProtein.setProgressDrawable(defaultProteinDrawable);
        }
        if ((int) Float.parseFloat(CommonUtils.getRoundOfValue(targetFat)) < (int) Float.parseFloat(CommonUtils.getRoundOfValue(actualFat))) {
            progressFat.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.bg_progressbar_horizontal_red_dark));
        } else {
            progressFat.setProgressDrawable(defaultFatDrawable);
        }

        //        for fruits
        if ((int) Float.parseFloat(CommonUtils.getRoundOfValue(5.0f)) < (int) Float.parseFloat(CommonUtils.getRoundOfValue(String.valueOf(finalFruits)))) {
            progressFru.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.bg_progressbar_horizontal_red_dark));
        } else {
            progressFru.setProgressDrawable(defaultFruDrawable);
        }
        // The fruit bar turns red above 5; for example 4 fruits + 2 vegetables = 6 is red. Its
        // maximum is fixed at 5, so progress beyond that shows a full bar.
        progressFru.setMax(5);
        progressFru.setProgress((int) Float.parseFloat(CommonUtils.getRoundOfValue(String.valueOf(finalFruits))));

        // New adapters are built with this day's targetData before the meal lists below are
        // refilled.
        setAdapterForToday();

        llBreakFastFinal.clear();
        // A null or empty meal list from the server leaves that list empty after the clear.
        if(nutritionServerResponse.breakfast!=null&&nutritionServerResponse.breakfast.size()>0) {
            llBreakFastFinal.addAll(nutritionServerResponse.breakfast);
        }
        // The meal's tvAddIn* link and divider appear only when the meal has entries.
        if(llBreakFastFinal.size()>0){
            tvAddInBreakfast.setVisibility(View.VISIBLE);
            lineBreakFast.setVisibility(View.VISIBLE);
        }else {
            tvAddInBreakfast.setVisibility(View.GONE);
            lineBreakFast.setVisibility(View.GONE);
        }

        llLunchFinal.clear();
        if(nutritionServerResponse.lunch!=null&&nutritionServerResponse.lunch.size()>0) {
            llLunchFinal.addAll(nutritionServerResponse.lunch);
        }
        if(llLunchFinal.size()>0){
            tvAddInLunch.setVisibility(View.VISIBLE);
            lineLunch.setVisibility(View.VISIBLE);
        }else {
            tvAddInLunch.setVisibility(View.GONE);
            lineLunch.setVisibility(View.GONE);
        }

        llSnacksFinal.clear();
        if(nutritionServerResponse.snacks!=null&&nutritionServerResponse.snacks.size()>0) {
            llSnacksFinal.addAll(nutritionServerResponse.snacks);
        }
        if(llSnacksFinal.size()>0){
            tvAddInSnack.setVisibility(View.VISIBLE);
            lineSnaks.setVisibility(View.VISIBLE);
        }else {
            tvAddInSnack.setVisibility(View.GONE);
            lineSnaks.setVisibility(View.GONE);
        }

        llDinnerFinal.clear();
        if(nutritionServerResponse.dinner!=null&&nutritionServerResponse.dinner.size()>0) {
            llDinnerFinal.addAll(nutritionServerResponse.dinner);
        }
        if(llDinnerFinal.size()>0){
            tvAddInDinner.setVisibility(View.VISIBLE);
            lineDinner.setVisibility(View.VISIBLE);
        }else {
            tvAddInDinner.setVisibility(View.GONE);
            lineDinner.setVisibility(View.GONE);
        }

    }

    /**
     * Replaces the layout manager and adapter of all four meal lists on every redraw. This is
     * passed as both listener arguments of each adapter.
     */
    private void setAdapterForToday() {

        rvBreakfast.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvBreakfast.setNestedScrollingEnabled(false);
        adapterBreakFast = new MealsAdapterNutritionMain(mContext, llBreakFastFinal, targetData, this, this);
        rvBreakfast.setAdapter(adapterBreakFast);

        rvLunch.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvLunch.setNestedScrollingEnabled(false);
        adapterLunch = new MealsAdapterNutritionMain(mContext, llLunchFinal, targetData, this, this);
        rvLunch.setAdapter(adapterLunch);

        rvSnacks.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvSnacks.setNestedScrollingEnabled(false);
        adapterSnacks = new MealsAdapterNutritionMain(mContext, llSnacksFinal, targetData, this, this);
        rvSnacks.setAdapter(adapterSnacks);

        rvDinner.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvDinner.setNestedScrollingEnabled(false);
        adapterDinner = new MealsAdapterNutritionMain(mContext, llDinnerFinal, targetData, this, this);
        rvDinner.setAdapter(adapterDinner);
    }

    /**
     * Runs once in onCreate before anything reads these lists. Nothing else reassigns them, so the
     * adapters and response handlers always see these same list objects.
     */
    private void initilizeList() {
        llBreakFastFinal = new ArrayList<>();
        llLunchFinal = new ArrayList<>();
        llSnacksFinal = new ArrayList<>();
        llDinnerFinal = new ArrayList<>();
        tempData = new ArrayList<>();
        wholeData = new ArrayList<>();
        wholeData1 = new ArrayList<>();
        tempData1 = new ArrayList<>();
        waterDetailses = new ArrayList<>();
    }

    /**
     * Water counterpart of callGetLogApi: it uses CURRENT_DATE1, wholeData1, WEEK_CURRENT1 and the
     * water flag pair with the same 10-entry offsets, and redraws through getDataUpdated1.
     */
    private void getWaterData() {
        final String URL = RequestURL.WATER_TODAY + CommonUtils.getPreferencesString(mContext, "userSelected") + "/" + CURRENT_DATE1 + "/" + 10;
        CommonUtils.printApiLog(mContext, URL);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (response != null && response.trim().length() > 0) {
                        ResponseParser parser = new Gson().fromJson(response, ResponseParser.class);
                        if (parser != null) {
                            if (isRightClicked1) {
                                isRightClicked1 = false;
                                tempData1.clear();
                                tempData1.addAll(wholeData1);
                                wholeData1.clear();
                                // Same right merge as the nutrition list. For example, 21 entries
                                // returned puts 11 days in front and moves WEEK_CURRENT1 up by 11.
                                for (int i = 0; i < parser.water_data.size() - 10; i++) {
                                    wholeData1.add(parser.water_data.get(i));
                                    WEEK_CURRENT1 += 1;
                                }
                                wholeData1.addAll(tempData1);
                            } else if (isLeftClicked1) {
                                isLeftClicked1 = false;
                                // Same left merge: entries from index 10 onward are appended, and
                                // WEEK_CURRENT1 is unchanged.
                                for (int i = 10; i < parser.water_data.size(); i++) {
                                    wholeData1.add(parser.water_data.get(i));
                                }
                            } else {
                                wholeData1.clear();
                                wholeData1.addAll(parser.water_data);
                                WEEK_CURRENT1 = 0;
                                int start = 0;
                                // Same centring as the nutrition list: WEEK_CURRENT1 becomes size
                                // - 11, or 0 for 11 entries or fewer.
                                int increment = parser.water_data.size() - 10 - 1;
                                for (int i = start; i < increment; i++) {
                                    WEEK_CURRENT1 += 1;
                                }
                                getDataUpdated1();
                            }
                            // Stored for the water list, but only the nutrition bounds gate the
                            // arrows.
                            WEEK_LEFT1 = wholeData1.size();
                        }

                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                        isRightClicked1 = false;
                        isLeftClicked1 = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                    isRightClicked1 = false;
                    isLeftClicked1 = false;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isRightClicked1 = false;
                isLeftClicked1 = false;
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Redraws the water bar, labels and detail list from wholeData1[WEEK_CURRENT1]. The reset at
     * the top keeps a previous day's full or red bar from showing on a day without an entry.
     */
    private void getDataUpdated1() {

        int target = 0, progress = 0;

        String watertar = "0", watInt = "0";
        progressWat.setMax(0);
        progressWat.setProgress(0);
        progressWat.setProgressDrawable(defaultWatDrawable);
        tvWaterInt.setText(watInt);
        tvWatertar.setText(watertar);
        // WEEK_CURRENT1 is stepped together with WEEK_CURRENT, so this relies on the two lists
        // lining up in length around the shown day.
        WaterData waterData = wholeData1.get(WEEK_CURRENT1);
        watertar = CommonUtils.getRoundOfValue(waterData.target);
        tvWatertar.setText(watertar + "ml");

        // Intake, the bar and the details appear only when is_entry equals "1". Otherwise the
        // intake label stays "0" and the detail list is hidden.
        if (waterData.is_entry.equalsIgnoreCase("1")) {
            watInt = waterData.intake + "";
            tvWaterInt.setText(watInt + "ml");
            // Bar maximum and progress come from CommonUtils.parseInt of the target and intake.
            target = CommonUtils.parseInt(waterData.target);
            progress = CommonUtils.parseInt(waterData.intake);
            progressWat.setMax(target);
            progressWat.setProgress(progress);

            // Turns red only when intake exceeds target, for example 2500 against 2000. Equal
            // values keep the default that was set above.
            if ((int) Float.parseFloat(CommonUtils.getRoundOfValue(waterData.target)) < (int) Float.parseFloat(CommonUtils.getRoundOfValue(String.valueOf(waterData.intake)))) {
                progressWat.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.bg_progressbar_horizontal_red_dark));
            }

            // The backing list is refilled in place; when there are no details it is only cleared
            // and the list view is hidden.
            waterDetailses.clear();
            if (waterData.details != null && waterData.details.size() > 0) {
                rlvWater.setVisibility(View.VISIBLE);
                waterDetailses.addAll(waterData.details);
                waterTodayAdapterNew.notifyDataSetChanged();
            }else{
                rlvWater.setVisibility(View.GONE);
            }
        } else {
            rlvWater.setVisibility(View.GONE);
        }
    }

    /**
     * Finds every view, sets the fixed toolbar and support texts, and captures the default bar
     * drawables. It must run before setListeners and before any redraw.
     */
    @Override
    protected void initViews() {
        CommonUtils.setToolbar(this,"Nutrition");

        rvBreakfast = findViewById(R.id.rvBreakfast);
        tvSupport = findViewById(R.id.tvSupport);
        tvSupport.setText("Your saved meals");
        ivCoverMM = findViewById(R.id.ivCoverMM);
        ivSupport = findViewById(R.id.ivSupport);
        ivSupport.setVisibility(View.VISIBLE);
        tvAddFood = findViewById(R.id.tvAddFood);
        llGotoNutri = findViewById(R.id.llGotoNutri);

        lineBreakFast = findViewById(R.id.lineBreakFast);
        lineLunch = findViewById(R.id.lineLunch);
        lineDinner = findViewById(R.id.lineDinner);

        tvquickStart = findViewById(R.id.tvquickStart);
        tvquickStart.setVisibility(View.GONE);
        tvgotoSavedMeal = findViewById(R.id.tvgotoSavedMeal);
        tvAddInSnack = findViewById(R.id.tvAddInSnack);
        tvAddInDinner = findViewById(R.id.tvAddInDinner);
        tvAddInLunch = findViewById(R.id.tvAddInLunch);
        tvAddInBreakfast = findViewById(R.id.tvAddInBreakfast);
        getWaterET = findViewById(R.id.getWaterET);
        addBTN = findViewById(R.id.addBTN);
        ivLeft = findViewById(R.id.ivLeft);
        ivRight = findViewById(R.id.ivRight);
        rvLunch = findViewById(R.id.rvLunch);
        tvCarbohydrateIntake = findViewById(R.id.tvCarbohydrateIntake);
        rvSnacks = findViewById(R.id.rvSnacks);
        rlvWater = findViewById(R.id.rlvWater);
        rlvWater.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvDinner = findViewById(R.id.rvDinner);
        etDateShown = findViewById(R.id.etDateShown);
        tvCarboTarget = findViewById(R.id.tvCarboTarget);
        glassLL = findViewById(R.id.glassLL);
        smallBottelLL = findViewById(R.id.smallBottelLL);
        largeBottelLL = findViewById(R.id.largeBottelLL);
        tvCaloriesTarget = findViewById(R.id.tvCaloriesTarget);
        tvCaloriesIntake = findViewById(R.id.tvCaloriesIntake);
        progressCalories = findViewById(R.id.progressCalories);
        progressProtein = findViewById(R.id.progressProtein);
        tvProteinIntake = findViewById(R.id.tvProteinIntake);
        tvProteinTarget = findViewById(R.id.tvProteinTarget);
        progressCarbo = findViewById(R.id.progressCarbo);
        progressFat = findViewById(R.id.progressFat);
        tvFatTar = findViewById(R.id.tvFatTar);
        tvfatInA = findViewById(R.id.tvfatInA);
        progressFru = findViewById(R.id.progressFru);
        tvFruIntake = findViewById(R.id.tvFruIntake);
        tvFruTar = findViewById(R.id.tvFruTar);
        progressWat = findViewById(R.id.progressWat);
        tvWatertar = findViewById(R.id.tvWatertar);
        tvWaterInt = findViewById(R.id.tvWaterInt);
        tvAddInBreakfastAdd = findViewById(R.id.tvAddInBreakfastAdd);
        tvAddInLunchAdd = findViewById(R.id.tvAddInLunchAdd);
        tvAddInSnackAdd = findViewById(R.id.tvAddInSnackAdd);
        lineSnaks = findViewById(R.id.lineSnaks);
        tvAddInDinnerAdd = findViewById(R.id.tvAddInDinnerAdd);
        // Captured before any redraw can swap in the red drawable, so these are the layout's own
        // drawables.
        defaultCaloriesDrawable = progressCalories.getProgressDrawable();
        defaultCarboDrawable = progressCarbo.getProgressDrawable();
        defaultProteinDrawable = progressProtein.getProgressDrawable();
        defaultFatDrawable = progressFat.getProgressDrawable();
        defaultFruDrawable = progressFru.getProgressDrawable();
        defaultWatDrawable = progressWat.getProgressDrawable();
    }

    /**
     * Every tappable view routes to onClick(View), and the date field is also watched for text
     * changes.
     */
    @Override
    protected void setListeners() {
        glassLL.setOnClickListener(this);
        smallBottelLL.setOnClickListener(this);
        largeBottelLL.setOnClickListener(this);
        addBTN.setOnClickListener(this);
        tvAddInBreakfast.setOnClickListener(this);
        tvAddInDinner.setOnClickListener(this);
        tvAddInSnack.setOnClickListener(this);
        tvAddInLunch.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        tvgotoSavedMeal.setOnClickListener(this);
        tvquickStart.setOnClickListener(this);

        tvAddInBreakfastAdd.setOnClickListener(this);
        tvAddInLunchAdd.setOnClickListener(this);
        tvAddInSnackAdd.setOnClickListener(this);
        llGotoNutri.setOnClickListener(this);
        tvAddInDinnerAdd.setOnClickListener(this);
        tvAddFood.setOnClickListener(this);

        tvSupport.setOnClickListener(this);
        etDateShown.setOnClickListener(this);
        // Combined with isDateClicked, this watcher reacts only to text written by the date
        // picker.
        etDateShown.addTextChangedListener(this);
    }

    /**
     * Meal buttons pass 1 for breakfast, 2 for lunch, 3 for snacks and 4 for dinner. tvAddFood and
     * llGotoNutri also open with 1.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tvAddInLunch:
                startAct(2);
                break;

            case R.id.tvAddInBreakfast:
                startAct(1);
                break;

            case R.id.tvAddInSnack:
                startAct(3);
                break;

            case R.id.tvAddInDinner:
                startAct(4);
                break;

            case R.id.addBTN:
                // The empty check runs on the untrimmed text, while the parsed value comes from
                // the trimmed text.
                if (getWaterET.getText().toString().isEmpty()) {
                    Toast.makeText(mContext, "Please fill the water quantity first", Toast.LENGTH_SHORT).show();
                } else {
                    addWater(CommonUtils.parseInt(getWaterET.getText().toString().trim()));
                }
                break;
            case R.id.etDateShown:
                showData();
                break;
            // Steps both indices one day toward index 0 and redraws both lists. When the index
            // lands exactly on WEEK_RIGHT + diffForCall, which is 4, it fetches more days starting
            // one day after wholeData[0]'s date.
            case R.id.ivRight:
                isDateClicked = false;
                if (WEEK_CURRENT > WEEK_RIGHT) {
                    --WEEK_CURRENT;
                    --WEEK_CURRENT1;
                    getDataUpdated();
                    getDataUpdated1();
                    if (WEEK_CURRENT == WEEK_RIGHT + diffForCall) {
                        NutriData nutritionServerResponse = wholeData.get(WEEK_RIGHT);
                        String str = nutritionServerResponse.entry_date;
                        // Adds 24 * 60 * 60 = 86400 to the timestamp of that entry date and
                        // formats the result as the next request date for both lists.
                        CURRENT_DATE = CommonUtils.convertTimeStampToDatePayment(CommonUtils.convertDateToTimeStamp(str) + 24 * 60 * 60);
                        CURRENT_DATE1 = CommonUtils.convertTimeStampToDatePayment(CommonUtils.convertDateToTimeStamp(str) + 24 * 60 * 60);
                        // No request is made for a future date, and in that case the flags stay
                        // unset.
                        if (!CommonUtils.isFutureDateSelected(mContext, CURRENT_DATE)) {
                            rightClickedOnly();
                            callGetLogApi();
                            getWaterData();
                        }
                    }
                } else {
                    // Reached at index 0, since WEEK_RIGHT is 0.
                    CommonUtils.showToastShort(mContext, "Future date can't be selected");
                }
                break;

            // Steps both indices one day toward the end of wholeData. When the index reaches
            // WEEK_LEFT - 1 - diffForCall, it fetches days starting one day before the last
            // entry's date, for example at 16 when WEEK_LEFT is 21. This side has no future-date
            // check.
            case R.id.ivLeft:
                isDateClicked = false;
                if (WEEK_CURRENT < WEEK_LEFT - 1) {
                    ++WEEK_CURRENT;
                    ++WEEK_CURRENT1;
                    getDataUpdated();
                    getDataUpdated1();
                    if (WEEK_CURRENT == WEEK_LEFT - 1 - diffForCall) {
                        NutriData todayData = wholeData.get(WEEK_LEFT - 1);
                        String str = todayData.entry_date;
                        // Subtracts 86400 from the timestamp of the last entry date in wholeData.
                        CURRENT_DATE = CommonUtils.convertTimeStampToDatePayment(CommonUtils.convertDateToTimeStamp(str) - 24 * 60 * 60);
                        CURRENT_DATE1 = CommonUtils.convertTimeStampToDatePayment(CommonUtils.convertDateToTimeStamp(str) - 24 * 60 * 60);
                        leftClickedOnly();
                        callGetLogApi();
                        getWaterData();
                    }
                }
                break;

            // The quick-add buttons log fixed amounts of 250, 500 and 750 on the shown day.
            case R.id.glassLL:
                addWater(250);
                break;

            case R.id.smallBottelLL:
                addWater(500);
                break;

            case R.id.largeBottelLL:
                addWater(750);
                break;

            case R.id.tvgotoSavedMeal:
                gotoSaveMeal();
                break;

            case R.id.tvAddInDinnerAdd:
                startAct(4);
                break;

            case R.id.tvAddInSnackAdd:
                startAct(3);
                break;

            case R.id.tvAddInLunchAdd:
                startAct(2);
                break;

            case R.id.tvAddInBreakfastAdd:
                startAct(1);
                break;

            case R.id.tvAddFood:
                startAct(1);
                break;

            case R.id.llGotoNutri:
                startAct(1);
                break;

            case R.id.tvSupport:
                callShowTemplatesApi();
                break;
        }
    }

    /**
     * Opens the date picker; the picked date comes back through afterTextChanged.
     */
    private void showData() {
        isDateClicked = true;
        // Saved so that a future-date pick can put the old label back.
        currentDate = etDateShown.getText().toString().trim();
        FragmentManager fragmentManager = getFragmentManager();
        DatePickerFragment newFragment = new DatePickerFragment();
        Bundle bundle = new Bundle();
        // Tells the picker which field to write into. The date format must match the pattern
        // afterTextChanged parses.
        bundle.putInt("edittext", R.id.etDateShown);
        bundle.putInt("textview", 0);
        bundle.putString("dateFormat", "EEEE, MMMM dd, yyyy");
        newFragment.setArguments(bundle);
        newFragment.show(fragmentManager, "datePicker");
    }

    /**
     * GET of the selected user's saved nutrition templates, with 0 as the last path segment. A
     * non-empty list goes to updateUi.
     */
    private void callShowTemplatesApi() {
        String url = RequestURL.SHOW_NUTRITION_TEMPLATE + CommonUtils.getPreferencesString(mContext, "userSelected")
                + "/" + 0;

        CommonUtils.printApiLog(mContext, url);
        CommonUtils.showProgressDialog(mContext);
        ServiceAsync async = new ServiceAsync(mContext, "", url, "GET", new ServiceStatus() {
            @Override
            public void onSuccess(Object response) {
                CommonUtils.disMissProgressDialog(mContext);
                String responseString = (String) response;
                CommonUtils.printApiLog(mContext, responseString);
                try {
                    if (responseString != null && responseString.trim().length() > 0) {
                        ResponseParser parser = new Gson().fromJson(responseString, ResponseParser.class);
                        if (parser != null) {
                            // A missing or empty nutrition_template shows the "nutrition" no-data
                            // dialog, while a null parse result shows nothing.
                            if (parser.nutrition_template != null && parser.nutrition_template.size() > 0) {
                                updateUi(parser);
                            } else {
                                CommonUtils.noDataDialog(mContext, "nutrition");
                            }
                        }

                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                        CommonUtils.disMissProgressDialog(mContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailed(Object error) {
                String errorString = (String) error;
                CommonUtils.showToast(mContext, errorString);
                CommonUtils.disMissProgressDialog(mContext);
            }
        });
        async.execute();
    }

    /**
     * Groups the templates by daytiming and orders the groups breakfast, lunch, snacks, dinner
     * before showing them through CommonUtils.sleepQuickAdd1 with this as the click listener.
     */
    private void updateUi(ResponseParser parser) {
        List<SleepTemplate> listDynamic = parser.nutrition_template;
        List<String> listKeys = new ArrayList<>();
        listKeys.add("breakfast");
        listKeys.add("lunch");
        listKeys.add("snacks");
        listKeys.add("dinner");

        // A new map is built on every call. It stays in the field so that template clicks in
        // onClick(int, boolean, String) can find their item.
        hashMap = new LinkedHashMap<>();
        for (int i = 0; i < listDynamic.size(); i++) {
            String key = listDynamic.get(i).daytiming;
            // Templates that share a daytiming are collected in arrival order under that key.
            if (hashMap.containsKey(key)) {
                hashMap.get(key).add(listDynamic.get(i));
            } else {
                List<SleepTemplate> list = new ArrayList<>();
                list.add(listDynamic.get(i));
                hashMap.put(key, list);
            }
        }

        // Only the four listed keys are copied, in list order. For example, templates timed
        // dinner, brunch, breakfast come out as breakfast then dinner, and brunch is dropped.
        LinkedHashMap<String, List<SleepTemplate>> temp = new LinkedHashMap<>();
        for (int i = 0; i < listKeys.size(); i++) {
            if (hashMap.containsKey(listKeys.get(i))) {
                temp.put(listKeys.get(i), hashMap.get(listKeys.get(i)));
            }
        }
        // The field is refilled in place with the ordered groups. Its key order is then passed
        // along as the key list.
        hashMap.clear();
        hashMap.putAll(temp);
        List<String> keys = new ArrayList<>();
        keys.addAll(CommonUtils.getKeysFromMapUnSorted(hashMap));

        if (listDynamic.size() > 0) {
            CommonUtils.sleepQuickAdd1(mContext, hashMap, this, true, keys);
        } else {
            CommonUtils.noDataDialog(mContext, "nutrition");
        }
    }

    /**
     * Null until updateUi first runs. Template clicks index it by timing and then by position.
     */
    private Map<String, List<SleepTemplate>> hashMap;

    /**
     * Opens SavedQuickEntries with no extras.
     */
    private void gotoSaveMeal() {
        startActivity(new Intent(mContext,SavedQuickEntries.class));
    }

    /**
     * Marks the next nutrition and water responses as right merges, which put new days in front.
     */
    private void rightClickedOnly() {
        isRightClicked = true;
        isLeftClicked = false;
        isRightClicked1 = true;
        isLeftClicked1 = false;
    }

    /**
     * Marks the next nutrition and water responses as left merges, which append new days.
     */
    private void leftClickedOnly() {
        isRightClicked = false;
        isLeftClicked = true;
        isRightClicked1 = false;
        isLeftClicked1 = true;
    }

    /**
     * Sets the meal slot in NutritionMain's static dayTimingSelected and the is_from_nutri_main
     * preference before opening SearchNutrition2.
     */
    private void startAct(int day) {
        NutritionMain.dayTimingSelected = day;
        CommonUtils.savePreferencesBoolean(mContext, "is_from_nutri_main", true);
        startActivity(new Intent(mContext, SearchNutrition2.class));
    }

    /**
     * Logs water on entryDateSelected, the day currently shown.
     */
    private void addWater(final int water) {
        // POST with form parameters. On success the input is cleared, the keyboard is hidden and
        // the day is reloaded.
        String url = RequestURL.ADD_WATER;
        CommonUtils.showProgressDialog(mContext);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.disMissProgressDialog(mContext);
                Toast.makeText(mContext, " Post added successfully", Toast.LENGTH_LONG).show();
                getWaterET.setText("");
                CommonUtils.hideKeyboard(NutritionMainPage.this);
                // No arrow flag is pending here, so these reloads replace both lists and
                // re-centre both indices on the day shown.
                reloadShownDay();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // user_id is sent only when the isCoach preference is true.
                if (CommonUtils.getPreferencesBoolean(mContext, "isCoach"))
                    params.put("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));
                params.put("water_consumed", water + "");
                // Uses the date of the day currently shown. It is null until the first redraw has
                // run.
                params.put("entry_date", entryDateSelected);
                return params;
            }
        };
        // Queued through VolleySingleton without a custom retry policy, unlike the other requests,
        // so Volley's default policy applies.
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Ignores both arguments and refetches the shown day.
     */
    @Override
    public void onClickEdit(String today, String entryId) {
        reloadShownDay();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Handles a date written by the picker. It shortens the label, rejects future dates and
     * reloads both lists from the picked date.
     */
    @Override
    public void afterTextChanged(final Editable editable) {
        if (isDateClicked) {
            // The flag is cleared before the setText calls below, because those fire this watcher
            // again; the nested call then returns at once.
            isDateClicked = false;
            String inputDateStr = editable.toString();
            try {
                // Shortens the label from "EEEE, MMMM dd, yyyy" to "EEEE, MMMM dd". If parsing
                // fails, the label is blanked.
                String output = CommonUtils.convertDateFormat3(editable.toString(), "EEEE, MMMM dd, yyyy", "EEEE, MMMM dd");
                etDateShown.setText(output);
            } catch (ParseException e) {
                e.printStackTrace();
                etDateShown.setText("");
            }
            String str = inputDateStr;
            try {
                // Converts to yyyy/MM/dd for the timestamp check. If parsing fails, str keeps the
                // raw text.
                String output = CommonUtils.convertDateFormat3(inputDateStr, "EEEE, MMMM dd, yyyy", "yyyy/MM/dd");
                str = output;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long mills = CommonUtils.convertDateToTimeStamp2(str);
            // A future pick restores the previous label and returns before any request is made.
            if (mills > CommonUtils.getCurrentTimeStampLong()) {
                CommonUtils.showToast(mContext, "Please select date from last days only");
                etDateShown.setText(currentDate);
                return;
            }
            try {
                // No flag is set, so both responses replace their lists and recentre on the picked
                // date.
                CURRENT_DATE = CommonUtils.convertDateFormat3(str, "yyyy/MM/dd", "yyyy-MM-dd");
                CURRENT_DATE1 = CommonUtils.convertDateFormat3(str, "yyyy/MM/dd", "yyyy-MM-dd");
                callGetLogApi();
                getWaterData();
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Requests both lists from the shown day's date with no flags set, so both are replaced and
     * centred on that day again.
     */
    private void reloadShownDay() {
        CURRENT_DATE = entryDateSelected;
        CURRENT_DATE1 = entryDateSelected;
        callGetLogApi();
        getWaterData();
    }

    @Override
    public void onClick(int pos) {
    }

    /**
     * Resets the is_from_register preference to false before the normal back handling.
     */
    @Override
    public void onBackPressed() {
        if (CommonUtils.getPreferencesBoolean(mContext, "is_from_register")) {
            CommonUtils.savePreferencesBoolean(mContext, "is_from_register", false);
        }
        super.onBackPressed();
    }

    /**
     * Template dialog callback. formClick reloads the template list; otherwise the template at pos
     * under timing is added to the shown day with a GET request.
     */
    @Override
    public void onClick(int pos, boolean formClick, String timing) {
        if (formClick) {
            callShowTemplatesApi();
        } else {
            // hashMap must already contain timing with at least pos + 1 items; otherwise this line
            // throws.
            String URL = RequestURL.ADD_NUTRITION_TEMPLATE + hashMap.get(timing).get(pos).id + "/" + CommonUtils.getPreferencesString(mContext, "userSelected") + "/" + entryDateSelected;
            StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Reloads both lists in full, centred on the day the template was added to.
                    reloadShownDay();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    CommonUtils.handleResponseFailure(mContext, error);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                    return params;
                }
            };
            // Same 5000 ms timeout and two retries as the other GET requests.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    5000,
                    2,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(stringRequest);
        }
    }

    @Override
    public void onClickOfRetry() {
    }
}
