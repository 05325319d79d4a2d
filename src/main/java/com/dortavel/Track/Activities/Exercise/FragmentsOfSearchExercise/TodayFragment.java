/*
 * Shows one day's exercise totals (calories, aerobic minutes, strength exercises, each with a
 * progress bar) and that day's entries, taken from a cached list of consecutive days loaded from
 * the server with Volley. On creation it picks a start date, from a stored preference or today,
 * and fetches a block of days; a fresh response replaces wholeData and renders the entry at index
 * WEEK_CURRENT through getDataUpdated. The left and right arrows move WEEK_CURRENT through that
 * list. When it comes within diffForCall of either end, the arrow sets CURRENT_DATE just past that
 * end, raises isLeftClicked or isRightClicked, and fetches again; the listener then appends or
 * prepends the new days. Picking a date in the date field triggers a fresh load for that date.
 */
package com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.dortavel.Track.Activities.Exercise.SearchExerciseNew;
import com.dortavel.Track.DateRelated.DatePickerFragment;
import com.dortavel.adapter.ExcerciseAdapter3;
import com.dortavel.parser.DataEx;
import com.dortavel.parser.NewData;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both TextWatcher and click listener for its own views, so the date field's text changes and all
 * arrow and add clicks come back to this fragment.
 */
public class TodayFragment extends Fragment implements TextWatcher, View.OnClickListener {
    private static final String TAG = "TodayFragment";
    private EditText dayDate;
    private ImageView ivLeft, ivRight,datePickerIv;
    private TextView caloryActual, excercise_aerobic, calorytotal;
    private TextView tv_strength;
    private ProgressBar progressBarCal, progressBarAerobic, progressBarStrength;
    private RecyclerView rlv_datashowing;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Date in yyyy-MM-dd placed in the request URL; each fetch reads it, so it must be set before
     * callUecDay2Api runs.
     */
    private String CURRENT_DATE;
    /**
     * Index into wholeData of the day on screen. Higher indices are reached by the left arrow, and
     * left fetches ask for dates before the last entry's date.
     */
    private int WEEK_CURRENT;
    /**
     * Only read in this class, so it keeps its default 0 and index 0 is the right-hand limit.
     */
    private int WEEK_RIGHT;
    /**
     * Set to wholeData.size() after each response, so WEEK_LEFT - 1 is the last index the left
     * arrow may reach.
     */
    private int WEEK_LEFT;
    private ExcerciseAdapter3 excerciseAdapter2;
    private List<DataEx> wholeData;
    private List<NewData> dataices;
    /**
     * Distance from either end of the cached list at which more days are fetched; with WEEK_LEFT
     * 21, a left fetch starts when WEEK_CURRENT reaches 16.
     */
    private int diffForCall = 4;
    /**
     * Holds the old list while new days are put in front of it during a right-hand load.
     */
    private List<DataEx> tempData;
    private Context mContext;
    private ImageView ivAddButton;
    /**
     * These two flags tell the response listener whether to prepend, append or replace. At most
     * one is true, and they are cleared after use or on failure.
     */
    private boolean isRightClicked;
    private boolean isLeftClicked;
    private boolean isDateClicked;
    private String currentDate;
    private Calendar myCalendar = Calendar.getInstance();


    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_today_fragmnet, container, false);
        initViews(rootView);
        initializeList();
        setAdapter();
        setListener();

        try {
            // A stored value equal to the literal "DATE" means no date is pending, so today is
            // used. Any other value is converted from dd-MMM-yyyy, and the key is reset to "DATE"
            // so that date is used only once.
            if (CommonUtils.getPreferencesString(mContext, "DATE").equalsIgnoreCase("DATE")) {
                CURRENT_DATE = CommonUtils.getCurrentDate("yyyy-MM-dd");
            } else {
                CURRENT_DATE = CommonUtils.convertDateFormat3(CommonUtils.getPreferencesString(mContext, "DATE"), "dd-MMM-yyyy", "yyyy-MM-dd");
                CommonUtils.savePreferencesString(mContext, "DATE", "DATE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        callUecDay2Api();

        return rootView;
    }

    /**
     * Runs after initViews, since it needs the views already found.
     */
    private void setListener() {
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        ivAddButton.setOnClickListener(this);
        dayDate.setOnClickListener(this);
        dayDate.addTextChangedListener(this);
    }


    /**
     * The adapter keeps the dataices list itself, so getDataUpdated refills that same list and
     * only notifies; replacing the list would leave the adapter on the old one.
     */
    private void setAdapter() {
        excerciseAdapter2 = new ExcerciseAdapter3(mContext, dataices, this);
        rlv_datashowing.setAdapter(excerciseAdapter2);
    }

    private void initializeList() {
        dataices = new ArrayList<>();
        wholeData = new ArrayList<>();
        tempData = new ArrayList<>();
    }


    /**
     * mContext is set here, before onCreateView, which needs it for the layout manager, the
     * adapter and preference reads.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Loads days for a date given from outside. The string goes into the URL as-is, so it should
     * match the yyyy-MM-dd form used elsewhere here.
     */
    public void callApi(String selectedPreference) {
        CURRENT_DATE = selectedPreference;
        callUecDay2Api();
    }

    public void callUecDay2Api() {
        // The URL is the base, the stored user value, CURRENT_DATE and a fixed trailing segment
        // 10.
        String targetUrl = RequestURL.EXERCISE_DATA_NEW
                + CommonUtils.getPreferencesString(mContext, "userSelected")
                + "/"
                + CURRENT_DATE
                + "/10";

        CommonUtils.printApiLog(mContext, targetUrl);


        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                targetUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiResponse(mContext, response);
                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                                if (responseParser != null) {
                                    // Right load: the new days go in front of the cached ones.
                                    // WEEK_CURRENT rises once per added day so the same day stays
                                    // displayed; with WEEK_CURRENT 4 and a 21-entry response, 11
                                    // days are added and it becomes 15.
                                    if (isRightClicked) {
                                        isRightClicked = false;
                                        tempData.clear();
                                        tempData.addAll(wholeData);
                                        wholeData.clear();

                                        // Only the first size - 10 entries are taken; the last 10
                                        // are skipped.
                                        for (int i = 0; i < responseParser.data.size() - 10; i++) {
                                            wholeData.add(responseParser.data.get(i));
                                            WEEK_CURRENT++;
                                        }
                                        wholeData.addAll(tempData);

                                    } else if (isLeftClicked) {
                                        isLeftClicked = false;
                                        for (int i = 10; i < responseParser.data.size(); i++) {
                                            wholeData.add(responseParser.data.get(i));
                                        }

                                    } else {
                                        wholeData.clear();
                                        wholeData.addAll(responseParser.data);
                                        WEEK_CURRENT = 0;
                                        for (int i = 0; i < (responseParser.data.size() - 11); i++) {
                                            WEEK_CURRENT++;
                                        }
                                        // With an empty response list, get(0) in getDataUpdated
                                        // throws, and the catch below shows the error toast.
                                        getDataUpdated();
                                    }

                                    WEEK_LEFT = wholeData.size();
                                }

                            } else {
                                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                                // Clearing the flags keeps a later response from being merged as
                                // if an arrow load were still pending.
                                makeClicksDisabled();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                            makeClicksDisabled();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Clears the flags so the left arrow's !isLeftClicked check lets it fetch
                        // again.
                        isRightClicked = false;
                        isLeftClicked = false;
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return params;
            }
        };
        // Volley timeout of 5000 ms with up to 2 retries and the default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Renders wholeData[WEEK_CURRENT]. Callers must keep WEEK_CURRENT inside the list; the arrow
     * handlers check bounds before calling.
     */
    private void getDataUpdated() {
        // Index 0 is the right-hand limit, so the right arrow's icon changes there.
        if (WEEK_CURRENT == 0) {
            ivRight.setImageResource(R.mipmap.left_grey);
        } else {
            ivRight.setImageResource(R.mipmap.icon_right);
        }
        CommonUtils.printLog(TAG, "WEEK_CURRENT = " + WEEK_CURRENT);
        DataEx exeUpdated = wholeData.get(WEEK_CURRENT);


        try {
            // The date entry is shown as "Today, …" when it matches the current date, otherwise as
            // a weekday, month and day.
            if (CommonUtils.getCurrentDate("yyyy-MM-dd").equalsIgnoreCase(exeUpdated.entry_date)) {
                dayDate.setText("Today, " + CommonUtils.convertTimeStampToDateToday(Long.parseLong(CommonUtils.getCurrentTimeStamp())));
            } else {
                dayDate.setText(CommonUtils.convertDateFormat3(exeUpdated.entry_date, "yyyy-MM-dd", "EEEE, MMM dd"));
            }
            // The displayed date is saved under two preference keys. This runs only if the date
            // conversion above did not throw.
            CommonUtils.savePreferencesString(mContext, "exercisedate", exeUpdated.entry_date);
            CommonUtils.savePreferencesString(mContext, "dateSelectedExe", exeUpdated.entry_date);

        } catch (ParseException e) {
            e.printStackTrace();
            dayDate.setText("");
        }

        String caloriesBurnt = CommonUtils.getValueParsedInt(exeUpdated.actual.calories);
        String totalCalories = CommonUtils.getValueParsedInt(exeUpdated.target.calories);
        String aerobActual = CommonUtils.getRoundOfValue(CommonUtils.getValueParsedInt(exeUpdated.actual.aerobic_minutes));
        String aerobTarget = CommonUtils.getRoundOfValue(CommonUtils.getValueParsedInt(exeUpdated.target.aerobic_minutes));

        String strengthActual = CommonUtils.getValueParsedInt(exeUpdated.actual.no_of_strength_exercises);
        String strengthTarget = CommonUtils.getValueParsedInt(exeUpdated.target.no_of_strength_exercises);

        caloryActual.setText(CommonUtils.getRoundOfValue(String.valueOf(caloriesBurnt)));
        calorytotal.setText(CommonUtils.getRoundOfValue(totalCalories));

        excercise_aerobic.setText(CommonUtils.getRoundOfValue(String.valueOf(aerobActual)) + " of " + CommonUtils.getRoundOfValue(aerobTarget) + " min");

        tv_strength.setText(CommonUtils.getRoundOfValue(String.valueOf(strengthActual))+" of "+ CommonUtils.getRoundOfValue(strengthTarget));

        // Each value is parsed as float and cast to int, so a fraction is cut off, for example
        // 12.7 becomes 12. If the target is 0, the bar's maximum is 0.
        progressBarCal.setMax((int) Float.parseFloat(CommonUtils.getRoundOfValue(totalCalories)));
        progressBarCal.setProgress((int) Float.parseFloat(CommonUtils.getRoundOfValue(String.valueOf(caloriesBurnt))));

        progressBarAerobic.setMax((int) Float.parseFloat(CommonUtils.getRoundOfValue(aerobTarget)));
        progressBarAerobic.setProgress((int) Float.parseFloat(CommonUtils.getRoundOfValue(String.valueOf(aerobActual))));

        progressBarStrength.setMax((int) Float.parseFloat(CommonUtils.getRoundOfValue(strengthTarget)));
        progressBarStrength.setProgress((int) Float.parseFloat(CommonUtils.getRoundOfValue(String.valueOf(strengthActual))));

        dataices.clear();
        dataices.addAll(exeUpdated.data);

        // The list shows that day's entries in the reverse of their response order.
        Collections.reverse(dataices);


        excerciseAdapter2.notifyDataSetChanged();
    }

    private void initViews(View inflatedView) {
        dayDate = (EditText) inflatedView.findViewById(R.id.etDateShown);
        ivLeft = (ImageView) inflatedView.findViewById(R.id.ivLeft);
        ivRight = (ImageView) inflatedView.findViewById(R.id.ivRight);
        datePickerIv = (ImageView) inflatedView.findViewById(R.id.iv_dropDowndatePicker);
        caloryActual = (TextView) inflatedView.findViewById(R.id.caloryActual);
        excercise_aerobic = (TextView) inflatedView.findViewById(R.id.excercise_aerobic);
        tv_strength = (TextView) inflatedView.findViewById(R.id.tv_strength);
        calorytotal = (TextView) inflatedView.findViewById(R.id.calorytotal);
        progressBarCal = (ProgressBar) inflatedView.findViewById(R.id.progressBarCalExcr);
        progressBarAerobic = (ProgressBar) inflatedView.findViewById(R.id.progressBarAerobic);
        progressBarStrength = (ProgressBar) inflatedView.findViewById(R.id.progressBarStrength);
        rlv_datashowing = (RecyclerView) inflatedView.findViewById(R.id.rlv_datashowing);
        // A vertical list. Nested scrolling is turned off, so the list scrolls with the enclosing
        // layout.
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rlv_datashowing.setLayoutManager(linearLayoutManager);
        ivAddButton = (ImageView) inflatedView.findViewById(R.id.ivAddButton);
        rlv_datashowing.setNestedScrollingEnabled(false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etDateShown:
                getDatePickerFragment();
                break;

            case R.id.ivLeft:
                // Clearing isDateClicked keeps the text set by getDataUpdated from being taken as
                // a picked date in afterTextChanged.
                isDateClicked = false;
                if (WEEK_CURRENT < (WEEK_LEFT - 1)) {
                    WEEK_CURRENT++;
                    getDataUpdated();
                    // The fetch starts diffForCall days before the end and is skipped while a left
                    // load is still pending, so only one left request runs at a time.
                    if (WEEK_CURRENT == ((WEEK_LEFT - 1) - diffForCall) && !isLeftClicked) {
                        // 86400 is subtracted from the timestamp of the last cached entry's date,
                        // and the result is formatted back into CURRENT_DATE for the request.
                        CURRENT_DATE = CommonUtils.convertTimeStampToDatePayment((CommonUtils.convertDateToTimeStamp(wholeData.get(WEEK_LEFT - 1).entry_date)) - 86400);
                        leftClickedOnly();
                        callUecDay2Api();
                    }

                }
                break;

            case R.id.ivRight:
                isDateClicked = false;
                if (WEEK_CURRENT > WEEK_RIGHT) {
                    WEEK_CURRENT--;
                    getDataUpdated();
                    // Right loads start diffForCall days from index 0 and ask for the date after
                    // the first entry. There is no pending-load check here, but the request is
                    // skipped if that date is in the future.
                    if (WEEK_CURRENT == (WEEK_RIGHT + diffForCall)) {
                        CURRENT_DATE = CommonUtils.convertTimeStampToDatePayment((CommonUtils.convertDateToTimeStamp(wholeData.get(WEEK_RIGHT).entry_date)) + 86400);
                        if (!CommonUtils.isFutureDateSelected(mContext, CURRENT_DATE)) {
                            rightClickedOnly();
                            callUecDay2Api();
                        }
                    }
                } else {
                    // Reached when WEEK_CURRENT is already 0, the right-hand limit.
                    CommonUtils.showToastShort(mContext, "Future date can't be selected");
                }
                break;

            case R.id.ivAddButton:
                Intent intent = new Intent(mContext, SearchExerciseNew.class);
                intent.putExtra("fromWhere", "normal");
                // Sets a boolean preference just before starting the exercise search screen,
                // marking that it was opened from here.
                CommonUtils.savePreferencesBoolean(mContext,"is_from_exer_main",true);
                startActivity(intent);
                break;

        }
    }

    /**
     * isDateClicked is set before the picker opens, so only text written by the picker starts a
     * reload. currentDate saves the text shown so it can be put back if a future date is picked.
     */
    private void getDatePickerFragment() {
        isDateClicked = true;
        currentDate = dayDate.getText().toString().trim();
        FragmentManager manager = getActivity().getFragmentManager();
        DatePickerFragment dialog = new DatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("edittext", R.id.etDateShown);
        bundle.putInt("textview", 0);
        // This format must match the one afterTextChanged parses. If they differ, the parse fails
        // and the field is left blank.
        bundle.putString("dateFormat", "EEEE, MMMM dd, yyyy");
        dialog.setArguments(bundle);
        dialog.show(manager, "datePicker");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (isDateClicked) {
            isDateClicked = false;
            // The full picker text, which includes the year, is copied before setText replaces it
            // with the shorter day-and-month form.
            String updateDate = editable.toString();
            try {
                String formatedDay = CommonUtils.convertDateFormat3(editable.toString(), "EEEE, MMMM dd, yyyy", "EEEE, MMMM dd");
                dayDate.setText(formatedDay);
            } catch (ParseException e) {
                e.printStackTrace();
                dayDate.setText("");
            }
            try {
                // Converted to yyyy/MM/dd for the timestamp comparison below. If this parse fails,
                // updateDate keeps the picker text.
                updateDate = CommonUtils.convertDateFormat3(updateDate, "EEEE, MMMM dd, yyyy", "yyyy/MM/dd");

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A picked date later than now is refused, and the previous text is restored. Since
            // the flag is already false, that restore does not reload.
            if (CommonUtils.convertDateToTimeStamp2(updateDate) > CommonUtils.getCurrentTimeStampLong()) {
                CommonUtils.showToast(mContext, "Please select date from last days only");
                dayDate.setText(currentDate);
            } else {
                try {
                    // Converted again to the yyyy-MM-dd form the request URL uses; the date then
                    // replaces the cached days through a fresh load.
                    updateDate = CommonUtils.convertDateFormat3(updateDate, "yyyy/MM/dd", "yyyy-MM-dd");
                    CURRENT_DATE = updateDate;
                    callUecDay2Api();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Clears both merge flags, so the next response is treated as a fresh load.
     */
    private void makeClicksDisabled() {
        isRightClicked = false;
        isLeftClicked = false;
    }

    /**
     * Marks the next response as a right load, to be put in front of the cached days.
     */
    private void rightClickedOnly() {
        isRightClicked = true;
        isLeftClicked = false;
    }

    /**
     * Marks the next response as a left load, to be added after the cached days.
     */
    private void leftClickedOnly() {
        isRightClicked = false;
        isLeftClicked = true;
    }
}
