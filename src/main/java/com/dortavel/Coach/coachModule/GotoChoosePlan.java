/*
 * Fetches all plans over the network, keeps only the plan groups named "Dortavel studio", and
 * lists the first such group's plans with one marked selected. A second list shows that plan's
 * descriptions, grouped by type. onCreate builds the views and empty lists and then calls
 * callPlanApi. Its response fills plans, picks the default plan, writes its duration and price
 * into the footer, and calls updateUi to attach the data. Row taps arrive in onClick(int,
 * boolean), which reselects, rewrites the footer and regroups the descriptions, while a footer tap
 * in onClick(View) sends the selected plan's fields to ChoosePaymentActivity.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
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
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dortavel.Coaching.Activities.UnSubscribed.ChoosePaymentActivity;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.PLanDesc;
import com.dortavel.parser.PlanGroup;
import com.dortavel.parser.Plandescs;
import com.dortavel.parser.Plans;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.ShowOffer;
import com.dortavel.utils.AdapterClickListner5;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Screen that lists the plans of the "Dortavel studio" group, picks one as selected, shows its
 * duration and price in the footer, and sends the selected plan to ChoosePaymentActivity. It
 * passes itself to PackDataAdapter, which reports row taps to onClick(int, boolean).
 */
public class GotoChoosePlan extends BaseActivity2 implements AdapterClickListner5 {
    /**
     * Set to this activity in onCreate before initViews, because the layout managers and adapters
     * are built with it.
     */
    private Context mContext;
    /**
     * This logger and mFirebaseAnalytics are created in onCreate and used in the footer click to
     * record an add-to-cart event.
     */
    AppEventsLogger appEventsLogger;

    private RecyclerView rlvPack, rlvWhatYouGet;
    private TextView tvBooklive;
    private FrameLayout ll_footer;
    /**
     * Offers from the response; index 0 supplies msgg, coupanCode and coupanPer, which stay null
     * when the response has no offers.
     */
    private List<ShowOffer> showOffers;
    private PackDataAdapter packDataAdapter;
    private WhatYouWillGetAdapter whatYouWillGetAdapter;
    /**
     * Groups whose name matches "Dortavel studio"; only index 0 is read afterwards.
     */
    private List<PlanGroup> planGroups;
    /**
     * Descriptions of the plan whose details are shown, regrouped by type into plandescs;
     * WhatYouWillGetAdapter receives both list objects in onCreate, so they are refilled in place
     * rather than replaced.
     */
    private List<PLanDesc> pLanDescs;
    /**
     * Plans of the first matching group; a plan's is_default_selected is "1" for the selected row
     * and is rewritten on every row tap.
     */
    private List<Plans> plans;
    private List<Plandescs> plandescs;
    /**
     * nameG, prf, planId, imageSet, avaliablecash and cashOriginal describe the currently selected
     * plan and are sent as extras on a footer tap.
     */
    private String nameG;
    private String msgg;
    private String avaliablecash;
    private String cashOriginal;
    /**
     * The selected plan's total_price parsed to a Double; the footer text on first load shows its
     * integer part, so 499.99 appears as 499.
     */
    private Double prf;
    private String coupanCode;
    private String coupanPer;
    private String planId;
    private String durationMon;
    private String imageSet;
    private FirebaseAnalytics mFirebaseAnalytics;

    /********* Shimmer View ***********/
    private ShimmerFrameLayout shimmerViewContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appEventsLogger = AppEventsLogger.newLogger(GotoChoosePlan.this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(GotoChoosePlan.this);
        // The layout must be set before initViews, or its findViewById calls would find no views.
        setContentView(R.layout.choose_plan_activity);
        mContext = GotoChoosePlan.this;

        initViews();
        // The lists must exist before the adapter below receives them, and setListeners needs
        // ll_footer from initViews.
        initilizeList();
        setListeners();

        /******************* Set Data *******************/
        whatYouWillGetAdapter = new WhatYouWillGetAdapter(mContext, pLanDescs, plandescs);
        // Attached while empty; updateUi and row taps fill its lists and then notify it.
        rlvWhatYouGet.setAdapter(whatYouWillGetAdapter);

        // Issued last, since its response writes into the lists and adapters built above.
        callPlanApi();
    }

    // Creates the empty data lists.
    private void initilizeList() {
        planGroups = new ArrayList<>();
        plandescs = new ArrayList<>();
        plans = new ArrayList<>();
        pLanDescs = new ArrayList<>();
        showOffers = new ArrayList<>();
    }

    // This method used to start shimmer loading
    @Override
    protected void onResume() {
        super.onResume();
        // The shimmer placeholder animates until the plan response or an error hides it.
        shimmerViewContainer.startShimmerAnimation();
    }

    // This method used to stop shimmer loading
    @Override
    protected void onPause() {
        // Paired with the start in onResume; the stop comes before super.onPause.
        shimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    /**
     * This function call web service to fetch list of all plans from server
     */
    private void callPlanApi(){
        // Each attempt times out after 5000 ms and is retried at most twice; because the backoff
        // multiplier is 1.0, the timeout does not grow between attempts.
        String url = RequestURL.SHOW_ALL_PLANS;
        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiResponse(mContext, response);
                // The shimmer is hidden for any response, even one that later fails to parse.
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
                try {
                    String result = response;
                    // An empty or blank body shows data_not_available and leaves all lists
                    // untouched.
                    if (result != null && result.toString().trim().length() > 0) {

                        // Parse the JSON response
                        ResponseParser responseParser = new Gson().fromJson(result, ResponseParser.class);
                        if (responseParser != null) {
                            planGroups.clear();

                            // Offers are appended, and the first one is copied into the coupon and
                            // message fields passed to payment.
                            if (responseParser.offers != null && responseParser.offers.size() > 0) {
                                showOffers.addAll(responseParser.offers);
                            }

                            if (showOffers.size() > 0) {
                                msgg = showOffers.get(0).message;
                                coupanCode = showOffers.get(0).code;
                                coupanPer = showOffers.get(0).value;
                            }

                            if (responseParser.plan_groups != null && responseParser.plan_groups.size() > 0) {
                                for (int i = 0; i < responseParser.plan_groups.size(); i++) {
                                    // Names are compared case-insensitively, so "DORTAVEL STUDIO"
                                    // also qualifies; only the first match's plans are used below.
                                    if (responseParser.plan_groups.get(i).name.equalsIgnoreCase("Dortavel studio")) {
                                        planGroups.add(responseParser.plan_groups.get(i));
                                    }
                                }
                            }

                            if (planGroups.size() > 0) {
                                // plans receives the same Plan objects as planGroups.get(0).plans,
                                // so flags set through one list are seen through the other;
                                // onClick reads both.
                                plans.addAll(planGroups.get(0).plans);
                                boolean isDefaultPlan = false;
                                int defaultPlanPosition = 0;
                                for (int i = 0; i < plans.size(); i++) {
                                    // The first plan flagged "1" is chosen, and later flags are
                                    // not examined here.
                                    if (plans.get(i).is_default_selected.equalsIgnoreCase("1")) {
                                        isDefaultPlan = true;
                                        defaultPlanPosition = i;
                                        break;
                                    }
                                }

                                // If no plan is pre selected then make the second plan (or the only one) default selected
                                if (!isDefaultPlan) {
                                    // With no flagged plan, three plans select index 1 and a
                                    // single plan selects index 0; an empty list leaves index 0,
                                    // and the get below then throws into the catch.
                                    if (plans.size() > 0) {
                                        if (plans.size() == 1) {
                                            plans.get(0).is_default_selected = "1";
                                            defaultPlanPosition = 0;
                                        } else {
                                            plans.get(1).is_default_selected = "1";
                                            defaultPlanPosition = 1;
                                        }
                                    }
                                }

                                // Caches the chosen plan's fields for the footer click.
                                prf = CommonUtils.parseDouble(plans.get(defaultPlanPosition).total_price);
                                planId = plans.get(defaultPlanPosition).plan_id;
                                nameG = plans.get(defaultPlanPosition).plan_name;
                                imageSet = plans.get(defaultPlanPosition).image;
                                avaliablecash = plans.get(defaultPlanPosition).usable_cash;
                                cashOriginal = plans.get(defaultPlanPosition).total_original_price;

                                // Duration is split into 30-day months: 90 gives 3 months and 0
                                // days, 45 gives 1 month and 15 days, and 20 gives 0 months and 20
                                // days.
                                monthsCount = CommonUtils.parseInt(plans.get(defaultPlanPosition).duration) / 30;
                                remainingDays = CommonUtils.parseInt(plans.get(defaultPlanPosition).duration) % 30;

                                // Only a days-only duration shows days, e.g. 20 gives "Start 20
                                // day plan - Rs 499"; a mixed one like 45 reaches the last branch
                                // and shows "Start 1 month plan" with months alone.
                                if (remainingDays != 0 && monthsCount == 0) {
                                    tvBooklive.setText("Start " + remainingDays + " day plan - Rs " + prf.intValue());
                                } else {
                                    // Both inner branches write "month" for exactly 1 and "months"
                                    // otherwise, so a zero duration reads "Start 0 months plan".
                                    if (monthsCount != 0 && remainingDays == 0) {
                                        if (monthsCount == 1) {
                                            tvBooklive.setText("Start " + monthsCount + " month plan - Rs " + prf.intValue());
                                        } else {
                                            tvBooklive.setText("Start " + monthsCount + " months plan - Rs " + prf.intValue());
                                        }
                                    } else {
                                        if (monthsCount == 1) {
                                            tvBooklive.setText("Start " + monthsCount + " month plan - Rs " + prf.intValue());
                                        } else {
                                            tvBooklive.setText("Start " + monthsCount + " months plan - Rs " + prf.intValue());
                                        }
                                    }
                                }

                                // The footer is made visible only here, when a matching group
                                // exists, and is set GONE otherwise.
                                ll_footer.setVisibility(View.VISIBLE);
                            }else {
                                ll_footer.setVisibility(View.GONE);
                            }

                            // updateUi reads plans.get(0) directly, so it runs only when at least
                            // one plan exists.
                            if (plans.size() > 0) {
                                updateUi();
                            }
                        }
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    shimmerViewContainer.stopShimmerAnimation();
                    shimmerViewContainer.setVisibility(View.GONE);
                    // Lists filled before the exception keep their contents, since nothing is
                    // rolled back.
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures hide the shimmer and hand the error to
                // CommonUtils.handleResponseFailure, and the lists stay empty.
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Sends the token saved under the preference key "tokenAuth" as a Bearer
                // Authorization header.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };

        // Set timeout and retry count
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, 1.0F));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * This method set Data in all the view
     */
    private void updateUi() {
        // Gives each of the first plan's descriptions a colour chosen by its index; the initial
        // details list shows plan 0's descriptions, while row taps show the tapped plan's.
        for (int i = 0; i < plans.get(0).plan_description2.size(); i++) {
            plans.get(0).plan_description2.get(i).color = CommonUtils.getrandomColor1(mContext, i);
        }

        if (plans.size() > 0){
            pLanDescs.addAll(plans.get(0).plan_description2);

            // Collect the distinct plan types
            planTypes = new HashSet<>();
            for (int i = 0; i < pLanDescs.size(); i++) {
                planTypes.add(pLanDescs.get(i).type);
            }
            planTypeList = new ArrayList<>(planTypes);

            // Groups the descriptions by type; the map's keys iterate in HashMap order, not
            // response order.
            map = getDataFilteredByOptions(pLanDescs);


            for (final String key : map.keySet()) {
                System.out.println(key);

                // One Plandescs per type, holding that type's descriptions in their original
                // order.
                Plandescs plandesc = new Plandescs();
                plandesc.setKey(key);
                plandesc.setDesss(map.get(key));
                plandescs.add(plandesc);
            }

            // Reverses the HashMap-ordered list, so the section order depends on the hashes of the
            // type strings rather than on the response.
            Collections.reverse(plandescs);

            // The adapter already holds plandescs and pLanDescs, so a notify is enough to show the
            // new contents.
            whatYouWillGetAdapter.notifyDataSetChanged();

            // Created here rather than in onCreate, so row taps can reach onClick(int, boolean)
            // only after plans has been filled.
            packDataAdapter = new PackDataAdapter(mContext, plans, this);
            rlvPack.setAdapter(packDataAdapter);
        }
    }

    /**
     * planTypes and planTypeList are rebuilt from scratch on each load or tap and hold each
     * description type once, in HashSet order.
     */
    Set<String> planTypes = new HashSet<>();
    List<String> planTypeList = new ArrayList<>();
    private HashMap<String, LinkedList<PLanDesc>> map = new HashMap<>();

    // Groups the plan descriptions by their type.
    private HashMap<String, LinkedList<PLanDesc>> getDataFilteredByOptions(List<PLanDesc> pLanDescsNew) {
        // Example: types A, B, A yield {A: [d0, d2], B: [d1]}; order within each type follows the
        // input, and a null type becomes a null key, which HashMap allows.
        HashMap<String, LinkedList<PLanDesc>> finalHashmap = new HashMap<>();

        for (int i = 0; i < pLanDescsNew.size(); i++) {

            String options = pLanDescsNew.get(i).type;
            if (finalHashmap.containsKey(options)) {
                finalHashmap.get(options).add(pLanDescsNew.get(i));
            } else {
                LinkedList<PLanDesc> newList = new LinkedList<>();
                newList.add(pLanDescsNew.get(i));
                finalHashmap.put(options, newList);
            }
        }
        return finalHashmap;
    }

    /**
     * Initialize widgets
     */
    @Override
    protected void initViews() {
        tvBooklive = (TextView)findViewById(R.id.tvBooklive);

        ll_footer = (FrameLayout)findViewById(R.id.ll_footer);

        rlvPack = (RecyclerView)findViewById(R.id.rlvPack);
        rlvPack.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        rlvWhatYouGet = (RecyclerView)findViewById(R.id.rlvWhatYouGet);
        rlvWhatYouGet.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        shimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.shimmerViewContainer);
    }

    @Override
    protected void setListeners() {
        // The whole footer acts as the button that opens payment.
        ll_footer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Extras carry the selected plan's fields as captured by the last response or row tap;
            // CHECKSUMHASH holds the plan id.
            case R.id.ll_footer:
                Intent int1 = new Intent(mContext, ChoosePaymentActivity.class);

                // The price is rounded by getRoundOfValue and sent as a string.
                int1.putExtra("TXN_AMOUNT", "" + CommonUtils.getRoundOfValue(prf.doubleValue()));
                int1.putExtra("CHECKSUMHASH", planId);
                int1.putExtra("CoupanCode",coupanCode);
                int1.putExtra("CoupanVal",coupanPer);
                int1.putExtra("MsgVal",msgg);
                int1.putExtra("imageSet", imageSet);
                int1.putExtra("PlanName", nameG);
                int1.putExtra("duration", " - 3 months");
                int1.putExtra("availableCash", avaliablecash);
                int1.putExtra("originalPrice", cashOriginal);
                int1.putExtra("desc", plans.get(0).plan_description);
                int1.putExtra("fromWhere","dortavelStudio");
                // The analytics calls run after startActivity and inside a try, so a logging
                // failure does not stop the navigation.
                startActivity(int1);
                try {
                    Bundle adsp = new Bundle();
                    // The value logged is the unrounded prf as text.
                    adsp.putString(FirebaseAnalytics.Param.VALUE,String.valueOf(prf));
                    adsp.putString(FirebaseAnalytics.Param.CURRENCY, "INR");
                    adsp.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Plans");
                    adsp.putString("userID", CommonUtils.getPreferencesString(mContext, ""+ "0"));
                    adsp.putString("User_name", CommonUtils.getPreferencesString(mContext, "first_name") + " " + CommonUtils.getPreferencesString(mContext, "last_name"));
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, adsp);

                    Bundle adsppp = new Bundle();
                    adsppp.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, nameG);
                    adsppp.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "INR");
                    adsppp.putString("User id", CommonUtils.getPreferencesString(mContext,""+"0"));
                    appEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, prf.doubleValue(), adsppp);

                    Log.e("begin checkout", "yes");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Shared by the response handler and row taps; each writes both before building the footer
     * text.
     */
    int monthsCount = 0;
    int remainingDays = 0;
    @Override
    public void onClick(int pos, boolean isTrue) {


        // Leaves exactly one plan flagged "1", so the adapter draws a single selection after
        // notifyDataSetChanged.
        for (int i = 0; i < plans.size(); i++) {

            if (pos == i){
                plans.get(i).is_default_selected = "1";
            } else {
                plans.get(i).is_default_selected = "0";
            }
        }

        // Uses the same 30-day split as the first load, read through planGroups.get(0).plans,
        // which shares objects with plans.
        monthsCount = CommonUtils.parseInt(planGroups.get(0).plans.get(pos).duration) / 30;
        remainingDays = CommonUtils.parseInt(planGroups.get(0).plans.get(pos).duration) % 30;

        if (remainingDays != 0 && monthsCount == 0) {
            // Here the raw total_price string is shown, so "499.99" stays "499.99", unlike the
            // first load's integer part.
            tvBooklive.setText("Start " + remainingDays + " day plan - Rs " + planGroups.get(0).plans.get(pos).total_price);
        } else {
            if (monthsCount != 0 && remainingDays == 0) {
                if (monthsCount == 1) {
                    tvBooklive.setText("Start " + monthsCount + " month plan - Rs " + planGroups.get(0).plans.get(pos).total_price);
                } else {
                    tvBooklive.setText("Start " + monthsCount + " months plan - Rs " + planGroups.get(0).plans.get(pos).total_price);
                }
            } else {
                if (monthsCount == 1) {
                    tvBooklive.setText("Start " + monthsCount + " month plan - Rs " + planGroups.get(0).plans.get(pos).total_price);
                } else {
                    tvBooklive.setText("Start " + monthsCount + " months plan - Rs " + planGroups.get(0).plans.get(pos).total_price);
                }
            }
        }

        // Overwrites the selected-plan fields that the footer click reads.
        prf = CommonUtils.parseDouble(plans.get(pos).total_price);
        planId = plans.get(pos).plan_id;
        imageSet = plans.get(pos).image;
        nameG = plans.get(pos).plan_name;
        avaliablecash = plans.get(pos).usable_cash;
        cashOriginal = plans.get(pos).total_original_price;

        packDataAdapter.notifyDataSetChanged();

        if (plans.size() > 0) {
            // Both lists are cleared in place, not replaced, because WhatYouWillGetAdapter holds
            // these same list objects.
            plandescs.clear();
            pLanDescs.clear();
            pLanDescs.addAll(plans.get(pos).plan_description2);
            // Colours are set after copying, and they still show because pLanDescs holds the same
            // objects.
            for (int i = 0; i < plans.get(pos).plan_description2.size(); i++) {
                plans.get(pos).plan_description2.get(i).color = CommonUtils.getrandomColor1(mContext, i);
            }

            // Collect the distinct plan types
            planTypes = new HashSet<>();
            for (int i = 0; i < pLanDescs.size(); i++) {
                planTypes.add(pLanDescs.get(i).type);
            }
            planTypeList = new ArrayList<>(planTypes);
            map = getDataFilteredByOptions(pLanDescs);

            for (final String key : map.keySet()) {
                System.out.println(key);
                Plandescs plandesc = new Plandescs();
                plandesc.setKey(key);
                plandesc.setDesss(map.get(key));
                plandescs.add(plandesc);
            }

            // Applies the same HashMap-order reversal as updateUi.
            Collections.reverse(plandescs);

            whatYouWillGetAdapter.notifyDataSetChanged();
        }
    }
}
