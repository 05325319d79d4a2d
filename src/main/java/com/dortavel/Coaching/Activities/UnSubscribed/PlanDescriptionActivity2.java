/*
 * Shows one group of subscription plans, lets the user pick a plan, shows the coaches that come
 * with it, and sends the chosen plan to the payment screen. Plan groups and offers come either
 * from the launching intent or, when the intent has "fromWhere", from a Volley request. Both paths
 * end in updateUI, which picks a default plan, fills the price and duration texts, fetches
 * matching coaches through getData and builds the plan list. Fields such as planId, priceFi,
 * nameG, durationMon, avaliablecash and cashOriginal hold the current choice. updateUI,
 * setUpdateData and onClickEdit rewrite them before gotopaymentActivity copies them into intent
 * extras. selectTask groups the chosen plan's description items by type and orders the groups by
 * order id for the "what you will get" list.
 */
package com.dortavel.Coaching.Activities.UnSubscribed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.appevents.AppEventsLogger;
import com.dortavel.Coach.coachModule.FreeConsaltationActivity;
import com.dortavel.Coach.coachModule.MainPageNew;
import com.dortavel.Coach.coachModule.WhatYouWillGetAdapter;
import com.dortavel.Coaching.Adapter.TestimonialActivity;
import com.dortavel.Me.ContactUs;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.PLanDesc;
import com.dortavel.parser.PlanGroup;
import com.dortavel.parser.Plandescs;
import com.dortavel.parser.Plans;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.SelectCoachList;
import com.dortavel.parser.ShowOffer;
import com.dortavel.utils.AdapterClickListener;
import com.dortavel.utils.AdapterClickListner8;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CircleTrans;
import com.dortavel.utils.CommonUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The activity is itself the click listener for the views wired in setListeners, for the plan row
 * adapter built in setAdapter (which calls onClickEdit), and for the group dialog adapter built in
 * earnMore, whose choice arrives through onClick(int).
 */
public class PlanDescriptionActivity2 extends BaseActivity2 implements AdapterClickListener, AdapterClickListner8 {

    private static final String TAG = "DynamicLinks";
    AppEventsLogger fbEventsLogger;
    private Context mContext;
    private TextView tvPlanName,tvCash, tvEarnMore, tvDuration, tvViewMoree, tvPayRs, tvPayRs1, tvPayRs2, tvSkipExplore,tvheadingN,tvCoachName,tvCaochtype,tvCoachName1,tvCaochtype1,tvRupeeN;
    private LinearLayout llSubs, llSubscribeUser, llContactUs, llBackground,llRupee,llHori,llSecond;
    private ImageView ivImgPlan,ivPCoach,ivPCoach1;
    /**
     * Id of the plan currently chosen. It stays empty until selectTask or onClickEdit runs. It is
     * sent under the CHECKSUMHASH extra and picks the description passed to the payment screen.
     */
    private String planId = "";
    private RecyclerView rlvPlans,rlvOffer,rlvItemDesc,rlvCoachSelect;
    /**
     * Stays false until updateUI, setUpdateData or onClickEdit has chosen a plan. checkScroll
     * opens payment only when it is true; otherwise it scrolls down and asks the user to pick a
     * plan.
     */
    private boolean isGotoPayment;
    private ShowPlanAdapterDesc2 showPlanAdapter;
    /**
     * Index into planGroups of the group that updateUI shows. It comes from the intent's
     * "position" extra, or is 0 after the API load.
     */
    private int pos = 0;
    /**
     * Code and value of the first offer, copied into the payment extras. They stay empty when
     * there are no offers.
     */
    private String coupanCode = "", coupanPer = "";
    /**
     * Message of the first offer, passed to payment as MsgVal.
     */
    private String msgg = "";
    private ShowOfferAdapter showOfferAdapter;
    private List<PLanDesc> pLanDescs;
    private ContentAdapter contentAdapter;
    private  double oneDayPrice;
    private  String avaliablecash = "";
    /**
     * total_original_price of the current plan, sent as originalPrice. It holds "1" only until a
     * plan is applied.
     */
    private String cashOriginal="1";
    private FirebaseAnalytics mFirebaseAnalytics;
    private Uri dynamicLink = null;
    private NestedScrollView scrollViewCoaching;
    private WhatYouWillGetAdapter whatYouWillGetAdapter;
    private SelectCoachAdapterNew selectCoachAdapter;
    private TextView tvHeadings;
    /**
     * Coaches from every getData response. gotopaymentActivity saves them as a comma-separated
     * preference.
     */
    private List<SelectCoachList> allCoaches;
    private String nameG="";
    private String imageSet="";
    private String durationMon="";
    /**
     * Plan groups shown on this screen. They are replaced by the intent extra or appended to by
     * callApi.
     */
    List<PlanGroup> planGroups = new ArrayList<>();
    /**
     * Plans of the shown group. updateUI and setUpdateData sort it by duration after choosing a
     * plan, so the positions that the plan adapter reports to onClickEdit refer to the sorted
     * order.
     */
    private List<Plans> plansList;
    private List<ShowOffer> showOffers;
    /**
     * Copy of planGroups rebuilt by updateUI and setUpdateData. showMore reads it at
     * selectedIndex.
     */
    private List<PlanGroup> planses;
    /**
     * Whole 30-day months of the current plan's duration. For example, 95 days gives 3.
     */
    int months = 0;
    /**
     * Days left over after the 30-day months. For example, 95 days gives 5.
     */
    int extraDays = 0;
    /**
     * Group index whose description showMore displays. updateUI and onClick(int) keep it in step
     * with the group on screen.
     */
    int selectedIndex = 0;
    /**
     * One entry per description type. Each holds that type's items and is ordered by the first
     * item's order id; it feeds WhatYouWillGetAdapter.
     */
    private List<Plandescs> plandescs;
    /**
     * Description type mapped to its items, as built by getDataFilteredByOptions.
     */
    private HashMap<String, LinkedList<PLanDesc>> map = new HashMap<>();
    Set<String> uniqueTypeSet = new HashSet<>();
    /**
     * Shown together with tvPayRs1 when the original price is above the price actually charged.
     */
    View discountView ;
    List<String> typeList = new ArrayList<>();
    /**
     * Number of coaches the chosen plan includes, kept as text. getData and updateUIOPage parse
     * it.
     */
    private String noOfCoaches = "";
    /**
     * Comma-separated coach types of the chosen plan, for example "Fitness Coach,Nutritionist".
     * Position 0 decides which coach slot is the "1" slot.
     */
    private String typesOfCoaches = "";
    /**
     * Price of the current plan. It is rounded for TXN_AMOUNT and sent unrounded to analytics.
     */
    private double priceFi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // mContext is set before initViews because initViews builds a layout manager from it.
        // initilizeList must run before getIntentData because updateUI clears and fills those
        // lists.
        super.onCreate(savedInstanceState);
        fbEventsLogger = AppEventsLogger.newLogger(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.plan_desc_activity_n_s);
        mContext = this;
        initViews();
        setListeners();
        initilizeList();
        getIntentData();
        // The subscribe row starts hidden, so payment is reached through the tvPayRs texts and
        // checkScroll.
        llSubscribeUser.setVisibility(View.GONE);
        // The skip button appears only right after registration. gotoHome clears that flag.
        if (CommonUtils.getPreferencesBoolean(mContext, "is_from_register")) {
            tvSkipExplore.setVisibility(View.VISIBLE);
        } else {
            tvSkipExplore.setVisibility(View.GONE);
        }
        // Shows the stored cash balance behind the currency sign.
        tvCash.setText(mContext.getResources().getString(R.string.Rs) + CommonUtils.getPreferencesString(mContext, "fit_cash"));
    }

    /**
     * Fetches the coach list, adding the URL-encoded coach types after "?" when there are any. For
     * example, "Fitness Coach,Nutritionist" becomes "Fitness+Coach%2CNutritionist". The response
     * is filtered against typesOfCoaches and noOfCoaches and then passed to updateUIOPage.
     */
    private void getData(String coachTypee) {
        String url = "";
        if (TextUtils.isEmpty(coachTypee)) {
            url = RequestURL.GET_SELECT_COACH;
        } else {
            try {
                String encodedAddress = URLEncoder.encode(coachTypee, "utf-8");
                url = RequestURL.GET_SELECT_COACH + "?" + encodedAddress;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        CommonUtils.printApiLog(mContext, url);
        final StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiLog(mContext, response);
                        // A null or blank body is ignored without a message. A body that Gson
                        // cannot parse lands in the catch and shows a toast.
                        if (response != null) {
                            try {
                                if (response.trim().length() > 0) {
                                    ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                                    if (responseParser != null) {
                                        allCoaches.addAll(responseParser.selectCoachList);
                                        List<SelectCoachList> tempCoachList = new ArrayList<>();
                                        String[] coachTypesSplitedList = typesOfCoaches.split(",");
                                        // When there are at least as many coaches as the plan
                                        // needs, matching happens case-insensitively on the whole
                                        // listed type. With one coach needed, each coach matching
                                        // a listed type is added once, because break leaves only
                                        // the type loop. Otherwise each match adds the first
                                        // noOfCoaches entries of allCoaches again. For example,
                                        // two matching coaches and noOfCoaches "2" give coach 0,
                                        // 1, 0, 1.
                                        if (allCoaches.size() > 0) {
                                            if (allCoaches.size() >= CommonUtils.parseInt(noOfCoaches)) {
                                                for (int i = 0; i < allCoaches.size(); i++) {
                                                    for (int j = 0; j < coachTypesSplitedList.length; j++) {
                                                        if (coachTypesSplitedList[j].equalsIgnoreCase(allCoaches.get(i).coach.coach_type)) {
                                                            if(CommonUtils.parseInt(noOfCoaches) == 1){
                                                                tempCoachList.add(allCoaches.get(i));
                                                                break;
                                                            }else {
                                                                for(int k = 0;k< CommonUtils.parseInt(noOfCoaches); k++){
                                                                    tempCoachList.add(allCoaches.get(k));
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                tempCoachList.addAll(allCoaches);
                                            }
                                        }
                                        // Called even with an empty list, so the slots show "Add
                                        // <type>" placeholders when no coach came back.
                                        updateUIOPage(tempCoachList);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                            }
                        }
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
                Map<String, String> headers = new HashMap<>();
                // The bearer token comes from the "tokenAuth" preference on every call.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        // Queued on VolleySingleton without a custom retry policy, unlike callApi.
        VolleySingleton.getInstance(mContext).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Fills two coach slots: the "1" views for the first listed type and the plain views for the
     * second. The parameter hides the field of the same name, so every read here is of the
     * filtered list.
     */
    private void updateUIOPage(List<SelectCoachList> allCoaches) {
        // The response arrives after updateUI has returned, so this hide overrides the visibility
        // updateUI chose for the heading and row.
        if(CommonUtils.parseInt(noOfCoaches) == 0){
            llHori.setVisibility(View.GONE);
            tvHeadings.setVisibility(View.GONE);
        }
        String[] coachTypesSplitedList = typesOfCoaches.split(",");

        if (CommonUtils.parseInt(noOfCoaches) > 0) {
            // A one-coach plan hides the second slot. The first slot is filled only when exactly
            // one coach came back and its type is listed.
            if (CommonUtils.parseInt(noOfCoaches) == 1) {
                llSecond.setVisibility(View.GONE);
                if(allCoaches.size() > 0){
                    if(allCoaches.size() == 1){
                        for(int k = 0;k< coachTypesSplitedList.length; k++){
                            if(coachTypesSplitedList[k].equalsIgnoreCase(allCoaches.get(0).coach.coach_type)){
                                tvCoachName1.setText(allCoaches.get(0).coach.name);
                                tvCaochtype1.setText(allCoaches.get(0).coach.coach_type);
                                if (!TextUtils.isEmpty(allCoaches.get(0).coach.image)) {
                                    Picasso.get().load(allCoaches.get(0).coach.image).error(mContext.getResources().getDrawable(R.mipmap.group_28)).transform(new CircleTrans()).into(ivPCoach1);
                                }
                                break;
                            }
                        }
                    }
                }else {
                    // With no coach and a single listed type, the slot shows "Add <type>".
                    if(coachTypesSplitedList.length == 1){
                        tvCoachName1.setText("Add " + coachTypesSplitedList[0]);
                    }
                }
            } else {
                // Two-coach plans: one returned coach goes into the slot of the type it matches,
                // and the other slot gets an "Add" placeholder.
                if(allCoaches.size() > 0){
                    if(allCoaches.size() == 1){
                        for(int k = 0;k< coachTypesSplitedList.length; k++){
                            if(coachTypesSplitedList[k].equalsIgnoreCase(allCoaches.get(0).coach.coach_type)){
                                if(coachTypesSplitedList[0].equalsIgnoreCase(allCoaches.get(0).coach.coach_type)) {
                                    tvCoachName1.setText(allCoaches.get(0).coach.name);
                                    tvCaochtype1.setText(allCoaches.get(0).coach.coach_type);
                                    if (!TextUtils.isEmpty(allCoaches.get(0).coach.image)) {
                                        Picasso.get().load(allCoaches.get(0).coach.image).error(mContext.getResources().getDrawable(R.mipmap.group_28)).transform(new CircleTrans()).into(ivPCoach1);
                                    }
                                    // Reading index 1 needs typesOfCoaches to list at least two
                                    // types.
                                    tvCoachName.setText("Add " + coachTypesSplitedList[1]);
                                }else {
                                    tvCoachName.setText(allCoaches.get(0).coach.name);
                                    tvCaochtype.setText(allCoaches.get(0).coach.coach_type);
                                    if (!TextUtils.isEmpty(allCoaches.get(0).coach.image)) {
                                        Picasso.get().load(allCoaches.get(0).coach.image).error(mContext.getResources().getDrawable(R.mipmap.group_28)).transform(new CircleTrans()).into(ivPCoach);
                                    }
                                    tvCoachName1.setText("Add " +coachTypesSplitedList[0]);
                                }

                                break;
                            }
                        }
                    }else {
                        if(coachTypesSplitedList[0].equalsIgnoreCase(allCoaches.get(0).coach.coach_type)) {
                            tvCoachName1.setText(allCoaches.get(0).coach.name);
                            tvCaochtype1.setText(allCoaches.get(0).coach.coach_type);
                            if (!TextUtils.isEmpty(allCoaches.get(0).coach.image)) {
                                Picasso.get().load(allCoaches.get(0).coach.image).error(mContext.getResources().getDrawable(R.mipmap.group_28)).transform(new CircleTrans()).into(ivPCoach1);
                            }
                            tvCoachName.setText(allCoaches.get(1).coach.name);
                            tvCaochtype.setText(allCoaches.get(1).coach.coach_type);
                            if (!TextUtils.isEmpty(allCoaches.get(1).coach.image)) {
                                Picasso.get().load(allCoaches.get(1).coach.image).error(mContext.getResources().getDrawable(R.mipmap.group_28)).transform(new CircleTrans()).into(ivPCoach);
                            }
                        }else {
                            tvCoachName1.setText(allCoaches.get(1).coach.name);
                            tvCaochtype1.setText(allCoaches.get(1).coach.coach_type);
                            if (!TextUtils.isEmpty(allCoaches.get(1).coach.image)) {
                                Picasso.get().load(allCoaches.get(1).coach.image).error(mContext.getResources().getDrawable(R.mipmap.group_28)).transform(new CircleTrans()).into(ivPCoach1);
                            }
                            tvCoachName.setText(allCoaches.get(0).coach.name);
                            tvCaochtype.setText(allCoaches.get(0).coach.coach_type);
                            if (!TextUtils.isEmpty(allCoaches.get(0).coach.image)) {
                                Picasso.get().load(allCoaches.get(0).coach.image).error(mContext.getResources().getDrawable(R.mipmap.group_28)).transform(new CircleTrans()).into(ivPCoach);
                            }
                        }
                    }
                }else {
                    if(coachTypesSplitedList.length == 1){
                        tvCoachName1.setText("Add " + coachTypesSplitedList[0]);
                    }else {
                        tvCoachName1.setText("Add " + coachTypesSplitedList[0]);
                        tvCoachName.setText("Add " + coachTypesSplitedList[1]);
                    }
                }

                // The second slot is shown for any plan needing more than one coach.
                llSecond.setVisibility(View.VISIBLE);
            }
        }

        // The "1" photo records the kind of the first listed type and the plain photo the other
        // kind. The preferences are written before the activity starts. Both listeners are
        // replaced on every call.
        ivPCoach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.savePreferencesBoolean(mContext, "is_from_plan", true);
                // For example, with types "Fitness Coach,Nutritionist", this photo stores
                // "Nutritionist" and the "1" photo stores "Fitness Coach".
                CommonUtils.savePreferencesString(mContext, "which_coach", coachTypesSplitedList[0].trim().equalsIgnoreCase("Fitness Coach") ? "Nutritionist" : "Fitness Coach");
                mContext.startActivity(new Intent(mContext, FreeConsaltationActivity.class));
            }
        });
        ivPCoach1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.savePreferencesBoolean(mContext, "is_from_plan", true);
                CommonUtils.savePreferencesString(mContext, "which_coach", coachTypesSplitedList[0].trim().equalsIgnoreCase("Fitness Coach") ? "Fitness Coach" : "Nutritionist");
                mContext.startActivity(new Intent(mContext, FreeConsaltationActivity.class));
            }
        });

    }

    /**
     * Opens a dimmed, centered dialog that lists every plan group with ShowPlanAdapterGroupNew2.
     * It passes this activity so that a group picked there reaches onClick(int), and passes the
     * dialog itself. Any failure while building it is only logged.
     */
    private void earnMore() {
        try {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            final Dialog diag = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
            diag.setCanceledOnTouchOutside(true);
            diag.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            diag.getWindow().setGravity(Gravity.CENTER);
            WindowManager.LayoutParams a = diag.getWindow().getAttributes();
            a.dimAmount = 0.75f;
            diag.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Android requires window features to be requested before content is set, so this
            // comes before setContentView.
            diag.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Objects.requireNonNull(diag.getWindow());
            diag.getWindow().setAttributes(a);
            diag.setContentView(inflater.inflate(R.layout.show_plan_item_new, null));
            LinearLayout llDismiss = diag.findViewById(R.id.llDismiss);
            RecyclerView rlvPlansNew = diag.findViewById(R.id.rlvPlans);
            rlvPlansNew.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            ShowPlanAdapterGroupNew2 showPlanAdapterGroupNew = new ShowPlanAdapterGroupNew2(mContext, planGroups, showOffers, mFirebaseAnalytics, fbEventsLogger, this, diag);
            rlvPlansNew.setAdapter(showPlanAdapterGroupNew);
            llDismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    diag.dismiss();
                }
            });
            diag.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a long Firebase dynamic link for the site with default Android parameters and iOS
     * parameters for the given bundle id. The resulting Uri is not stored.
     */
    private void createDynamicLink() {
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse("https://www.fitness-app.example/"))
                .setDynamicLinkDomain("links.fitness-app.example")
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder()
                                .build())
                .setIosParameters(
                        new DynamicLink.IosParameters.Builder("com.example.ios")
                                .build())
                .buildDynamicLink().getUri();
    }

    /**
     * planGroups is already set at declaration. These lists must exist before updateUI clears and
     * fills them.
     */
    private void initilizeList() {
        planses = new ArrayList<>();
        allCoaches = new ArrayList<>();
        plansList = new ArrayList<>();
        showOffers = new ArrayList<>();
        pLanDescs = new ArrayList<>();
        plandescs = new ArrayList<>();
    }

    private void getIntentData() {
        // "fromWhere" means the caller sent no plan data, so it is fetched. Otherwise the groups,
        // offers and position come as serializable extras.
        if (getIntent().hasExtra("fromWhere")) {
            callApi();
        } else {
            try {
                planGroups = (List<PlanGroup>) getIntent().getExtras().getSerializable("plansDetails");
                showOffers = (List<ShowOffer>) getIntent().getExtras().getSerializable("offerList");
                // A missing or empty offer list throws here, and the catch skips updateUI, leaving
                // the screen unfilled.
                msgg = showOffers.get(0).message;
                pos = getIntent().getIntExtra("position", 0);
                updateUI();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




    private void callApi() {
        String url = "";
        // The stored app code chooses the endpoint. Above 34 it asks for the saved group by name,
        // replacing whitespace with %20; for example, "Weight Loss" becomes "Weight%20Loss".
        if (CommonUtils.parseInt(CommonUtils.getPreferencesString(mContext, "app_code")) > 34) {
            url = RequestURL.SHOW_PLANS_TO_NEW_GROUP_NEW + "?group_name=" + CommonUtils.getPreferencesString(mContext, "plan_group").replaceAll("\\s", "%20");
        } else {
            url = RequestURL.SHOW_PLANS;
        }

        CommonUtils.printApiLog(mContext, url);
        final StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiResponse(mContext, response);
                        try {
                            // A null or blank body shows "data not available". A parsed response
                            // with no plan groups shows nothing and leaves the screen empty.
                            if (response != null && response.toString().trim().length() > 0) {
                                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                                if (responseParser != null) {
                                    if (responseParser.plan_groups != null) {
                                        if (responseParser.plan_groups.size() > 0) {
                                            planGroups.addAll(responseParser.plan_groups);
                                            if(responseParser.offers != null) {
                                                if(responseParser.offers.size() > 0) {
                                                    showOffers.addAll(responseParser.offers);
                                                }
                                            }
                                            // The API path always opens the first group.
                                            pos = 0;
                                            updateUI();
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
                }, new Response.ErrorListener() {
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
        // Each attempt waits 5000 ms. Up to 2 retries follow, with Volley's default backoff
        // multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

// Access the RequestQueue through your singleton class.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }


    /**
     * Applies group pos. It picks a default plan, copies its price, duration, cash and name into
     * the fields, requests its coaches, sets the texts and discount view, and rebuilds the
     * description, offer and plan lists.
     */
    private void updateUI() {
        // Keeps showMore on the same group as the screen.
        selectedIndex = pos;
        int posSelectedPGN = 0;
        Log.e("position is", "" + pos);
        // The default plan is index 1 when the group has several plans and 0 otherwise. The loop
        // below replaces it with the first plan flagged is_default_selected "1"; for example,
        // flags "0","0","1" give index 2.
        if (planGroups.get(pos).plans.size() > 1) {
            posSelectedPGN = 1;
        } else {
            posSelectedPGN = 0;
        }
        boolean isNSelecteddd = false;
        planses.clear();
        plansList.clear();
        if (planGroups != null) {
            if (planGroups.size() > 0) {
                planses.addAll(planGroups);
                plansList.addAll(planGroups.get(pos).plans);
            }
        }
        for (int i = 0; i < plansList.size(); i++) {
            if (plansList.get(i).is_default_selected.equalsIgnoreCase("1")) {
                isNSelecteddd = true;
                posSelectedPGN = i;
                break;
            } else {
                isNSelecteddd = false;
            }
        }

        Log.e("vals are",planGroups.get(pos).plans.get(posSelectedPGN).coach_types+" no of coach"+planGroups.get(pos).plans.get(posSelectedPGN).no_of_coaches);
        // Set before getData because its response callback reads these two fields to filter and
        // lay out the coaches.
        noOfCoaches = planGroups.get(pos).plans.get(posSelectedPGN).no_of_coaches;
        typesOfCoaches = planGroups.get(pos).plans.get(posSelectedPGN).coach_types;
        getData(planGroups.get(pos).plans.get(posSelectedPGN).coach_types);

        // Duration is split into 30-day months and leftover days. For example, 45 gives months 1
        // and extraDays 15.
        months = CommonUtils.parseInt(planGroups.get(pos).plans.get(posSelectedPGN).duration) / 30;
        extraDays = CommonUtils.parseInt(planGroups.get(pos).plans.get(posSelectedPGN).duration) % 30;
        priceFi = CommonUtils.parseDouble(planGroups.get(pos).plans.get(posSelectedPGN).total_price);
        cashOriginal = planGroups.get(pos).plans.get(posSelectedPGN).total_original_price;
        avaliablecash = planGroups.get(pos).plans.get(posSelectedPGN).usable_cash;
        nameG = planGroups.get(pos).plans.get(posSelectedPGN).plan_name;

        // Both prices are compared as whole numbers. For example, original "1999" against price
        // 1499.5 compares 1999 > 1499, so the discount views show.
        if (CommonUtils.parseInt(planGroups.get(pos).plans.get(posSelectedPGN).total_original_price) > (int)priceFi) {
            discountView.setVisibility(View.VISIBLE);
            tvPayRs1.setVisibility(View.VISIBLE);
        } else {
            discountView.setVisibility(View.GONE);
            tvPayRs1.setVisibility(View.GONE);
        }

        // Days are shown only for plans under 30 days. Otherwise only months are shown: 45 days
        // reads "Start your 1 month plan now ", and a duration of 0 reads "0 months".
        if (extraDays != 0 && months == 0) {
            tvPayRs.setText("Start your " + extraDays + " day plan now ");
        } else if (months != 0 && extraDays == 0) {
            if (months == 1) {
                tvPayRs.setText("Start your " + months + " month plan now ");
            } else {
                tvPayRs.setText("Start your " + months + " months plan now ");
            }
        } else {
            if (months == 1) {
                tvPayRs.setText("Start your " + months + " month plan now ");
            } else {
                tvPayRs.setText("Start your " + months + " months plan now ");
            }
        }

        // With no plan flagged, the same plan as the default index is flagged, so the adapter
        // highlights it.
        if (!isNSelecteddd) {
            if (plansList.size() > 0) {
                if (plansList.size() == 1) {
                    plansList.get(0).is_default_selected = "1";
                } else {
                    plansList.get(1).is_default_selected = "1";
                }
            }
        }



        // Filled from plan 0 first. selectTask below replaces it with the chosen plan's items.
        pLanDescs.clear();
        if (plansList.get(0).plan_description2.size() > 0) {
            pLanDescs.addAll(plansList.get(0).plan_description2);
        }

        Log.e("size of plan is", "" + planGroups.get(pos).is_selected);

        // A group marked is_selected "true" gets a coloured "(Recommended for you)" suffix
        // rendered from HTML.
        if (planGroups.get(pos).is_selected.equalsIgnoreCase("true")) {
            String htmlText = planses.get(pos).name + "<font color=#3cc0db>  (Recommended for you)</font>";
            tvPlanName.setText(Html.fromHtml(htmlText));
        } else {
            tvPlanName.setText(planses.get(pos).name);
        }

        // One group, matched by name, hides the coach heading and row. Every other group shows
        // them until updateUIOPage decides.
        if (planses.get(pos).name.equalsIgnoreCase("Dortavel Studio")) {
            tvHeadings.setVisibility(View.GONE);
            llHori.setVisibility(View.GONE);
        } else {
            tvHeadings.setVisibility(View.VISIBLE);
            llHori.setVisibility(View.VISIBLE);
        }

        AppController.getInstance().trackEvent("View plan  ", " User id" + CommonUtils.getPreferencesString(mContext, "0") + " plan name " + planses.get(pos).name + " date " + CommonUtils.getCurrentDate("dd-MM-yyyy"), "User select plan");
        // The image comes from the first plan and the description from the last. durationMon
        // gives the shown plan's whole months.
        Picasso.get().load(planses.get(pos).plans.get(0).image).error(mContext.getResources().getDrawable(R.mipmap.fatloss)).into(ivImgPlan);
        imageSet = planses.get(pos).plans.get(0).image;
        durationMon = " - " + months + " months";
        // API 24 and later need the flag form of Html.fromHtml. Older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Spanned result = Html.fromHtml(planses.get(pos).plans.get(planses.get(pos).plans.size() - 1).plan_description, Html.FROM_HTML_MODE_LEGACY);
            tvDuration.setText(result);
        } else {
            Spanned result = Html.fromHtml(planses.get(pos).plans.get(planses.get(pos).plans.size() - 1).plan_description);
            tvDuration.setText(result);
        }

        // Exactly one plan ends with isSelecting "1". selectTask also sets planId and the
        // description groups for it.
        for (int i = 0; i < plansList.size(); i++) {
            plansList.get(i).setIsSelecting("0");
        }
        if (plansList.size() > 0) {
            if (plansList.size() == 1) {
                plansList.get(0).setIsSelecting("1");
                selectTask(0);
            } else {
                selectTask(posSelectedPGN);
                plansList.get(posSelectedPGN).setIsSelecting("1");
            }
        }
        // Sorted by duration after selection. planId still names the chosen plan even though its
        // index may change. The plan adapter built in setAdapter shows this sorted order.
        Collections.sort(plansList, new Comparator<Plans>() {
            public int compare(Plans o1, Plans o2) {
                return new Long(o1.duration).compareTo(new Long(o2.duration));
            }
        });
        // From here the price texts lead straight to payment.
        isGotoPayment = true;
        if (showOffers.size() > 0) {
            coupanCode = showOffers.get(0).code;
            coupanPer = showOffers.get(0).value;
        }

        // The offer and plan adapters are rebuilt on every call rather than notified.
        rlvOffer.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        showOfferAdapter = new ShowOfferAdapter(mContext, showOffers);
        rlvOffer.setAdapter(showOfferAdapter);
        setAdapter();
    }

    /**
     * Applies the group picked in the group dialog. It works like updateUI but always takes plan
     * index 1, ignoring default flags. A group with a single plan throws at get(1), and the catch
     * skips the whole update. It neither refetches coaches nor changes noOfCoaches or
     * typesOfCoaches. The pos parameter hides the field, which keeps its value.
     */
    private void setUpdateData(int pos) {
        try {
            msgg = showOffers.get(0).message;
            priceFi = CommonUtils.parseDouble(planGroups.get(pos).plans.get(1).total_price);
            months = CommonUtils.parseInt(planGroups.get(pos).plans.get(1).duration) / 30;
            extraDays = CommonUtils.parseInt(planGroups.get(pos).plans.get(1).duration) % 30;
            if (CommonUtils.parseInt(planGroups.get(pos).plans.get(1).total_original_price) > (int)priceFi) {
                discountView.setVisibility(View.VISIBLE);
                tvPayRs1.setVisibility(View.VISIBLE);
            } else {
                discountView.setVisibility(View.GONE);
                tvPayRs1.setVisibility(View.GONE);
            }
            // Same wording rules as updateUI, but without "your".
            if (extraDays != 0 && months == 0) {
                tvPayRs.setText("Start " + extraDays + " day plan now ");
            } else if (months != 0 && extraDays == 0) {
                if (months == 1) {
                    tvPayRs.setText("Start " + months + " month plan now ");
                } else {
                    tvPayRs.setText("Start " + months + " months plan now ");
                }
            } else {
                if (months == 1) {
                    tvPayRs.setText("Start " + months + " month plan now ");
                } else {
                    tvPayRs.setText("Start " + months + " months plan now ");
                }
            }

            avaliablecash = planGroups.get(pos).plans.get(1).usable_cash;
            cashOriginal = planGroups.get(pos).plans.get(1).total_original_price;
            nameG = planGroups.get(pos).plans.get(1).plan_name;

            // The fields above were read from planGroups. plansList is rebuilt here, before the
            // sort.
            planses.clear();
            plansList.clear();
            if(planGroups != null) {
                if (planGroups.size() > 0) {
                    planses.addAll(planGroups);
                    plansList.addAll(planGroups.get(pos).plans);
                }
            }
            pLanDescs.clear();
            if (plansList.get(0).plan_description2.size() > 0) {
                pLanDescs.addAll(plansList.get(0).plan_description2);
            }

            Log.e("size of plan is", "" + planGroups.get(pos).is_selected);

            if (planGroups.get(pos).is_selected.equalsIgnoreCase("true")) {
                String htmlText = planses.get(pos).name + "<font color=#3cc0db>,  (Recommended for you)</font>";
                tvPlanName.setText(Html.fromHtml(htmlText));
            } else {
                tvPlanName.setText(planses.get(pos).name);
            }

            Picasso.get().load(planses.get(pos).plans.get(0).image).error(mContext.getResources().getDrawable(R.mipmap.fatloss)).into(ivImgPlan);
            imageSet = planses.get(pos).plans.get(0).image;
            durationMon = " - " + months + " months";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Spanned result = Html.fromHtml(planses.get(pos).plans.get(planses.get(pos).plans.size() - 1).plan_description, Html.FROM_HTML_MODE_LEGACY);
                tvDuration.setText(result);
            } else {
                Spanned result = Html.fromHtml(planses.get(pos).plans.get(planses.get(pos).plans.size() - 1).plan_description);
                tvDuration.setText(result);
            }

            for (int i = 0; i < plansList.size(); i++) {
                plansList.get(i).setIsSelecting("0");
            }
            if (plansList.size() > 0) {
                if (plansList.size() == 1) {
                    plansList.get(0).setIsSelecting("1");
                    selectTask(0);
                } else {
                    // selectTask(1) runs before the sort, so planId names the same plan whose
                    // price was read above.
                    selectTask(1);
                    plansList.get(1).setIsSelecting("1");
                }
            }
            Collections.sort(plansList, new Comparator<Plans>() {
                public int compare(Plans o1, Plans o2) {
                    return new Long(o1.duration).compareTo(new Long(o2.duration));
                }
            });
            isGotoPayment = true;
            if (showOffers.size() > 0) {
                coupanCode = showOffers.get(0).code;
                coupanPer = showOffers.get(0).value;
            }

            rlvOffer.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            showOfferAdapter = new ShowOfferAdapter(mContext, showOffers);
            rlvOffer.setAdapter(showOfferAdapter);
            setAdapter();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The adapter shares plansList, so onClickEdit can change flags in place and only notify it.
     */
    private void setAdapter() {
        rlvPlans.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        showPlanAdapter = new ShowPlanAdapterDesc2(mContext, plansList, this);
        rlvPlans.setAdapter(showPlanAdapter);
    }

    /**
     * Binds every view. llSuccess is stored as llRupee. The discount and third price texts start
     * hidden.
     */
    @Override
    protected void initViews() {
        CommonUtils.setToolbar(this, "Plans");
        tvPlanName = findViewById(R.id.tvPlanName);
        discountView = findViewById(R.id.viewLL);
        llContactUs = findViewById(R.id.llContactUs);
        llContactUs.setVisibility(View.VISIBLE);
        tvSkipExplore = findViewById(R.id.tvSkipExplore);
        rlvCoachSelect = findViewById(R.id.rlvCoachSelect);
        llHori = findViewById(R.id.llHori);
        llSecond = findViewById(R.id.llSecond);
        tvHeadings = findViewById(R.id.tvHeadings);
        rlvCoachSelect.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        tvCash = findViewById(R.id.tvCash);
        tvEarnMore = findViewById(R.id.tvEarnMore);
        tvDuration = findViewById(R.id.tvDuration);
        tvViewMoree = findViewById(R.id.tvViewMoree);
        tvPayRs = findViewById(R.id.tvPayRs);
        tvPayRs1 = findViewById(R.id.tvPayRs1);
        tvPayRs2 = findViewById(R.id.tvPayRs2);
        tvPayRs1.setVisibility(View.GONE);
        tvPayRs2.setVisibility(View.GONE);
        rlvPlans = findViewById(R.id.rlvPlans);
        llSubs = findViewById(R.id.llSubs);
        llSubscribeUser = findViewById(R.id.llSubscribeUser);
        llBackground = findViewById(R.id.llBackground);
        llRupee = findViewById(R.id.llSuccess);
        llRupee.setVisibility(View.VISIBLE);
        scrollViewCoaching = findViewById(R.id.scrollViewCoaching);
        rlvOffer = findViewById(R.id.rlvOffer);
        rlvItemDesc = findViewById(R.id.rlvItemDesc);
        ivImgPlan = findViewById(R.id.ivImgPlan);
        ivPCoach = findViewById(R.id.ivPCoach);
        tvCoachName = findViewById(R.id.tvCoachName);
        tvCaochtype = findViewById(R.id.tvCaochtype);
        ivPCoach1 = findViewById(R.id.ivPCoach1);
        tvCoachName1 = findViewById(R.id.tvCoachName1);
        tvCaochtype1 = findViewById(R.id.tvCaochtype1);

    }

    @Override
    protected void setListeners() {
        // Every listener here is this activity. Clicks are dispatched by view id in onClick(View).
        llSubscribeUser.setOnClickListener(this);
        tvPayRs.setOnClickListener(this);
        tvPayRs1.setOnClickListener(this);
        tvPayRs2.setOnClickListener(this);
        tvViewMoree.setOnClickListener(this);
        tvEarnMore.setOnClickListener(this);
        tvSkipExplore.setOnClickListener(this);
        llRupee.setOnClickListener(this);
        llContactUs.setOnClickListener(this);
    }


    /**
     * The three price texts all go through checkScroll, so they reach payment only once a plan is
     * chosen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llContactUs:
                startActivity(new Intent(mContext, ContactUs.class));
                break;
            case R.id.llSubscribeUser:
                gotopaymentActivity();
                break;
            case R.id.llSuccess:
                startActivity(new Intent(mContext, TestimonialActivity.class));
                break;
            case R.id.tvPayRs:
                checkScroll();
                break;
            case R.id.tvPayRs1:
                checkScroll();
                break;
            case R.id.tvPayRs2:
                checkScroll();
                break;
            case R.id.tvSkipExplore:
                gotoHome();
                break;

            case R.id.tvViewMoree:
                showMore();
                break;
        }
    }

    /**
     * Clears the registration flag so the skip button stays hidden next time. NEW_TASK together
     * with CLEAR_TASK removes this screen and everything below it from the back stack.
     */
    private void gotoHome() {
        CommonUtils.savePreferencesBoolean(mContext, "is_from_skip", true);
        CommonUtils.savePreferencesBoolean(mContext, "is_from_register", false);
        Intent i = new Intent(getApplicationContext(), MainPageNew.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    /**
     * Without a chosen plan, the screen scrolls to the bottom where the plans are listed and shows
     * a toast.
     */
    private void checkScroll() {
        if (isGotoPayment) {
            gotopaymentActivity();
        } else {
            scrollViewCoaching.fullScroll(NestedScrollView.FOCUS_DOWN);
            CommonUtils.showToast(mContext, mContext.getResources().getString(R.string.please_select_plan));
        }
    }

    /**
     * Stores the coaches, logs the subscribe event, and starts ChoosePaymentActivity with the
     * current plan's fields as extras. It then records add-to-cart events in Firebase and the
     * Facebook logger.
     */
    private void gotopaymentActivity() {

        // Saved only when at least one coach was fetched, so a previous value stays otherwise.
        if(allCoaches.size() > 0) {
            CommonUtils.savePreferencesString(mContext,"comma_seperate_coach",CommonUtils.getCommaSeparated91(allCoaches));
        }

        AppController.getInstance().trackEvent("Subscribe now button  ", " User id" + CommonUtils.getPreferencesString(mContext, "0") + " plan name " + nameG + " date " + CommonUtils.getCurrentDate("dd-MM-yyyy"), "User subscribing plan");
        Intent intent = new Intent(mContext, ChoosePaymentActivity.class);
        // TXN_AMOUNT carries the rounded price. The analytics below use the unrounded priceFi.
        intent.putExtra("TXN_AMOUNT", "" + CommonUtils.getRoundOfValue(priceFi));
        intent.putExtra("CHECKSUMHASH", planId);
        intent.putExtra("CoupanCode", coupanCode);
        intent.putExtra("CoupanVal", coupanPer);
        intent.putExtra("MsgVal", msgg);
        intent.putExtra("imageSet", imageSet);
        intent.putExtra("PlanName", nameG);
        intent.putExtra("duration", durationMon);
        intent.putExtra("availableCash", avaliablecash);
        intent.putExtra("originalPrice", cashOriginal);
        // The description comes from the plan whose id is planId, or plan 0 when none matches.
        String selectedDesc = plansList.get(0).plan_description;
        for (Plans plan : plansList) {
            if (TextUtils.equals(planId, plan.plan_id)) {
                selectedDesc = plan.plan_description;
                break;
            }
        }
        intent.putExtra("desc", selectedDesc);
        intent.putExtra("fromWhere", "dortavelPlan");
        startActivity(intent);
        CommonUtils.startTask(mContext, "selected plan and plan id is " + planId + " and price is " + priceFi);
        // The payment screen is already started, so an analytics failure is only logged.
        try {
            Bundle params = new Bundle();
            params.putString("value", String.valueOf(priceFi));
            params.putString("currency", "INR");
            params.putString("content_type", nameG);
            params.putString("item_id", planId);
            params.putString("User_name", CommonUtils.getPreferencesString(mContext, "first_name") + " " + CommonUtils.getPreferencesString(mContext, "last_name"));
            params.putString("User_id", CommonUtils.getPreferencesString(mContext, "0"));
            params.putString("user_id", CommonUtils.getPreferencesString(mContext, "0"));
            params.putString("phone_no", CommonUtils.getPreferencesString(mContext, "phone"));
            params.putString("date", CommonUtils.getCurrentDate("dd-MM-yyyy"));
            params.putString("location", CommonUtils.getPreferencesString(mContext, "ll_height"));
            params.putString("plan_name", nameG);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, params);
            // The Facebook events carry only the price, with an empty parameter bundle.
            Bundle parameters = new Bundle();

            fbEventsLogger.logEvent("fb_mobile_add_to_cart", priceFi, parameters);
            fbEventsLogger.logEvent("Add_TO_CART2", priceFi, parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the plan adapter when a row is tapped. position indexes the sorted plansList. It
     * makes that plan the only default and the only selected one, copies its fields, and refreshes
     * both adapters.
     */
    @Override
    public void onClickEdit(int position, int editId) {
        selectTask(position);
        // Exactly one plan ends flagged is_default_selected "1", so a later updateUI would start
        // from it.
        for (int i = 0; i < plansList.size(); i++) {
            if (position == i) {
                plansList.get(i).is_default_selected = "1";
            } else {
                plansList.get(i).is_default_selected = "0";
            }
        }

        isGotoPayment = true;
        new Plans();
        for (int i = 0; i < plansList.size(); i++) {
            plansList.get(i).setIsSelecting("0");
        }
        plansList.get(position).setIsSelecting("1");
        showPlanAdapter.notifyDataSetChanged();
        // Cash, duration, plan id, price and original price all come from the tapped plan.
        avaliablecash = plansList.get(position).usable_cash;
        months = CommonUtils.parseInt(plansList.get(position).duration) / 30;
        extraDays = CommonUtils.parseInt(plansList.get(position).duration) % 30;
        durationMon = " - " + months + " months";
        planId = plansList.get(position).plan_id;
        llSubscribeUser.setVisibility(View.GONE);
        priceFi = CommonUtils.parseDouble(plansList.get(position).total_price);
        cashOriginal = plansList.get(position).total_original_price;
        tvPayRs.setText(mContext.getResources().getString(R.string.startplan) + " ");
        if (CommonUtils.parseInt(plansList.get(position).total_original_price) > (int)priceFi) {
            discountView.setVisibility(View.GONE);
            tvPayRs1.setVisibility(View.GONE);
        } else {
            discountView.setVisibility(View.GONE);
            tvPayRs1.setVisibility(View.GONE);
        }
        if (extraDays != 0 && months == 0) {
            tvPayRs.setText("Start your " + extraDays + " day plan now ");
        } else if (months != 0 && extraDays == 0) {
            if (months == 1) {
                tvPayRs.setText("Start your " + months + " month plan now  ");
            } else {
                tvPayRs.setText("Start your " + months + " months plan now ");
            }
        } else {
            if (months == 1) {
                tvPayRs.setText("Start your " + months + " month plan now");
            } else {
                tvPayRs.setText("Start your " + months + " months plan now");
            }
        }
        nameG = plansList.get(position).plan_name;
        pLanDescs.clear();

        for (int k = 0; k < pLanDescs.size(); k++) {
            pLanDescs.get(k).color = CommonUtils.getrandomColor1(mContext,k);
        }
        // Rebuilds the type groups for the tapped plan, as selectTask just did, and also records
        // the distinct types in uniqueTypeSet and typeList.
        if (plansList.size() > 0) {
            map = new HashMap<>();
            plandescs.clear();
            pLanDescs.addAll(plansList.get(position).plan_description2);
            uniqueTypeSet = new HashSet<>();
            for (int m = 0; m < pLanDescs.size(); m++) {
                uniqueTypeSet.add(pLanDescs.get(m).type);
            }
            typeList = new ArrayList<>(uniqueTypeSet);
            map = getDataFilteredByOptions(pLanDescs);
            for (String name : map.keySet()) {
                System.out.println(name);
                Plandescs plandesc = new Plandescs();
                plandesc.setKey(name);
                plandesc.setDesss(map.get(name));
                plandescs.add(plandesc);
            }
        }

        // A first group whose first item is not order "1" reverses the list. The groups are then
        // ordered by their first order id: firsts 3, 1, 2 give ints [1, 2, 3] and getpos returns
        // groups B, C, A. Two groups starting with the same id both resolve to the first such
        // group.
        if (plandescs.size() > 0) {
            if (!plandescs.get(0).getDesss().get(0).order_id.equalsIgnoreCase("1")) {
                Collections.reverse(plandescs);
            }
            List<Integer> ints = new ArrayList<>();
            for (int i = 0; i < plandescs.size(); i++) {
                ints.add(CommonUtils.parseInt(plandescs.get(i).desss.get(0).order_id));
            }
            Collections.sort(ints);
            List<Plandescs> desca = new ArrayList<>();
            for (int i = 0; i < ints.size(); i++) {
                desca.add(plandescs.get(getpos(plandescs, ints.get(i))));
            }
            plandescs.clear();
            plandescs.addAll(desca);
            // The adapter created in selectTask holds these same list objects, so notifying it
            // shows the rebuilt groups.
            whatYouWillGetAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Makes the plan at position the chosen one. It sets planId, colours its description items by
     * index, and groups them by type into plandescs in order-id order. It then gives the
     * description list a new WhatYouWillGetAdapter that holds pLanDescs and plandescs.
     */
    private void selectTask(int position) {
        planId = plansList.get(position).plan_id;
        pLanDescs.clear();
        if (plansList.get(position).plan_description2.size() > 0) {
            pLanDescs.addAll(plansList.get(position).plan_description2);
        }

        // Colours are written onto the plan's own items. pLanDescs holds those same objects, so
        // the adapter sees them.
        for (int k = 0; k < plansList.get(position).plan_description2.size(); k++) {
            plansList.get(position).plan_description2.get(k).color = CommonUtils.getrandomColor1(mContext,k);
        }
        map = new HashMap<>();
        pLanDescs.clear();
        plandescs.clear();
        if (plansList.size() > 0) {
            pLanDescs.addAll(plansList.get(position).plan_description2);
            map = getDataFilteredByOptions(pLanDescs);
            // HashMap key order is unspecified. The reverse below and the sort by first order id
            // settle the final order.
            for (String name : map.keySet()) {
                System.out.println(name);
                Plandescs plandesc = new Plandescs();
                plandesc.setKey(name);
                plandesc.setDesss(map.get(name));
                plandescs.add(plandesc);
            }
        }
        if (plandescs.size() > 0) {
            if (!plandescs.get(0).getDesss().get(0).order_id.equalsIgnoreCase("1")) {
                Collections.reverse(plandescs);
            }
        }
        rlvItemDesc.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        List<Integer> ints = new ArrayList<>();
        for (int i = 0; i < plandescs.size(); i++) {
            ints.add(CommonUtils.parseInt(plandescs.get(i).desss.get(0).order_id));
        }
        Collections.sort(ints);
        List<Plandescs> desca = new ArrayList<>();
        for (int i = 0; i < ints.size(); i++) {
            desca.add(plandescs.get(getpos(plandescs, ints.get(i))));
        }
        plandescs.clear();
        plandescs.addAll(desca);

        whatYouWillGetAdapter = new WhatYouWillGetAdapter(mContext, pLanDescs, plandescs);
        rlvItemDesc.setAdapter(whatYouWillGetAdapter);
    }

    /**
     * Returns the index of the first group with any item whose order_id parses to data, not only
     * its first item, or 0 when none matches. data is unboxed, so the comparison is by value.
     */
    private int getpos(List<Plandescs> list, Integer data) {

        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).desss.size(); j++) {
                if (data == CommonUtils.parseInt(list.get(i).desss.get(j).order_id)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Groups items by type, keeping input order within each type. HashMap accepts a null key, so
     * items with no type share one group.
     */
    private HashMap<String, LinkedList<PLanDesc>> getDataFilteredByOptions(List<PLanDesc> originalList) {

        HashMap<String, LinkedList<PLanDesc>> myMap = new HashMap<String, LinkedList<PLanDesc>>();
        LinkedList<PLanDesc> myList;
        for (int i = 0; i < originalList.size(); i++) {
            String mykey = originalList.get(i).type;
            if (myMap.containsKey(mykey)) {
                myMap.get(mykey).add(originalList.get(i));
            } else {
                myList = new LinkedList<PLanDesc>();
                myList.add(originalList.get(i));
                myMap.put(mykey, myList);
            }
        }
        return myMap;
    }







    /**
     * Opens a dimmed, cancelable dialog that shows the selected group's name and renders the last
     * plan's HTML description in a WebView with JavaScript enabled. Either the close icon or the
     * dismiss area closes it.
     */
    public void showMore() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final Dialog diag = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        diag.setCanceledOnTouchOutside(true);
        diag.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        diag.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams a = diag.getWindow().getAttributes();
        a.dimAmount = 0.75f;
        diag.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        diag.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(diag.getWindow());
        diag.getWindow().setAttributes(a);
        diag.setContentView(inflater.inflate(R.layout.show_more_text, null));
        TextView showMore = diag.findViewById(R.id.tvShowMore);
        ImageView ivCloseDialog = diag.findViewById(R.id.ivCloseDialog);
        TextView tvheadingN = diag.findViewById(R.id.tvheadingN);
        LinearLayout llDismiss = diag.findViewById(R.id.llDismiss);
        WebView wbContent = diag.findViewById(R.id.wbContent);
        diag.setCancelable(true);
        diag.setCanceledOnTouchOutside(true);
        ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                diag.dismiss();
            }
        });
        llDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                diag.dismiss();
            }
        });
        wbContent.getSettings().setJavaScriptEnabled(true);
        // The last plan supplies the text, the same one updateUI puts in tvDuration. An empty base
        // URL is passed and the content is read as UTF-8.
        wbContent.loadDataWithBaseURL("", planses.get(selectedIndex).plans.get(planses.get(selectedIndex).plans.size() - 1).plan_description, "text/html", "UTF-8", "");
        wbContent.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        tvheadingN.setText(planses.get(selectedIndex).name);
        diag.show();
    }

    /**
     * Called by the group dialog adapter. selectedIndex is updated first so showMore follows the
     * newly picked group, while the pos field stays as updateUI left it.
     */
    @Override
    public void onClick(int position) {
        selectedIndex = position;
        setUpdateData(position);
    }
}
