/*
 * Shows one day's water intake against its target, with that day's log entries, and lets the user
 * step through days, pick a date, or log a preset or typed amount of water. Day records are
 * fetched into wholeData, and WEEK_CURRENT indexes the one on screen. Index 0 is the newest day
 * and higher indexes are older days. When arrow navigation comes within diffForCall days of either
 * end, another fetch runs. isRightClicked or isLeftClicked tells the response handler whether to
 * prepend newer days, append older ones, or replace the list. Logging posts the amount for
 * CURRENT_DATE and then reloads the list from the server.
 */
package com.dortavel.Track.Activities.water.fragment;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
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
import com.dortavel.Track.DateRelated.DatePickerFragment;
import com.dortavel.VolleySingleton;
import com.dortavel.adapter.WaterTodayAdapter;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.WaterData;
import com.dortavel.parser.WaterDetails;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TodayFragmentForWater extends Fragment implements TextWatcher, View.OnClickListener {
    private EditText dayDate;
    /**
     * Set just before the date picker opens, so afterTextChanged only handles the text the picker
     * writes, not text set by this class.
     */
    private boolean isDateClicked;
    /**
     * Date text as shown before the picker opened; it is restored if a future date is picked.
     */
    private String currentDate;
    /**
     * Day used in request URLs and posts, in yyyy-MM-dd form; it normally matches the shown
     * record.
     */
    private String CURRENT_DATE;
    private String UpdatedDate = "";
    private ImageView ivLeft;
    private ImageView ivRight;
    /**
     * Only one of these two flags is set per fetch, and each response or error clears it.
     */
    private boolean isRightClicked;
    private boolean isLeftClicked;
    /**
     * Scratch copy of wholeData, used while newer days are put in front of the existing ones.
     */
    private List<WaterData> tempData;
    private List<WaterData> wholeData;
    /**
     * Number of days from either end of wholeData at which the next fetch starts; with 4, stepping
     * right onto index 4 asks for newer days.
     */
    private int diffForCall=4;
    /**
     * Never assigned, so it stays 0, the index of the newest loaded day.
     */
    private int WEEK_RIGHT;
    private int WEEK_CURRENT;
    /**
     * Set to wholeData.size() after every successful fetch, so WEEK_LEFT - 1 is the oldest loaded
     * index.
     */
    private int WEEK_LEFT;
    private TextView waterActualTV;
    private TextView waterTargetTV;
    private ProgressBar progressBarCalExcr;
    private RecyclerView rvWater;
    private LinearLayout smallBottleLL;
    private LinearLayout largeBottelLL;
    private Button addBTN;
    private EditText getWaterET;
    private Context mContext;
    private LinearLayoutManager linearLayoutManager;
    private WaterTodayAdapter waterTodayAdapter;
    /**
     * Same list instance the adapter holds; getDataUpdated refills it in place rather than
     * replacing it.
     */
    private List<WaterDetails> waterDetailses;
    private LinearLayout glassLL;
    private CardView cardNodata;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order below matters: the adapter needs the list from listInitilize, and CURRENT_DATE
        // must be set before callGetLogApi builds its URL.
        View view = inflater.inflate(R.layout.water_today_fragmnet, container, false);
        initView(view);
        listInitilize();
        setAdapter();
        setListner();
        dayDate.setText("Today, " + CommonUtils.convertTimeStampToDateToday(Long.parseLong(CommonUtils.getCurrentTimeStamp())));
        CURRENT_DATE = CommonUtils.getCurrentDate("yyyy-MM-dd");
        callGetLogApi();
        return view;
    }

    private void setAdapter() {
        rvWater.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvWater.setNestedScrollingEnabled(false);
        waterTodayAdapter = new WaterTodayAdapter(mContext, waterDetailses, this);
        rvWater.setAdapter(waterTodayAdapter);

    }

    private void setListner() {
        dayDate.setOnClickListener(this);
        dayDate.addTextChangedListener(this);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        smallBottleLL.setOnClickListener(this);
        largeBottelLL.setOnClickListener(this);
        glassLL.setOnClickListener(this);
        addBTN.setOnClickListener(this);
        getWaterET.setOnClickListener(this);
    }

    private void listInitilize() {
        wholeData = new ArrayList<>();
        tempData = new ArrayList<>();
        waterDetailses = new ArrayList<>();

    }

    /**
     * Lets outside code reload the shown data; neither flag is set here, so wholeData is replaced
     * in full.
     */
    public void callApi() {
        callGetLogApi();
    }

    private void initView(View view) {
        dayDate = view.findViewById(R.id.etDateShown);
        ivLeft = view.findViewById(R.id.ivLeft);
        ivRight = view.findViewById(R.id.ivRight);
        waterActualTV = view.findViewById(R.id.waterActualTV);
        waterTargetTV = view.findViewById(R.id.waterTargetTV);
        progressBarCalExcr = view.findViewById(R.id.progressBarCalExcr);
        rvWater = view.findViewById(R.id.rlvWater);
        glassLL = view.findViewById(R.id.glassLL);
        smallBottleLL = view.findViewById(R.id.smallBottelLL);
        largeBottelLL = view.findViewById(R.id.largeBottelLL);
        addBTN = view.findViewById(R.id.addBTN);
        getWaterET = view.findViewById(R.id.getWaterET);
        cardNodata = view.findViewById(R.id.cardNodata);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so mContext is ready when the adapter and requests
        // use it.
        mContext = context;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The flag is cleared first because each setText below fires afterTextChanged again; left
        // set, that nested call would parse its own output as a picker result.
        if (isDateClicked) {
            isDateClicked = false;
            String sdate = editable.toString();
            try {
                // Shortens the picker text, e.g. "Monday, March 04, 2024" becomes "Monday, March
                // 04"; if parsing fails, the field is blanked.
                dayDate.setText(CommonUtils.convertDateFormat3(editable.toString(), "EEEE, MMMM dd, yyyy", "EEEE, MMMM dd"));
            } catch (ParseException e) {
                e.printStackTrace();
                dayDate.setText("");
            }
            // sdate keeps the raw picker text, so it can still be parsed after the field text has
            // changed.
            try {
                sdate = CommonUtils.convertDateFormat3(sdate, "EEEE, MMMM dd, yyyy", "yyyy/MM/dd");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A day after the present is refused, and the text saved in getDatePickerFragment is
            // put back without fetching.
            if (CommonUtils.convertDateToTimeStamp2(sdate) > CommonUtils.getCurrentTimeStampLong()) {
                CommonUtils.showToast(mContext, "Please select date from last days only");
                dayDate.setText(currentDate);
            } else {
                try {
                    // No flag is set, so the response replaces wholeData and re-centres on the
                    // picked day.
                    CURRENT_DATE = CommonUtils.convertDateFormat3(sdate, "yyyy/MM/dd", "yyyy-MM-dd");
                    callGetLogApi();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The three preset views log 250, 500 and 750 units; addBTN logs the typed amount.
            case R.id.glassLL:
                addWater(250);
                break;
            case R.id.etDateShown:
                getDatePickerFragment();
                break;
            case R.id.ivRight:
                // Cleared so the date text that getDataUpdated writes is not taken as a picker
                // result.
                isDateClicked = false;
                if (WEEK_CURRENT > WEEK_RIGHT) {
                    WEEK_CURRENT = WEEK_CURRENT - 1;
                    getDataUpdated();
                    // Newer days are only requested when the view reaches index 4, not on every
                    // step toward index 0.
                    if (WEEK_CURRENT == WEEK_RIGHT + diffForCall) {
                        // The day after the newest loaded one: its timestamp plus 86400 seconds,
                        // turned back into a date string.
                        CURRENT_DATE = CommonUtils.convertTimeStampToDatePayment(CommonUtils.convertDateToTimeStamp(wholeData.get(WEEK_RIGHT).entry_date) + (24 * 60 * 60));
                        if (!CommonUtils.isFutureDateSelected(mContext, CURRENT_DATE)) {
                            rightClickedOnly();
                            callGetLogApi();
                        }
                        // callGetLogApi has already built its URL from the temporary date, so
                        // restoring the shown day here does not change that request.
                        CURRENT_DATE = wholeData.get(WEEK_CURRENT).entry_date;

                    }


                } else {
                    CommonUtils.showToastShort(mContext, "Future date can't be selected");
                }
                break;
            case R.id.ivLeft:
                isDateClicked = false;
                // Moving left goes up to index WEEK_LEFT - 1; past that, the click does nothing.
                if (WEEK_CURRENT < WEEK_LEFT - 1) {
                    WEEK_CURRENT = WEEK_CURRENT + 1;
                    getDataUpdated();
                    if (WEEK_CURRENT == WEEK_LEFT - 1 - diffForCall) {
                        // The day before the oldest loaded one; unlike the right arrow, there is
                        // no future-date check here.
                        CURRENT_DATE = CommonUtils.convertTimeStampToDatePayment(CommonUtils.convertDateToTimeStamp(wholeData.get(WEEK_LEFT - 1).entry_date) - (24 * 60 * 60));
                        leftClickedOnly();
                        callGetLogApi();
                        CURRENT_DATE = wholeData.get(WEEK_CURRENT).entry_date;
                    }
                }
                break;
            case R.id.smallBottelLL:
                addWater(500);
                break;
            case R.id.largeBottelLL:
                addWater(750);
                break;
            case R.id.addBTN:
                // An empty field shows a toast; other text goes to CommonUtils.parseInt after
                // trimming.
                if (getWaterET.getText().toString().isEmpty()) {
                    Toast.makeText(mContext, "Please fill the water quantity first", Toast.LENGTH_SHORT).show();
                } else {
                    addWater(CommonUtils.parseInt(getWaterET.getText().toString().trim()));

                }
                break;
            case R.id.getWaterET:
                getWaterET.setFocusable(true);
                getWaterET.setEnabled(true);
                getWaterET.setCursorVisible(true);
                break;
        }
    }

    /**
     * The add button stays disabled until the post succeeds or fails, so it cannot be sent twice
     * at once.
     */
    private void addWater(final int waterAmount) {
        disableLog();
        sendData(waterAmount);
    }

    private void disableLog() {
        addBTN.setClickable(false);
        addBTN.setEnabled(false);
    }

    private void sendData(final int waterConsumed) {
        String url = RequestURL.ADD_WATER;
        CommonUtils.showProgressDialog(mContext);

        StringRequest myReq = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.disMissProgressDialog(mContext);
                        Toast.makeText(mContext, " Post added successfully", Toast.LENGTH_LONG).show();
                        enableLog();
                        getWaterET.setText("");
                        CommonUtils.hideKeyboard(getActivity());
                        callGetLogApi();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonUtils.disMissProgressDialog(mContext);
                        CommonUtils.handleResponseFailure(mContext, error);
                        enableLog();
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
                Map<String, String> params = new HashMap<String, String>();
                // Only a coach account sends user_id, taken from the stored selected user.
                if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                    params.put("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));
                }
                params.put("water_consumed", "" + waterConsumed);
                // The amount is logged against the day on screen, which need not be today.
                params.put("entry_date", CURRENT_DATE);
                return params;
            }
        };

        // The list is reloaded only after a successful post, so totals come from the server.
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(myReq);
    }

    private void enableLog() {
        addBTN.setEnabled(true);
        addBTN.setClickable(true);
    }

    private void rightClickedOnly() {
        isRightClicked = true;
        isLeftClicked = false;
    }

    private void leftClickedOnly() {
        isRightClicked = false;
        isLeftClicked = true;
    }

    /**
     * Opens the date picker, which is told which field to fill and the long date format;
     * afterTextChanged reads that format back.
     */
    private void getDatePickerFragment() {
        isDateClicked = true;
        currentDate = dayDate.getText().toString().trim();
        FragmentManager fm = (getActivity()).getFragmentManager();
        DatePickerFragment dialogFragment = new DatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("edittext", R.id.etDateShown);
        bundle.putInt("textview", 0);
        bundle.putString("dateFormat", "EEEE, MMMM dd, yyyy");
        dialogFragment.setArguments(bundle);
        dialogFragment.show(fm, "datePicker");
    }

    private void callGetLogApi() {
        // The URL holds the selected user, CURRENT_DATE and the number 10, so it is fixed when
        // this method runs.
        String url = RequestURL.WATER_TODAY + CommonUtils.getPreferencesString(mContext, "userSelected") + "/" + CURRENT_DATE + "/" + 10 + "";
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        if (responseParser != null) {
                            // Adds newer days in front of the list. Each added day also raises
                            // WEEK_CURRENT by one, so the same day stays on screen.
                            if (isRightClicked) {
                                isRightClicked = false;
                                tempData.clear();
                                tempData.addAll(wholeData);
                                wholeData.clear();
                                // Takes the first size - 10 records; e.g. 21 records add 11, and
                                // WEEK_CURRENT goes from 4 to 15. With 10 or fewer, nothing is
                                // added.
                                for (int i = 0; i < responseParser.water_data.size() - 10; i++) {
                                    wholeData.add(responseParser.water_data.get(i));
                                    WEEK_CURRENT++;
                                }
                                wholeData.addAll(tempData);
                            } else if (isLeftClicked) {
                                isLeftClicked = false;

                                // Appends the records from index 10 on after the oldest day.
                                // WEEK_CURRENT is unchanged because indexes below the added ones
                                // do not move.
                                for (int i = 10; i < responseParser.water_data.size(); i++) {
                                    wholeData.add(responseParser.water_data.get(i));
                                }

                            } else {
                                wholeData.clear();
                                wholeData.addAll(responseParser.water_data);
                                // The loop sets WEEK_CURRENT to size - 11, or 0 when there are 11
                                // records or fewer; e.g. 21 records give index 10.
                                WEEK_CURRENT = 0;
                                for (int i = 0; i < responseParser.water_data.size() - 11; i++) {
                                    WEEK_CURRENT++;
                                }
                                // An empty water_data makes get(0) in getDataUpdated throw, and
                                // the catch below shows the generic error toast.
                                getDataUpdated();
                            }
                            // Set in every branch, so the left-arrow limit tracks the merged list.
                            WEEK_LEFT = wholeData.size();

                        }

                    } else {
                        // Both flags are cleared on every failure path, so the next fetch is not
                        // mistaken for a merge.
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                        isRightClicked = false;
                        isLeftClicked = false;
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                    isRightClicked = false;
                    isLeftClicked = false;
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                isRightClicked = false;
                isLeftClicked = false;
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {

            /** Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return headers;
            }
        };

        // A 5000 ms timeout with two retries and the default backoff.
        strReq.setRetryPolicy(new DefaultRetryPolicy(5000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding String request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Shows wholeData[WEEK_CURRENT]. The right arrow is greyed at index 0, the newest day, and
     * CURRENT_DATE is moved to the shown day.
     */
    private void getDataUpdated() {
        if (WEEK_CURRENT == 0) {
            ivRight.setImageResource(R.mipmap.left_grey);
        } else {
            ivRight.setImageResource(R.mipmap.icon_right);
        }

        // Counters and the progress bar are set to zero first, so a day with is_entry other than
        // "1" shows no figures left from the previous day.
        progressBarCalExcr.setMax(0);
        progressBarCalExcr.setProgress(0);
        waterActualTV.setText("0");
        waterTargetTV.setText("0");
        // Throws if WEEK_CURRENT is out of range for wholeData; callers keep it within 0 to
        // WEEK_LEFT - 1.
        WaterData waterData = wholeData.get(WEEK_CURRENT);
        try {
            if (CommonUtils.getCurrentDate("yyyy-MM-dd").equalsIgnoreCase(waterData.entry_date)) {
                dayDate.setText("Today, " + CommonUtils.convertTimeStampToDateToday(Long.parseLong(CommonUtils.getCurrentTimeStamp())));
            } else {
                dayDate.setText(CommonUtils.convertDateFormat3(waterData.entry_date, "yyyy-MM-dd", "EEEE, MMM dd"));
            }
            CommonUtils.savePreferencesString(mContext, "sleepdate", waterData.entry_date);
            // If the date cannot be formatted, the catch skips this line, so CURRENT_DATE keeps
            // the previous day.
            CURRENT_DATE = waterData.entry_date;

        } catch (ParseException e) {
            e.printStackTrace();
            dayDate.setText("");
        }
        waterTargetTV.setText(CommonUtils.getRoundOfValue( waterData.target));
        // The bar's maximum is the target and its progress is the intake, both parsed as ints; the
        // intake text is shown as given.
        if (waterData.is_entry.equalsIgnoreCase("1")) {
            waterActualTV.setText(waterData.intake);
            progressBarCalExcr.setMax(CommonUtils.parseInt(waterData.target));
            progressBarCalExcr.setProgress(CommonUtils.parseInt(waterData.intake));
            // The list is cleared in place but notified only when refilled; when empty, the list
            // view is hidden and the no-data card is shown.
            waterDetailses.clear();

            if (waterData.details != null && waterData.details.size() > 0) {
                rvWater.setVisibility(View.VISIBLE);
                cardNodata.setVisibility(View.GONE);

                waterDetailses.addAll(waterData.details);
                waterTodayAdapter.notifyDataSetChanged();

            } else {
                rvWater.setVisibility(View.GONE);
                cardNodata.setVisibility(View.VISIBLE);

            }

        } else {
            rvWater.setVisibility(View.GONE);
            cardNodata.setVisibility(View.VISIBLE);


        }


    }


}
