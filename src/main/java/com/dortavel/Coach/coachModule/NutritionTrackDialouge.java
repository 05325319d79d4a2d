/*
 * Shows one day of a user's nutrition log: day entries fetched by callGetLogApi are kept in
 * nutriData, and the entry at index WEEK_CURRENT fills the calorie and macro figures, progress
 * bars and four meal lists. onCreate finds the views, builds the empty lists and sets CURRENT_DATE
 * before the first request, because the Volley response callback writes into those lists and reads
 * the views. A plain load replaces nutriData, calls getDataUpdated and reveals the main layout.
 * The left and right flags instead extend nutriData at its end or front without redrawing.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.dortavel.adapter.MealsAdapter;
import com.dortavel.parser.Breakfast;
import com.dortavel.parser.NutriData;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.SleepTemplate;
import com.dortavel.parser.TargetModel;
import com.dortavel.parser.Today;
import com.dortavel.utils.AdapterClickListener;
import com.dortavel.utils.AdapterClickListner7;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.TourGuide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for its own back arrow and is also handed to every MealsAdapter as
 * its item listener.
 */
public class NutritionTrackDialouge extends BaseActivity2 implements AdapterClickListener, AdapterClickListner7 {
    private LinearLayout llMAinss;
    private ImageView ivbacka;
    private Context mContext;
    private EditText dayDate;
    private RecyclerView rvBreakfast, rvLunch, rvSnacks, rvDinner;
    private MealsAdapter adapterBreakFast, adapterLunch, adapterSnacks, adapterDinner;
    private List<Breakfast> llBreakFastFinal,llLunchFinal,llSnacksFinal,llDinnerFinal;
    private TextView caloryActual,calorytotal,nutritionProtein,nutritionCarbohydrate,
            nutritionFat,nutritionFruitsVeg,tvBreakfastCal,tvLunchCal,tvSnackCal,tvDinnerCal;
    private ProgressBar progressBarCal,progressBarPro,progressBarCarb,progressBarFat,pbFruits;
    /**
     * Target values of the entry last rendered; each MealsAdapter is built with it.
     */
    private TargetModel targetData;
    private ImageView ivAddButton,ivLeft,ivRight;
    private LinearLayout llDate;
    public TourGuide mTutorialHandler;
    private TextView tvAddInBreakfast,tvAddInLunch,tvAddInSnack,tvAddInDinner;
    private ImageView ivAddTemplate1,ivAddTemplate2,ivAddTemplate3,ivAddTemplate4;
    private String currentDate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_fragment_one_header21);
        mContext = this;
        initViews();
        setListeners();
        // The lists must exist before the request below, since its callback clears and fills them.
        initializeList();
        try {
            // The yyyy-MM-dd date becomes part of the request path; if formatting throws, the
            // exception is only printed and CURRENT_DATE keeps its previous value, which is null
            // on first creation.
            CURRENT_DATE = CommonUtils.getCurrentDate("yyyy-MM-dd");
        } catch (Exception e) {
            e.printStackTrace();
        }
        callGetLogApi();

    }


    /**
     * Public entry point that reruns the log request with the current CURRENT_DATE.
     */
    public void callApi() {

        callGetLogApi();
    }

    /**
     * WEEK_CURRENT is the index into nutriData of the day on screen; WEEK_LEFT is set to
     * nutriData's size after each parsed response.
     */
    private int WEEK_LEFT, WEEK_RIGHT, WEEK_CURRENT;
    /**
     * One-shot flags that choose how the next response merges into nutriData; each is reset as
     * soon as its branch runs.
     */
    private boolean isLeftClicked, isRightClicked;
    private int diffForCall = 4;
    private String CURRENT_DATE;
    /**
     * Day entries in response order, replaced or extended by each response.
     */
    List<NutriData> nutriData;
    /**
     * Scratch copy of nutriData, used while new entries are placed in front of it.
     */
    List<NutriData> nutriDataSnapshot;
    private String dateChange="";
    private String entryDateSelected;
    private Map<String,List<SleepTemplate>> hashMap;

    /**
     * Builds the GET path from the user id saved under userSelected and CURRENT_DATE, shows a
     * progress dialog that both callbacks dismiss, and merges the parsed entries into nutriData
     * according to the left and right flags.
     */
    public void callGetLogApi() {
        String url = RequestURL.NUTRITION_DAY_2 + CommonUtils.getPreferencesString(mContext, "userSelected") + "/" + CURRENT_DATE + "/10";

        CommonUtils.showProgressDialog(mContext);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.disMissProgressDialog(mContext);
                try {
                    // A null or blank body shows the data-not-available toast and leaves nutriData
                    // untouched.
                    if (response != null && response.trim().length() > 0) {
                        Gson gson = new Gson();
                        ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);
                        if (responseParser != null) {
                            // Index from which the left branch starts copying; the right branch
                            // uses the same 10 as a literal.
                            int size = 10;
                            if (isRightClicked) {
                                isRightClicked = false;

                                // Prepends days: the current list is set aside, the first
                                // size-minus-10 response entries go in front, then the saved
                                // entries follow. WEEK_CURRENT rises once per prepended entry, so
                                // it keeps pointing at the same day; e.g. 14 entries prepend 4 and
                                // move the index from 3 to 7, while 10 or fewer prepend nothing.
                                nutriDataSnapshot.clear();
                                nutriDataSnapshot.addAll(nutriData);
                                nutriData.clear();

                                for (int i = 0; i < responseParser.nutri_data.size() - 10; i++) {
                                    nutriData.add(responseParser.nutri_data.get(i));
                                    WEEK_CURRENT++;
                                }
                                nutriData.addAll(nutriDataSnapshot);
                            } else if (isLeftClicked) {
                                isLeftClicked = false;

                                // Appends entries from index 10 onward; with 14 entries, indices
                                // 10 to 13 are added, and with 10 or fewer none are. WEEK_CURRENT
                                // is unchanged because existing entries keep their positions.
                                for (int i = size; i < responseParser.nutri_data.size(); i++) {
                                    nutriData.add(responseParser.nutri_data.get(i));
                                }


                            } else {
                                nutriData.clear();
                                nutriData.addAll(responseParser.nutri_data);
                                WEEK_CURRENT = 0;
                                // The loop leaves WEEK_CURRENT at size minus 11, or 0 when there
                                // are 11 or fewer entries; with 21 entries it becomes 10, leaving
                                // ten entries after the day shown.
                                for (int i = 0; i < responseParser.nutri_data.size() - 11; i++) {
                                    WEEK_CURRENT++;
                                }
                                // An empty nutri_data makes get(0) throw inside getDataUpdated;
                                // that lands in the catch below with the generic error toast, and
                                // the main layout stays hidden.
                                getDataUpdated();
                                llMAinss.setVisibility(View.VISIBLE);
                            }

                            // Reached after whichever branch ran, so WEEK_LEFT matches nutriData's
                            // size after every parsed response.
                            WEEK_LEFT = nutriData.size();
                        }

                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.disMissProgressDialog(mContext);
                // Network and HTTP failures go to the shared handler; nutriData and the left and
                // right flags are left as they were.
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                String token = CommonUtils.getPreferencesString(mContext, "tokenAuth");
                headers.put("Authorization", "Bearer " + token);
                return headers;
            }
        };
        // 5 second initial timeout with up to two retries before the error listener fires.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Renders nutriData[WEEK_CURRENT]: meal calorie labels, actual-versus-target text, the
     * progress bars and the four meal lists. It runs inside the response callback's try block, so
     * a null target or actual object or an unparsable number is reported by that catch.
     */
    private void getDataUpdated() {
        NutriData nutrData = nutriData.get(WEEK_CURRENT);
        targetData = nutrData.target;
        Log.e("val is", "" + targetData.calories);

        Today actualData = nutrData.actual;

        // A meal label is only overwritten when the day has a value, so an empty field keeps
        // whatever text the view already showed.
        if (!TextUtils.isEmpty(actualData.breakfast_cal)) {
            tvBreakfastCal.setText(actualData.breakfast_cal);
        }
        if (!TextUtils.isEmpty(actualData.lunch_cal)) {
            tvLunchCal.setText(actualData.lunch_cal);
        }
        if (!TextUtils.isEmpty(actualData.snacks_cal)) {
            tvSnackCal.setText(actualData.snacks_cal);
        }
        if (!TextUtils.isEmpty(actualData.dinner_cal)) {
            tvDinnerCal.setText(actualData.dinner_cal);
        }

        String caloriesActual = CommonUtils.getValueParsedInt(actualData.calories);
        String caloriesTotal = CommonUtils.getValueParsedInt(targetData.calories);

        String proteinTotal = CommonUtils.getValueParsedInt(targetData.protein);
        String carbohdrateTotal = CommonUtils.getValueParsedInt(targetData.carbohydrate);
        String fatTotal = CommonUtils.getValueParsedInt(targetData.fat);

        String proteinActual = CommonUtils.getValueParsedInt(actualData.protein);
        String carbohdrateActual = CommonUtils.getValueParsedInt(actualData.carbohydrate);
        String fatActual = CommonUtils.getValueParsedInt(actualData.fat);

        // Integer.parseInt throws on any string with a fraction, such as "2.5", which sends
        // control to the caller's catch.
        int fruitsVeg = Integer.parseInt(CommonUtils.getValueParsedInt(actualData.no_of_fruits)) +
                Integer.parseInt(CommonUtils.getValueParsedInt(actualData.no_of_vegetables));

        caloryActual.setText(CommonUtils.getRoundOfValue(String.valueOf(caloriesActual)));
        calorytotal.setText(CommonUtils.getRoundOfValue(caloriesTotal));

        nutritionProtein.setText(CommonUtils.getRoundOfValue(String.valueOf(proteinActual)) + "g of " + CommonUtils.getRoundOfValue(proteinTotal) + "g");
        nutritionCarbohydrate.setText(CommonUtils.getRoundOfValue(String.valueOf(carbohdrateActual)) + "g of " + CommonUtils.getRoundOfValue(carbohdrateTotal) + "g");
        nutritionFat.setText(CommonUtils.getRoundOfValue(String.valueOf(fatActual)) + "g of " + CommonUtils.getRoundOfValue(fatTotal) + "g");
        // Compared against a fixed goal of 5; e.g. 2 fruits and 1 vegetable read as "3 of 5".
        nutritionFruitsVeg.setText(fruitsVeg + " of 5");

        // Each bar's maximum is the target and its progress the actual value; the (int) cast drops
        // any fraction, e.g. 1850.7 becomes 1850. ProgressBar clamps progress to its maximum, so
        // an overshoot shows a full bar while the text keeps the real figure.
        progressBarCal.setMax((int) Float.parseFloat(CommonUtils.getRoundOfValue(caloriesTotal)));
        progressBarCal.setProgress((int) Float.parseFloat(CommonUtils.getRoundOfValue(String.valueOf(caloriesActual))));

        progressBarPro.setMax((int) Float.parseFloat(CommonUtils.getRoundOfValue(proteinTotal)));
        progressBarPro.setProgress((int) Float.parseFloat(CommonUtils.getRoundOfValue(String.valueOf(proteinActual))));

        progressBarCarb.setMax((int) Float.parseFloat(CommonUtils.getRoundOfValue(carbohdrateTotal)));
        progressBarCarb.setProgress((int) Float.parseFloat(CommonUtils.getRoundOfValue(String.valueOf(carbohdrateActual))));

        progressBarFat.setMax((int) Float.parseFloat(CommonUtils.getRoundOfValue(fatTotal)));
        // The fruit-and-vegetable bar uses the same goal of 5 as its label, so 7 items fill it.
        pbFruits.setMax(5);
        progressBarFat.setProgress((int) Float.parseFloat(CommonUtils.getRoundOfValue(String.valueOf(fatActual))));
        pbFruits.setProgress((int) Float.parseFloat(CommonUtils.getRoundOfValue(String.valueOf(fruitsVeg))));

        // Adapters are rebuilt first so they receive this day's targetData; each meal list is then
        // cleared, refilled and its adapter notified.
        setAdapterForToday();

        llBreakFastFinal.clear();
        // A null or empty meal list leaves that section empty instead of keeping the previous
        // day's items.
        if(nutrData.breakfast!=null && nutrData.breakfast.size()>0) {
            llBreakFastFinal.addAll(nutrData.breakfast);
        }
        adapterBreakFast.notifyDataSetChanged();

        llLunchFinal.clear();
        if(nutrData.lunch!=null && nutrData.lunch.size()>0) {
            llLunchFinal.addAll(nutrData.lunch);
        }
        adapterLunch.notifyDataSetChanged();

        llSnacksFinal.clear();
        if(nutrData.snacks!=null && nutrData.snacks.size()>0) {
            llSnacksFinal.addAll(nutrData.snacks);
        }
        adapterSnacks.notifyDataSetChanged();

        llDinnerFinal.clear();
        if(nutrData.dinner!=null && nutrData.dinner.size()>0) {
            llDinnerFinal.addAll(nutrData.dinner);
        }
        adapterDinner.notifyDataSetChanged();


    }

    /**
     * Creates a fresh vertical MealsAdapter for each meal over the matching list field, passing
     * the activity twice as listener.
     */
    private void setAdapterForToday() {
        rvBreakfast.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // Nested scrolling is disabled on every list, so it does not dispatch nested scroll events
        // to its parent.
        rvBreakfast.setNestedScrollingEnabled(false);
        adapterBreakFast = new MealsAdapter(mContext, llBreakFastFinal, targetData, this,this);
        rvBreakfast.setAdapter(adapterBreakFast);

        rvLunch.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvLunch.setNestedScrollingEnabled(false);
        adapterLunch = new MealsAdapter(mContext, llLunchFinal, targetData, this,this);
        rvLunch.setAdapter(adapterLunch);

        rvSnacks.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvSnacks.setNestedScrollingEnabled(false);
        adapterSnacks = new MealsAdapter(mContext, llSnacksFinal, targetData, this,this);
        rvSnacks.setAdapter(adapterSnacks);

        rvDinner.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvDinner.setNestedScrollingEnabled(false);
        adapterDinner = new MealsAdapter(mContext, llDinnerFinal, targetData,this ,this);
        rvDinner.setAdapter(adapterDinner);
    }

    /**
     * Creates the meal lists and day lists once; later code only clears and refills these same
     * instances.
     */
    private void initializeList() {
        llBreakFastFinal = new ArrayList<>();
        llLunchFinal = new ArrayList<>();
        llSnacksFinal = new ArrayList<>();
        llDinnerFinal = new ArrayList<>();

        nutriData = new ArrayList<>();
        nutriDataSnapshot = new ArrayList<>();
    }


    @Override
    protected void initViews() {
        llMAinss=findViewById(R.id.llMAinss);
        // Stays hidden until the first plain load in callGetLogApi succeeds.
        llMAinss.setVisibility(View.GONE);
        dayDate=findViewById(R.id.etDateShown);
        rvBreakfast=findViewById(R.id.rvBreakfast);
        rvLunch=findViewById(R.id.rvLunch);
        rvSnacks=findViewById(R.id.rvSnacks);
        rvDinner=findViewById(R.id.rvDinner);
        ivbacka=findViewById(R.id.ivbacka);
        caloryActual=findViewById(R.id.caloryActual);
        calorytotal=findViewById(R.id.calorytotal);
        nutritionProtein=findViewById(R.id.nutritionProtein);
        nutritionCarbohydrate=findViewById(R.id.nutritionCarbohydrate);
        nutritionFat=findViewById(R.id.nutritionFat);
        nutritionFruitsVeg=findViewById(R.id.nutritionFruitsVeg);
        progressBarCal=findViewById(R.id.progressBarCal);
        progressBarPro=findViewById(R.id.progressBarPro);
        progressBarCarb=findViewById(R.id.progressBarCarb);
        progressBarFat=findViewById(R.id.progressBarFat);
        pbFruits=findViewById(R.id.pbFruits);
        ivAddButton=findViewById(R.id.ivAddButton);
        ivLeft=findViewById(R.id.ivLeft);
        ivRight=findViewById(R.id.ivRight);

        ivAddTemplate1 = findViewById(R.id.ivAddTemplate1);
        ivAddTemplate2 = findViewById(R.id.ivAddTemplate2);
        ivAddTemplate3 = findViewById(R.id.ivAddTemplate3);
        ivAddTemplate4 = findViewById(R.id.ivAddTemplate4);

        tvAddInBreakfast=findViewById(R.id.tvAddInBreakfast);
        tvAddInLunch=findViewById(R.id.tvAddInLunch);
        tvAddInSnack=findViewById(R.id.tvAddInSnack);
        tvAddInDinner=findViewById(R.id.tvAddInDinner);
        tvBreakfastCal=findViewById(R.id.tvBreakfastCal);
        tvLunchCal=findViewById(R.id.tvLunchCal);
        tvSnackCal=findViewById(R.id.tvSnackCal);
        tvDinnerCal=findViewById(R.id.tvDinnerCal);


    }

    @Override
    protected void setListeners() {
        // Only the back arrow is wired here; the activity handles its click in onClick(View).
        ivbacka.setOnClickListener(this);
    }

    /**
     * Both adapter callbacks have empty bodies, so item events from the meal lists are ignored
     * here.
     */
    @Override
    public void onClick(int pos, boolean str, String value) {

    }

    @Override
    public void onClick(int i) {

    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; the back arrow closes the screen through onBackPressed.
        switch (view.getId()) {
            case R.id.ivbacka:
                onBackPressed();
                break;
        }
    }
}
