/*
 * Shows one coach's conversion-tracking records, loads them by date range or by one attribute
 * value, and lets the user read or add status updates per user. Picking either date calls callApi,
 * which parses the JSON response with Gson, keeps one record per user in conversionTracks and
 * binds a new ConversionUserDataAdapter1. The attribute filter builds a list of distinct values
 * from conversionTracks, and choosing a value runs callApiNewRes, which fills conversionTracks2
 * and sets isFilterEnable. Row callbacks arrive in onClickvpw and resolve their position against
 * whichever list isFilterEnable selects. The attribute filter only opens after a date-range load
 * has produced rows, so a date must be picked first.
 */
package com.dortavel.Coach.coachModule;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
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
import com.dortavel.VolleySingleton;
import com.dortavel.parser.ConversionTrack;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListener16;
import com.dortavel.utils.AdapterClickListner14;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.dortavel.webservices.ServiceAsync;
import com.dortavel.webservices.ServiceStatus;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ViewConversionCoach extends BaseActivity2 implements AdapterClickListener16, AdapterClickListner14, AdapterClickListner3 {
    /**
     * Set to this activity in onCreate; used as the context for every dialog, toast, request and
     * preference read.
     */
    private Context mContext;
    private RecyclerView rlvConversionData;
    /**
     * Replaced by a new adapter on each successful load, so rows always index into the list that
     * was passed on the latest load.
     */
    private ConversionUserDataAdapter1 conversionUserDataAdapter1;
    /**
     * Shared by selectDatePicker and selectDate; each call overwrites it with a new dialog.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * False after a date-range load and true after an attribute-value load; decides whether row
     * positions are looked up in conversionTracks or conversionTracks2.
     */
    private boolean isFilterEnable;
    private TextView tvSelectToDate, tvSelectfroDate, tvSelectAttributeFilter, tvSelectFilterData;
    /**
     * newList holds the distinct values of the chosen attribute; showFilterResults lists them and
     * onClick opens that list only when newList is non-empty.
     */
    private List<String> filterItems,newList;
    /**
     * conversionTracks is filled by the date-range load, conversionTracks2 by the attribute load
     * and viewConversion by the per-user history load.
     */
    private List<ConversionTrack> conversionTracks,viewConversion, conversionTracks2;
    /**
     * filterResult gathers the raw, possibly repeated values of one attribute before onClickEdit
     * removes duplicates from them.
     */
    private List<String> filterResult, strings, ShowResulkt;
    /**
     * Empty means no date has been picked yet; after a pick each holds a yyyy-MM-dd string copied
     * from its label.
     */
    private String userDate = "", selectToD = "", selectFroD = "";
    /**
     * Read from the launching intent and sent as coachs_user_id on every list load and status
     * post.
     */
    private String idCoach = "";
    /**
     * Column index chosen in the attribute dialog, parsed from the value passed to onClickEdit; 0
     * to 4 select a field and any other value selects none.
     */
    private int val = 0;
    /**
     * Set in onClickvpw just before callApiDetails, which builds its URL from this field.
     */
    private String idOfUser = "";


    /**
     * Views are bound before listeners are attached, and the lists are created before any callback
     * can touch them; the coach id is read last because it is needed only when a request is built.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_coach_conversion);
        mContext = this;
        initViews();
        setListeners();
        initilizeList();
        getIntentData();
    }

    /**
     * The launching intent must carry a fromWhere extra, since equalsIgnoreCase is called on the
     * value getStringExtra returns. Both branches read CoachId into idCoach; only the 2p branch
     * wraps the read in a try block.
     */
    private void getIntentData() {
        if (getIntent().getStringExtra("fromWhere").equalsIgnoreCase("2p")) {
            try {
                idCoach = getIntent().getStringExtra("CoachId");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            idCoach = getIntent().getStringExtra("CoachId");
        }
    }

    /**
     * Creates every list empty so the size checks in onClick and the clear calls in the response
     * handlers work before any data has been loaded.
     */
    private void initilizeList() {
        conversionTracks = new ArrayList<>();
        conversionTracks2 = new ArrayList<>();
        filterResult = new ArrayList<>();
        strings = new ArrayList<>();
        ShowResulkt = new ArrayList<>();
        filterItems = new ArrayList<>();
        conversionTracks2 = new ArrayList<>();
        newList = new ArrayList<>();
        viewConversion = new ArrayList<>();
    }

    /**
     * Sets the toolbar title and binds the two date labels, the two filter labels and the main
     * list; the layout manager set here is replaced on each successful load.
     */
    @Override
    protected void initViews() {
        CommonUtils.setToolbar(this, "Coach conversion");
        tvSelectToDate = findViewById(R.id.tvSelectToDate);
        tvSelectfroDate = findViewById(R.id.tvSelectfroDate);
        tvSelectAttributeFilter = findViewById(R.id.tvSelectAttributeFilter);
        tvSelectFilterData = findViewById(R.id.tvSelectFilterData);
        rlvConversionData = findViewById(R.id.rlvConversionData);
        rlvConversionData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }


    /**
     * The activity handles all four labels, and onClick tells them apart by view id.
     */
    @Override
    protected void setListeners() {
        tvSelectToDate.setOnClickListener(this);
        tvSelectfroDate.setOnClickListener(this);
        tvSelectAttributeFilter.setOnClickListener(this);
        tvSelectFilterData.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each date label opens the picker with its own tag. The filter-data label opens its list
        // only once an attribute has produced values, and the attribute label first resets the
        // filter-data text and clears newList so values from a previous attribute are not shown.
        switch (v.getId()) {
            case R.id.tvSelectToDate:
                selectDatePicker(tvSelectToDate, "selectToDate");
                break;
            case R.id.tvSelectfroDate:
                selectDatePicker(tvSelectfroDate, "selectForDate");
                break;
            case R.id.tvSelectFilterData:
                if (newList.size() > 0) {
                    showFilterResults();
                }
                break;
            case R.id.tvSelectAttributeFilter:
                tvSelectFilterData.setText("filter data ");
                newList.clear();
                if (conversionTracks.size() > 0) {
                    showFilterCategory();
                }
                break;

        }
    }

    /**
     * Lists the distinct values in newList through FilterResult1, which receives this activity as
     * its listener and the dialog so it can close it. getData then takes the chosen value.
     */
    private void showFilterResults() {
        final Dialog dialog = CommonUtils.getDialog(mContext, R.layout.filter_rr, true);
        try {
            final RecyclerView rvPlanWeek = dialog.findViewById(R.id.rvPlanWeekNutri);
            final TextView tvCancel = dialog.findViewById(R.id.tvCancell);
            rvPlanWeek.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            // If the layout lacks one of these views the exception is caught and a
            // data_not_available toast is shown, but the dialog still opens.
            rvPlanWeek.setAdapter(new FilterResult1(mContext, newList, this, dialog));
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToastShort(mContext, mContext.getResources().getString(R.string.data_not_available));
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * Offers five attribute names in a fixed order; their positions 0 to 4 line up with the val
     * branches in onClickEdit. The label that onClickEdit writes later becomes the query key in
     * callApiNewRes.
     */
    private void showFilterCategory() {
        filterItems = new ArrayList<>();
        filterItems.add("id");
        filterItems.add("user_id");
        filterItems.add("status_1");
        filterItems.add("follow_update");
        filterItems.add("status_date");
        final Dialog dialog = CommonUtils.getDialog(mContext, R.layout.filter_data, true);
        try {
            final RecyclerView rvPlanWeek = dialog.findViewById(R.id.rvPlanWeekNutri);
            final TextView tvCancel = dialog.findViewById(R.id.tvCancell);
            rvPlanWeek.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            rvPlanWeek.setAdapter(new FilterDataAdapter1(mContext, filterItems, this, dialog));
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToastShort(mContext, mContext.getResources().getString(R.string.data_not_available));

        }
        // Outside touches do not close this dialog, so it closes only through tvCancel or whatever
        // FilterDataAdapter1 does with the dialog it receives.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Opens a date picker set to today and writes the picked date into the label as yyyy-MM-dd.
     * The tag chooses which field gets that text, and then callApi runs with the same tag.
     */
    private void selectDatePicker(final TextView tvDueDate, final String dateType) {
        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(mContext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker gives a zero-based month, hence the +1. Day 5 of month index 2 gives
                // 5-3, which the format-and-parse step below pads to 05-03 before
                // convertDateFormat3 reorders it to year first.
                String strDate = dayOfMonth + "-" + (month + 1) + "-" + year;
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    String dateString2 = formatter.format(formatter.parse(strDate));
                    System.out.println(dateString2);
                    new SimpleDateFormat("dd-MM-yyyy").parse(strDate);
                    String pickedDate = CommonUtils.convertDateFormat3(dateString2, "dd-MM-yyyy", "yyyy-MM-dd");
                    tvDueDate.setText(pickedDate);
                    // The field value is read back from the label, so it holds exactly the
                    // converted text. Any tag other than the two named ones, including
                    // selectToDate, lands in the last branch and sets selectToD.
                    if (dateType.equalsIgnoreCase("userSelectDate")) {
                        userDate = tvDueDate.getText().toString();
                        callApi("userSelectDate");
                    } else if (dateType.equalsIgnoreCase("selectForDate")) {
                        selectFroD = tvDueDate.getText().toString();
                        callApi("selectForDate");
                    } else {
                        selectToD = tvDueDate.getText().toString();
                        callApi("selectToDate");
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }, mYear, mMonth, mDay);

        datePickerDialog.getDatePicker();
        // Dates after the current moment cannot be picked for a range bound.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * The checking string chooses the action: conversion opens the user's history, userDetails
     * opens the profile, and any other string opens the status-post dialog. The position is taken
     * in the list the current adapter shows, which is conversionTracks2 while the filter is on and
     * conversionTracks otherwise.
     */
    @Override
    public void onClickvpw(int pos, String checking) {
        if (checking.equalsIgnoreCase("conversion")) {
            callApiConversion(pos);
        } else if (checking.equalsIgnoreCase("userDetails")) {
            if (isFilterEnable){
                // The user id goes into a field because callApiDetails builds its URL from
                // idOfUser and not from the position.
                idOfUser = conversionTracks2.get(pos).user.id;
            }else {
                idOfUser = conversionTracks.get(pos).user.id;
            }
            callApiDetails(pos);
        } else {
            showPostConversionDialog(pos);
        }
    }

    /**
     * Fetches one user's profile with a GET through ServiceAsync and, once Gson has parsed the
     * body into ResponseParser, shows it with showuserDetails.
     */
    private void callApiDetails(final int pos) {

        String url = RequestURL.GET_COACHES_DETAILS + "/" + idOfUser;

        new ServiceAsync(mContext, "", url, "GET", new ServiceStatus() {
            @Override
            public void onSuccess(Object object) {
                String response = (String) object;

                try {
                    // An empty or blank body shows data_not_available. A parse error, or an
                    // exception thrown while filling the dialog, shows something_went_wrong.
                    if (response != null && response.toString().trim().length() > 0) {

                        final Gson gson = new Gson();
                        ResponseParser responseClient = gson.fromJson(response, ResponseParser.class);

                        if (responseClient != null) {
                            showuserDetails(pos, responseClient);
                        }

                    } else {

                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));

                    }

                } catch (Exception e) {

                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));

                }
            }

            @Override
            public void onFailed(Object object) {
                // On failure only the shared progress dialog is dismissed; no message is shown
                // here.
                CommonUtils.disMissProgressDialog(mContext);

            }
        }).execute();
    }

    /**
     * Fills the profile dialog from the parsed response. Each optional field is set only when
     * non-empty, so a label with no data keeps its layout text. Nested parts such as
     * getting_started_data, is_freetrial_valid and goals.weight.quantitative are used without null
     * checks, so the response must include them.
     */
    private void showuserDetails(int pos, ResponseParser responseClient) {
        Dialog dialogDate = CommonUtils.getDialog(mContext, R.layout.user_details_item, true);
        TextView tvCancel = dialogDate.findViewById(R.id.tvCancell);

        TextView tvPhone = dialogDate.findViewById(R.id.tvPhoneN);
        TextView tvWeight = dialogDate.findViewById(R.id.tvWeight);
        TextView tvHeight = dialogDate.findViewById(R.id.tvHeight);
        TextView tvFtInch = dialogDate.findViewById(R.id.ftInch);
        TextView tvTargetWeight = dialogDate.findViewById(R.id.tvtrgetWeight);
        TextView tvAge = dialogDate.findViewById(R.id.tvAge);
        TextView tvGender = dialogDate.findViewById(R.id.tvgender);
        TextView tvActivityLevel = dialogDate.findViewById(R.id.tvActivityLevel);
        TextView tvState = dialogDate.findViewById(R.id.tvState);
        TextView tvBmi = dialogDate.findViewById(R.id.tvBmi);
        TextView tvCash = dialogDate.findViewById(R.id.tvCasha);
        TextView tvFreeTrial = dialogDate.findViewById(R.id.tvFreeTr);
        TextView tvGetStartedNo = dialogDate.findViewById(R.id.tvGetStartedno);
        TextView tvQuery = dialogDate.findViewById(R.id.tvQuery);
        TextView tvWorkoutIntensity = dialogDate.findViewById(R.id.tvWorkoutIntensity);
        TextView tvTypeOfWorkout = dialogDate.findViewById(R.id.tvtypeOfWorkout);
        TextView tvDietPre = dialogDate.findViewById(R.id.tvDietPre);
        TextView tvDietPre2 = dialogDate.findViewById(R.id.tvDietPre2);
        TextView tvGoal = dialogDate.findViewById(R.id.tvGoalh);
        TextView tvEndDate = dialogDate.findViewById(R.id.tvendDate);
        TextView tvUserName = dialogDate.findViewById(R.id.tvUserNameaa);

        tvUserName.setText(responseClient.first_name + " " + responseClient.last_name);
        if (!TextUtils.isEmpty(responseClient.birthdate)) {

            // birthdate must have three dash-separated parts, passed to getAge in order as parts
            // 0, 1 and 2; a negative computed age is shown as 0.
            String date[] = responseClient.birthdate.split("-");
            String age = CommonUtils.getAge(CommonUtils.parseInt(date[0]), CommonUtils.parseInt(date[1]), CommonUtils.parseInt(date[2]));
            if (CommonUtils.parseInt(age) < 0) {

                tvAge.setText("0");
            } else {

                tvAge.setText(age);
            }
        }
        // Only the first getting-started entry is shown, even when the list holds several.
        if (responseClient.getting_started_data.size() > 0) {
            tvGetStartedNo.setText(responseClient.getting_started_data.get(0).phone_no);
            tvQuery.setText(responseClient.getting_started_data.get(0).category);
            tvWorkoutIntensity.setText(responseClient.getting_started_data.get(0).workout_intensity);
            tvTypeOfWorkout.setText(responseClient.getting_started_data.get(0).type_of_workout);
            tvDietPre.setText(responseClient.getting_started_data.get(0).diet_preference_1);
            tvDietPre2.setText(responseClient.getting_started_data.get(0).diet_preference_2);
            tvGoal.setText(responseClient.getting_started_data.get(0).start_date);
            tvEndDate.setText(responseClient.getting_started_data.get(0).end_date);

        }

        // Exactly "1", in any case, shows true; every other value shows false.
        if (responseClient.is_freetrial_valid.equalsIgnoreCase("1")) {

            tvFreeTrial.setText("true");
        } else {
            tvFreeTrial.setText("false");
        }
        // Both dial listeners read the label text when tapped, so they dial the number set later
        // in this method, such as phone_number further down, and not the text at attach time.
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + tvPhone.getText().toString()));
                startActivity(intent);

            }
        });

        tvGetStartedNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + tvGetStartedNo.getText().toString()));
                startActivity(intent);

            }
        });


        // Height is taken in centimetres. getFeet gives the feet, which are cut to a whole number,
        // and getInches gives the remaining inches from that whole number. If either helper
        // throws, its value stays 0.
        if (!TextUtils.isEmpty(responseClient.height)) {
            double height = CommonUtils.parseDouble(responseClient.height);

            tvHeight.setText(CommonUtils.getRoundOfValue(responseClient.height) + " " + "Cm");
            double feet = 0, inches = 0;
            try {
                feet = CommonUtils.getFeet(height);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int feet1 = (int) feet;

            try {
                inches = CommonUtils.getInches(height, feet1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            tvFtInch.setText(CommonUtils.getRoundOfValue((float) feet1) + " ft" + CommonUtils.getRoundOfValueUptoOne(String.valueOf(inches)) + " inch");
            // Replaces the text set on tvHeight above with centimetres plus the feet-and-inches
            // form.
            tvHeight.setText(CommonUtils.getRoundOfValue(responseClient.height) + " Cm      " + CommonUtils.getRoundOfValue((float) feet1) + " ft" + CommonUtils.getRoundOfValueUptoOne(String.valueOf(inches)) + " inch");
        }

        if (!TextUtils.isEmpty(responseClient.phone_number)) {
            tvPhone.setText(responseClient.phone_number);
        }

        if (!TextUtils.isEmpty(responseClient.weight)) {
            tvWeight.setText(responseClient.weight + " " + "kg ");
        }

        if (!TextUtils.isEmpty(responseClient.gender)) {
            tvGender.setText(responseClient.gender);
        }
        if (!TextUtils.isEmpty(responseClient.location_state)) {
            tvState.setText(responseClient.location_state);
        }
        if (!TextUtils.isEmpty(responseClient.cash)) {
            tvCash.setText(responseClient.cash + " ");
        }
        // BMI is weight in kg divided by the square of height in metres. For 70 kg and 175 cm,
        // hetN is 1.75, its square is 3.0625 and BMI is about 22.86 before getRoundOfValue. A
        // height of zero or below shows a dash, so there is no division by zero.
        if (!TextUtils.isEmpty(responseClient.weight)) {
            try {
                if (CommonUtils.parseFloat(responseClient.height) > 0) {

                    float weight = CommonUtils.parseFloat(responseClient.weight);
                    float height = CommonUtils.parseFloat(responseClient.height);
                    float hetN = height / 100;
                    float BMI = weight / (hetN * hetN);


                    tvBmi.setText("" + CommonUtils.getRoundOfValue(String.valueOf(BMI)));
                } else {
                    tvBmi.setText("-");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (!TextUtils.isEmpty(responseClient.goals.weight.quantitative.weight)) {
            tvTargetWeight.setText(responseClient.goals.weight.quantitative.weight + " " + " " + "Kg");
        }
        // Ids 1 to 5 map to activity-level names; any other id leaves the label's layout text.
        if (!TextUtils.isEmpty(responseClient.activity_level_id)) {
            if (responseClient.activity_level_id.equalsIgnoreCase("1")) {
                tvActivityLevel.setText("Sedentary");
            } else if (responseClient.activity_level_id.equalsIgnoreCase("2")) {
                tvActivityLevel.setText("Lightly Active");
            } else if (responseClient.activity_level_id.equalsIgnoreCase("3")) {
                tvActivityLevel.setText("Moderately Active");
            } else if (responseClient.activity_level_id.equalsIgnoreCase("4")) {
                tvActivityLevel.setText("Very Active");
            } else if (responseClient.activity_level_id.equalsIgnoreCase("5")) {


                tvActivityLevel.setText("Extremely Active");
            }
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDate.dismiss();
            }
        });
        dialogDate.setCanceledOnTouchOutside(true);
        dialogDate.show();
    }

    /**
     * Fills the spinner with eight fixed status labels. The selection is read straight from the
     * spinner when saving, so the selection listener does nothing.
     */
    private void setStatusOptions(final Spinner spinner) {


        ArrayAdapter<String> m_adapter = new ArrayAdapter<String>(mContext, R.layout.status_d) {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                final View v = super.getView(position, convertView, parent);
                getCount();
                return v;
            }

            @Override
            public int getCount() {

                return super.getCount();

            }
        };


        m_adapter.add("Interested");
        m_adapter.add("Maybe interested");
        m_adapter.add("Will call back");
        m_adapter.add("Not interested");
        m_adapter.add("Disconnected");
        m_adapter.add("Not answered");
        m_adapter.add("Switched off");
        m_adapter.add("Busy");

        spinner.setAdapter(m_adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Builds the status-post dialog for the row at position. The spinner gives status_1, the
     * free-text field gives status_2 and the follow-up field holds a date chosen through
     * selectDate. Save sends them to callPostApi, which closes the dialog only on success.
     */
    private void showPostConversionDialog(final int position) {
        final Dialog dialogDate = CommonUtils.getDialog(mContext, R.layout.post_conversion, true);
        TextView tvCancel = dialogDate.findViewById(R.id.tvCancell);
        TextView tvSave = dialogDate.findViewById(R.id.tvSaveD);
        final Spinner spinner = dialogDate.findViewById(R.id.chooseGenderSpinner);
        final EditText etGender = dialogDate.findViewById(R.id.etGender);
        final EditText etFollowUp = dialogDate.findViewById(R.id.etFollwup);
        final EditText etStatus = dialogDate.findViewById(R.id.etStat);


        // etGender serves only as a tap target for the spinner: its cursor is hidden and a tap
        // opens the spinner list, then turns off its focus.
        etGender.setCursorVisible(false);

        setStatusOptions(spinner);
        etGender.setFocusable(true);
        etGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                spinner.performClick();
                etGender.setFocusable(false);

            }
        });


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDate.dismiss();
            }
        });

        // Tapping the follow-up field opens a picker limited to today and later and writes the
        // result as yyyy-MM-dd.
        etFollowUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate(etFollowUp);

            }
        });


        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post is sent only when the selected label is non-empty.
                if (!spinner.getSelectedItem().toString().equalsIgnoreCase(""))
                    callPostApi(dialogDate, spinner.getSelectedItem().toString(), etStatus.getText().toString(), etFollowUp.getText().toString(), position);

            }
        });
        dialogDate.setCanceledOnTouchOutside(true);
        dialogDate.show();
    }

    /**
     * Posts one status update as form parameters, with a bearer token read from the tokenAuth
     * preference. Success dismisses both the form dialog and the progress dialog without reloading
     * the list. Failure dismisses only the progress dialog, so the form stays open with its
     * values.
     */
    private void callPostApi(final Dialog dialogDate, final String status1, final String status2, final String followUp, final int pos) {
        final String url = RequestURL.POST_CONVERSION;
        CommonUtils.printApiLog(mContext, url);
        CommonUtils.showProgressDialog(mContext);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialogDate.dismiss();
                        CommonUtils.disMissProgressDialog(mContext);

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
                Map<String, String> header = new HashMap<String, String>();
                header.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return header;
            }

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> postParam = new HashMap<>();
                // status1 is sent as status_1, status2 as status_2 and followUp as follow_update.
                // status_date is always the current day as yyyy-MM-dd.
                postParam.put("status_1", status1);
                postParam.put("status_2", status2);
                // getParams runs when Volley builds the request body, so the flag and list are
                // read then and not at the moment Save was tapped.
                if (isFilterEnable) {
                    postParam.put("status_date", CommonUtils.getCurrentDate("yyyy-MM-dd"));
                    postParam.put("user_id", conversionTracks2.get(pos).user.id);
                    postParam.put("coachs_user_id", idCoach);
                } else {
                    postParam.put("status_date", CommonUtils.getCurrentDate("yyyy-MM-dd"));
                    postParam.put("user_id", conversionTracks.get(pos).user.id);
                    postParam.put("coachs_user_id", idCoach);
                }

                postParam.put("follow_update", followUp);

                return postParam;
            }
        };
        // This request goes through the VolleySingleton queue, while the GET requests in this
        // class use the AppController queue.
        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);


    }

    /**
     * Does the same zero-based month correction and yyyy-MM-dd conversion as selectDatePicker, but
     * only fills the field and sends no request. Dates before the current moment are blocked.
     */
    private void selectDate(final EditText tvDueDate) {
        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(mContext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String strDate = dayOfMonth + "-" + (month + 1) + "-" + year;
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    String dateString2 = formatter.format(formatter.parse(strDate));
                    System.out.println(dateString2);
                    new SimpleDateFormat("dd-MM-yyyy").parse(strDate);
                    String pickedDate = CommonUtils.convertDateFormat3(dateString2, "dd-MM-yyyy", "yyyy-MM-dd");
                    tvDueDate.setText(pickedDate);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }, mYear, mMonth, mDay);

        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Fetches all conversion entries for the tapped row's user into viewConversion and shows them
     * in a dialog. The user id comes from the list that matches isFilterEnable.
     */
    private void callApiConversion(int pos) {

        String url;
        if(isFilterEnable){
            url = RequestURL.USER_CONVERSION + "user_id=" + conversionTracks2.get(pos).user.id;
        }else {
            url = RequestURL.USER_CONVERSION + "user_id=" + conversionTracks.get(pos).user.id;

        }
        CommonUtils.printApiLog(mContext, url);
        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "Please wait..");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        CommonUtils.printApiResponse(mContext, response);
                        // The list is cleared before parsing, so an error leaves it empty instead
                        // of holding another user's entries. When conversionsTrack is null the
                        // dialog still opens with no rows.
                        viewConversion.clear();

                        try {
                            if (response != null && response.toString().trim().length() > 0) {

                                final Gson gson = new Gson();
                                ResponseParser responseClient = gson.fromJson(response, ResponseParser.class);

                                if (responseClient.conversionsTrack != null) {
                                    viewConversion.addAll(responseClient.conversionsTrack);
                                }
                                callDialogViewConversion();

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
                progressDialog.dismiss();
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<String, String>();
                header.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return header;
            }
        };
        // Each attempt times out after 5000 ms, with up to 2 retries using Volley's default
        // backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Shows viewConversion through ViewConversionAdapter in User mode; the cancel text or an
     * outside touch closes the dialog.
     */
    private void callDialogViewConversion() {
        final Dialog dialog = CommonUtils.getDialog(mContext, R.layout.view_conversion_dia, true);
        try {
            final RecyclerView rvPlanWeek = dialog.findViewById(R.id.rvPlanWeekNutri);
            final TextView tvCancel = dialog.findViewById(R.id.tvCancell);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
            rvPlanWeek.setLayoutManager(layoutManager);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            rvPlanWeek.setAdapter(new ViewConversionAdapter(mContext, viewConversion, "User"));
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToastShort(mContext, mContext.getResources().getString(R.string.data_not_available));

        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }


    /**
     * On success the parsed records replace conversionTracks, one record per user is kept, the
     * filter flag turns off and a new adapter is bound. The three tags passed from
     * selectDatePicker all differ from selectToD, so each picked date goes on to the range check.
     */
    private void callApi(final String checking) {
        // A "selectToD" call returns without a request. The range is fetched when either date is
        // picked, once at least one of the two dates is non-empty.
        if (!checking.equalsIgnoreCase("selectToD")) {
            if (!selectToD.equalsIgnoreCase("") || !selectFroD.equalsIgnoreCase("")) {
                // The tvSelectfroDate value goes out as start_assign_date and the tvSelectToDate
                // value as end_assign_date. A date not yet picked is sent as an empty value.
                String url = RequestURL.USER_CONVERSION + "start_assign_date=" + selectFroD + "&end_assign_date=" + selectToD + "&coachs_user_id=" + idCoach;
                final ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "Please wait..");
                CommonUtils.printApiLog(mContext, url);
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                progressDialog.dismiss();
                                CommonUtils.printApiResponse(mContext, response);
                                // The list is cleared and the old adapter notified before parsing,
                                // so old rows are gone even if the parse fails.
                                conversionTracks.clear();
                                if (conversionUserDataAdapter1 != null) {
                                    conversionUserDataAdapter1.notifyDataSetChanged();
                                }
                                try {
                                    if (response != null && response.toString().trim().length() > 0) {

                                        final Gson gson = new Gson();
                                        ResponseParser responseClient = gson.fromJson(response, ResponseParser.class);
                                        if (responseClient.conversionsTrack != null) {
                                            conversionTracks.addAll(responseClient.conversionsTrack);
                                        }
                                        // Reversing first makes the loop below keep the last
                                        // record per user in response order. A response A1, B1, A2
                                        // reverses to A2, B1, A1 and keeps A2 and B1, shown in
                                        // that reversed order.
                                        Collections.reverse(conversionTracks);
                                        // keep only the first entry for each user
                                        List<ConversionTrack> uniqueTracks = new ArrayList<>();
                                        for (ConversionTrack ses : conversionTracks) {
                                            boolean isThere = false;
                                            for (ConversionTrack ses2 : uniqueTracks) {
                                                // Each record must have a user with a non-null id,
                                                // since getId().equals is called on it. The check
                                                // compares every pair, so the cost grows with the
                                                // square of the count.
                                                if (ses2.user.getId().equals(ses.user.getId()) || ses2.equals(ses)) {
                                                    isThere = true;
                                                }
                                            }
                                            if (!isThere) {
                                                uniqueTracks.add(ses);
                                            }
                                        }

                                        conversionTracks.clear();
                                        conversionTracks.addAll(uniqueTracks);

                                        // Turning the flag off makes row callbacks resolve
                                        // positions in conversionTracks again, which matches the
                                        // adapter bound just below.
                                        isFilterEnable = false;
                                        conversionUserDataAdapter1 = new ConversionUserDataAdapter1(mContext, conversionTracks, ViewConversionCoach.this, "conversion", ViewConversionCoach.this);
                                        rlvConversionData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                                        rlvConversionData.setAdapter(conversionUserDataAdapter1);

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
                        progressDialog.dismiss();
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> header = new HashMap<String, String>();
                        header.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                        CommonUtils.disMissProgressDialog(mContext);
                        return header;
                    }
                };
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                        2,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                AppController.getInstance().addToRequestQueue(stringRequest);
            }
        }
    }

    /**
     * Collects the chosen attribute from every date-range record and keeps the distinct values in
     * newList for the filter-data dialog. The values always come from conversionTracks, even while
     * an attribute filter is showing conversionTracks2.
     */
    @Override
    public void onClickEdit(final String getString, final String value) {
        // The value must parse to 0 to 4. Any other number leaves filterResult empty, so newList
        // is empty and the filter-data label opens nothing.
        val = CommonUtils.parseInt(value);
        filterResult.clear();
        if (val == 0) {
            for (int i = 0; i < conversionTracks.size(); i++) {
                filterResult.add(conversionTracks.get(i).id);
            }
        } else if (val == 1) {
            for (int i = 0; i < conversionTracks.size(); i++) {
                filterResult.add(conversionTracks.get(i).user.id);
            }
        } else if (val == 2) {
            for (int i = 0; i < conversionTracks.size(); i++) {
                filterResult.add(conversionTracks.get(i).status_1);
            }
        } else if (val == 3) {
            for (int i = 0; i < conversionTracks.size(); i++) {
                filterResult.add(conversionTracks.get(i).follow_update);
            }
        } else if (val == 4) {
            for (int i = 0; i < conversionTracks.size(); i++) {
                filterResult.add(conversionTracks.get(i).status_date);
            }
        }
        // This label text later becomes the query key in callApiNewRes.
        tvSelectAttributeFilter.setText(getString);
        newList.clear();
        // Duplicates are removed through a HashSet, so order is not kept. Status values Busy,
        // Interested, Busy give two entries in no set order, and any null values collapse into one
        // null entry.
        Set<String> hashSet = new HashSet<String>(filterResult);
        newList = new ArrayList<>(hashSet);

    }

    /**
     * The label is set first because callApiNewRes reads the filter value back from it.
     */
    @Override
    public void getData(String myData) {
        tvSelectFilterData.setText(myData);
        callApiNewRes();
    }

    /**
     * Loads records whose chosen attribute equals the chosen value, for this coach, into
     * conversionTracks2. The key is the attribute label used as-is, and only the value is
     * percent-encoded: status_1 with Will call back becomes status_1=Will%20call%20back followed
     * by the coach id.
     */
    private void callApiNewRes() {

        String url = RequestURL.USER_CONVERSION + tvSelectAttributeFilter.getText().toString() + "=" + Uri.encode(tvSelectFilterData.getText().toString()) + "&coachs_user_id=" + idCoach;
        CommonUtils.printApiLog(mContext, url);
        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "Please wait..");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        CommonUtils.printApiResponse(mContext, response);
                        // Cleared before parsing, as in callApi, so an error leaves no stale
                        // filtered rows.
                        conversionTracks2.clear();
                        if (conversionUserDataAdapter1 != null) {
                            conversionUserDataAdapter1.notifyDataSetChanged();
                        }
                        try {
                            if (response != null && response.toString().trim().length() > 0) {

                                final Gson gson = new Gson();
                                ResponseParser responseClient = gson.fromJson(response, ResponseParser.class);
                                if (responseClient.conversionsTrack != null) {
                                    conversionTracks2.addAll(responseClient.conversionsTrack);
                                }
                                // From here on, row callbacks (onClickvpw, callPostApi,
                                // callApiConversion) resolve a position against conversionTracks2.
                                // A date-range load sets the flag back to false.
                                isFilterEnable = true;

                                // Unlike the date-range load there is no reversal here, so the
                                // first record per user in response order is kept. Each record's
                                // user and id must be non-null.
                                List<ConversionTrack> uniqueTracks = new ArrayList<>();
                                for (ConversionTrack ses : conversionTracks2) {
                                    boolean isThere = false;
                                    for (ConversionTrack ses2 : uniqueTracks) {
                                        if (ses2.user.getId().equals(ses.user.getId()) || ses2.equals(ses)) {
                                            isThere = true;
                                        }
                                    }
                                    if (!isThere) {
                                        uniqueTracks.add(ses);
                                    }
                                }

                                // Writes each kept user id to the error log level, one line per
                                // user.
                                for (int i = 0; i < uniqueTracks.size(); i++) {
                                    Log.e("no repeat ",uniqueTracks.get(i).user.id);
                                }
                                conversionTracks2.clear();
                                conversionTracks2.addAll(uniqueTracks);
                                // A new adapter is bound to conversionTracks2 so positions passed
                                // back to onClickvpw match this list while isFilterEnable is true.
                                conversionUserDataAdapter1 = new ConversionUserDataAdapter1(mContext, conversionTracks2, ViewConversionCoach.this, "conversion", ViewConversionCoach.this);
                                rlvConversionData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                                rlvConversionData.setAdapter(conversionUserDataAdapter1);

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
                progressDialog.dismiss();
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<String, String>();
                header.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return header;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

}
