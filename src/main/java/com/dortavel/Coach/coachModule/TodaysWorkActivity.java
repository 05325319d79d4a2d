/*
 * Shows a coach's leads, loaded from the conversion endpoint, as a list for one follow date, and
 * lets the coach step that date, load by an assignment date range, or narrow the list by one
 * attribute value. callMainApi, callApi and callApiNewRes each fetch conversion tracks, keep one
 * track per user, rebuild the RecyclerView adapter and set isFilterEnable. Main and range loads
 * fill conversionTracks, and filtered loads fill conversionTracks2. That flag tells onClickvpw and
 * callPostApi which of the two lists an adapter position indexes. Row callbacks either show a
 * user's conversion history, open the user's profile, or post a new status with an optional
 * follow-up date.
 */
package com.dortavel.Coach.coachModule;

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
import android.widget.ImageView;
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

/**
 * The activity is the click target for its own views and is passed as `this` to every row and
 * filter adapter it builds, so the onClickvpw, onClickEdit and getData callbacks below all come
 * back into this one instance and share its fields.
 */
public class TodaysWorkActivity extends BaseActivity2 implements AdapterClickListener16, AdapterClickListner14, AdapterClickListner3 {
    private RecyclerView rlvConversionData;
    private Context mContext;
    private DatePickerDialog datePickerDialog;
    private TextView tvSelectToDate;
    private TextView tvSelectfroDate,tvSelectAttributeFilter;
    private TextView tvSelectFilterData,tvAssigndate;
    private List<String> strings;
    private List<String> ShowResulkt;
    private String userDate = "";
    /**
     * Both range ends hold yyyy-MM-dd text taken from the picker views and stay empty until
     * picked. callApi sends both of them.
     */
    private String selectToD = "";
    private String selectFroD = "";
    private String idCoach = "";
    /**
     * Index of the filter category last chosen in onClickEdit, parsed from the adapter's position
     * string.
     */
    private int val = 0;
    /**
     * conversionTracks holds the deduplicated result of a main or range load. conversionTracks2
     * holds the deduplicated result of an attribute-filter load.
     */
    private List<ConversionTrack> conversionTracks,conversionTracks2;
    /**
     * Rebuilt on every successful load and null until the first one, which is why the response
     * handlers check it for null before notifying.
     */
    private ConversionUserDataAdapter2 conversionUserDataAdapter1;
    /**
     * filterItems holds the category names, whose order defines the indexes in onClickEdit.
     * filterResult holds the raw values for one category. newList holds those values without
     * duplicates, for the values dialog.
     */
    private List<String> filterItems,filterResult,newList;
    /**
     * Set true by a filtered load and false by a main or range load. While true, row positions
     * refer to conversionTracks2 instead of conversionTracks.
     */
    private boolean isFilterEnable;
    /**
     * History entries for one user, refilled by callApiConversion and shown by
     * callDialogViewConversion.
     */
    private List<ConversionTrack> viewConversion;
    /**
     * User id for the profile request, written in onClickvpw just before callApiDetails reads it.
     */
    private String idOfUser = "";
    private ImageView ivLeft, ivRight;
    /**
     * Follow date in yyyy-MM-dd form, sent as follow_update by callMainApi. It starts as the date
     * on which the activity object is built and is moved only by the arrow buttons.
     */
    private String ChangeDate=CommonUtils.getCurrentDate("yyyy-MM-dd");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_coach_conversion_coach);
        mContext = this;
        // Views must be found before setListeners attaches to them. The lists must exist before
        // callMainApi, because its response handler clears and fills them.
        initViews();
        setListeners();
        initilizeList();
        getIntentData();
        callMainApi();
        tvAssigndate.setText("Follow date - "+ CommonUtils.getCurrentDate("yyyy-MM-dd"));
    }

    /**
     * Creates every list field empty so that clear, addAll and size calls elsewhere never meet
     * null.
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

    @Override
    protected void initViews() {
        //iniitalization of toolbar
        CommonUtils.setToolbar(TodaysWorkActivity.this, "Todays Follow leads");

        //initilization of text views
        tvSelectToDate = findViewById(R.id.tvSelectToDate);
        tvSelectfroDate = findViewById(R.id.tvSelectfroDate);
        tvSelectAttributeFilter = findViewById(R.id.tvSelectAttributeFilter);
        tvSelectFilterData = findViewById(R.id.tvSelectFilterData);
        tvAssigndate = findViewById(R.id.tvAssigndate);

        //initilization of recyclerview
        rlvConversionData = findViewById(R.id.rlvConversionData);

        ivRight = findViewById(R.id.ivRight);
        ivLeft = findViewById(R.id.ivLeft);
        // Only the initial layout manager; each successful load sets a new one along with the new
        // adapter.
        rlvConversionData.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
    }

    @Override
    protected void setListeners() {
        // All six views route their clicks to onClick, which dispatches on the view id.
        tvSelectToDate.setOnClickListener(this);
        tvSelectfroDate.setOnClickListener(this);
        tvSelectAttributeFilter.setOnClickListener(this);
        tvSelectFilterData.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The left arrow steps the follow date back and the right arrow steps it forward; both
        // reload through callMainApi.
        switch (v.getId()) {
            case R.id.ivLeft:
                changeDate();
                break;
            case R.id.ivRight:
                dateChange();
                break;
            case R.id.tvSelectAttributeFilter:
                //set placeholder
                tvSelectFilterData.setText("filter data ");
                // Emptying newList keeps the values dialog closed until onClickEdit fills it again
                // for a newly picked category.
                newList.clear();
                // Values are later drawn from conversionTracks, so the category dialog is offered
                // only when the main list has rows.
                if (conversionTracks.size() > 0) {
                    showFilterCategory();
                }
                break;
            case R.id.tvSelectFilterData:
                if (newList.size() > 0) {
                    showFilterResults();
                }
                break;
            case R.id.tvSelectToDate:
                // The tag strings decide which field onDateSet stores into; "selectForDate" sets
                // the start of the range, and this tag reaches the final else branch.
                selectDatePicker(tvSelectToDate, "selectToDate");
                break;

            case R.id.tvSelectfroDate:
                selectDatePicker(tvSelectfroDate, "selectForDate");
                break;
            default:
                break;
        }
    }

    // moves the follow date one day forward, never past today
    private void dateChange()
    {
        // Both sides use the same pattern, so plain string equality marks today. Once ChangeDate
        // reaches today, further right-arrow taps change nothing and send no request.
        if (!ChangeDate.equalsIgnoreCase(CommonUtils.getCurrentDate("yyyy-MM-dd")))
        {
            ChangeDate=CommonUtils.addADay(ChangeDate);
            tvAssigndate.setText("Follow date - "+ChangeDate);
            callMainApi();
        }
    }

    // moves the follow date one day back
    private void changeDate() {
        Log.e("val are ",CommonUtils.substractADay(CommonUtils.getCurrentDate("yyyy-MM-dd")));
        // Both branches step back one day from the current follow date. For example, two left taps
        // from today give two days back; two right taps then return to today, and a third right
        // tap is ignored.
        if (ChangeDate.equalsIgnoreCase(CommonUtils.getCurrentDate("yyyy-MM-dd"))) {
            ChangeDate=CommonUtils.substractADay(CommonUtils.getCurrentDate("yyyy-MM-dd"));
            tvAssigndate.setText("Follow date - "+ChangeDate);
        }
        else
        {
            ChangeDate=CommonUtils.substractADay(ChangeDate);
            tvAssigndate.setText("Follow date - "+ChangeDate);
        }
        // Every left tap reloads, with no lower bound on the date.
        callMainApi();
    }

    /**
     * Lists the distinct values of the chosen category, passing this activity and the dialog to
     * the adapter. Tapping outside closes the dialog.
     */
    private void showFilterResults() {
        Dialog dialog = CommonUtils.getDialog(mContext, R.layout.filter_rr, true);
        try {
            RecyclerView rvPlanWeekNutri = dialog.findViewById(R.id.rvPlanWeekNutri);
            TextView tvCancel = dialog.findViewById(R.id.tvCancell);
            rvPlanWeekNutri.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            rvPlanWeekNutri.setAdapter(new FilterResult2(mContext, newList, this, dialog));
        } catch (Exception e) {
            // A failure while wiring the dialog shows a toast, but the dialog is still shown
            // below.
            e.printStackTrace();
            CommonUtils.showToastShort(mContext, mContext.getResources().getString(R.string.data_not_available));
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showFilterCategory() {
        // Rebuilt on every open. The order fixes the indexes 0 to 4 used in onClickEdit, and each
        // name is later sent verbatim as a query key by callApiNewRes.
        filterItems = new ArrayList<>();
        filterItems.add("id");
        filterItems.add("user_id");
        filterItems.add("status_1");
        filterItems.add("follow_update");
        filterItems.add("status_date");
        Dialog dialog = CommonUtils.getDialog(mContext, R.layout.filter_data, true);
        try {
            RecyclerView rvPlanWeekNutri = dialog.findViewById(R.id.rvPlanWeekNutri);
            TextView tvCancel = dialog.findViewById(R.id.tvCancell);
            rvPlanWeekNutri.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            rvPlanWeekNutri.setAdapter(new FilterDataAdapter2(mContext, filterItems, this, dialog));
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToastShort(mContext, mContext.getResources().getString(R.string.data_not_available));
        }
        // Unlike the other dialogs, this one is not closed by a touch outside.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Opens a picker at today's date and writes the picked day into dateView as yyyy-MM-dd. It
     * then records the value in the range field named by dateType and asks callApi to reload.
     */
    private void selectDatePicker(final TextView dateView, final String dateType) {

        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH);
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months start at 0, so monthOfYear 2 with day 5 builds "5-3-" followed
                // by the year, without zero padding.
                String date = (dayOfMonth) + "-" + ((monthOfYear + 1)) + "-" + year;
                //converting date format
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    // Parsing with dd-MM-yyyy accepts the single digits, and formatting again pads
                    // them, so "5-3-" becomes "05-03-" before the year.
                    String dateformatter = dateFormat.format(dateFormat.parse(date));
                    System.out.println(dateformatter);

                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    sdf.parse(date);
                    // The converted text is what the branches below read back from the view, so
                    // the range fields receive yyyy-MM-dd strings.
                    dateView.setText(CommonUtils.convertDateFormat3(dateformatter, "dd-MM-yyyy", "yyyy-MM-dd"));
                    // "selectToDate" is not matched by either test, so it falls into the last
                    // branch, which stores selectToD.
                    if (dateType.equalsIgnoreCase("userSelectDate")) {
                        userDate = dateView.getText().toString();
                        callApi(dateType);
                    } else if (dateType.equalsIgnoreCase("selectForDate")) {
                        selectFroD = dateView.getText().toString();
                        callApi(dateType);
                    } else {
                        selectToD = dateView.getText().toString();
                        callApi(dateType);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, curYear, curMonth, curDay);
        datePickerDialog.getDatePicker();

        // Capping the picker at the current time allows only today or earlier days.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * The tag string from the row adapter picks the action: "conversion" shows that user's
     * history, "userDetails" opens the profile, and any other tag opens the status dialog.
     */
    @Override
    public void onClickvpw(int position, String string) {

        if (string.equalsIgnoreCase("conversion")) {
            callApiConversion(position);
        } else if (string.equalsIgnoreCase("userDetails")) {
            // The position must index the same list that the current adapter shows, which
            // isFilterEnable identifies.
            if (isFilterEnable) {
                idOfUser = conversionTracks2.get(position).user.id;
            } else {
                idOfUser = conversionTracks.get(position).user.id;
            }
            callApiDetails(position);
        } else {
            showPostConversionDialog(position);
        }
    }

    /**
     * Fetches one user's profile by idOfUser through ServiceAsync. Position is only passed through
     * to showuserDetails.
     */
    private void callApiDetails(int position) {
        String url = RequestURL.GET_COACHES_DETAILS + "/" + idOfUser;
        ServiceAsync serviceAsync = new ServiceAsync(mContext, "", url, "GET", new ServiceStatus() {
            @Override
            public void onSuccess(Object o) {
                Gson gson;
                ResponseParser model;
                String response = (String) o;

                try {
                    // An empty body shows a toast. A body that parses to null shows nothing at
                    // all.
                    if (response != null && response.toString().trim().length() > 0) {
                        gson = new Gson();
                        model = gson.fromJson(response, ResponseParser.class);
                        if (model != null) {
                            showuserDetails(position, model);
                        }
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                }
            }

            // A failure only dismisses the progress dialog and gives the user no message.
            @Override
            public void onFailed(Object o) {
                CommonUtils.disMissProgressDialog(mContext);
            }
        });
        serviceAsync.execute();

    }

    /**
     * Fills the profile dialog from the parsed response. Fields that are empty keep the layout's
     * own text, and a few values are derived (age, feet and inches, BMI, activity label) instead
     * of shown raw.
     */
    private void showuserDetails(int position, ResponseParser parser) {
        Dialog dialog = CommonUtils.getDialog(mContext, R.layout.user_details_item, true);
        TextView tvCancel = dialog.findViewById(R.id.tvCancell);
        TextView tvPhone = dialog.findViewById(R.id.tvPhoneN);
        TextView tvWeight = dialog.findViewById(R.id.tvWeight);
        TextView tvHeight = dialog.findViewById(R.id.tvHeight);
        TextView tvFtInch = dialog.findViewById(R.id.ftInch);
        TextView tvTargetWeight = dialog.findViewById(R.id.tvtrgetWeight);
        TextView tvAge = dialog.findViewById(R.id.tvAge);
        TextView tvGender = dialog.findViewById(R.id.tvgender);
        TextView tvActivityLevel = dialog.findViewById(R.id.tvActivityLevel);
        TextView tvState = dialog.findViewById(R.id.tvState);
        TextView tvBmi = dialog.findViewById(R.id.tvBmi);
        TextView tvCash = dialog.findViewById(R.id.tvCasha);
        TextView tvFreeTrial = dialog.findViewById(R.id.tvFreeTr);
        TextView tvGetStarted = dialog.findViewById(R.id.tvGetStartedno);
        TextView tvQuery = dialog.findViewById(R.id.tvQuery);
        TextView tvWorkoutIntensity = dialog.findViewById(R.id.tvWorkoutIntensity);
        TextView tvTypeOfWorkout = dialog.findViewById(R.id.tvtypeOfWorkout);
        TextView tvDietPre = dialog.findViewById(R.id.tvDietPre);
        TextView tvDietPre2 = dialog.findViewById(R.id.tvDietPre2);
        TextView tvGoal = dialog.findViewById(R.id.tvGoalh);
        TextView tvEndDate = dialog.findViewById(R.id.tvendDate);
        TextView tvUserName = dialog.findViewById(R.id.tvUserNameaa);

        // Java string concatenation renders a null name part as the text "null".
        tvUserName.setText(parser.first_name + " " + parser.last_name);
        if (!TextUtils.isEmpty(parser.birthdate)) {
            // The three parts after splitting on "-" are passed to getAge in their stored order. A
            // birthdate with fewer than two dashes throws here, before any other field is set.
            String[] dateOfBirth = parser.birthdate.split("-");
            String age = CommonUtils.getAge(CommonUtils.parseInt(dateOfBirth[0]),
                    CommonUtils.parseInt(dateOfBirth[1]),
                    CommonUtils.parseInt(dateOfBirth[2]));

            // A negative computed age, which a future birthdate would give, is shown as 0.
            if (CommonUtils.parseInt(age) < 0) {
                tvAge.setText("0");
            } else {
                tvAge.setText(age);
            }
        }


        // Only the first getting-started entry is shown; an empty list leaves those fields as they
        // are.
        if (parser.getting_started_data.size() > 0) {
            tvGetStarted.setText(parser.getting_started_data.get(0).phone_no);
            tvQuery.setText(parser.getting_started_data.get(0).category);
            tvWorkoutIntensity.setText(parser.getting_started_data.get(0).workout_intensity);
            tvTypeOfWorkout.setText(parser.getting_started_data.get(0).type_of_workout);
            tvDietPre.setText(parser.getting_started_data.get(0).diet_preference_1);
            tvDietPre2.setText(parser.getting_started_data.get(0).diet_preference_2);
            tvGoal.setText(parser.getting_started_data.get(0).start_date);
            tvEndDate.setText(parser.getting_started_data.get(0).end_date);
        }
        //check for free trial
        if (parser.is_freetrial_valid.equalsIgnoreCase("1")) {
            tvFreeTrial.setText("true");
        } else {
            tvFreeTrial.setText("false");
        }

        // The number is read from the view when it is tapped, so it picks up the phone number set
        // further down. ACTION_DIAL only opens the dialer and does not place the call.
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + tvPhone.getText().toString()));
                startActivity(callIntent);
            }
        });

        tvGetStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + tvGetStarted.getText().toString()));
                startActivity(callIntent);
            }
        });

        // The height text is taken as centimetres. If getFeet or getInches throws, that part stays
        // 0, so the line shows 0 ft or 0 inch instead of failing.
        if (!TextUtils.isEmpty(parser.height)) {
            tvHeight.setText(CommonUtils.getRoundOfValue(parser.height) + " Cm");
            double height = CommonUtils.parseDouble(parser.height);
            double feet = 0;
            try {
                feet = CommonUtils.getFeet(height);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Truncating to whole feet before asking for inches leaves the remainder of the height
            // to be expressed in inches.
            int feetInt = (int) feet;
            double inches = 0;
            try {
                inches = CommonUtils.getInches(height, feetInt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvFtInch.setText(CommonUtils.getRoundOfValue((float) feetInt) + " ft" + CommonUtils.getRoundOfValueUptoOne(String.valueOf(inches)) + " inch");
            // This overwrites the text set at the start of the block, combining centimetres with
            // feet and inches on one line.
            tvHeight.setText(CommonUtils.getRoundOfValue(parser.height) + " Cm      " + CommonUtils.getRoundOfValue((float) feetInt) + " ft" + CommonUtils.getRoundOfValueUptoOne(String.valueOf(inches)) + " inch");
        }
        if (!TextUtils.isEmpty(parser.phone_number)) {
            tvPhone.setText(parser.phone_number);
        }
        if (!TextUtils.isEmpty(parser.weight)) {
            tvWeight.setText(parser.weight + " kg ");
        }
        if (!TextUtils.isEmpty(parser.gender)) {
            tvGender.setText(parser.gender);
        }
        if (!TextUtils.isEmpty(parser.location_state)) {
            tvState.setText(parser.location_state);
        }
        if (!TextUtils.isEmpty(parser.cash)) {
            tvCash.setText(parser.cash + " ");
        }

        // BMI is weight divided by the square of the height in metres. For example, 70 kg and 175
        // cm give 70 / (1.75 × 1.75) = 22.857…, which is then rounded for display.
        if (!TextUtils.isEmpty(parser.weight)) {
            try {
                // A height that is zero or does not parse to a positive number shows "-" and
                // avoids dividing by zero.
                if (CommonUtils.parseFloat(parser.height) > 0) {
                    float bmi = CommonUtils.parseFloat(parser.weight) / ((CommonUtils.parseFloat(parser.height) / 100) * (CommonUtils.parseFloat(parser.height) / 100));
                    tvBmi.setText("" + CommonUtils.getRoundOfValue(String.valueOf(bmi)));
                } else {
                    tvBmi.setText("-");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This reads through goals, weight and quantitative without null checks, so a missing
        // level throws.
        if (!TextUtils.isEmpty(parser.goals.weight.quantitative.weight)) {
            tvTargetWeight.setText(parser.goals.weight.quantitative.weight + "  Kg");
        }

        // Ids 1 to 5 map to the five labels. Any other id leaves the layout's text unchanged.
        if (!TextUtils.isEmpty(parser.activity_level_id)) {
            //set activity level
            if (parser.activity_level_id.equalsIgnoreCase("1")) {
                tvActivityLevel.setText("Sedentary");
            } else if (parser.activity_level_id.equalsIgnoreCase("2")) {
                tvActivityLevel.setText("Lightly Active");
            } else if (parser.activity_level_id.equalsIgnoreCase("3")) {
                tvActivityLevel.setText("Moderately Active");
            } else if (parser.activity_level_id.equalsIgnoreCase("4")) {
                tvActivityLevel.setText("Very Active");
            } else if (parser.activity_level_id.equalsIgnoreCase("5")) {
                tvActivityLevel.setText("Extremely Active");
            }

        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Fills the spinner with the fixed status labels. The selected label is later posted as
     * status_1. The getView and getCount overrides only delegate, and the selection listener does
     * nothing.
     */
    private void setStatusOptions(Spinner chooseGenderSpinner) {

        ArrayAdapter<String> statusAdapter = new ArrayAdapter<String>(mContext, R.layout.status_d) {
            @Override
            public View getView(int position1, View convertView, ViewGroup parent) {
                return super.getView(position1, convertView, parent);
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        // The order here is the order shown in the spinner, and the first label is selected by
        // default.
        statusAdapter.add("Interested");
        statusAdapter.add("Maybe interested");
        statusAdapter.add("Will call back");
        statusAdapter.add("Not interested");
        statusAdapter.add("Disconnected");
        statusAdapter.add("Not answered");
        statusAdapter.add("Switched off");
        statusAdapter.add("Busy");
        chooseGenderSpinner.setAdapter(statusAdapter);
        chooseGenderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Collects a status, a free-text remark and an optional follow-up date for the row at
     * position, then posts them through callPostApi when Save is tapped.
     */
    private void showPostConversionDialog(int position) {
        Dialog dialog = CommonUtils.getDialog(mContext, R.layout.post_conversion, true);
        TextView tvCancel = dialog.findViewById(R.id.tvCancell);
        TextView tvSave = dialog.findViewById(R.id.tvSaveD);
        Spinner chooseGenderSpinner = dialog.findViewById(R.id.chooseGenderSpinner);
        EditText etGender = dialog.findViewById(R.id.etGender);
        EditText etFollwup = dialog.findViewById(R.id.etFollwup);
        EditText etStat = dialog.findViewById(R.id.etStat);


        // etGender works as a tap target that opens the spinner rather than as a text field; after
        // the first tap it stops taking focus.
        etGender.setCursorVisible(false);
        setStatusOptions(chooseGenderSpinner);
        etGender.setFocusable(true);
        etGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseGenderSpinner.performClick();
                etGender.setFocusable(false);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The follow-up picker (selectDate) allows only today or later days.
        etFollwup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //take follow up date
                selectDate(etFollwup);
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner's label, the remark text and the follow-up text, which stays empty
                // if no date was picked, are sent as they are.
                if (!chooseGenderSpinner.getSelectedItem().toString().equalsIgnoreCase("")) {
                    callPostApi(dialog, chooseGenderSpinner.getSelectedItem().toString(), etStat.getText().toString(), etFollwup.getText().toString(), position);
                }
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Posts one status update as form parameters with the bearer token from preferences. On
     * success it only closes the dialog, so the list on screen is not reloaded.
     */
    private void callPostApi(Dialog dialog, String status1, String status2, String followup, int position) {
        String url = RequestURL.POST_CONVERSION;
        CommonUtils.showProgressDialog(mContext);
        StringRequest request = new StringRequest(Request.Method.POST, url
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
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
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }

            // Volley calls this when it builds the request body, so the user id is read from the
            // list at send time rather than when Save was tapped.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("status_1", status1);
                params.put("status_2", status2);
                if (isFilterEnable) {
                    // status_date is always the device's current date, whatever follow date is
                    // being shown.
                    params.put("status_date", CommonUtils.getCurrentDate("yyyy-MM-dd"));
                    params.put("user_id", conversionTracks2.get(position).user.id);
                    // The coach id comes from the preference stored under key "0", the same value
                    // that the GET requests put in coachs_user_id.
                    params.put("coachs_user_id", CommonUtils.getPreferencesString(mContext, "0"));
                } else {
                    params.put("status_date", CommonUtils.getCurrentDate("yyyy-MM-dd"));
                    params.put("user_id", conversionTracks.get(position).user.id);
                    params.put("coachs_user_id", CommonUtils.getPreferencesString(mContext, "0"));
                }
                params.put("follow_update", followup);
                return params;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    /**
     * Same conversion as in selectDatePicker (zero-padded day and month, then yyyy-MM-dd), but it
     * only writes the text into dateView and starts no request.
     */
    private void selectDate(final EditText dateView) {
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH);
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


                String date = (dayOfMonth) + "-" + ((monthOfYear + 1)) + "-" + year;
                //converting date format
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    String dateformatter = dateFormat.format(dateFormat.parse(date));
                    System.out.println(dateformatter);

                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    sdf.parse(date);
                    dateView.setText(CommonUtils.convertDateFormat3(dateformatter, "dd-MM-yyyy", "yyyy-MM-dd"));


                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, curYear, curMonth, curDay);

        // The minimum of the current time keeps past days out of the follow-up picker.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Loads the conversion history of the row's user and shows it in a dialog. The user is taken
     * from the list that isFilterEnable selects.
     */
    private void callApiConversion(int position) {

        String url = "";
        if (isFilterEnable) {
            url = RequestURL.USER_CONVERSION + "user_id=" + conversionTracks2.get(position).user.id;
        } else {
            url = RequestURL.USER_CONVERSION + "user_id=" + conversionTracks.get(position).user.id;
        }

        CommonUtils.printApiLog(mContext, url);
        ProgressDialog pro = ProgressDialog.show(mContext, "", "Please wait..");
        StringRequest request = new StringRequest(Request.Method.GET, url
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pro.dismiss();
                CommonUtils.printApiResponse(mContext, response);
                // The list is cleared on every response before parsing, so entries from an earlier
                // user never remain visible.
                viewConversion.clear();
                try {

                    if (response != null && response.toString().trim().length() > 0) {
                        Gson gson = new Gson();
                        ResponseParser data = gson.fromJson(response, ResponseParser.class);
                        if (data.conversionsTrack != null) {
                            viewConversion.addAll(data.conversionsTrack);

                        }
                        // The dialog opens even when the response carries no tracks, and then
                        // shows an empty list.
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
                pro.dismiss();
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return headers;
            }
        };

        // Initial timeout of 5000 ms with 2 retries. Volley grows the timeout by the multiplier
        // each retry, so with the default multiplier of 1 the attempts wait 5000, 10000 and 20000
        // ms.
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

// Add the request to the RequestQueue.
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Shows viewConversion in a dialog, with a cancel button and outside touch both closing it.
     */
    private void callDialogViewConversion() {
        Dialog dialog = CommonUtils.getDialog(mContext, R.layout.view_conversion_dia, true);
        try {
            RecyclerView rvPlanWeekNutri = dialog.findViewById(R.id.rvPlanWeekNutri);
            TextView tvCancel = dialog.findViewById(R.id.tvCancell);
            rvPlanWeekNutri.setLayoutManager(new LinearLayoutManager(mContext));


            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            rvPlanWeekNutri.setAdapter(new ViewConversionAdapter(mContext, viewConversion, "User"));
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToastShort(mContext, mContext.getResources().getString(R.string.data_not_available));
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Loads the coach's tracks for the current follow date and shows them, one per user, as the
     * unfiltered list.
     */
    private void callMainApi() {
        String url = "";
        // The coach id from preference key "0" and ChangeDate are appended as query values to the
        // USER_CONVERSION base URL.
        url = RequestURL.USER_CONVERSION + "coachs_user_id="+CommonUtils.getPreferencesString(mContext, "0")+"&follow_update="+ChangeDate;
        ProgressDialog pro = ProgressDialog.show(mContext, "", "Please wait..");
        CommonUtils.printApiLog(mContext, url);

        StringRequest request = new StringRequest(Request.Method.GET, url
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pro.dismiss();
                CommonUtils.printApiResponse(mContext, response);
                // Old rows are removed and the old adapter notified before parsing, so a failed
                // parse leaves an empty list rather than stale rows.
                conversionTracks.clear();
                if (conversionUserDataAdapter1 != null) {
                    conversionUserDataAdapter1.notifyDataSetChanged();
                }
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        Gson gson = new Gson();
                        ResponseParser data = gson.fromJson(response, ResponseParser.class);

                        if (data.conversionsTrack != null) {
                            conversionTracks.addAll(data.conversionsTrack);
                        }
                        // After the list is reversed, the first match kept per user is the one
                        // that came last in the server's order. For example, server order A1, B1,
                        // A2 becomes A2, B1, A1, and the loop keeps A2 and B1.
                        Collections.reverse(conversionTracks);
                        // keep only one entry per user
                        List<ConversionTrack> uniqueTracks = new ArrayList<>();
                        for (ConversionTrack b : conversionTracks) {
                            boolean isDuplicate = false;
                            for (ConversionTrack a : uniqueTracks) {
                                // Tracks count as duplicates when their user ids are equal or the
                                // track objects are equal. The scan is quadratic in the list size.
                                if (a.user.getId().equals(b.user.getId()) || a.equals(b)) {
                                    isDuplicate = true;
                                    break;
                                }
                            }
                            if (!isDuplicate) {
                                uniqueTracks.add(b);
                            }
                        }
                        conversionTracks.clear();
                        conversionTracks.addAll(uniqueTracks);
                        // The shown positions now index conversionTracks again.
                        isFilterEnable = false;
                        // The tag "conversion" and this activity are handed to the new adapter,
                        // which reports row actions back through onClickvpw.
                        conversionUserDataAdapter1 = new ConversionUserDataAdapter2(mContext, conversionTracks, TodaysWorkActivity.this, "conversion", TodaysWorkActivity.this);
                        rlvConversionData.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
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
                pro.dismiss();
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return headers;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

// Add the request to the RequestQueue.
        AppController.getInstance().addToRequestQueue(request);
    }


    /**
     * Loads tracks assigned within the picked range and shows them one per user, in the same way
     * as callMainApi.
     */
    private void callApi(String datefrom) {
        // A "selectToD" call sends nothing. The range request is sent when either date is picked.
        if (datefrom.equalsIgnoreCase("selectToD")) {

        } else if (selectToD.equalsIgnoreCase("") && selectFroD.equalsIgnoreCase("")) {

        } else {
            String url = "";
            // The value picked on tvSelectfroDate is sent as start_assign_date and the one from
            // tvSelectToDate as end_assign_date. A date not yet picked is sent as an empty
            // string.
            url = RequestURL.USER_CONVERSION + "start_assign_date=" + selectFroD + "&end_assign_date=" + selectToD + "&coachs_user_id=" + CommonUtils.getPreferencesString(mContext, "0");
            ProgressDialog pro = ProgressDialog.show(mContext, "", "Please wait..");
            CommonUtils.printApiLog(mContext, url);

            StringRequest request = new StringRequest(Request.Method.GET, url
                    , new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    pro.dismiss();
                    CommonUtils.printApiResponse(mContext, response);
                    conversionTracks.clear();
                    if (conversionUserDataAdapter1 != null) {
                        conversionUserDataAdapter1.notifyDataSetChanged();
                    }
                    try {
                        if (response != null && response.toString().trim().length() > 0) {
                            Gson gson = new Gson();
                            ResponseParser data = gson.fromJson(response, ResponseParser.class);
                            if (data.conversionsTrack != null) {
                                conversionTracks.addAll(data.conversionsTrack);
                            }
                            Collections.reverse(conversionTracks);
                            // keep only one entry per user
                            List<ConversionTrack> uniqueTracks = new ArrayList<>();
                            for (ConversionTrack b : conversionTracks) {
                                boolean isDuplicate = false;
                                for (ConversionTrack a : uniqueTracks) {
                                    if (a.user.getId().equals(b.user.getId()) || a.equals(b) ) {
                                        isDuplicate = true;
                                        break;
                                    }
                                }
                                if (!isDuplicate) {
                                    uniqueTracks.add(b);
                                }
                            }
                            conversionTracks.clear();
                            conversionTracks.addAll(uniqueTracks);
                            isFilterEnable = false;
                            conversionUserDataAdapter1 = new ConversionUserDataAdapter2(mContext, conversionTracks, TodaysWorkActivity.this, "conversion", TodaysWorkActivity.this);
                            rlvConversionData.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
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
                    pro.dismiss();
                    CommonUtils.handleResponseFailure(mContext, error);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                    CommonUtils.disMissProgressDialog(mContext);
                    return headers;
                }
            };

            request.setRetryPolicy(new DefaultRetryPolicy(
                    5000,
                    2,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

// Add the request to the RequestQueue.
            AppController.getInstance().addToRequestQueue(request);
        }

    }

    @Override
    public void onClickEdit(String string, String position) {

        // A position outside 0 to 4, or one that does not parse, leaves filterResult empty.
        // newList is then empty and the values dialog will not open.
        val = CommonUtils.parseInt(position);
        filterResult.clear();
        if (val == 0) {
            // Values always come from conversionTracks, even while a filtered list is on screen.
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
        // The label set here is later read back by callApiNewRes as the query key.
        tvSelectAttributeFilter.setText(string);
        newList.clear();
        HashSet<String> hashSet = new HashSet<>();
        //Add the values to a HashSet to remove duplicates
        hashSet.addAll(filterResult);
        // The HashSet removes repeated values but does not keep their order. For example, status
        // values Busy, Busy and Interested give two entries in an unspecified order.
        newList = new ArrayList<>(hashSet);
    }

    /**
     * Shows the given value as the current filter value and loads the filtered list for it.
     */
    @Override
    public void getData(String dataStr) {
        tvSelectFilterData.setText(dataStr);
        callApiNewRes();
    }

    /**
     * Requests tracks whose chosen attribute equals the chosen value, and shows them one per user
     * from conversionTracks2, leaving conversionTracks untouched for building later filters.
     */
    private void callApiNewRes() {
        String url = "";
        // The value is URI-encoded but the key is the label text as it stands. The URL carries no
        // coach id and no date.
        url = RequestURL.USER_CONVERSION + tvSelectAttributeFilter.getText().toString() + "=" + Uri.encode(tvSelectFilterData.getText().toString());
        ProgressDialog pro = ProgressDialog.show(mContext, "", "Please wait..");
        StringRequest request = new StringRequest(Request.Method.GET, url
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pro.dismiss();
                CommonUtils.printApiResponse(mContext, response);
                conversionTracks2.clear();
                if (conversionUserDataAdapter1 != null) {
                    conversionUserDataAdapter1.notifyDataSetChanged();
                }
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        Gson gson = new Gson();
                        ResponseParser data = gson.fromJson(response, ResponseParser.class);
                        if (data.conversionsTrack != null) {
                            conversionTracks2.addAll(data.conversionsTrack);
                        }

                        // Until the next main or range load, adapter positions index conversionTracks2, so onClickvpw
                        // and callPostApi read users from this filtered list.
                        isFilterEnable = true;
                        // keep only one entry per user
                        List<ConversionTrack> uniqueTracks = new ArrayList<>();
                        // There is no reverse here, so the first track per user in the server's
                        // order is kept. Server order A1, B1, A2 keeps A1 and B1.
                        for (ConversionTrack b : conversionTracks2) {
                            boolean isDuplicate = false;
                            for (ConversionTrack a : uniqueTracks) {
                                if (a.user.getId().equals(b.user.getId()) || a.equals(b)) {
                                    isDuplicate = true;
                                    break;
                                }
                            }
                            if (!isDuplicate) {
                                uniqueTracks.add(b);
                            }
                        }
                        // Writes each remaining user id to the error log, one line per user.
                        for (int i = 0; i < uniqueTracks.size(); i++) {
                            Log.e("no repeat ", uniqueTracks.get(i).user.id);
                        }
                        conversionTracks2.clear();
                        conversionTracks2.addAll(uniqueTracks);
                        // This list replaces the main one on screen, and the main list stays
                        // available for the next category choice.
                        conversionUserDataAdapter1 = new ConversionUserDataAdapter2(mContext, conversionTracks2, TodaysWorkActivity.this, "conversion", TodaysWorkActivity.this);
                        rlvConversionData.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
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
                pro.dismiss();
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return headers;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

// Add the request to the RequestQueue.
        AppController.getInstance().addToRequestQueue(request);
    }

    private void getIntentData() {

    }

}
