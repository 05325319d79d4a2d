/*
 * Shows one day's exercise summary for the user id stored under "userSelected". It requests a
 * range of daily entries from the exercise endpoint, keeps them in wholeData, and renders the
 * entry at index WEEK_CURRENT. onCreate sets up the views, lists and adapter before the first
 * request, because the response handler writes into those views and into the list the adapter
 * holds. The network callback chooses one of three merge paths from the isRightClicked and
 * isLeftClicked flags. Only the replace path calls getDataUpdated, which refreshes the labels,
 * progress bars and per-exercise list. The back image is the only registered click target.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.os.Bundle;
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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.adapter.ExcerciseAdapter3;
import com.dortavel.parser.DataEx;
import com.dortavel.parser.NewData;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExerciseTrackDialouge extends BaseActivity2 {

    private Context mContext;

    private ProgressBar progressBarCal, progressBarAerobic, progressBarStrength;
    private TextView caloryActual, excercise_aerobic, tv_strength, calorytotal;
    private RecyclerView rlv_datashowing;
    private ExcerciseAdapter3 excerciseAdapter2;
    private ImageView ivLeft, ivRight, datePickerIv, ivbacka;
    private EditText dayDate;
    private String currentDate;
    /**
     * WEEK_CURRENT is the index in wholeData of the day on screen; WEEK_LEFT is set to the size of
     * wholeData after every parsed response.
     */
    private int WEEK_LEFT, WEEK_RIGHT, WEEK_CURRENT;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout llMk;
    private ImageView ivAddButton;
    private Calendar myCalendar = Calendar.getInstance();
    private List<DataEx> wholeData;
    private List<DataEx> tempData;
    private List<NewData> dataices;
    private boolean isDateClicked, isRightClicked, isLeftClicked;
    /**
     * A date in yyyy-MM-dd form that becomes a path segment of the request URL; onCreate and
     * callApi set it before each fetch.
     */
    private String CURRENT_DATE;
    private int diffForCall = 4;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_today_fragmnet1);
        // mContext must be assigned before initViews, because the LinearLayoutManager built there
        // takes it as its context.
        mContext = ExerciseTrackDialouge.this;
        initViews();
        initializeList();
        // setAdapter uses rlv_datashowing, so it has to run after initViews has found that view.
        setAdapter();
        setListeners();
        CURRENT_DATE = CommonUtils.getCurrentDate("yyyy-MM-dd");
        callUecDay2Api();
    }


    /**
     * Lets another component load a different day: the date replaces CURRENT_DATE and a new
     * request is queued, and with both flags false the response replaces wholeData.
     */
    public void callApi(String date) {
        CURRENT_DATE = date;
        callUecDay2Api();
    }

    private void initializeList() {
        dataices = new ArrayList<>();
        wholeData = new ArrayList<>();
        tempData = new ArrayList<>();
    }

    private void setAdapter() {
        // The adapter is given the dataices list object itself, so getDataUpdated refills that
        // same list and notifies instead of assigning a new one.
        excerciseAdapter2 = new ExcerciseAdapter3(mContext, dataices, ExerciseTrackDialouge.this);
        rlv_datashowing.setAdapter(excerciseAdapter2);
    }

    public void callUecDay2Api() {
        // The URL ends with the selected user id, the requested date and a trailing "10".
        String url = RequestURL.EXERCISE_DATA_NEW + CommonUtils.getPreferencesString(mContext, "userSelected") + "/" + CURRENT_DATE + "/10";
        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiResponse(mContext, response);
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        if (responseParser != null) {
                            // Prepend path: the first size − 10 response entries go in front of
                            // the existing list, and WEEK_CURRENT rises once per prepended entry
                            // so it still points at the same day. With 25 entries, 15 are
                            // prepended and WEEK_CURRENT grows by 15.
                            if (isRightClicked) { //get data previous from the called and saved in another list..
                                isRightClicked = false;
                                tempData.clear();
                                tempData.addAll(wholeData);
                                wholeData.clear();
                                for (int i = 0; i < responseParser.data.size() - 10; i++) {
                                    wholeData.add(responseParser.data.get(i));
                                    WEEK_CURRENT++;
                                }
                                wholeData.addAll(tempData);
                            } else if (isLeftClicked) {
                                isLeftClicked = false; //next called on the left side
                                // Append path: entries from index 10 onward are added after the
                                // existing ones, and the index of the shown day does not move.
                                for (int i = 10; i < responseParser.data.size(); i++) {
                                    wholeData.add(responseParser.data.get(i));
                                }
                            } else {
                                // Replace path: WEEK_CURRENT ends at size − 11, or at 0 when the
                                // response has 11 entries or fewer because the loop then never
                                // runs. With 21 entries it counts to 10. An empty data list makes
                                // getDataUpdated call get(0), which throws and lands in the catch
                                // below.
                                wholeData.clear();
                                wholeData.addAll(responseParser.data);
                                WEEK_CURRENT = 0;
                                for (int i = 0; i < responseParser.data.size() - 11; i++) {
                                    WEEK_CURRENT++;
                                }
                                getDataUpdated();
                            }
                            WEEK_LEFT = wholeData.size();
                        }
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }

                } catch (Exception e) {
                    // Any failure in parsing or rendering, including Gson rejecting the body, ends
                    // here and shows the generic error toast instead of crashing.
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
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The bearer token comes from the "tokenAuth" preference.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return headers;
            }

        };

        int socketTimeout = 5000;
        // Each attempt waits up to 5000 ms, and Volley retries up to 2 more times, scaling the
        // timeout by the default backoff multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void getDataUpdated() {
        // ivRight gets the grey icon when the first entry of wholeData is shown and the normal
        // icon for any later index.
        if (WEEK_CURRENT == 0) {
            ivRight.setImageResource(R.mipmap.left_grey);
        } else {
            ivRight.setImageResource(R.mipmap.icon_right);
        }
        DataEx dataEx = wholeData.get(WEEK_CURRENT);
        try {
            // The label reads "Today, …" only when the entry's date string equals today's date in
            // the same yyyy-MM-dd pattern. Any other day is shown as weekday, month and day.
            if ((CommonUtils.getCurrentDate("yyyy-MM-dd")).equalsIgnoreCase(dataEx.entry_date)) {
                long stamp = Long.parseLong(CommonUtils.getCurrentTimeStamp());
                dayDate.setText("Today, " + CommonUtils.convertTimeStampToDateToday(stamp));
            } else {
                dayDate.setText(CommonUtils.convertDateFormat3(dataEx.entry_date, "yyyy-MM-dd", "EEEE, MMM dd"));
            }
            // The shown entry's date is stored under two preference keys.
            CommonUtils.savePreferencesString(mContext, "exercisedate", dataEx.entry_date);
            CommonUtils.savePreferencesString(mContext, "dateSelectedExe", dataEx.entry_date);
        } catch (ParseException e) {
            e.printStackTrace();
            // A date that fails to parse leaves the label blank, and the rest of the screen is
            // still filled.
            dayDate.setText("");
        }

        String calorActual = CommonUtils.getValueParsedInt(dataEx.actual.calories);
        String calorTtal = CommonUtils.getValueParsedInt(dataEx.target.calories);
        String aewrobicActual = CommonUtils.getRoundOfValue(CommonUtils.getValueParsedInt(dataEx.actual.aerobic_minutes));
        String aewrobicTotal = CommonUtils.getRoundOfValue(CommonUtils.getValueParsedInt(dataEx.target.aerobic_minutes));
        String strengthActual = CommonUtils.getValueParsedInt(dataEx.actual.no_of_strength_exercises);
        String strengthTotal = CommonUtils.getValueParsedInt(dataEx.target.no_of_strength_exercises);

        caloryActual.setText(CommonUtils.getRoundOfValue(String.valueOf(calorActual)));
        calorytotal.setText(CommonUtils.getRoundOfValue(calorTtal));
        excercise_aerobic.setText(CommonUtils.getRoundOfValue(String.valueOf(aewrobicActual)) + " of " + CommonUtils.getRoundOfValue(aewrobicTotal) + " min");
        tv_strength.setText(CommonUtils.getRoundOfValue(String.valueOf(strengthActual)) + " of " + CommonUtils.getRoundOfValue(strengthTotal));

        // Max and progress go through Float.parseFloat and an int cast, so any fractional part is
        // dropped: "12.7" becomes 12.
        progressBarCal.setMax((int) Float.parseFloat(CommonUtils.getRoundOfValue(calorTtal)));
        progressBarCal.setProgress((int) Float.parseFloat(CommonUtils.getRoundOfValue(String.valueOf(calorActual))));

        progressBarAerobic.setMax(((int) Float.parseFloat(CommonUtils.getRoundOfValue(aewrobicTotal))));
        progressBarAerobic.setProgress((int) Float.parseFloat(CommonUtils.getRoundOfValue(String.valueOf(aewrobicActual))));

        progressBarStrength.setMax((int) Float.parseFloat(CommonUtils.getRoundOfValue(strengthTotal)));
        progressBarStrength.setProgress((int) Float.parseFloat(CommonUtils.getRoundOfValue(String.valueOf(strengthActual))));
        // The entry's exercises are listed in the reverse of the order the response gives them.
        dataices.clear();
        dataices.addAll(dataEx.data);
        Collections.reverse(dataices);
        excerciseAdapter2.notifyDataSetChanged();

    }

    @Override
    protected void initViews() {
        dayDate = findViewById(R.id.etDateShown);
        ivLeft = findViewById(R.id.ivLeft);
        ivbacka = findViewById(R.id.ivbacka);
        ivRight = findViewById(R.id.ivRight);
        datePickerIv = (ImageView) findViewById(R.id.iv_dropDowndatePicker);
        caloryActual = findViewById(R.id.caloryActual);
        excercise_aerobic = findViewById(R.id.excercise_aerobic);
        tv_strength = findViewById(R.id.tv_strength);
        calorytotal = findViewById(R.id.calorytotal);
        llMk = findViewById(R.id.llMk);
        llMk.setVisibility(View.GONE);
        progressBarCal = findViewById(R.id.progressBarCalExcr);
        progressBarAerobic = findViewById(R.id.progressBarAerobic);
        progressBarStrength = findViewById(R.id.progressBarStrength);
        rlv_datashowing = findViewById(R.id.rlv_datashowing);
        linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rlv_datashowing.setLayoutManager(linearLayoutManager);
        ivAddButton = findViewById(R.id.ivAddButton);
        rlv_datashowing.setNestedScrollingEnabled(false);
    }

    @Override
    protected void setListeners() {
ivbacka.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            // ivbacka is the only view given this activity as its listener, so this is the one
            // case handled.
            case R.id.ivbacka:
            {
                onBackPressed();
            }
        }

    }


}
