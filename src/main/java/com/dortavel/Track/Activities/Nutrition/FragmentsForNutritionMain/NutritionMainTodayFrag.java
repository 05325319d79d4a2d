/*
 * Shows one day of a user's nutrition log: calorie and macro totals against targets, four meal
 * lists and water entries. It lets the user page day by day, pick a date, add food, log water, and
 * save or apply meal templates. callGetLogApi fetches a window of days around CURRENT_DATE into
 * nutriDataList, and getDataUpdated renders the entry at index WEEK_CURRENT. getDataUpdated also
 * records that entry's date in CURRENT_DATE1 and entryDateSelected, which the water and template
 * requests reuse. Arrow clicks move WEEK_CURRENT and, near either end of the window, set a paging
 * flag and fetch more days, which the response merges according to that flag. The water list
 * follows the same windowed pattern with wholeData1 and WEEK_CURRENT1.
 */
package com.dortavel.Track.Activities.Nutrition.FragmentsForNutritionMain;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.NewLearnTab;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Nutrition.NutritionMain;
import com.dortavel.Track.Activities.Nutrition.SearchNutrition2;
import com.dortavel.Track.DateRelated.DatePickerFragment;
import com.dortavel.VolleySingleton;
import com.dortavel.adapter.MealsAdapter;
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
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface2;
import com.dortavel.utils.Overlay;
import com.dortavel.utils.ToolTip;
import com.dortavel.utils.TourGuide;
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
 * Acts as its own listener for the date field's text changes, for every clickable view, and for
 * the adapter and template-dialog callbacks, so one onClick(View) switch and the onClick overloads
 * below route all user actions.
 */
public class NutritionMainTodayFrag extends Fragment implements TextWatcher, View.OnClickListener, AdapterClickListener, AdapterClickListner3, AdapterClickListner7 {

  /**
   * Tag used when logging the nutrition log request URL.
   */
  private final String TAG = NutritionMainTodayFrag.class.getSimpleName();
    private EditText dayDate;
    private Context mContext;
    private TextView caloryActual, calorytotal, nutritionProtein, nutritionCarbohydrate, nutritionFat, nutritionFruitsVeg;
    private RecyclerView rvBreakfast, rvLunch, rvSnacks, rvDinner, rlvWater;
    private ImageView ivAddButton, ivLeft, ivRight;
    private ProgressBar progressBarCal, progressBarPro, progressBarCarb, progressBarFat, pbFruits;
    /**
     * Backing lists for the four meal adapters; they are created once in initializeList and
     * refilled in place, so adapters built on them see new rows after notifyDataSetChanged.
     */
    private List<Breakfast> llBreakFastFinal, llLunchFinal, llSnacksFinal, llDinnerFinal;
    private LinearLayout llDate, lltool,glassLL,smallBottelLL,largeBottelLL;
    private MealsAdapter adapterBreakFast, adapterLunch, adapterSnacks, adapterDinner;
    private TextView tvAddInBreakfast, tvAddInLunch, tvAddInSnack, tvAddInDinner, tvBreakfastCal, tvLunchCal, tvSnackCal, tvDinnerCal;
    private ImageView ivAddTemplate1, ivAddTemplate2, ivAddTemplate3, ivAddTemplate4;
    /**
     * Targets of the day currently shown; reassigned in getDataUpdated and handed to each
     * MealsAdapter when the adapters are rebuilt.
     */
    private TargetModel targetData;
    /**
     * Indexes into the loaded day window: WEEK_CURRENT is the shown day in nutriDataList,
     * WEEK_LEFT the list size (so WEEK_LEFT - 1 is the oldest loaded day), WEEK_RIGHT the bound
     * the right arrow stops at; the pair ending in 1 plays the same roles for wholeData1.
     */
    private int WEEK_LEFT, WEEK_CURRENT, WEEK_RIGHT, WEEK_CURRENT1, WEEK_LEFT1;
    /**
     * Paging flags read by the next response: a right flag means newer days are prepended, a left
     * flag means older days are appended, neither means a full reload. The plain pair serves the
     * nutrition log, the pair ending in 1 the water log.
     */
    private boolean isRightClicked = false, isLeftClicked = false, isRightClicked1 = false, isLeftClicked1 = false;
    /**
     * nutriDataList holds the loaded days with index 0 as the newest; nutriDataBackup is scratch
     * space used only while prepending newer days.
     */
    List<NutriData> nutriDataList, nutriDataBackup;
    /**
     * Date of the day on screen, copied from its entry_date in getDataUpdated; it anchors the
     * water request and is sent as entry_date with each water post.
     */
    private String CURRENT_DATE1;
    /**
     * Anchor date in yyyy-MM-dd sent with the nutrition log request; set from preferences, the
     * date picker, arrow paging, or after a template is applied.
     */
    private String CURRENT_DATE;
    /**
     * How many days from either end of the loaded window the arrows trigger the next fetch; with
     * 21 days loaded, the left arrow fetches when WEEK_CURRENT reaches 21 - 1 - 4 = 16.
     */
    private int diffForCall = 4;
    /**
     * Same date as CURRENT_DATE1; used as entry_date when saving a template and in the URL when
     * applying one.
     */
    private String entryDateSelected;
    /**
     * Set by onClick(int) when the tutorial overlay is shown, and cleaned up from the add button
     * or the overlay's own click.
     */
    public TourGuide mTutorialHandler;
    private TextView tvquickStart,tvWaterInt,tvWatertar;
    private EditText getWaterET;
    private Button addBTN;
    /**
     * Templates grouped by meal timing in breakfast, lunch, snacks, dinner order; kept so the
     * template callback can find the chosen item by group title and position.
     */
    private Map<String, List<SleepTemplate>> hashMap;
    /**
     * Water counterparts of nutriDataList and nutriDataBackup.
     */
    private List<WaterData> wholeData1,tempData1;
    /**
     * Detail rows of the shown water day, refilled in place before a new adapter is attached.
     */
    private List<WaterDetails> waterDetailses;
    /**
     * True only between opening the date picker and the next text change, so afterTextChanged
     * reloads for a picked date but ignores text set by code.
     */
    private boolean isDateClicked;
    /**
     * Date field text captured when the picker opens, restored if a future date is picked.
     */
    private String currentDate;
    /**
     * Last value read from the dateSelected preference in callApi.
     */
    private String dateChange = "";

    /**
     * Keeps the context used for preferences, toasts, dialogs and requests throughout the
     * fragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;

    }

    /**
     * Binds views, sets listeners and creates the lists before anything reads them, then picks the
     * start date and starts the first log load; the day itself is drawn only when that response
     * arrives.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.track_fragment_one_header2, container, false);
        initViews(view);
        setListeners();
        initializeList();
        try {
            // The DATE preference holds the literal "DATE" as a no-override marker; any other
            // value is a dd-MMM-yyyy date to open on, converted here to yyyy-MM-dd.
            if (CommonUtils.getPreferencesString(mContext, "DATE").equalsIgnoreCase("DATE")) {
                CURRENT_DATE = CommonUtils.getCurrentDate("yyyy-MM-dd");
            } else {
                CURRENT_DATE = CommonUtils.convertDateFormat3(CommonUtils.getPreferencesString(mContext, "DATE"), "dd-MMM-yyyy", "yyyy-MM-dd");
                // Resets the marker so the override opens that date once and later launches fall
                // back to today.
                CommonUtils.savePreferencesString(mContext, "DATE", "DATE");
            }
        } catch (Exception e) {
            // A failed read or date conversion is only logged, and CURRENT_DATE keeps whatever it
            // held before.
            e.printStackTrace();
        }

           callGetLogApi();
        return view;
    }

    /**
     * Fetches the water log window around CURRENT_DATE1 and merges it into wholeData1 the same way
     * callGetLogApi merges days, choosing the merge by the paging flags ending in 1.
     */
    private void getWaterData() {

              String url = RequestURL.WATER_TODAY + CommonUtils.getPreferencesString(mContext, "userSelected") + "/" + CURRENT_DATE1 + "/" + 10;
            CommonUtils.printApiLog(mContext,url);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        if (response != null && response.trim().length() > 0) {
                            Gson gson = new Gson();
                            ResponseParser parser = gson.fromJson(response, ResponseParser.class);
                            if (parser != null) {

                                // Right paging: set the loaded days aside, put the response's
                                // first size - 10 entries in front, and raise WEEK_CURRENT1 once
                                // per entry so it still points at the same day, then re-append the
                                // saved days.
                                if (isRightClicked1) {

                                    isRightClicked1 = false;

                                    tempData1.clear();
                                    tempData1.addAll(wholeData1);

                                    wholeData1.clear();

                                    for (int i = 0; i < parser.water_data.size() - 10; i++) {
                                        wholeData1.add(parser.water_data.get(i));
                                        WEEK_CURRENT1++;
                                    }

                                    wholeData1.addAll(tempData1);

                                } else if (isLeftClicked1) {

                                    isLeftClicked1 = false;


                                    // Left paging: only entries from index 10 on are appended;
                                    // with a 21-entry response that is indexes 10 to 20.
                                    for (int i = 10; i < parser.water_data.size(); i++) {
                                        wholeData1.add(parser.water_data.get(i));
                                    }
                                } else {
                                    // Full reload: WEEK_CURRENT1 becomes size - 11 when the
                                    // response has more than 11 entries, else 0; for 21 entries it
                                    // lands on index 10.
                                    wholeData1.clear();
                                    wholeData1.addAll(parser.water_data);
                                    WEEK_CURRENT1 = 0;
                                    for (int i = 0; i < parser.water_data.size() - 11; i++) {
                                        WEEK_CURRENT1++;
                                    }
                                    // Only a full reload redraws the water list; paging just
                                    // extends the window around the day already shown.
                                    getDataUpdated1();
                                }


                                // The window size bounds how far the water index can move toward
                                // older days.
                                WEEK_LEFT1 = wholeData1.size();
                            }
                        } else {
                            // An empty body clears both paging flags, so the next response is
                            // merged as a full reload rather than as a page.
                            CommonUtils.showToast(mContext, mContext.getResources().getString(R.string.data_not_available));
                            isRightClicked1 = false;
                            isLeftClicked1 = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtils.showToast(mContext, mContext.getResources().getString(R.string.something_went_wrong));
                        isRightClicked1 = false;
                        isLeftClicked1 = false;
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    CommonUtils.handleResponseFailure(mContext, error);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                    CommonUtils.disMissProgressDialog(mContext);
                    return headers;
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(stringRequest);
        }

    /**
     * Shows the detail rows of the water day at WEEK_CURRENT1 when that day has is_entry "1" and a
     * non-empty details list; otherwise it hides the list. A fresh adapter is attached each time
     * over the refilled waterDetailses.
     */
    private void getDataUpdated1() {

        WaterData data = wholeData1.get(WEEK_CURRENT1);
        if(data.is_entry.equalsIgnoreCase("1")){
            waterDetailses.clear();
            if (data.details != null && data.details.size() > 0) {
                rlvWater.setVisibility(View.VISIBLE);
                waterDetailses.addAll(data.details);
                rlvWater.setAdapter(new WaterTodayAdapterNew(mContext, waterDetailses, this));
            } else {
                rlvWater.setVisibility(View.GONE);

            }
        }else{
            rlvWater.setVisibility(View.GONE);
        }

    }

    /**
     * Routes every clickable view and the date field's text changes to this fragment; this must
     * run after initViews has bound the fields.
     */
    private void setListeners() {

        dayDate.addTextChangedListener(this);
        tvAddInBreakfast.setOnClickListener(this);
        tvAddInLunch.setOnClickListener(this);
        tvAddInSnack.setOnClickListener(this);
        tvAddInDinner.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        addBTN.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        ivAddButton.setOnClickListener(this);
        dayDate.setOnClickListener(this);
        ivAddTemplate1.setOnClickListener(this);
        ivAddTemplate2.setOnClickListener(this);
        ivAddTemplate3.setOnClickListener(this);
        ivAddTemplate4.setOnClickListener(this);
        tvquickStart.setOnClickListener(this);
        glassLL.setOnClickListener(this);
        smallBottelLL.setOnClickListener(this);
        largeBottelLL.setOnClickListener(this);

    }

    /**
     * Binds all views from the inflated layout. tvquickStart is looked up in the host activity's
     * layout, not in this fragment's view, and is made visible whenever this fragment builds its
     * view.
     */
    void initViews(View view) {
        dayDate = (EditText) view.findViewById(R.id.etDateShown);
        rvBreakfast = (RecyclerView) view.findViewById(R.id.rvBreakfast);
        rvLunch = (RecyclerView) view.findViewById(R.id.rvLunch);
        rvSnacks = (RecyclerView) view.findViewById(R.id.rvSnacks);
        rvDinner = (RecyclerView) view.findViewById(R.id.rvDinner);
        caloryActual = (TextView) view.findViewById(R.id.caloryActual);
        calorytotal = (TextView) view.findViewById(R.id.calorytotal);
        nutritionProtein = (TextView) view.findViewById(R.id.nutritionProtein);
        nutritionCarbohydrate = (TextView) view.findViewById(R.id.nutritionCarbohydrate);
        nutritionFat = (TextView) view.findViewById(R.id.nutritionFat);
        nutritionFruitsVeg = (TextView) view.findViewById(R.id.nutritionFruitsVeg);
        progressBarCal = (ProgressBar) view.findViewById(R.id.progressBarCal);
        progressBarPro = (ProgressBar) view.findViewById(R.id.progressBarPro);
        progressBarCarb = (ProgressBar) view.findViewById(R.id.progressBarCarb);
        progressBarFat = (ProgressBar) view.findViewById(R.id.progressBarFat);
        pbFruits = (ProgressBar) view.findViewById(R.id.pbFruits);
        ivAddButton = (ImageView) view.findViewById(R.id.ivAddButton);
        ivLeft = (ImageView) view.findViewById(R.id.ivLeft);
        ivRight = (ImageView) view.findViewById(R.id.ivRight);
        ivAddTemplate1 = (ImageView) view.findViewById(R.id.ivAddTemplate1);
        ivAddTemplate2 = (ImageView) view.findViewById(R.id.ivAddTemplate2);
        ivAddTemplate3 = (ImageView) view.findViewById(R.id.ivAddTemplate3);
        ivAddTemplate4 = (ImageView) view.findViewById(R.id.ivAddTemplate4);
        tvAddInBreakfast = (TextView) view.findViewById(R.id.tvAddInBreakfast);
        tvAddInLunch = (TextView) view.findViewById(R.id.tvAddInLunch);
        tvAddInSnack = (TextView) view.findViewById(R.id.tvAddInSnack);
        tvAddInDinner = (TextView) view.findViewById(R.id.tvAddInDinner);
        tvBreakfastCal = (TextView) view.findViewById(R.id.tvBreakfastCal);
        tvLunchCal = (TextView) view.findViewById(R.id.tvLunchCal);
        tvSnackCal = (TextView) view.findViewById(R.id.tvSnackCal);
        tvDinnerCal = (TextView) view.findViewById(R.id.tvDinnerCal);
        glassLL = (LinearLayout) view.findViewById(R.id.glassLL);
        smallBottelLL = (LinearLayout) view.findViewById(R.id.smallBottelLL);
        largeBottelLL = (LinearLayout) view.findViewById(R.id.largeBottelLL);
        getWaterET = (EditText) view.findViewById(R.id.getWaterET);
        addBTN = (Button) view.findViewById(R.id.addBTN);
        lltool = (LinearLayout) view.findViewById(R.id.lltool);
        rlvWater = (RecyclerView) view.findViewById(R.id.rlvWater);
        rlvWater.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        tvquickStart = (TextView) getActivity().findViewById(R.id.tvquickStart);
        tvquickStart.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads the log anchored at the dateSelected preference, which getDataUpdated writes for
     * every day it shows, so the window is refetched around the last day displayed. If the read
     * fails, the previous CURRENT_DATE is used.
     */
    public void callApi() {

        try {
            dateChange = CommonUtils.getPreferencesString(mContext, "dateSelected");
            CURRENT_DATE = dateChange;
        } catch (Exception e) {
            e.printStackTrace();
        }
        callGetLogApi();
    }


    /**
     * Loads the nutrition log around CURRENT_DATE.
     */
    public void callGetLogApi() {

        // The URL carries the selected user, the anchor date and 10; the response's nutri_data
        // list is read with index 0 as the newest day.
        String url = RequestURL.NUTRITION_DAY_2 + CommonUtils.getPreferencesString(mContext, "userSelected") + "/" + CURRENT_DATE + "/" + 10;
        CommonUtils.printLog(TAG, url);
        // The progress dialog shown here is dismissed at the start of both the success and the
        // error callback.
        CommonUtils.showProgressDialog(mContext);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.disMissProgressDialog(mContext);
                try {
                    if (response != null && response.trim().length() > 0) {
                        Gson gson = new Gson();
                        ResponseParser parser = gson.fromJson(response, ResponseParser.class);
                        if (parser != null) {

                            // Right: prepend newer days; left: append older days; otherwise replace all.
                            if (isRightClicked) {

                                // The flag is cleared before merging, so a later response falls
                                // back to a full reload unless paging sets it again.
                                isRightClicked = false;

                                nutriDataBackup.clear();
                                nutriDataBackup.addAll(nutriDataList);

                                nutriDataList.clear();

                                // Takes the first size - 10 entries, the days newer than those
                                // loaded; each prepended day shifts the shown day one index later,
                                // so WEEK_CURRENT is raised with it. For 21 entries, 11 are
                                // prepended and WEEK_CURRENT rises by 11.
                                for (int i = 0; i < parser.nutri_data.size() - 10; i++) {
                                    nutriDataList.add(parser.nutri_data.get(i));
                                    WEEK_CURRENT++;
                                }

                                nutriDataList.addAll(nutriDataBackup);

                            } else if (isLeftClicked) {

                                isLeftClicked = false;


                                // Appends from index 10 onward; with 21 entries that is indexes 10
                                // to 20, starting at the requested day, one day older than the
                                // oldest loaded.
                                for (int i = 10; i < parser.nutri_data.size(); i++) {
                                    nutriDataList.add(parser.nutri_data.get(i));
                                }
                            } else {
                                // Replaces the window and points WEEK_CURRENT at index size - 11,
                                // or at 0 when there are 11 entries or fewer; for 21 entries it
                                // lands on index 10, for 8 entries on index 0.
                                nutriDataList.clear();
                                nutriDataList.addAll(parser.nutri_data);
                                WEEK_CURRENT = 0;
                                for (int i = 0; i < parser.nutri_data.size() - 11; i++) {
                                    WEEK_CURRENT++;
                                }
                                // Only this branch redraws; after paging, the day on screen stays
                                // as it is and only the window grows.
                                getDataUpdated();
                            }


                            // WEEK_LEFT tracks the window size after every merge and bounds the
                            // left arrow.
                            WEEK_LEFT = nutriDataList.size();
                        }
                    } else {
                        CommonUtils.showToast(mContext, mContext.getResources().getString(R.string.data_not_available));
                        // An empty body clears the paging flags, so the next response replaces the
                        // whole window.
                        makeClicksDisabled();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getResources().getString(R.string.something_went_wrong));
                    // makeClicksDisabled clears both paging flags, so the next response goes
                    // through the full-reload branch.
                    makeClicksDisabled();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.disMissProgressDialog(mContext);
                // Network errors clear both paging flags as well, the same as makeClicksDisabled.
                isRightClicked = false;
                isLeftClicked = false;
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Renders nutriDataList[WEEK_CURRENT]: the date label, per-meal calories, totals against
     * targets, progress bars and the four meal lists. It also records the day's date for the
     * water, template and reload calls. WEEK_CURRENT must be a valid index here, so this runs only
     * after a window has loaded.
     */
    private void getDataUpdated() {

        // Index 0 is the newest loaded day, so the right arrow gets the grey icon there and the
        // normal icon anywhere else.
        if (WEEK_CURRENT == 0) {
            ivRight.setImageResource(R.mipmap.left_grey);
        } else {
            ivRight.setImageResource(R.mipmap.icon_right);
        }

        NutriData data = nutriDataList.get(WEEK_CURRENT);
        targetData = data.target;
        Today actual = data.actual;
        try {
            entryDateSelected = data.entry_date;
            // The shown day's date feeds CURRENT_DATE1 and entryDateSelected, and the preferences
            // written below let callApi reopen the log on this day.
            CURRENT_DATE1 = entryDateSelected;
            // The current date is labelled "Today, " plus the formatted current time stamp; any
            // other day shows weekday, month and day.
            if (CommonUtils.getCurrentDate("yyyy-MM-dd").equalsIgnoreCase(entryDateSelected)) {
                dayDate.setText("Today, " + CommonUtils.convertTimeStampToDateToday(Long.parseLong(CommonUtils.getCurrentTimeStamp())));
            } else {
                dayDate.setText(CommonUtils.convertDateFormat3(entryDateSelected, "yyyy-MM-dd", "EEEE, MMM dd"));
            }

            CommonUtils.savePreferencesString(mContext, "dateSelected", entryDateSelected);
            CommonUtils.savePreferencesString(mContext, "dateSelectedNutri", entryDateSelected);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparsable entry date leaves the label empty, but the rest of the day still
            // renders.
            dayDate.setText("");
        }

        // Each meal's calorie label is set to an empty string when its value is empty, so text
        // from the previous day does not remain.
        if (!TextUtils.isEmpty(actual.breakfast_cal)) {
            tvBreakfastCal.setText(actual.breakfast_cal);
        } else {
            tvBreakfastCal.setText("");
        }
        if (!TextUtils.isEmpty(actual.lunch_cal)) {
            tvLunchCal.setText(actual.lunch_cal);
        } else {
            tvLunchCal.setText("");
        }
        if (!TextUtils.isEmpty(actual.snacks_cal)) {
            tvSnackCal.setText(actual.snacks_cal);
        } else {
            tvSnackCal.setText("");
        }
        if (!TextUtils.isEmpty(actual.dinner_cal)) {
            tvDinnerCal.setText(actual.dinner_cal);
        } else {
            tvDinnerCal.setText("");
        }
        // Every value goes through getValueParsedInt first, and the results are what the summing
        // and parsing below work on.
        String calorieActual = CommonUtils.getValueParsedInt(actual.calories);
        String calorieTarget = CommonUtils.getValueParsedInt(targetData.calories);
        String proteinTarget = CommonUtils.getValueParsedInt(targetData.protein);
        String carboTarget = CommonUtils.getValueParsedInt(targetData.carbohydrate);
        String fatTarget = CommonUtils.getValueParsedInt(targetData.fat);
        String proteinActual = CommonUtils.getValueParsedInt(actual.protein);
        String carboActual = CommonUtils.getValueParsedInt(actual.carbohydrate);
        String fatActual = CommonUtils.getValueParsedInt(actual.fat);
        String fruitsVeg = CommonUtils.getValueParsedInt(actual.no_of_fruits);
        String vegetables = CommonUtils.getValueParsedInt(actual.no_of_vegetables);
        // Fruits and vegetables are summed into one count shown against a fixed goal of 5; for
        // example, 2 fruits and 2 vegetables give "4 of 5".
        fruitsVeg = String.valueOf((Integer.parseInt(fruitsVeg) + Integer.parseInt(vegetables)));

        caloryActual.setText(CommonUtils.getRoundOfValue(String.valueOf(calorieActual)));
        calorytotal.setText(CommonUtils.getRoundOfValue(calorieTarget));
        nutritionProtein.setText(CommonUtils.getRoundOfValue(String.valueOf(proteinActual)) + "g of " + CommonUtils.getRoundOfValue(proteinTarget) + "g");
        nutritionCarbohydrate.setText(CommonUtils.getRoundOfValue(String.valueOf(carboActual)) + "g of " + CommonUtils.getRoundOfValue(carboTarget) + "g");
        nutritionFat.setText(CommonUtils.getRoundOfValue(String.valueOf(fatActual)) + "g of " + CommonUtils.getRoundOfValue(fatTarget) + "g");
        nutritionFruitsVeg.setText(fruitsVeg + " of 5");

        // Each bar's maximum is its target and its progress the actual value, both passed through
        // getRoundOfValue, parsed as float and truncated to int; a target of 2000 with 1500 eaten
        // fills the calorie bar three quarters.
        progressBarCal.setMax((int)Float.parseFloat(CommonUtils.getRoundOfValue(calorieTarget)));
        progressBarCal.setProgress((int)Float.parseFloat(CommonUtils.getRoundOfValue(String.valueOf(calorieActual))));
        progressBarPro.setMax((int)Float.parseFloat(CommonUtils.getRoundOfValue(proteinTarget)));
        progressBarPro.setProgress((int)Float.parseFloat(CommonUtils.getRoundOfValue(String.valueOf(proteinActual))));
        progressBarCarb.setMax((int)Float.parseFloat(CommonUtils.getRoundOfValue(carboTarget)));
        progressBarCarb.setProgress((int)Float.parseFloat(CommonUtils.getRoundOfValue(String.valueOf(carboActual))));
        progressBarFat.setMax((int)Float.parseFloat(CommonUtils.getRoundOfValue(fatTarget)));
        // The fruit and vegetable bar has a fixed maximum of 5, so any count above 5 draws as a
        // full bar.
        pbFruits.setMax(5);
        progressBarFat.setProgress((int)Float.parseFloat(CommonUtils.getRoundOfValue(String.valueOf(fatActual))));
        pbFruits.setProgress((int)Float.parseFloat(CommonUtils.getRoundOfValue(String.valueOf(fruitsVeg))));
        // Adapters are rebuilt on every render so each one gets the new day's targets; the meal
        // lists are then refilled in place and the adapters notified.
        setAdapterForToday();
        llBreakFastFinal.clear();
        // A null or empty meal array from the server leaves that meal's list empty.
        if (data.breakfast != null && data.breakfast.size() > 0) {
            llBreakFastFinal.addAll(data.breakfast);
        }
        adapterBreakFast.notifyDataSetChanged();
        llLunchFinal.clear();
        if (data.lunch != null && data.lunch.size() > 0) {
            llLunchFinal.addAll(data.lunch);
        }
        adapterLunch.notifyDataSetChanged();
        llSnacksFinal.clear();
        if (data.snacks != null && data.snacks.size() > 0) {
            llSnacksFinal.addAll(data.snacks);
        }
        adapterSnacks.notifyDataSetChanged();
        llDinnerFinal.clear();
        if (data.dinner != null && data.dinner.size() > 0) {
            llDinnerFinal.addAll(data.dinner);
        }
        adapterDinner.notifyDataSetChanged();
    }

    /**
     * Creates the lists once per view; adapters and merges keep references to these same
     * instances, so later code clears and refills them instead of reassigning.
     */
    private void initializeList() {
        llBreakFastFinal = new ArrayList<>();
        llLunchFinal = new ArrayList<>();
        llSnacksFinal = new ArrayList<>();
        llDinnerFinal = new ArrayList<>();
        nutriDataList = new ArrayList<>();
        nutriDataBackup = new ArrayList<>();
        wholeData1 = new ArrayList<>();
        tempData1 = new ArrayList<>();
        waterDetailses = new ArrayList<>();
    }


    /**
     * Creates one MealsAdapter per meal over the shared lists, with the current targets and this
     * fragment as both click listeners; nested scrolling is off so the lists scroll with the
     * surrounding view.
     */
    private void setAdapterForToday() {

        rvBreakfast.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvBreakfast.setNestedScrollingEnabled(false);
        adapterBreakFast = new MealsAdapter(mContext, llBreakFastFinal, targetData,this,this);
        rvBreakfast.setAdapter(adapterBreakFast);

        rvLunch.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvLunch.setNestedScrollingEnabled(false);
        adapterLunch = new MealsAdapter(mContext, llLunchFinal, targetData,this,this);
        rvLunch.setAdapter(adapterLunch);

        rvSnacks.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvSnacks.setNestedScrollingEnabled(false);
        adapterSnacks = new MealsAdapter(mContext, llSnacksFinal, targetData,this,this);
        rvSnacks.setAdapter(adapterSnacks);

        rvDinner.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvDinner.setNestedScrollingEnabled(false);
        adapterDinner = new MealsAdapter(mContext, llDinnerFinal, targetData,this,this);
        rvDinner.setAdapter(adapterDinner);

    }

    /**
     * Single switch for every clickable view registered in setListeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etDateShown:
                getDatePickerFragment();
                break;
            case R.id.ivAddButton:
                // On the first visit after registration, the add button ends the tutorial and
                // opens NewLearnTab with from_tut set instead of starting food search, and the log
                // is reloaded; any exception in this sequence is only logged.
                if (CommonUtils.getPreferencesBoolean(mContext,"is_from_register")) {
                    try {
                        CommonUtils.savePreferencesBoolean(mContext,"is_from_register",false);
                        mTutorialHandler.cleanUp();
                        Intent intent = new Intent(mContext, NewLearnTab.class);
                        CommonUtils.savePreferencesBoolean(mContext,"from_tut",true);
                        startActivity(intent);
                        callGetLogApi();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    startAct(1);
                }
                break;
            case R.id.tvAddInBreakfast:
                // Meal codes 1 to 4 stand for breakfast, lunch, snacks and dinner, matching the
                // template buttons below.
                startAct(1);
                break;
            case R.id.tvAddInLunch:
                startAct(2);
                break;
            case R.id.tvAddInSnack:
                startAct(3);
                break;
            case R.id.tvAddInDinner:
                startAct(4);
                break;
            case R.id.ivLeft:
                // Clears a pending picker flag so that a cancelled picker cannot make the next
                // label update trigger a reload.
                isDateClicked = false;
                // Left moves to older days (higher index), up to the oldest loaded one at
                // WEEK_LEFT - 1.
                if (WEEK_CURRENT < (WEEK_LEFT - 1)) {
                    ++WEEK_CURRENT;
                    getDataUpdated();
                    // When the shown day is diffForCall days from the oldest, older days are
                    // fetched ahead. The request date is one day (86400 seconds) before the oldest
                    // loaded entry, and the left flag makes the response append them.
                    if (WEEK_CURRENT == WEEK_LEFT - 1 - diffForCall) {
                        CURRENT_DATE = CommonUtils.convertTimeStampToDatePayment(CommonUtils.convertDateToTimeStamp(nutriDataList.get(WEEK_LEFT - 1).entry_date) - 24 * 60 * 60L);
                        leftClickedOnly();
                        callGetLogApi();
                    }
                }
                break;
            case R.id.ivRight:
                isDateClicked = false;
                // Right moves to newer days (lower index) down to WEEK_RIGHT; at that bound the
                // click only shows the future-date toast.
                if (WEEK_CURRENT > WEEK_RIGHT) {
                    --WEEK_CURRENT;
                    getDataUpdated();
                    // Fetches newer days ahead when diffForCall days from the newest; the request
                    // date is the newest loaded day plus one day, and the fetch is skipped when
                    // that date lies in the future, such as when the newest loaded day is today.
                    if (WEEK_CURRENT == WEEK_RIGHT + diffForCall) {
                        CURRENT_DATE = CommonUtils.convertTimeStampToDatePayment(CommonUtils.convertDateToTimeStamp(nutriDataList.get(WEEK_RIGHT).entry_date) + 24 * 60 * 60L);
                       if(!CommonUtils.isFutureDateSelected(mContext, CURRENT_DATE)) {
                            rightClickedOnly();
                            callGetLogApi();
                        }
                    }
                }else {
                    CommonUtils.showToastShort(mContext, "Future date can't be selected");
                }
                break;
            case R.id.ivAddTemplate1:
                // The meal type string for each template button comes from CommonUtils.getMealType
                // with the same codes 1 to 4 used for food search.
                callDialogAddTemplate(rvBreakfast, CommonUtils.getMealType(1));
                break;
            case R.id.ivAddTemplate2:
                callDialogAddTemplate(rvLunch, CommonUtils.getMealType(2));
                break;
            case R.id.ivAddTemplate3:
                callDialogAddTemplate(rvSnacks, CommonUtils.getMealType(3));
                break;
            case R.id.ivAddTemplate4:
                callDialogAddTemplate(rvDinner, CommonUtils.getMealType(4));
                break;
            case R.id.tvquickStart:
                // Loads the saved templates and opens the grouped quick-add dialog built in
                // updateUi.
                callShowTemplatesApi();
                break;
            case R.id.glassLL:
                // Preset water amounts; the custom amount from the text field is trimmed and
                // parsed with CommonUtils.parseInt.
                addWater(250);
                break;
            case R.id.smallBottelLL:
                addWater(500);
                break;
            case R.id.largeBottelLL:
                addWater(750);
                break;
            case R.id.addBTN:
                // An empty field is rejected before any parsing happens.
                if (getWaterET.getText().toString().isEmpty()) {
                    Toast.makeText(mContext, "Please fill the water quantity first", Toast.LENGTH_SHORT).show();
                } else {
                    addWater(CommonUtils.parseInt(getWaterET.getText().toString().trim()));
                }
                break;

        }
    }

    /**
     * Posts one water amount for the shown day. On success it clears the input, hides the keyboard
     * and refetches the water log through getWaterData. Coach accounts also send the selected
     * user's id.
     */
    private void addWater(final int waterAmount) {

        String url = RequestURL.ADD_WATER;
        CommonUtils.showProgressDialog(mContext);
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.disMissProgressDialog(mContext);
                        Toast.makeText(mContext, " Post added successfully", Toast.LENGTH_LONG).show();
                        getWaterET.setText("");
                        CommonUtils.hideKeyboard(getActivity());
                        getWaterData();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonUtils.disMissProgressDialog(mContext);
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                    params.put("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));
                }
                params.put("water_consumed", "" + waterAmount);
                // Water is logged for the day on screen (CURRENT_DATE1).
                params.put("entry_date", CURRENT_DATE1);
                return params;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(postRequest);
    }


    /**
     * Offers to save a template only when the meal's list has rows; the name typed in the dialog
     * is passed with the meal type to callAddTemplateApi.
     */
    private void callDialogAddTemplate(RecyclerView rv, String dayTiming) {


        try {
            if (rv.getAdapter().getItemCount() > 0) {
                CommonUtils.showEditText(mContext, new DialogClickInterface2() {
                    @Override
                    public void onClickOfOk(Dialog dialog, String textSelected) {
                        callAddTemplateApi(dialog, dayTiming, textSelected);
                    }
                }, "nutrition");
            } else {
                CommonUtils.showToastShort(mContext, "No data entered");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves the given meal of the shown day (entryDateSelected) as a named template; the dialog is
     * dismissed only on success, so after an error it stays open for another try.
     */
    private void callAddTemplateApi(final Dialog dialog, final String dayTiming, final String templateName) {

        String url = RequestURL.SAVE_NUTRITION_TEMPLATE + CommonUtils.getPreferencesString(mContext, "userSelected");

        VolleySingleton.getInstance(mContext.getApplicationContext()).getRequestQueue();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.showToastShort(mContext, "Template saved");
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("daytiming", dayTiming);
                params.put("entry_date", entryDateSelected);
                params.put("template_name", templateName);
                // Coach accounts name the selected user as from_user_id.
                if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                    params.put("from_user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));
                }
                return params;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);
    }

    /**
     * The meal code is handed to the food search screen through a static field rather than the
     * intent, so it holds whichever code was set last.
     */
    private void startAct(int timing) {
        NutritionMain.dayTimingSelected = timing;
        CommonUtils.savePreferencesBoolean(mContext, "is_from_nutri_main", true);
        Intent intent = new Intent(mContext, SearchNutrition2.class);
        startActivity(intent);
    }

    /**
     * Records that the next text change comes from the picker and saves the current label for
     * rollback, then opens DatePickerFragment with the date field's id and the long date format
     * that afterTextChanged expects.
     */
    private void getDatePickerFragment() {
        isDateClicked = true;
        currentDate = dayDate.getText().toString().trim();
        FragmentManager fm = getActivity().getFragmentManager();
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("edittext", R.id.etDateShown);
        bundle.putInt("textview", 0);
        bundle.putString("dateFormat", "EEEE, MMMM dd, yyyy");
        datePickerFragment.setArguments(bundle);
        datePickerFragment.show(fm, "datePicker");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Handles only picker-driven changes. The flag is cleared first because the setText calls
     * below fire this method again, and with the flag cleared those nested calls return at once.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (isDateClicked) {
            isDateClicked = false;
            String etDateStr = s.toString();

            try {
                // Shortens the picked label for display by dropping the year.
                dayDate.setText(CommonUtils.convertDateFormat3(s.toString(), "EEEE, MMMM dd, yyyy", "EEEE, MMMM dd"));
            } catch (ParseException e) {
                e.printStackTrace();
                dayDate.setText("");
            }

            try {
                etDateStr = CommonUtils.convertDateFormat3(etDateStr, "EEEE, MMMM dd, yyyy", "yyyy/MM/dd");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // A date after now is refused and the label restored to its text from before the
            // picker opened; that restore triggers no reload because the flag is already cleared.
            if (CommonUtils.convertDateToTimeStamp2(etDateStr) > CommonUtils.getCurrentTimeStampLong()) {
                CommonUtils.showToast(mContext, "Please select date from last days only");
                dayDate.setText(currentDate);
            } else {
                try {
                    // A past or current date becomes the new anchor, and the window is reloaded
                    // with no paging flag set by this path.
                    CURRENT_DATE = CommonUtils.convertDateFormat3(etDateStr, "yyyy/MM/dd", "yyyy-MM-dd");
                    callGetLogApi();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Clears both paging flags so the next log response replaces the whole window.
     */
    private void makeClicksDisabled() {
        isRightClicked = false;
        isLeftClicked = false;
    }

    /**
     * Exactly one flag is set, so the response takes a single merge branch.
     */
    private void rightClickedOnly() {
        isRightClicked = true;
        isLeftClicked = false;
    }

    /**
     * Mirror of rightClickedOnly for paging toward older days.
     */
    private void leftClickedOnly() {
        isRightClicked = false;
        isLeftClicked = true;
    }

    /**
     * Fetches the user's nutrition templates through ServiceAsync rather than Volley, then shows
     * them grouped by meal, or shows the no-data dialog when the list is missing or empty.
     */
    public void callShowTemplatesApi() {
        String url = RequestURL.SHOW_NUTRITION_TEMPLATE + CommonUtils.getPreferencesString(mContext, "userSelected") + "/" + 0;
        CommonUtils.printApiLog(mContext, url);
        CommonUtils.showProgressDialog(mContext);
        new ServiceAsync(mContext, "", url, "GET", new ServiceStatus() {
            @Override
            public void onSuccess(Object responseObj) {
                CommonUtils.disMissProgressDialog(mContext);
                String response = (String) responseObj;
                CommonUtils.printApiLog(mContext, response);


                try {
                    if (response != null && response.trim().length() > 0) {
                        Gson gson = new Gson();
                        ResponseParser parser = gson.fromJson(response, ResponseParser.class);
                        if (parser != null) {
                            if (parser.nutrition_template != null && parser.nutrition_template.size() > 0) {
                                updateUi(parser);
                            } else {
                                CommonUtils.noDataDialog(mContext, "nutrition");
                            }
                        }
                    } else {
                        CommonUtils.showToast(mContext, mContext.getResources().getString(R.string.data_not_available));
                        CommonUtils.disMissProgressDialog(mContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getResources().getString(R.string.something_went_wrong));
                }

            }

            @Override
            public void onFailed(Object error) {
                String errorCode = (String) error;
                CommonUtils.showToast(mContext, errorCode);
                CommonUtils.disMissProgressDialog(mContext);
            }
        }).execute();


    }

    /**
     * Groups templates by daytiming in first-seen order, then rebuilds the map in the fixed order
     * breakfast, lunch, snacks, dinner, dropping any other timing. For example, templates with
     * timings dinner, breakfast, dinner become breakfast:[1], dinner:[0, 2].
     */
    private void updateUi(ResponseParser parser) {

        List<String> sortingData = new ArrayList<>();
        sortingData.add("breakfast");
        sortingData.add("lunch");
        sortingData.add("snacks");
        sortingData.add("dinner");
        hashMap = new LinkedHashMap<>();
        List<SleepTemplate> sleepTemplateList = parser.nutrition_template;
        for (int i = 0; i < sleepTemplateList.size(); i++) {
            String title = sleepTemplateList.get(i).daytiming;

            if (hashMap.containsKey(title)) {
                // key already exists in hashmap so add get its list and add to it
                hashMap.get(title).add(sleepTemplateList.get(i));
            } else {
                // key does not exist in hashmap so add key to it and create a
                // new arraylist that contains its value
                List<SleepTemplate> list = new ArrayList<>();
                list.add(sleepTemplateList.get(i));
                hashMap.put(title, list);
            }
        }


        LinkedHashMap<String, List<SleepTemplate>> sortedMap = new LinkedHashMap<>();

        for (int i = 0; i < sortingData.size(); i++) {
            if (hashMap.containsKey(sortingData.get(i))) {
                sortedMap.put(sortingData.get(i), hashMap.get(sortingData.get(i)));
            }
        }

        // Refills the same map instance, so the field read by the selection callback has the same
        // order as the dialog.
        hashMap.clear();
        hashMap.putAll(sortedMap);

        List<String> getTitle = new ArrayList<>();
        // The group titles, in map order, label the sections of the quick-add dialog.
        getTitle.addAll(CommonUtils.getKeysFromMapUnSorted(hashMap));

        if (sleepTemplateList.size() > 0) {

            // This fragment is passed as the listener for the dialog's selections.
            CommonUtils.sleepQuickAdd1(mContext, hashMap, this, true, getTitle);
        } else {
            CommonUtils.noDataDialog(mContext, "nutrition");
        }
    }

    /**
     * Template dialog callback: a refresh request refetches the list. Otherwise the template at
     * position pos in group title is applied to the shown day with a GET, and on success the log
     * is reloaded anchored on that day so the added items appear.
     */
    @Override
    public void onClick(int pos, boolean isRefresh, String title) {
        if (isRefresh) {
            callShowTemplatesApi();
        } else {
            String url = RequestURL.ADD_NUTRITION_TEMPLATE + hashMap.get(title).get(pos).id + "/" + CommonUtils.getPreferencesString(mContext, "userSelected") + "/" + entryDateSelected;
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    CURRENT_DATE = entryDateSelected;
                    callGetLogApi();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    CommonUtils.handleResponseFailure(mContext, error);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                    return headers;
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(stringRequest);

        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Starts the tutorial step that highlights the add button: a tooltip, a translucent overlay
     * with a circular hole padded by 5 dp (15 px at density 3), and an overlay click that ends the
     * tutorial and, after registration, opens NewLearnTab as the add button does.
     */
    @Override
    public void onClick(int pos) {
        ToolTip toolTipNext = new ToolTip()
                .setDescription(String.format("From here you can track more food items", ""));

        int padding = (int) (5 * mContext.getResources().getDisplayMetrics().density);
        Overlay overlayNext = new Overlay()
                .setBackgroundColor(Color.parseColor("#AA707c7f"))
                .setHolePadding(padding)
                .disableClick(false)
                .disableClickThroughHole(false)
                .setStyle(Overlay.Style.CIRCLE)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTutorialHandler.cleanUp();
                        if (CommonUtils.getPreferencesBoolean(mContext,"is_from_register")) {
                            try {
                                CommonUtils.savePreferencesBoolean(mContext,"is_from_register",false);
                                mTutorialHandler.cleanUp();
                                Intent intent = new Intent(mContext, NewLearnTab.class);
                                CommonUtils.savePreferencesBoolean(mContext,"from_tut",true);
                                startActivity(intent);
                                callGetLogApi();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        // The tour guide is bound to the host through mContext cast to Activity, and the handler
        // is stored so the add button and overlay clicks can clean it up.
        mTutorialHandler = TourGuide.init((Activity) mContext).with(TourGuide.Technique.CLICK)
                .setPointer(null)
                .setToolTip(toolTipNext)
                .setOverlay(overlayNext)
                .playOn(ivAddButton);
    }

    @Override
    public void onClickEdit(String edtText, String backendTime) {
    }
}
