/*
 * Shows a lifestyle plan list together with the sleep and sunlight goal summary for the user
 * chosen in preferences, and lets that user log sunlight from a dialog. onCreate binds the views,
 * creates the shared alData list and its adapter, shows or hides the coach-only controls and
 * fetches the goals once. onResume starts the shimmer placeholder and refetches the plan each time
 * the screen becomes visible. The plan response clears and refills alData in place, then notifies
 * the adapter. Saving sunlight posts the direct value and then the indirect value one after the
 * other, and the response callback uses the counter and the fields holding the entered text to
 * decide what to do next. Every request sends a bearer token read from preferences.
 */
package com.dortavel.Coaching.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dortavel.Coach.coachModule.NewLandingPageActivity;
import com.dortavel.Coaching.Activities.Subscribed.AddInstructionsActivity;
import com.dortavel.Me.YourGoalSleepCommentAdapter;
import com.dortavel.Me.YourGoalSunLightCommentAdapter;
import com.dortavel.Me.YourGoalsActivity;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Sleep.SleepLogFromPlanActivity;
import com.dortavel.VolleySingleton;
import com.dortavel.adapter.LifeStylePlanAdapterw;
import com.dortavel.parser.LifestylePlan;
import com.dortavel.parser.QualitiveSleep;
import com.dortavel.parser.QualitiveSunlight;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * setListeners passes this activity as the click listener for all six controls, so their clicks
 * arrive at onClick below.
 */
public class LifestylePlanActivity extends BaseActivity2
{
    private Context mContext;
    private RecyclerView rvLifeStylePLan;
    private ShimmerFrameLayout shimmerViewContainer;
    /**
     * The adapter is given this exact list, so callViewLifeStylePlan clears and refills it instead
     * of replacing it; reassigning the field after setAdapter would leave the adapter showing a
     * stale list.
     */
    private List<LifestylePlan> alData;
    private LifeStylePlanAdapterw adapter;
    private TextView ivAddButton,tvTrackItemSunlight,tvTrackItemSleep;
    private ImageView ivAddPlan;
    private CardView cardNodata;
    private TextView tvSleepHrsGoal, tvSleepMinGoal, tvSleepBedTimeGoal, tvTypeAmPm, tvSunlightDirectGoal,tvSunlightTotalGoal,tvtvSunlightIndirectGoal;
    private RecyclerView sleepCommentRLV,sunlightCommentRLV;
    private LinearLayout bottomLogTVss;
    private TextView bottomLogTV21;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Order matters: mContext must be set before initViews reads preferences through it, views
        // must be bound before listeners and adapters use them, and alData must exist before
        // setAdapter hands it to the adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lifestyle_plan_activity);

        mContext = this;
        CommonUtils.setToolbar(this, "Lifestyle plan");

        initViews();
        setListeners();
        initialiseList();
        setAdapter();

        // INVISIBLE rather than GONE keeps the add button's space in the layout for non-coaches.
        if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
            ivAddButton.setVisibility(View.VISIBLE);
        } else {
            ivAddButton.setVisibility(View.INVISIBLE);
        }
        // Goals are fetched only here, while the plan list is refetched in every onResume.
        callGetYourGoalsApi();

    }

    @Override
    protected void initViews()
    {
        rvLifeStylePLan = findViewById(R.id.rvLifeStylePLan);
        ivAddButton = findViewById(R.id.ivAddButton);
        ivAddPlan = findViewById(R.id.ivAddPlan);
        cardNodata = findViewById(R.id.cardNodata);

        // ivAddPlan gets the same coach-only rule as ivAddButton in onCreate.
        if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
            ivAddPlan.setVisibility(View.VISIBLE);
        } else {
            ivAddPlan.setVisibility(View.INVISIBLE);
        }
        shimmerViewContainer = findViewById(R.id.shimmerViewContainer);


        tvSleepHrsGoal = findViewById(R.id.tvSleepHrsGoal);
        tvTrackItemSleep = findViewById(R.id.tvTrackItemSleep);
        tvTrackItemSunlight = findViewById(R.id.tvTrackItemSunlight);
        tvSleepMinGoal = findViewById(R.id.tvSleepMinGoal);
        tvSleepBedTimeGoal = findViewById(R.id.tvSleepBedTimeGoal);
        tvTypeAmPm = findViewById(R.id.tvTypeAmPm);
        sleepCommentRLV = findViewById(R.id.sleepCommentRLV);
        tvSunlightTotalGoal = findViewById(R.id.tvSunlightTotalGoal);
        tvSunlightDirectGoal = findViewById(R.id.tvSunlightDirectGoal);
        tvtvSunlightIndirectGoal = findViewById(R.id.tvSunlightIndirectGoal);
        bottomLogTVss = findViewById(R.id.bottomLogTVss);
        bottomLogTV21 = findViewById(R.id.bottomLogTV21);
        sunlightCommentRLV = findViewById(R.id.sunlightCommentRLV);

    }
    @Override
    protected void onPause()
    {
        // Paired with startShimmerAnimation in onResume, so the animation runs only while the
        // screen is in the foreground.
        shimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    private void initialiseList()
    {
        alData = new ArrayList<>();
    }

    private void setAdapter()
    {
        rvLifeStylePLan.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        adapter = new LifeStylePlanAdapterw(mContext, alData, this);
        rvLifeStylePLan.setAdapter(adapter);
        // The two comment lists get layout managers now but get adapters only in updateUI, and
        // only when the response has qualitative entries.
        sleepCommentRLV.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        sunlightCommentRLV.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
    }
    private void updateUI(ResponseParser response) {
            // day_duration is split on ':', so "07:30" shows "07" hours and "30" minutes; a value
            // without a colon throws here, and the catch in callGetYourGoalsApi turns that into
            // the generic error toast.
            String[] goalTime = response.goals.sleep.quantitative_day.day_duration.split(":");
            tvSleepHrsGoal.setText(goalTime[0]);
            tvSleepMinGoal.setText(goalTime[1]);
            String[] bedTime = response.goals.sleep.quantitative_day.day_bed_time.split(":");
            // Bed time is "HH:MM" in 24-hour form and is shown on a 12-hour clock, so "22:15"
            // shows as "10:15 PM", "12:30" as "12:30 PM" and "00:30" as "12:30 AM".
            if (CommonUtils.parseInt(bedTime[0]) >= 12) {
                // Hours from 12 to 23 drop by 12, and a result of 0 (noon) is shown as 12.
                int temp = CommonUtils.parseInt(bedTime[0]) - 12;
                tvTypeAmPm.setText("PM");
                tvSleepBedTimeGoal.setText((temp == 0 ? 12 : temp) + ":" + bedTime[1]);
            } else {
                tvTypeAmPm.setText("AM");
                // Morning hours keep their original text, leading zero included, so "09:05" shows
                // as "09:05 AM".
                tvSleepBedTimeGoal.setText((CommonUtils.parseInt(bedTime[0]) == 0 ? "12" : bedTime[0]) + ":" + bedTime[1]);
            }

            List<QualitiveSleep> qualitiveSleepList = new ArrayList<>();
            // A qualitative_entry of "0" skips the comments, so that list gets no adapter and
            // stays empty.
            if (!response.goals.sleep.qualitative_entry.equalsIgnoreCase("0")) {
                qualitiveSleepList.addAll(response.goals.sleep.qualitative);
                YourGoalSleepCommentAdapter adapter = new YourGoalSleepCommentAdapter(mContext, qualitiveSleepList, new YourGoalsActivity(), false);
                sleepCommentRLV.setAdapter(adapter);
            }

            // Sunlight goals are shown exactly as the server sends them, without any reformatting.
            tvSunlightDirectGoal.setText(response.goals.sunlight.quantitative_day.direct);
            tvtvSunlightIndirectGoal.setText(response.goals.sunlight.quantitative_day.indirect);
            tvSunlightTotalGoal.setText(response.goals.sunlight.quantitative_day.total_sunlight);
            List<QualitiveSunlight> qualitiveSunlightList = new ArrayList<>();
            if (!response.goals.sunlight.qualitative_entry.equalsIgnoreCase("0")) {
                qualitiveSunlightList.addAll(response.goals.sunlight.qualitative);
                YourGoalSunLightCommentAdapter adapter1 = new YourGoalSunLightCommentAdapter(mContext, qualitiveSunlightList, new YourGoalsActivity(), false);
                sunlightCommentRLV.setAdapter(adapter1);
            }
    }

    public void callGetYourGoalsApi() {

        // The goals URL ends with the id of the selected user, read from preferences.
        String url = RequestURL.YOUR_GOAL + CommonUtils.getPreferencesString(mContext, "userSelected");
        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String strResponse) {
                CommonUtils.printApiResponse(mContext,strResponse);
                try {
                    // A blank body shows the no-data toast and leaves every goal view untouched.
                    if (strResponse != null && strResponse.toString().trim().length() > 0) {
                        ResponseParser response = new Gson().fromJson(strResponse, ResponseParser.class);
                        // If parsing yields null the response is ignored and no message is shown.
                        if (response != null) {
                            updateUI(response);
                        }
                    } else {
                        CommonUtils.showToast(mContext, getString(R.string.data_not_available));
                    }

                } catch (Exception e){
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, getString(R.string.something_went_wrong));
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
                // here is your header
                Map<String, String> map = new HashMap<String, String>();
                // The token is read from preferences each time headers are built, so a token
                // stored after this request was created is still used; building the headers also
                // dismisses any progress dialog that is showing.
                map.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return map;
            }

        };

        // A 5-second timeout and 2 retries allow up to three attempts, spaced by the default
        // backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
    @Override
    protected void setListeners()
    {
        ivAddButton.setOnClickListener(this);
        tvTrackItemSunlight.setOnClickListener(this);
        tvTrackItemSleep.setOnClickListener(this);
        ivAddPlan.setOnClickListener(this);
        bottomLogTVss.setOnClickListener(this);
        bottomLogTV21.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both bottom log views open the same landing page.
        switch (v.getId()) {
            case R.id.bottomLogTV21:
                startActivity(new Intent(mContext, NewLandingPageActivity.class));
                break;
            case R.id.bottomLogTVss:
                startActivity(new Intent(mContext, NewLandingPageActivity.class));
                break;
            case R.id.ivAddButton:
                startActivity(new Intent(mContext, AddInstructionsActivity.class));
                break;
            case R.id.ivAddPlan:
                CommonUtils.showPlanTemplate11(mContext, "l_plan",this,"","");
                break;
            case R.id.tvTrackItemSleep:
                startActivity(new Intent(mContext, SleepLogFromPlanActivity.class));
                break;
            case R.id.tvTrackItemSunlight:
                // Sunlight is logged in a dialog on this screen, while sleep logging opens its own
                // activity.
                showDialog();
                break;


        }
    }

    /**
     * These hold the last text entered in the dialog; the response callback in editSunlightData
     * reads IndirectSunlight again to decide whether a second request is needed.
     */
    private String directSunlight,IndirectSunlight;

    private void  showDialog(){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The translucent no-title theme, together with MATCH_PARENT width and centered gravity,
        // makes the dialog a full-width panel over the dimmed screen.
        final Dialog dialog2 = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog2.setCanceledOnTouchOutside(true);
        Window window = dialog2.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog2.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wlmp = dialog2.getWindow().getAttributes();
        // dimAmount only takes effect because FLAG_DIM_BEHIND is also added; 0.75 darkens the
        // activity behind most of the way.
        wlmp.dimAmount = 0.75f;
        dialog2.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // requestWindowFeature must be called before setContentView, otherwise Android throws, so
        // this line has to stay above the inflate.
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setCancelable(true);
        dialog2.getWindow().setAttributes(wlmp);
        dialog2.setContentView(inflater.inflate(R.layout.sunlight_edit_target, null));

        EditText etDirectSunlight  = dialog2.findViewById(R.id.etDirectSunlight);
        EditText etIndirectSunlight  = dialog2.findViewById(R.id.etIndirectSunlight);
        TextView tvSaveSunlight = dialog2.findViewById(R.id.tvSaveSunlight);
        TextView tvCancle = dialog2.findViewById(R.id.tvCancle);

        tvSaveSunlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // each save starts a new direct/indirect sequence
                counter = 0;
                directSunlight=etDirectSunlight.getText().toString();
                IndirectSunlight=etIndirectSunlight.getText().toString();
                // The direct value takes precedence. With direct "20" and indirect "10", direct=20
                // is posted first and indirect=10 follows from its response. With only indirect
                // filled in, a single request is sent. With both empty nothing is sent and the
                // dialog stays open.
                if(!directSunlight.isEmpty()) {
                    editSunlightData("direct",directSunlight,dialog2);
                }else if(!IndirectSunlight.isEmpty())
                {
                    editSunlightData("indirect",IndirectSunlight,dialog2);
                }
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        dialog2.setCancelable(true);
        dialog2.show();
    }
    /**
     * Posts one sunlight field per request and shows a progress dialog that both the success and
     * the error callbacks dismiss; dialog2 is passed along so the last response in the sequence
     * can close it.
     */
    private void editSunlightData(final String type, final String value, Dialog dialog2) {
        final String url = RequestURL.SUNLIGHT_ADD;
        CommonUtils.showProgressDialog(mContext);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.disMissProgressDialog(mContext);
                // after saving the direct value, the indirect value is sent once
                if (counter == 0 ) {
                    if (type.equalsIgnoreCase("direct")) {
                        if(!IndirectSunlight.isEmpty()) {
                            counter++;
                            editSunlightData("indirect", IndirectSunlight,dialog2);
                        }else {
                            dialog2.dismiss();
                        }
                    }else {
                        dialog2.dismiss();
                    }
                }else {
                    dialog2.dismiss();
                }
                }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the progress dialog closes; the input dialog stays open so the
                // user can press save again, and that resets counter.
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> map = new HashMap<>();
                map.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return map;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Coaches log sunlight on behalf of the selected user; for other users no user_id
                // is sent.
                if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                    params.put("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));
                }

                // The entry is always dated today, in yyyy-MM-dd form.
                params.put("entry_date",CommonUtils.getCurrentDate("yyyy-MM-dd"));
                // type becomes the parameter name, so each request carries either "direct" or
                // "indirect" but never both.
                params.put(type, value);
                return params;
            }
        };

        // This request goes through VolleySingleton's queue and sets no retry policy, so Volley's
        // default policy applies.
        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);
    }
    /**
     * Shared between the save click handler, which resets it, and the response callback, which
     * advances it.
     */
    private int counter=0;
    public void callViewLifeStylePlan() {
        String url = "";

        // When preference "t_vld" is "1", the plan template whose id is stored under "l_t" is
        // loaded; otherwise the selected user's own plan is loaded.
        if (CommonUtils.getPreferencesString(mContext, "t_vld").equalsIgnoreCase("1")) {
            url = RequestURL.LIFE_STYL_TEMP + CommonUtils.getPreferencesString(mContext, "l_t");
        } else {
            url = RequestURL.VIEW_LIFE_STYLE_PLAN + CommonUtils.getPreferencesString(mContext, "userSelected");
        }

        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String strResponse) {
                // The shimmer placeholder is stopped and hidden as soon as any response arrives,
                // before parsing, so it cannot stay on screen if parsing fails.
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
                CommonUtils.printApiLog(mContext, strResponse);
                try {
                    if (strResponse != null && strResponse.toString().trim().length() > 0) {
                        ResponseParser response = new Gson().fromJson(strResponse, ResponseParser.class);
                        // Clearing first keeps repeated onResume fetches from duplicating rows. If
                        // the response or its list is null, the list ends up empty and the card
                        // visibility is left as it was.
                        alData.clear();
                        if (CommonUtils.getPreferencesString(mContext, "t_vld").equalsIgnoreCase("1")) {
                            if (response != null && response.lifestyle_plan_template != null) {
                                if (response.lifestyle_plan_template.size() > 0) {
                                    cardNodata.setVisibility(View.GONE);
                                    rvLifeStylePLan.setVisibility(View.VISIBLE);
                                    alData.addAll(response.lifestyle_plan_template);
                                } else {
                                    // For an empty plan, coaches still see the empty list, while
                                    // other users see the no-data card in its place.
                                    if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                                        cardNodata.setVisibility(View.GONE);
                                        rvLifeStylePLan.setVisibility(View.VISIBLE);
                                    } else {
                                        cardNodata.setVisibility(View.VISIBLE);
                                        rvLifeStylePLan.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            if (response != null && response.lifestyle_plan != null) {
                                if (response.lifestyle_plan.size() > 0) {
                                    cardNodata.setVisibility(View.GONE);
                                    rvLifeStylePLan.setVisibility(View.VISIBLE);
                                    alData.addAll(response.lifestyle_plan);
                                } else {
                                    if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                                        cardNodata.setVisibility(View.GONE);
                                        rvLifeStylePLan.setVisibility(View.VISIBLE);
                                    } else {
                                        cardNodata.setVisibility(View.VISIBLE);
                                        rvLifeStylePLan.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }

                        // Called once after either branch, so the adapter redraws from the
                        // refilled, or emptied, shared list.
                        adapter.notifyDataSetChanged();
                    } else {
                        CommonUtils.showToast(mContext, getString(R.string.data_not_available));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, getString(R.string.something_went_wrong));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the shimmer is hidden, and the rows from the previous load
                // stay on screen.
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // here is your header
                Map<String, String> map = new HashMap<String, String>();
                map.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return map;
            }

        };

        // Same timeout and retry settings as the goals request: up to three attempts of 5 seconds
        // each.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The shimmer is restarted and the plan refetched on every resume, so returning from the
        // add screens shows their changes.
        shimmerViewContainer.startShimmerAnimation();

        callViewLifeStylePlan();
        // Keeps the soft keyboard hidden whenever the screen comes back into view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
