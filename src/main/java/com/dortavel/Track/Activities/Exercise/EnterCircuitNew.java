/*
 * Shows a circuit workout and lets the user log it as a dated entry, edit an existing entry, or
 * add it to a plan, posting the form to the server with Volley. onCreate reads shared preferences
 * to pick the date and the mode, then getIntentData fills the screen from one of three intent
 * shapes and calls getMetVal, which loads the user weight and MET value in the background for
 * later calorie math. The duration picker writes duration1 and the calorie text, checkAction and
 * checkCancel check rounds and duration, and sendPost picks an endpoint and form fields from a
 * post-type string and navigates away on success. The heart icon toggles favorite state through
 * shared helper calls, with the current state kept in isFav.
 */
package com.dortavel.Track.Activities.Exercise;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.Coaching.Activities.Subscribed.CoachingNutrationTabActivity;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise.ExcerciseMain2;
import com.dortavel.Track.DateRelated.DatePickerFragment2;
import com.dortavel.Track.Model.Exercise;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.MyTimePickerDialog2;
import com.dortavel.utils.TimePicker2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterCircuitNew extends BaseActivity2 {
    private static final String TAG = EnterCircuitNew.class.getSimpleName();
    private Context mContext;
    private EditText roundsET;
    private EditText editTextDate;
    private EditText editTextMins;
    private EditText editTextSecs;
    private TextView textViewDate;
    private TextView buttonAdd;
    private TextView buttonCancel;
    private TextView tv_showCalroies;
    private TextView textViewCircuitName;
    private TextView textViewCircuitDesc;
    private TextView textViewCircuitCreatedBy;
    private TextView textViewCircuitTarget;
    private TextView tvHeadingCir;
    private View line_id2;
    private RecyclerView rlvListExer;
    private ProgressBar pbCir;
    private ImageView likeButton;
    /**
     * Set to 0 or 1 alongside the heart icon; favUnfav reads it to choose between the favorite and
     * unfavorite requests.
     */
    private int isFav = 0;
    /**
     * Read once from the "is_edit_exe" preference. It picks the plan edit URL over the add URL,
     * adds "id" to plan posts and is passed to manageBackStackExe.
     */
    private boolean isEdit;
    private TextView dateView;
    private String circuitId;
    private String dateString;
    /**
     * Server id of the entry being edited, taken from the TodayFrag intent. It is posted as "id"
     * for "save" and for "SetPlan" when isEdit is true, and stays empty otherwise.
     */
    private String entry_id = "";
    /**
     * Set by getMetVal only when the circuit's MET is not intensity based; otherwise it keeps its
     * field default of 0.0, which then feeds the calorie calculation.
     */
    private double MetValue;
    private int USerWeight = 0;
    private EnterCirAdapter enterCirAdapter;
    /**
     * 0 by default. The TodayFrag branch sets it to 1 so the first picker opening seeds its start
     * values from durationParts; showDurationPicker then moves it to 2, so later openings keep the
     * last picked values.
     */
    private int counter = 0;
    /**
     * Start values handed to the duration picker. They hold the seeded minutes and seconds from
     * the intent, or whatever was picked last.
     */
    private int durationHrsSet = 0;
    private int durationMinSet = 0;
    /**
     * Value posted as "total_duration". It is the raw intent string in edit mode, or an "h:m:s"
     * string built by the picker listener.
     */
    private String duration1;
    /**
     * Colon-split of the intent duration. Indexes 1 and 2 are read as minutes and seconds, so the
     * string needs at least three parts; it is empty until the TodayFrag branch fills it.
     */
    private String[] durationParts = new String[0];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_circuit);
        mContext = EnterCircuitNew.this;
        // Read before any view setup because sendPost and onBackPressed depend on it throughout
        // the screen's life.
        isEdit = CommonUtils.getPreferencesBoolean(mContext, "is_edit_exe");
        initViews();
        // The "direct" preference decides the initial date. "direct" converts the stored
        // "exercisedate" from yyyy-MM-dd to dd-MMM-yyyy, and a parse failure leaves date null.
        // "main" shows today. Any other value is overwritten with "direct" for later launches and
        // leaves the field untouched.
        if (CommonUtils.getPreferencesString(mContext, "direct").equalsIgnoreCase("direct")) {
            String date = null;
            try {
                date = CommonUtils.convertDateFormat3(CommonUtils.getPreferencesString(mContext, "exercisedate"), "yyyy-MM-dd", "dd-MMM-yyyy");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            editTextDate.setText(date);
        } else if (CommonUtils.getPreferencesString(mContext, "direct").equalsIgnoreCase("main")) {
            editTextDate.setText(CommonUtils.getCurrentDate("dd-MMM-yyyy"));
        } else {
            CommonUtils.savePreferencesString(mContext, "direct", "direct");
        }
        // Listeners and views must exist before getIntentData, because that method writes into the
        // views and may replace the date and button texts.
        setListeners();
        setAdapter();
        getIntentData();
        // A "fromSetPanExe" value of "1" switches to plan mode. The button text "Save Plan" makes
        // checkAction post as "SetPlan", which sends day and week instead of a date, so the date
        // row and cancel button are hidden.
        String fromSetPanExe = CommonUtils.getPreferencesString(mContext, "fromSetPanExe");
        if (fromSetPanExe != null && fromSetPanExe.length() > 0) {
            if (fromSetPanExe.equalsIgnoreCase("1")) {
                buttonAdd.setText("Save Plan");
                editTextDate.setVisibility(View.GONE);
                dateView.setVisibility(View.GONE);
                line_id2.setVisibility(View.GONE);
                buttonCancel.setVisibility(View.GONE);
            }
        }
        CommonUtils.setDate(mContext, editTextDate);

    }

    /**
     * Branches on the "activity" extra. "SearchApi" and "TodayFrag" carry a serialized
     * ResponseParser whose circuit supplies the name, description, id, exercises and favorite
     * flag; any other value reads flat extras. The whole body sits in one catch-all, so a missing
     * extra or null field stops filling at that point and only logs the stack trace.
     */
    private void getIntentData() {
        Bundle extras = getIntent().getExtras();

        try {
            if (extras.getString("activity").equalsIgnoreCase("SearchApi")) {
                ResponseParser object = (ResponseParser) extras.getSerializable("parser");
                textViewCircuitName.setText(object.circuit.circuit_name);

                // A description of "0" hides both the description and its heading; any other text
                // is shown.
                if (object.circuit.description.equalsIgnoreCase("0")) {
                    textViewCircuitDesc.setText(object.circuit.description);
                    tvHeadingCir.setVisibility(View.GONE);
                    textViewCircuitDesc.setVisibility(View.GONE);
                } else {
                    textViewCircuitDesc.setText(object.circuit.description);
                    tvHeadingCir.setVisibility(View.VISIBLE);
                    textViewCircuitDesc.setVisibility(View.VISIBLE);
                }
                // circuitId must be set before getMetVal runs, because the request URL is built
                // from it.
                circuitId = object.circuit.id;
                getMetVal();
                List<Exercise> list = object.circuit.exercises;
                enterCirAdapter = new EnterCirAdapter(mContext, list);
                rlvListExer.setAdapter(enterCirAdapter);
                // A favorite flag other than "0" or "1" leaves the icon and isFav unchanged.
                if (object.circuit.is_favorite.equalsIgnoreCase("0")) {
                    likeButton.setImageResource(R.mipmap.heart_unsel);
                    isFav = 0;
                } else if (object.circuit.is_favorite.equalsIgnoreCase("1")) {
                    likeButton.setImageResource(R.mipmap.heart_sel);
                    isFav = 1;
                }
            } else if (extras.getString("activity").equalsIgnoreCase("TodayFrag")) {
                // This branch opens an existing entry for editing, so besides the circuit data it
                // restores the rounds, duration, date, calories and entry id.
                entry_id = "";
                ResponseParser object = (ResponseParser) extras.getSerializable("parser");
                textViewCircuitName.setText(object.circuit.circuit_name);

                if (object.circuit.description.equalsIgnoreCase("0")) {
                    textViewCircuitDesc.setText(object.circuit.description);
                    tvHeadingCir.setVisibility(View.GONE);
                    textViewCircuitDesc.setVisibility(View.GONE);
                } else {
                    textViewCircuitDesc.setText(object.circuit.description);
                    tvHeadingCir.setVisibility(View.VISIBLE);
                    textViewCircuitDesc.setVisibility(View.VISIBLE);
                }
                circuitId = object.circuit.id;
                getMetVal();
                ArrayList<Exercise> list = (ArrayList<Exercise>) object.circuit.exercises;
                enterCirAdapter = new EnterCirAdapter(mContext, list);
                if (extras.containsKey("cal")) {
                    tv_showCalroies.setText(extras.getString("cal"));
                }
                rlvListExer.setAdapter(enterCirAdapter);
                if (object.circuit.is_favorite.equalsIgnoreCase("0")) {
                    likeButton.setImageResource(R.mipmap.heart_unsel);
                    isFav = 0;
                } else if (object.circuit.is_favorite.equalsIgnoreCase("1")) {
                    likeButton.setImageResource(R.mipmap.heart_sel);
                    isFav = 1;
                }

                /**
                 * For edit functionality
                 */
                entry_id = extras.getString("entry_id");

                roundsET.setText(extras.getString("rounds"));

                // The duration extra is split on colons; "0:25:30" gives "25 min 30 sec" in the
                // minutes field and "30 sec" in the seconds field. Fewer than three parts throws,
                // and the catch below then skips the rest of the edit setup.
                durationParts = extras.getString("duration").split(":");
                counter = 1;
                // The raw string is kept so that, if the picker is never opened, the duration is
                // posted back exactly as received.
                duration1 = extras.getString("duration");
                editTextMins.setText(durationParts[1]+
                        " min " +
                        durationParts[2] +
                        " sec");
                editTextSecs.setText(durationParts[2]+" sec");

                editTextDate.setText(CommonUtils.convertDateFormat3(extras.getString("date"), "yyyy-MM-dd", "dd-MMM-yyyy"));

                // These texts route taps: checkAction posts "save" to the edit endpoint, and
                // checkCancel's "cancel" match leaves without posting.
                buttonAdd.setText("Save");
                buttonCancel.setText("Cancel");
            } else {
                // Fallback shape with flat extras: the target line shows the "low" and "high"
                // extras joined by " / ", and the exercise list comes from "objectCircuit".
                textViewCircuitName.setText(extras.getString("name"));
                if (extras.getString("desc").equalsIgnoreCase("0")) {
                    textViewCircuitDesc.setText(extras.getString("desc"));
                    tvHeadingCir.setVisibility(View.GONE);
                    textViewCircuitDesc.setVisibility(View.GONE);
                } else {
                    textViewCircuitDesc.setText(extras.getString("desc"));
                    tvHeadingCir.setVisibility(View.VISIBLE);
                    textViewCircuitDesc.setVisibility(View.VISIBLE);
                }
                textViewCircuitCreatedBy.setText(extras.getString("created"));
                textViewCircuitTarget.setText(extras.getString("low") + " / " + extras.getString("high"));
                circuitId = extras.getString("circuitId");
                getMetVal();
                ArrayList<Exercise> list = (ArrayList<Exercise>) getIntent().getSerializableExtra("objectCircuit");
                enterCirAdapter = new EnterCirAdapter(mContext, list);
                rlvListExer.setAdapter(enterCirAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GETs circuit details for circuitId and the selected user, sending a bearer token. The reply
     * arrives asynchronously; until it does USerWeight is 0 and MetValue is unset, so calories
     * picked earlier use those values. A JSON error after the weight is read leaves the weight set
     * but MetValue unchanged.
     */
    private void getMetVal() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, RequestURL.GET_CIRCUIT_DETAILS + circuitId + "/" + CommonUtils.getPreferencesString(mContext, "userSelected"), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            USerWeight = CommonUtils.parseInt(response.getString("user_weight"));
                            JSONObject jsonObject_MEt = response.getJSONObject("circuit").getJSONObject("MET");
                            if (jsonObject_MEt.getString("is_intensity_based").equalsIgnoreCase("0")) {
                                MetValue = Double.parseDouble(jsonObject_MEt.getString("Met_value"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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

                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }
        };

        // 5000 ms timeout per attempt, up to 2 retries, default backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void setAdapter() {

    }

    @Override
    protected void initViews() {
        CommonUtils.setToolbar(EnterCircuitNew.this, "Circuit");
        textViewCircuitName = (TextView) findViewById(R.id.tvCircuitName);
        tv_showCalroies = (TextView) findViewById(R.id.tv_showCalroies);
        textViewCircuitDesc = (TextView) findViewById(R.id.tv_showDiscription);
        textViewCircuitCreatedBy = (TextView) findViewById(R.id.circuitCreated);
        textViewCircuitTarget = (TextView) findViewById(R.id.circuitTarget);
        // textViewDate and dateView are bound to the same view id; onCreate hides it through
        // dateView in plan mode.
        textViewDate = (TextView) findViewById(R.id.dateView);
        editTextDate = (EditText) findViewById(R.id.date1);
        editTextMins = (EditText) findViewById(R.id.mins_et);
        editTextSecs = (EditText) findViewById(R.id.secs_et);
        buttonAdd = (TextView) findViewById(R.id.addButton);
        buttonCancel = (TextView) findViewById(R.id.cancelButton);
        likeButton = (ImageView) findViewById(R.id.iv_fav);
        roundsET = (EditText) findViewById(R.id.roundsEditText);
        dateView = (TextView) findViewById(R.id.dateView);
        tvHeadingCir = (TextView) findViewById(R.id.tvHeadingCir);
        rlvListExer = (RecyclerView) findViewById(R.id.rlvListExer);
        line_id2 = findViewById(R.id.line_id2);
        pbCir = (ProgressBar) findViewById(R.id.pbCir);
        rlvListExer.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
    }

    @Override
    protected void setListeners() {
        editTextDate.setOnClickListener(this);
        textViewDate.setOnClickListener(this);
        buttonAdd.setOnClickListener(this);
        buttonCancel.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        // Tapping the minutes field goes through onClick to the duration picker, which formats the
        // text the post relies on.
        editTextMins.setClickable(true);
        editTextMins.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Ids without a case, including the date label, fall through to
        // default and do nothing.
        switch (view.getId()) {
            case R.id.date1:
                showDate();
                break;
            case R.id.addButton:
                checkAction();
                break;
            case R.id.cancelButton:
                checkCancel();
                break;
            case R.id.mins_et:
                showDurationPicker();
                break;
            case R.id.iv_fav:
                favUnfav();
                break;
            default:
                break;
        }
    }

    /**
     * The picker opens at durationHrsSet and durationMinSet, with the current clock second as its
     * last value. Its listener's third and fourth values are shown and used as minutes and
     * seconds.
     */
    private void showDurationPicker() {
        Calendar mcurrentTime = Calendar.getInstance();
        int seconds = mcurrentTime.get(Calendar.SECOND);
        if (counter == 1) {
            // The seeding runs only on the first opening after the TodayFrag branch. Non-numeric
            // parts throw NumberFormatException here, which is not caught.
            durationHrsSet = Integer.parseInt(durationParts[1]);
            durationMinSet = Integer.parseInt(durationParts[2]);
            counter = counter + 1;
        }
        MyTimePickerDialog2 mTimePicker = new MyTimePickerDialog2(mContext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, new MyTimePickerDialog2.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker2 timePicker, int selectedHour, int selectedHours, int selectedMin) {

                editTextMins.setText("" + String.format("%02d", selectedHours) + " min " + String.format("%02d", selectedMin) + " sec");
                editTextSecs.setText("" + String.format("%02d", selectedMin) + " sec");
                duration1 = " ";

                durationHrsSet = selectedHours;
                durationMinSet = selectedMin;
                // Formatting with %02d and parsing back yields the same integer, so hours and mins
                // are the picked minutes and seconds.
                int hours = Integer.parseInt(String.format("%02d", selectedHours));
                int mins = Integer.parseInt(String.format("%02d", selectedMin));
                int tempHours = 0;

                // minutes above an hour are carried into the leading part of the duration
                if (hours > 60) {
                    // Example: 75 minutes and 30 seconds gives tempHours 1 and hours 15, so
                    // duration1 becomes "1:15:30". Values of 60 or below leave tempHours at 0,
                    // e.g. "0:25:30".
                    tempHours = hours / 60;
                    hours = hours % 60;
                }
                duration1 = tempHours + ":" + hours + ":" + mins;
                // Duration in seconds: for "1:15:30" it is 3600 + 900 + 30 = 4530, and for
                // "0:25:30" it is 1500 + 30 = 1530. With zero minutes only tempHours and the
                // seconds count.
                double duration = 0;
                if (hours > 0) {

                    if (hours > 0) {
                        duration = (tempHours * 3600) + (hours * 60) + mins;
                    }
                } else {
                    duration = (tempHours * 3600) + mins;
                }


                // Calories come from CommonUtils.calculateCal using the MET value and weight
                // loaded by getMetVal; a zero duration shows "0" instead.
                if (duration > 0) {
                    tv_showCalroies.setText(CommonUtils.calculateCal(MetValue, USerWeight, duration));
                } else {
                    tv_showCalroies.setText("0");
                }

            }
        }, durationHrsSet, durationMinSet, seconds, true);
        mTimePicker.show();

    }

    /**
     * Shows the progress bar in place of the heart until the helper's callback runs. isFav 0 sends
     * a favorite request for this circuit, and otherwise the unfavorite URL built from circuitId
     * and the selected user.
     */
    private void favUnfav() {
        pbCir.setVisibility(View.VISIBLE);
        likeButton.setVisibility(View.GONE);
        if (isFav == 0) {
            CommonUtils.favoriteExer(mContext, circuitId, "circuit", new CommonApiCalled() {
                @Override
                public void commonApiCalled(String isFavorite) {
                    pbCir.setVisibility(View.GONE);
                    likeButton.setVisibility(View.VISIBLE);
                    if (isFavorite.equalsIgnoreCase("0")) {
                        likeButton.setImageResource(R.mipmap.heart_unsel);
                        isFav = 1;
                    }
                    // These lines run after the check whatever isFavorite holds, so after
                    // favoriting the icon always ends selected with isFav 1.
                    likeButton.setImageResource(R.mipmap.heart_sel);
                    isFav = 1;
                }
            });
        } else {
            CommonUtils.unFavorite(mContext, RequestURL.EXERCISE_UNFAV + "circuit/" + circuitId + "/" + CommonUtils.getPreferencesString(mContext, "userSelected"), new CommonApiCalled() {
                @Override
                public void commonApiCalled(String isFavorite) {
                    pbCir.setVisibility(View.GONE);
                    likeButton.setVisibility(View.VISIBLE);
                    if (isFavorite.equalsIgnoreCase("0")) {
                        likeButton.setImageResource(R.mipmap.heart_sel);
                        isFav = 1;
                    }
                    // Likewise unconditional: after unfavoriting the icon always ends unselected
                    // with isFav 0.
                    likeButton.setImageResource(R.mipmap.heart_unsel);
                    isFav = 0;
                }
            });
        }
    }

    /**
     * Rounds and duration are checked first. The edit-mode text "cancel" (matched
     * case-insensitively) returns to ExcerciseMain2 with RESULT_CANCELED; any other text posts as
     * "fromLogMore".
     */
    private void checkCancel() {

        if (roundsET.getText().toString().isEmpty()) {
            CommonUtils.showToastShort(mContext, "Please Enter Rounds");
        } else if (editTextMins.getText().toString().isEmpty()) {
            CommonUtils.showToastShort(mContext, "Please Enter Total Duration");
        } else if (buttonCancel.getText().toString().equalsIgnoreCase("cancel")) {
            Intent intent;
            intent = new Intent(EnterCircuitNew.this, ExcerciseMain2.class);
            intent.putExtra("fromWhere", "postData");
            setResult(Activity.RESULT_CANCELED, intent);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            sendPost("fromLogMore");
            // The fields are cleared as soon as the request is queued. getParams reads duration1,
            // the date field and the calorie text, not these fields, so the post still carries the
            // entered duration.
            editTextMins.setText("");
            editTextSecs.setText("");
        }
    }

    /**
     * The post type comes from the button text, matched case-insensitively: "Save" is an entry
     * edit, "Save Plan" a plan post, and anything else a new log entry.
     */
    private void checkAction() {
        if (roundsET.getText().toString().isEmpty()) {
            CommonUtils.showToastShort(mContext, "Please Enter Rounds");
        } else if (editTextMins.getText().toString().isEmpty()) {
            CommonUtils.showToastShort(mContext, "Please Enter Total Duration");
        } else if (buttonAdd.getText().toString().equalsIgnoreCase("Save")) {
            sendPost("save");
        } else if (buttonAdd.getText().toString().equalsIgnoreCase("Save Plan")) {
            sendPost("SetPlan");
        } else {
            sendPost("fromLog");
        }
    }

    private void sendPost(final String postType) {
        // Rounds is captured here as a final local, so getParams sends the value present at tap
        // time.
        final String rounds = roundsET.getText().toString();
        if (TextUtils.isEmpty(rounds)) {
            CommonUtils.showToastShort(mContext, mContext.getResources().getString(R.string.please_enter_valid_data));
            return;
        }
        String url = "";
        // "save" goes to the circuit edit URL, "SetPlan" to the plan edit or add URL depending on
        // isEdit, and "fromLog" and "fromLogMore" both go to ADD_ENTRY.
        if (postType.equalsIgnoreCase("save")) {
            url = RequestURL.EDIT_CIRCUIT;
        } else {
            if (postType.equalsIgnoreCase("SetPlan")) {
                if (isEdit) {
                    url = RequestURL.CIRCUIT_EDIT_PLAN;
                } else {
                    url = RequestURL.CIRCUIT_ADD_PLAN;
                }
            } else {
                url = RequestURL.ADD_ENTRY;
            }
        }

        CommonUtils.printLog(TAG, url);
        CommonUtils.showProgressDialog(mContext);

        VolleySingleton volleySingleton = VolleySingleton.getInstance(getApplicationContext());
        volleySingleton.getRequestQueue();

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response body is not inspected; any success reply counts as done. The branch
                // is picked by postType case-insensitively, so "fromLog" matches "fromlog". The
                // log and save branches store the shown date in the "DATE" preference before
                // opening ExcerciseMain2.
                CommonUtils.disMissProgressDialog(mContext);
                if (postType.equalsIgnoreCase("fromlog")) {
                    Toast.makeText(mContext, " Post added successfully", Toast.LENGTH_LONG).show();
                    EnterCircuitNew.this.finish();
                    Intent intent = new Intent(EnterCircuitNew.this, ExcerciseMain2.class);
                    CommonUtils.savePreferencesString(mContext, "DATE", editTextDate.getText().toString());
                    intent.putExtra("fromWhere", "postData");
                    setResult(Activity.RESULT_OK, intent);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    EnterCircuitNew.this.startActivity(intent);
                    finish();
                } else if (postType.equalsIgnoreCase("fromlogmore")) {
                    Toast.makeText(mContext, " Post added successfully", Toast.LENGTH_LONG).show();
                    // After "fromLogMore" the user goes back to the exercise search screen instead
                    // of the daily log.
                    Intent intent = new Intent(EnterCircuitNew.this, SearchExerciseNew.class);
                    intent.putExtra("fromWhere", "normal");
                    setResult(Activity.RESULT_CANCELED, intent);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    EnterCircuitNew.this.startActivity(intent);
                    finish();
                } else if (postType.equalsIgnoreCase("save")) {
                    Toast.makeText(mContext, " Post added successfully", Toast.LENGTH_LONG).show();
                    EnterCircuitNew.this.finish();
                    Intent intent = new Intent(EnterCircuitNew.this, ExcerciseMain2.class);
                    CommonUtils.savePreferencesString(mContext, "DATE", editTextDate.getText().toString());
                    intent.putExtra("fromWhere", "save");
                    setResult(Activity.RESULT_OK, intent);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    EnterCircuitNew.this.startActivity(intent);
                    finish();
                } else if (postType.equalsIgnoreCase("SetPlan")) {
                    Toast.makeText(mContext, " Post added successfully", Toast.LENGTH_LONG).show();
                    // Resetting "fromSetPanExe" to "0" keeps the next opening of this screen out
                    // of plan mode; the back stack is adjusted before the plan tab opens.
                    CommonUtils.savePreferencesBoolean(mContext, "isFromSetPlanExe", true);
                    CommonUtils.savePreferencesString(mContext, "fromSetPanExe", "0");
                    CommonUtils.manageBackStackExe(mContext, isEdit);
                    EnterCircuitNew.this.finish();
                    Intent intent = new Intent(mContext, CoachingNutrationTabActivity.class);
                    intent.putExtra("fromWhere", "Exercise");
                    setResult(Activity.RESULT_OK, intent);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The progress dialog shown before queuing is dismissed on both outcomes before
                // the shared failure handler runs.
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                String olddate = editTextDate.getText().toString();
                SimpleDateFormat oldformat = null;
                Date date = null;
                try {
                    date = new SimpleDateFormat("dd-MMM-yyyy").parse(olddate);
                    oldformat = new SimpleDateFormat("yyyy-MM-dd");
                    olddate = oldformat.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Map<String, String> params = new HashMap<>();
                // When the user is a coach, the post targets the selected client through
                // "user_id".
                if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                    params.put("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));
                }
                // Edit posts need the entry "id" together with the new date, duration, calories
                // and rounds.
                if (postType.equalsIgnoreCase("save")) { //for Edit Functionality
                    params.put("id", entry_id);
                    params.put("circuit_id", circuitId);
                    params.put("entry_date", olddate);
                    params.put("total_duration", duration1);
                    params.put("calories", tv_showCalroies.getText().toString());
                    params.put("rounds", rounds);
                } else if (postType.equalsIgnoreCase("SetPlan")) { //for Set Plan Functionality

                    // for Plan Exercise
                    params.put("circuit_id", circuitId);
                    params.put("calories", tv_showCalroies.getText().toString());
                    params.put("total_duration", duration1);
                    params.put("rounds", rounds);
                    // Plan entries are keyed by day and week numbers from preferences instead of a
                    // date; "id" is added only when editing an existing plan item.
                    params.put("day", "" + (CommonUtils.getPreferencesInt(mContext, "newDayTimeExe")));
                    params.put("week", "" + (CommonUtils.getPreferencesInt(mContext, "newWeekExe")));
                    if (isEdit) {
                        params.put("id", entry_id);
                    }

                } else {
                    // New log entries, from either button, send the same fields without an id.
                    params.put("circuit_id", circuitId);
                    params.put("entry_date", olddate);
                    params.put("calories", tv_showCalroies.getText().toString());
                    params.put("total_duration", duration1);
                    params.put("rounds", rounds);
                }
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }
        };
        VolleySingleton.getInstance(EnterCircuitNew.this).addToRequestQueue(request);
    }

    private void showDate() {
        FragmentManager manager = getFragmentManager();

        // The date picker gets the date field's id under "edittext" and 0 under "textview" as its
        // arguments.
        DatePickerFragment2 datePickerFragment1 = new DatePickerFragment2();


        Bundle bundle = new Bundle();
        bundle.putInt("edittext", R.id.date1);
        bundle.putInt("textview", 0);
        datePickerFragment1.setArguments(bundle);

        datePickerFragment1.show(manager, "datePicker");
    }

    @Override
    public void onBackPressed() {
        // Lets the shared helper adjust the exercise back stack with the edit flag before normal
        // back handling finishes the activity.
        CommonUtils.manageBackStackExe(mContext, isEdit);
        super.onBackPressed();
    }
}
