/*
 * Shows a selected user's lifestyle plan list along with their sleep and sunlight goals, loading
 * each from the server with Volley requests that carry a bearer token from preferences.
 * onCreateView binds the views, registers this fragment as the click listener, hands an empty list
 * to the plan adapter and requests the goals once. onResume then reloads the plan list into that
 * same list every time the fragment resumes. Clicks open other screens or a dialog that posts
 * sunlight values, and those posts chain through the fields directSunlight, IndirectSunlight and
 * counter.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.Coach.coachModule.NewLandingPageActivity;
import com.dortavel.Coaching.Activities.Subscribed.AddInstructionsActivity;
import com.dortavel.Me.YourGoalSleepCommentAdapter;
import com.dortavel.Me.YourGoalSunLightCommentAdapter;
import com.dortavel.Me.YourGoalsActivity;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Sleep.SleepLogFromPlanActivity;
import com.dortavel.VolleySingleton;
import com.dortavel.adapter.LifeStylePlanAdapter;
import com.dortavel.parser.LifestylePlan;
import com.dortavel.parser.QualitiveSleep;
import com.dortavel.parser.QualitiveSunlight;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseFragment2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes itself to setOnClickListener for five views, and onClick dispatches by view id, so adding
 * a clickable view needs both a registration in setListeners and a case in onClick.
 */
public class NutritionExerciseFragment extends BaseFragment2 {

    private Toolbar toolbar;
    /**
     * directSunlight and IndirectSunlight hold the dialog's text at save time, so
     * editSunlightData's response listener can still read the indirect value after the direct
     * request returns.
     */
    private String directSunlight;
    private String IndirectSunlight;
    /**
     * Zero marks the first request of a save chain; it becomes 1 before the follow-up indirect
     * post, so that post's response goes straight to dismissing the dialog.
     */
    private int counter = 0;
    private TextView ivAddButton, tvSleepHrsGoal, tvSleepMinGoal, tvSleepBedTimeGoal, tvSunlightTotalGoal, tvSunlightDirectGoal, tvtvSunlightIndirectGoal;
    private RecyclerView rvLifeStylePLan, sleepCommentRLV, sunlightCommentRLV;
    private LifeStylePlanAdapter adapter;
    /**
     * The adapter receives this exact instance in setAdapter, and callViewLifeStylePlan clears and
     * refills it in place, so reassigning the field would disconnect it from what the list
     * displays.
     */
    private List<LifestylePlan> alData;
    private ImageView ivAddPlan;
    private CardView cardNodata;
    private TextView tvTrackItemSleep, tvTypeAmPm, tvTrackItemSunlight;
    private LinearLayout bottomLogTVss;
    /**
     * Set in onAttach and read by every request, callback and preference lookup below, including
     * in initViews.
     */
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.lifestyle_plan_activity, container, false);
        // Order matters: setListeners and setAdapter use fields bound by initViews, and setAdapter
        // needs the list created by initialiseList.
        initViews(v);
        setListeners();
        initialiseList();
        setAdapter();
        if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
            ivAddButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout for non-coach
            // users.
            ivAddButton.setVisibility(View.INVISIBLE);
        }

        // Goals are requested once per view creation, whereas the plan list is loaded in onResume.
        callGetYourGoalsApi();

        return v;
    }

    public void callGetYourGoalsApi() {
        // The goal URL is the goal endpoint followed by the selected user's id from preferences.
        String urlGoal = RequestURL.YOUR_GOAL + CommonUtils.getPreferencesString(mContext, "userSelected");
        CommonUtils.printApiLog(mContext, urlGoal);
        final StringRequest vr = new StringRequest(Request.Method.GET, urlGoal, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                CommonUtils.printApiResponse(mContext, response);
                try {
                    // A blank body shows the no-data toast, and a non-blank one is parsed with
                    // Gson. Any exception from parsing or from updateUI lands in the catch and
                    // shows the generic error toast instead.
                    if (response != null && response.toString().trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        if (responseParser != null) {
                            updateUI(responseParser);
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
                // Network and HTTP failures go to the shared failure handler; no retry is made
                // here beyond the retry policy.
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                // The token is read when Volley builds the headers, so the value stored at send
                // time is the one used.
                header.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return header;
            }
        };
        // Allows a 5000 ms timeout and two retries; with the default backoff multiplier of 1 each
        // retry doubles the timeout, giving 5000, 10000 and then 20000 ms across at most three
        // attempts.
        vr.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(vr);
    }

    /**
     * Expects duration and bed time as colon-separated strings; for example, a day_duration of
     * "7:30" fills the hours view with 7 and the minutes view with 30. A value with no colon, or a
     * missing goals section, throws here and is caught by the caller's catch.
     */
    private void updateUI(ResponseParser responseParser) {
        String temp = responseParser.goals.sleep.quantitative_day.day_duration;
        String[] arrDuration = temp.split(":");
        tvSleepHrsGoal.setText(arrDuration[0]);
        tvSleepMinGoal.setText(arrDuration[1]);

        temp = responseParser.goals.sleep.quantitative_day.day_bed_time;
        arrDuration = temp.split(":");
        // Hours from 12 are shown with PM and hours above 12 are shifted. For example, "22:15"
        // shows "10:15" with PM, "12:00" shows "12:00" with PM, and "00:30" shows "12:30" with
        // AM. The minutes text is kept exactly as received.
        if (CommonUtils.parseInt((arrDuration[0])) >= 12) {
            int hrs = CommonUtils.parseInt((arrDuration[0])) - 12;
            if (hrs == 0) hrs = 12;
            tvTypeAmPm.setText("PM");
            tvSleepBedTimeGoal.setText(hrs + ":" + arrDuration[1]);
        } else {
            tvTypeAmPm.setText("AM");
            tvSleepBedTimeGoal.setText((CommonUtils.parseInt((arrDuration[0])) == 0 ? "12" : arrDuration[0]) + ":" + arrDuration[1]);
        }

        ArrayList<QualitiveSleep> qualitative = new ArrayList<>();

        // A qualitative_entry of "0" leaves the sleep comment list without a new adapter; any
        // other value, compared ignoring case, copies the comments and binds them.
        if (!responseParser.goals.sleep.qualitative_entry.equalsIgnoreCase("0")) {

            qualitative.addAll(responseParser.goals.sleep.qualitative);
            sleepCommentRLV.setAdapter(new YourGoalSleepCommentAdapter(mContext, qualitative, new YourGoalsActivity(), false));
        }

        // Sunlight figures are shown exactly as the server sends them, with no parsing or unit
        // conversion.
        tvSunlightDirectGoal.setText(responseParser.goals.sunlight.quantitative_day.direct);
        tvtvSunlightIndirectGoal.setText(responseParser.goals.sunlight.quantitative_day.indirect);
        tvSunlightTotalGoal.setText(responseParser.goals.sunlight.quantitative_day.total_sunlight);
        ArrayList<QualitiveSunlight> qualitativeSunlight = new ArrayList<>();

        if (!responseParser.goals.sunlight.qualitative_entry.equalsIgnoreCase("0")) {

            qualitativeSunlight.addAll(responseParser.goals.sunlight.qualitative);
            sunlightCommentRLV.setAdapter(new YourGoalSunLightCommentAdapter(mContext, qualitativeSunlight, new YourGoalsActivity(), false));
        }
    }

    private void initialiseList() {
        // Must run before setAdapter, which hands this list to the adapter.
        alData = new ArrayList<>();
    }

    private void setAdapter() {
        // The plan list gets its adapter now, while it is empty. The two comment lists get only
        // layout managers here, because their adapters are created in updateUI once goals arrive.
        rvLifeStylePLan.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new LifeStylePlanAdapter(mContext, alData, this);
        rvLifeStylePLan.setAdapter(adapter);

        sleepCommentRLV.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        sunlightCommentRLV.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initViews(View v) {
        rvLifeStylePLan = v.findViewById(R.id.rvLifeStylePLan);
        ivAddButton = v.findViewById(R.id.ivAddButton);
        ivAddPlan = v.findViewById(R.id.ivAddPlan);
        cardNodata = v.findViewById(R.id.cardNodata);
        // Reads the coach flag through mContext, so this relies on onAttach having run first,
        // which holds when it is called from onCreateView.
        if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
            ivAddPlan.setVisibility(View.VISIBLE);
        } else {
            ivAddPlan.setVisibility(View.INVISIBLE);
        }
        tvSleepHrsGoal = v.findViewById(R.id.tvSleepHrsGoal);

        toolbar = v.findViewById(R.id.toolbar);
        // The layout's own toolbar is hidden while this layout is shown inside the fragment.
        toolbar.setVisibility(View.GONE);

        tvTrackItemSleep = v.findViewById(R.id.tvTrackItemSleep);
        bottomLogTVss = v.findViewById(R.id.bottomLogTVss);
        tvTrackItemSunlight = v.findViewById(R.id.tvTrackItemSunlight);

        tvSleepMinGoal = v.findViewById(R.id.tvSleepMinGoal);
        tvSleepBedTimeGoal = v.findViewById(R.id.tvSleepBedTimeGoal);
        tvTypeAmPm = v.findViewById(R.id.tvTypeAmPm);
        sleepCommentRLV = v.findViewById(R.id.sleepCommentRLV);

        tvSunlightTotalGoal = v.findViewById(R.id.tvSunlightTotalGoal);
        tvSunlightDirectGoal = v.findViewById(R.id.tvSunlightDirectGoal);
        // The field with the doubled prefix is bound to the tvSunlightIndirectGoal view id.
        tvtvSunlightIndirectGoal = v.findViewById(R.id.tvSunlightIndirectGoal);
        sunlightCommentRLV = v.findViewById(R.id.sunlightCommentRLV);
    }


    @Override
    protected void setListeners() {
        // Every view here must have been found by initViews, or registering the listener throws.
        ivAddButton.setOnClickListener(this);
        tvTrackItemSunlight.setOnClickListener(this);
        tvTrackItemSleep.setOnClickListener(this);
        ivAddPlan.setOnClickListener(this);
        bottomLogTVss.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed below fall through the switch and do nothing.
        switch (v.getId()) {

            case R.id.bottomLogTVss:
                startActivity(new Intent(mContext, NewLandingPageActivity.class));
                break;


            case R.id.tvTrackItemSleep:
                startActivity(new Intent(mContext, SleepLogFromPlanActivity.class));
                break;

            case R.id.tvTrackItemSunlight:

                showDialog();

                break;

            case R.id.ivAddPlan:
                // Passes the "l_plan" key and this fragment, with two empty strings, to the shared
                // template picker.
                CommonUtils.showPlanTemplate(mContext, "l_plan", this, "", "");
                break;

            case R.id.ivAddButton:
                startActivity(new Intent(mContext, AddInstructionsActivity.class));
                break;


        }
    }

    private void showDialog() {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        // Builds a translucent, untitled dialog whose window fills the width, wraps its height,
        // sits centered and dims what lies behind it to 75 percent.
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.75f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = dialog.getWindow();
        dialog.setCancelable(true);
        // The edited attributes, including dimAmount, are written back so the dim level takes
        // effect.
        dialog.getWindow().setAttributes(lp);
        final View dialogLayout = inflater.inflate(R.layout.sunlight_edit_target, null);
        dialog.setContentView(dialogLayout);
        final EditText etDirectSunlight = dialog.findViewById(R.id.etDirectSunlight);
        final EditText etIndirectSunlight = dialog.findViewById(R.id.etIndirectSunlight);
        TextView tvSaveSunlight = dialog.findViewById(R.id.tvSaveSunlight);
        TextView tvCancle = dialog.findViewById(R.id.tvCancle);
        tvSaveSunlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are read when Save is tapped. If direct is empty only indirect is
                // posted, and if both are empty nothing is sent and the dialog stays open.
                directSunlight = etDirectSunlight.getText().toString();
                IndirectSunlight = etIndirectSunlight.getText().toString();
                // each save starts a fresh direct-then-indirect chain
                counter = 0;
                if (!directSunlight.isEmpty()) {
                    // Example: direct "20" and indirect "10" post direct first; its response sees
                    // counter 0 and a non-empty indirect, posts indirect with counter 1, and that
                    // second response dismisses the dialog.
                    editSunlightData("direct", directSunlight, dialog);
                } else if (!IndirectSunlight.isEmpty()) {
                    editSunlightData("indirect", IndirectSunlight, dialog);
                }

            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();


    }

    /**
     * Posts one sunlight value for today; the response listener either starts the indirect
     * follow-up or closes the dialog passed in.
     */
    private void editSunlightData(final String sunlightType, final String sunlightValue, final Dialog dialog) {
        String url = RequestURL.SUNLIGHT_ADD;
        // A progress dialog is shown per request and dismissed in both the success and error
        // listeners.
        CommonUtils.showProgressDialog(mContext);
        StringRequest vr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                CommonUtils.disMissProgressDialog(mContext);
                // after saving the direct value, save the indirect one too if it was entered
                if (counter == 0) {
                    if (sunlightType.equalsIgnoreCase("direct")) {
                        if (!IndirectSunlight.isEmpty()) {
                            counter++;
                            editSunlightData("indirect", IndirectSunlight, dialog);
                        } else {
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the dialog stays open and the chain stops, so a failed direct post
                // means indirect is never sent.
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                header.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return header;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                if (CommonUtils.getPreferencesBoolean(mContext, "isCoach"))
                    params.put("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));

                params.put("entry_date", CommonUtils.getCurrentDate("yyyy-MM-dd"));
                params.put(sunlightType, sunlightValue);

                return params;
            }
        };
        // This POST goes through VolleySingleton, while both GET requests use AppController's
        // queue.
        VolleySingleton.getInstance(mContext).addToRequestQueue(vr);
    }

    public void callViewLifeStylePlan() {
        String url = "";
        // A "t_vld" of "1" loads the template whose id is stored under "l_t" and reads
        // lifestyle_plan_template from the response; otherwise it loads the selected user's plan
        // from lifestyle_plan.
        if (CommonUtils.getPreferencesString(mContext, "t_vld").equalsIgnoreCase("1")) {
            url = RequestURL.LIFE_STYL_TEMP + CommonUtils.getPreferencesString(mContext, "l_t");
        } else {
            url = RequestURL.VIEW_LIFE_STYLE_PLAN + CommonUtils.getPreferencesString(mContext, "userSelected");
        }

        final StringRequest vr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        // Cleared before either branch, so a null parser or a null list still
                        // empties the shown plan while leaving the visibility settings as they
                        // were.
                        alData.clear();
                        if (CommonUtils.getPreferencesString(mContext, "t_vld").equalsIgnoreCase("1")) {
                            if (responseParser != null && responseParser.lifestyle_plan_template != null) {
                                if (responseParser.lifestyle_plan_template.size() > 0) {
                                    cardNodata.setVisibility(View.GONE);
                                    rvLifeStylePLan.setVisibility(View.VISIBLE);
                                    alData.addAll(responseParser.lifestyle_plan_template);
                                } else {
                                    // When the list is empty, coaches still see the empty list
                                    // rather than the no-data card, and other users see the card
                                    // instead.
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
                            if (responseParser != null && responseParser.lifestyle_plan != null) {
                                if (responseParser.lifestyle_plan.size() > 0) {
                                    cardNodata.setVisibility(View.GONE);
                                    rvLifeStylePLan.setVisibility(View.VISIBLE);
                                    alData.addAll(responseParser.lifestyle_plan);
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


                        // Runs after every non-blank response, so clearing is reflected even when
                        // nothing was added.
                        adapter.notifyDataSetChanged();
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
                // Failures go to the same shared handler as the goals request.
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                header.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return header;
            }
        };

        vr.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(vr);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the plan list on every resume, including the first display after onCreateView,
        // and keeps the soft keyboard hidden.
        callViewLifeStylePlan();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
