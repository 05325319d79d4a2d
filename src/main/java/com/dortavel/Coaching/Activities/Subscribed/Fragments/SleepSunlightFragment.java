/*
 * Shows the sleep and sunlight goals of the selected user, loaded from the YOUR_GOAL endpoint. It
 * lets the user open the sleep log screen or edit sunlight targets in a dialog. onCreateView finds
 * the views, attaches listeners, sets layout managers and then fires the GET request. Gson parses
 * the reply into a ResponseParser, and updateUI fills the views. A sunlight save sends direct and
 * indirect values as up to two POST requests in sequence; the dialog and the request callbacks
 * share the directSunlight, IndirectSunlight and counter fields.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.Me.YourGoalSleepCommentAdapter;
import com.dortavel.Me.YourGoalSunLightCommentAdapter;
import com.dortavel.Me.YourGoalsActivity;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Sleep.SleepLogFromPlanActivity;
import com.dortavel.VolleySingleton;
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
 * Purpose:Sleep and Sunlight Statistics
 */

public class SleepSunlightFragment extends BaseFragment2 {

    /**
     * Set in onAttach. Every request, preference read and dialog uses this context.
     */
    private Context mContext;
    private TextView tvTypeAmPm, tvSleepHrsGoal, tvSleepMinGoal, tvSleepBedTimeGoal, tvtvSunlightIndirectGoal, tvSunlightTotalGoal, tvSunlightDirectGoal, tvTrackItemSleep, tvTrackItemSunlight;
    private RecyclerView sleepCommentRLV, sunlightCommentRLV;
    /**
     * The last values typed in the sunlight dialog. editSunlightData's success callback reads
     * IndirectSunlight to decide whether a second request follows.
     */
    private String directSunlight, IndirectSunlight;
    /**
     * Stays 0 until an indirect request has been chained after a direct one, then becomes 1. Each
     * save resets it.
     */
    private int counter = 0;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.sleep_sunlight_fragment, container, false);
        // initViews must run first, because setListeners and setAdapter use the fields it fills.
        // The request goes last since its reply writes into those views.
        initViews(view);
        setListeners();
        setAdapter();
        callGetYourGoalsApi();

        return view;
    }

    /**
     * Sets only the layout managers here; updateUI attaches the comment adapters once data
     * arrives.
     */
    private void setAdapter() {
        sleepCommentRLV.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        sunlightCommentRLV.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
    }

    @Override
    protected void initViews(View view) {
        tvSleepHrsGoal = view.findViewById(R.id.tvSleepHrsGoal);
        tvTrackItemSleep = view.findViewById(R.id.tvTrackItemSleep);
        tvTrackItemSunlight = view.findViewById(R.id.tvTrackItemSunlight);
        tvSleepMinGoal = view.findViewById(R.id.tvSleepMinGoal);
        tvSleepBedTimeGoal = view.findViewById(R.id.tvSleepBedTimeGoal);
        tvTypeAmPm = view.findViewById(R.id.tvTypeAmPm);
        sleepCommentRLV = view.findViewById(R.id.sleepCommentRLV);
        tvSunlightTotalGoal = view.findViewById(R.id.tvSunlightTotalGoal);
        tvSunlightDirectGoal = view.findViewById(R.id.tvSunlightDirectGoal);
        tvtvSunlightIndirectGoal = view.findViewById(R.id.tvSunlightIndirectGoal);
        sunlightCommentRLV = view.findViewById(R.id.sunlightCommentRLV);

    }

    @Override
    protected void setListeners() {
        tvTrackItemSunlight.setOnClickListener(this);
        tvTrackItemSleep.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // The fragment itself is the click listener for both track labels, so the view id decides
        // the action.
        switch (view.getId()) {

            case R.id.tvTrackItemSleep:

                startActivity(new Intent(mContext, SleepLogFromPlanActivity.class));

                break;

            case R.id.tvTrackItemSunlight:

                showDialog();
                break;
        }


    }

    private void showDialog() {

        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // Uses a translucent, untitled dialog at full width and content height, centred, with the
        // screen behind it dimmed to 0.75.
        final Dialog builder = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        builder.setCanceledOnTouchOutside(true);
        builder.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.getWindow().setGravity(Gravity.CENTER);
        final WindowManager.LayoutParams lp = builder.getWindow().getAttributes();
        lp.dimAmount = 0.75f;
        builder.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.getWindow();
        builder.setCancelable(true);
        builder.getWindow().setAttributes(lp);
        // The content view is set after the window is configured, and the inputs and buttons below
        // are looked up from this layout.
        builder.setContentView(mInflater.inflate(R.layout.sunlight_edit_target, null));

        final EditText directSunlightInput = (EditText) builder.findViewById(R.id.etDirectSunlight);
        final EditText indirectSunlightInput = (EditText) builder.findViewById(R.id.etIndirectSunlight);
        final TextView saveButton = (TextView) builder.findViewById(R.id.tvSaveSunlight);
        final TextView cancelButton = (TextView) builder.findViewById(R.id.tvCancle);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                directSunlight = directSunlightInput.getText().toString();
                IndirectSunlight = indirectSunlightInput.getText().toString();
                // Each save starts a fresh direct/indirect request chain
                counter = 0;
                // If direct is filled in, it is sent first and indirect is chained from its
                // callback. If only indirect is filled in, it is sent alone. If both are empty,
                // nothing is sent and the dialog stays open.
                if(!directSunlight.isEmpty()) {
                    editSunlightData("direct", directSunlight, builder);
                }else if(!IndirectSunlight.isEmpty()){
                    editSunlightData("indirect", IndirectSunlight, builder);
                }


            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                builder.dismiss();
            }
        });
        builder.setCancelable(true);
        builder.show();


    }

    /**
     * POSTs one sunlight value to SUNLIGHT_ADD for today, with the key named by type, for example
     * "direct" = "20". A progress dialog is shown until either listener runs. On failure the edit
     * dialog stays open.
     */
    private void editSunlightData(final String type, final String value, final Dialog builder) {

        String url = RequestURL.SUNLIGHT_ADD;
        CommonUtils.showProgressDialog(mContext);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.disMissProgressDialog(mContext);
                // After saving direct sunlight, save indirect sunlight once if it was entered
                if (counter == 0) {
                    if (type.equalsIgnoreCase("direct")) {
                        if(!IndirectSunlight.isEmpty()) {
                            counter++;
                            editSunlightData("indirect", IndirectSunlight, builder);
                        }else{
                            builder.dismiss();
                        }
                    } else {
                        builder.dismiss();
                    }
                } else {
                    builder.dismiss();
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
                // Authenticates with the bearer token stored under "tokenAuth".
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // user_id is sent only when the stored "isCoach" flag is true, so the value is
                // saved for the user selected under "userSelected". Otherwise no user_id is sent.
                if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                    params.put("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));
                }

                // entry_date is always today in "yyyy-MM-dd" form, so this screen cannot set a
                // target for another day.
                params.put("entry_date", CommonUtils.getCurrentDate("yyyy-MM-dd"));
                params.put(type, value);
                return params;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);

    }

    /**
     * Fetches the goals of the user stored under "userSelected". A null or blank reply shows the
     * data-not-available toast. Because updateUI runs inside the try, missing fields or a
     * malformed time in the reply are caught and show the generic error toast.
     */
    public void callGetYourGoalsApi() {

        String url = RequestURL.YOUR_GOAL + CommonUtils.getPreferencesString(mContext, "userSelected");
        CommonUtils.printApiLog(mContext, url);

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                CommonUtils.printApiResponse(mContext, response);
                try {
                    if (response != null && response.toString().trim().length() > 0) {

                        Gson gson = new Gson();
                        ResponseParser result = gson.fromJson(response, ResponseParser.class);
                        if (result != null) {
                            updateUI(result);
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
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                // Builds the bearer-token header. This also calls disMissProgressDialog, which
                // runs when Volley asks for headers, not when the reply arrives.
                CommonUtils.disMissProgressDialog(mContext);
                return params;
            }
        };

        // DefaultRetryPolicy grows the timeout by the backoff multiplier on each retry. With the
        // default multiplier of 1 the attempts wait 5000, 10000 and 20000 ms: the first try plus 2
        // retries.
        int socketTimeout = 5000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        // This GET goes through the AppController queue, while the sunlight POSTs use
        // VolleySingleton.
        AppController.getInstance().addToRequestQueue(request);


    }

    private void updateUI(ResponseParser result) {

        // day_duration must contain a colon. For example "8:30" shows 8 hours and 30 minutes.
        String arr[] = result.goals.sleep.quantitative_day.day_duration.split(":");
        tvSleepHrsGoal.setText(arr[0]);
        tvSleepMinGoal.setText(arr[1]);

        // day_bed_time needs the same "hours:minutes" shape.
        String arr1[] = result.goals.sleep.quantitative_day.day_bed_time.split(":");

        // Convert the 24-hour bed time goal to a 12-hour display
        int bedTimeHr = CommonUtils.parseInt(arr1[0]);
        // "23:15" shows 11:15 with PM, "12:15" shows 12:15 with PM and "00:15" shows 12:15 with
        // AM.
        if (bedTimeHr >= 12) {

            int calBedHr = bedTimeHr - 12;

            tvTypeAmPm.setText("PM");
            tvSleepBedTimeGoal.setText((calBedHr == 0 ? 12 : calBedHr) + ":" + arr1[1]);
        } else {
            tvTypeAmPm.setText("AM");
            tvSleepBedTimeGoal.setText((bedTimeHr == 0 ? "12" : arr1[0]) + ":" + arr1[1]);
        }

        List<QualitiveSleep> qualitiveSleepList = new ArrayList<>();
        // A qualitative_entry of "0" means there are no sleep comments; no adapter is set and the
        // list stays empty. The adapter is given a newly created YourGoalsActivity instance, not
        // the hosting activity.
        if (!result.goals.sleep.qualitative_entry.equalsIgnoreCase("0")) {
            qualitiveSleepList.addAll(result.goals.sleep.qualitative);
            YourGoalSleepCommentAdapter adapter = new YourGoalSleepCommentAdapter(mContext, qualitiveSleepList, new YourGoalsActivity(), false);
            sleepCommentRLV.setAdapter(adapter);
        }

        // Sunlight values are shown exactly as the server sends them. The total comes from the
        // reply and is not added up here.
        tvSunlightDirectGoal.setText(result.goals.sunlight.quantitative_day.direct);
        tvtvSunlightIndirectGoal.setText(result.goals.sunlight.quantitative_day.indirect);
        tvSunlightTotalGoal.setText(result.goals.sunlight.quantitative_day.total_sunlight);

        List<QualitiveSunlight> qualitiveSunlightsList = new ArrayList<>();
        // Sunlight comments follow the same rule: no adapter is attached when qualitative_entry is
        // "0".
        if (!result.goals.sunlight.qualitative_entry.equalsIgnoreCase("0")) {
            qualitiveSunlightsList.addAll(result.goals.sunlight.qualitative);
            YourGoalSunLightCommentAdapter adapter = new YourGoalSunLightCommentAdapter(mContext, qualitiveSunlightsList, new YourGoalsActivity(), false);
            sunlightCommentRLV.setAdapter(adapter);
        }
    }


}
