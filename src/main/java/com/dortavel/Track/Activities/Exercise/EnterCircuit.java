/*
 * Shows one circuit (a list of exercises) in a list with a header and footer, lets the user choose
 * a date, a duration and a number of rounds, estimates calories from a MET value and body weight
 * fetched from the server, and posts the result as a new log entry, an edit of an existing entry
 * or a plan item. onCreate reads shared preferences to pick the starting date text and to switch
 * into plan mode, then getIntentData fills the screen from one of three intent shapes and starts
 * the MET request. The duration picker writes duration1 and the calorie text, and submitEntry
 * later sends both as form fields. The add button's label, set during setup, decides which
 * endpoint submitEntry posts to.
 */
package com.dortavel.Track.Activities.Exercise;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.Coaching.Activities.Subscribed.CoachingNutrationTabActivity;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise.ExcerciseMain2;
import com.dortavel.Track.Adapters.EnterCircuitAdapter;
import com.dortavel.Track.DateRelated.DatePickerFragment;
import com.dortavel.Track.DateRelated.DatePickerFragment2;
import com.dortavel.Track.Model.Exercise;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.ResponseParser;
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

public class EnterCircuit extends AppCompatActivity {

    private static final String TAG = EnterCircuit.class.getSimpleName();
    private ListView listView;
    private EnterCircuitAdapter enterCircuitAdapter;
    private TextView textViewCircuitName;
    private TextView textViewCircuitDesc;
    private TextView textViewCircuitCreatedBy;
    private TextView textViewCircuitTarget;
    private EditText editTextDate;
    private EditText editTextMins;
    private EditText editTextSecs;
    private TextView buttonAdd;
    private TextView buttonCancel;
    private ImageView likeButton;
    /**
     * Mirrors the heart icon as 0 or 1; the like listener reads it to choose between the favorite
     * and unfavorite calls.
     */
    private int isFav = 0;
    /**
     * Set by getIntentData before getMetVal runs, because the MET request URL and every submitted
     * form include it.
     */
    private String circuitId;
    /**
     * Stays empty unless the screen was opened to edit an entry; it is sent as "id" on an edit and
     * on a plan edit.
     */
    private String entry_id = "";
    /**
     * Stays 0 until the MET response arrives, so calories picked before then are computed with a
     * weight of 0.
     */
    private int USerWeight = 0;
    private Context mContext;
    private View line_id2;
    private TextView dateView;
    private EditText roundsET;
    private TextView textViewDate;
    private String dateString;
    /**
     * Assigned only when the circuit is not intensity based; otherwise it keeps its default 0.0.
     */
    private double MetValue;
    private TextView tv_showCalroies;
    /**
     * Set to 1 when an existing duration is loaded; the first picker opening seeds from it and
     * moves it to 2, so later openings keep the last values picked.
     */
    private int counter = 0;
    /**
     * Initial values handed to the picker; as onTimeSet uses them, this one holds minutes and the
     * next one holds seconds.
     */
    private int durationHrsSet = 0;
    private int durationMinSet = 0;
    /**
     * An "h:m:s" duration split on ':'; index 1 is read as minutes and index 2 as seconds.
     */
    private String[] durationParts = {};
    /**
     * The "h:m:s" string sent as total_duration; it stays null until the picker is used or an
     * existing entry is loaded.
     */
    private String duration1;
    private boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_enter_circuit);
        mContext = this;
        // Read before init and kept for the whole screen: it picks the plan edit URL over the plan
        // add URL and adds the entry id to plan requests.
        isEdit = CommonUtils.getPreferencesBoolean(mContext, "is_edit_exe");
        init();
        // The "direct" preference chooses the starting date: "direct" uses the stored exercise
        // date, "main" uses today, and any other value is replaced by "direct" for later openings
        // without touching the date field.
        if (CommonUtils.getPreferencesString(mContext, "direct").equalsIgnoreCase("direct")) {
            String newDate = null;
            try {
                // Converts from the stored yyyy-MM-dd form to the dd-MMM-yyyy form the field
                // shows; on a ParseException newDate stays null and that null is set as the field
                // text.
                newDate = CommonUtils.convertDateFormat3(CommonUtils.getPreferencesString(mContext, "exercisedate"), "yyyy-MM-dd", "dd-MMM-yyyy");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            editTextDate.setText(newDate);

        } else if (CommonUtils.getPreferencesString(mContext, "direct").equalsIgnoreCase("main")) {
            editTextDate.setText(CommonUtils.getCurrentDate("dd-MMM-yyyy"));
        } else {
            CommonUtils.savePreferencesString(mContext, "direct", "direct");

        }
        // Listeners are attached before getIntentData, which may relabel the buttons; the click
        // handlers read the labels at click time, so the new labels still take effect.
        setListner();
        getIntentData();
        String fromSetPlan = CommonUtils.getPreferencesString(mContext, "fromSetPanExe");
        // Plan mode relabels the add button so its click routes to "SetPlan", and hides the date
        // views and cancel button because plan requests send a day and week instead of a date.
        if (fromSetPlan != null && fromSetPlan.length() > 0) {
            if (fromSetPlan.equalsIgnoreCase("1")) {
                buttonAdd.setText("Save Plan");
                editTextDate.setVisibility(View.GONE);
                dateView.setVisibility(View.GONE);
                line_id2.setVisibility(View.GONE);
                buttonCancel.setVisibility(View.GONE);
            }
        }
        CommonUtils.setDate(mContext, editTextDate);
    }

    private void setListner() {
        // Both date fields open a picker that targets the date1 field; this one uses
        // DatePickerFragment2 and passes 0 for the text view, while the next passes the dateView
        // id.
        editTextDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager manager = getFragmentManager();
                DatePickerFragment2 date = new DatePickerFragment2();
                Bundle args = new Bundle();

                args.putInt("edittext", R.id.date1);
                args.putInt("textview", 0);
                date.setArguments(args);
                date.show(manager, "datePicker");
            }

        });
        textViewDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager manager = getFragmentManager();
                DatePickerFragment date = new DatePickerFragment();
                Bundle args = new Bundle();

                args.putInt("edittext", R.id.date1);
                args.putInt("textview", R.id.dateView);
                date.setArguments(args);
                date.show(manager, "datePicker");
            }
        });
        // The label picks the submit mode: "Save" (set when editing an entry) edits, "Save Plan"
        // (set in plan mode) saves to the plan, and any other label adds a new log entry.
        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (buttonAdd.getText().toString().equalsIgnoreCase("Save"))
                    submitEntry("save");
                else if (buttonAdd.getText().toString().equalsIgnoreCase("Save Plan")) {
                    submitEntry("SetPlan");
                } else {
                    submitEntry("fromLog");
                }
            }
        });
        // With the label "cancel" the screen returns to the exercise main screen, clearing
        // activities above it; with any other label it posts a new entry in "fromLogMore" mode.
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (buttonCancel.getText().toString().equalsIgnoreCase("cancel")) {
                    Intent intent = new Intent(EnterCircuit.this, ExcerciseMain2.class);
                    intent.putExtra("fromWhere", "postData");
                    setResult(RESULT_CANCELED, intent);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    submitEntry("fromLogMore");
                    // Clearing these views does not change the queued request, because getParams
                    // reads duration1, the calorie text, rounds and the date, not these two
                    // fields.
                    editTextMins.setText("");
                    editTextSecs.setText("");
                }
            }
        });

        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFav == 0) {
                    // Whatever the callback's response, the lines after the if leave the icon
                    // filled and isFav at 1.
                    CommonUtils.favoriteExer(mContext, circuitId, "circuit", new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String response) {
                            if (response.equalsIgnoreCase("0")) {
                                likeButton.setImageResource(R.mipmap.heart_unsel);
                                isFav = 1;
                            }
                            likeButton.setImageResource(R.mipmap.heart_sel);
                            isFav = 1;

                        }
                    });
                } else {
                    // The unfavorite URL is the base path plus "circuit/", the circuit id and the
                    // selected user; after the callback the icon ends empty and isFav 0 for any
                    // response.
                    CommonUtils.unFavorite(mContext, RequestURL.EXERCISE_UNFAV + "circuit/" + circuitId + "/" + CommonUtils.getPreferencesString(mContext, "userSelected"), new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String response) {
                            if (response.equalsIgnoreCase("0")) {
                                likeButton.setImageResource(R.mipmap.heart_sel);
                                isFav = 1;
                            }
                            likeButton.setImageResource(R.mipmap.heart_unsel);
                            isFav = 0;

                        }
                    });
                }

            }
        });
        editTextMins.setClickable(true);
        editTextMins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                // The current clock seconds are used only as the picker's third starting value.
                int seconds = c.get(Calendar.SECOND);

                // When editing an entry, seed the picker once with the stored duration
                if (counter == 1) {
                    // Seeds the picker from the loaded "h:m:s" duration; for "0:12:30" the picker
                    // opens at 12 and 30.
                    durationHrsSet = Integer.parseInt(durationParts[1]);
                    durationMinSet = Integer.parseInt(durationParts[2]);
                    counter++;
                }
                MyTimePickerDialog2 mTimePicker = new MyTimePickerDialog2(mContext, new MyTimePickerDialog2.OnTimeSetListener() {


                    @Override
                    public void onTimeSet(TimePicker2 view, int hourOfDay, int minute, int seconds) {

                        editTextMins.setText(String.format("%02d", hourOfDay) + " min " + String.format("%02d", seconds) + " sec");
                        editTextSecs.setText(String.format("%02d", seconds) + " sec");
                        duration1 = " ";
                        durationHrsSet = hourOfDay;
                        durationMinSet = seconds;

                        // Formatting with %02d and parsing back returns the same integer, so
                        // hourInMinute equals hourOfDay.
                        int hourInMinute = Integer.parseInt(String.format("%02d", hourOfDay));
                        int secondsInSeconds = Integer.parseInt(String.format("%02d", seconds));

                        int hrs = 0;
                        int min = 0;
                        double totalSeconds = 0;
                        // Minutes above 60 are split into hours: 75 minutes and 30 seconds give
                        // hrs 1, min 15, duration1 "1:15:30" and 4530 seconds. Exactly 60 minutes
                        // stays as min 60, giving "0:60:30" and 3630 seconds.
                        if (hourInMinute > 60) {
                            hrs = hourInMinute / 60;
                            min = hourInMinute % 60;
                        } else {
                            min = hourInMinute;
                        }
                        duration1 = hrs + ":" + min + ":" + secondsInSeconds;
                        // Both branches give the same total, since min * 60 is 0 when min is 0.
                        if (min > 0) {

                            totalSeconds = (hrs * 3600) + (min * 60) + (secondsInSeconds);
                        } else {
                            totalSeconds = (hrs * 3600) + secondsInSeconds;
                        }

                        // Calories come from the MET value, the user's weight and the total
                        // seconds; a zero duration shows "0" without calling the calculator.
                        if (totalSeconds > 0) {
                            tv_showCalroies.setText(CommonUtils.calculateCal(MetValue, USerWeight, totalSeconds));
                        } else {
                            tv_showCalroies.setText("0");
                        }
                    }
                }, durationHrsSet, durationMinSet, seconds, true);
                mTimePicker.show();


            }
        });

    }

    private void getIntentData() {
        // If the intent carries no extras, the next line throws a NullPointerException that the
        // catch below swallows, leaving the screen unfilled.
        Bundle extras = getIntent().getExtras();
        try {
            if (extras.getString("activity").equalsIgnoreCase("SearchApi")) {
                // The search screen passes a whole serialized ResponseParser; the list cast below
                // needs the exercises list to be an ArrayList, and a ClassCastException would also
                // end in the catch.
                ResponseParser parser = (ResponseParser) extras.getSerializable("parser");
                textViewCircuitName.setText(parser.circuit.circuit_name);
                textViewCircuitDesc.setText(parser.circuit.description);
                circuitId = parser.circuit.id;
                getMetVal();
                List<Exercise> exerciseList = parser.circuit.exercises;
                ArrayList<Exercise> exerciseArrayList = (ArrayList<Exercise>) exerciseList;
                enterCircuitAdapter = new EnterCircuitAdapter(EnterCircuit.this, exerciseArrayList);
                listView.setAdapter(enterCircuitAdapter);
                enterCircuitAdapter.notifyDataSetChanged();
                // A favorite flag other than "0" or "1" leaves the icon and isFav unchanged.
                if (parser.circuit.is_favorite.equalsIgnoreCase("0")) {

                    likeButton.setImageResource(R.mipmap.heart_unsel);
                    isFav = 0;
                } else if (parser.circuit.is_favorite.equalsIgnoreCase("1")) {

                    likeButton.setImageResource(R.mipmap.heart_sel);
                    isFav = 1;

                }
            } else if (extras.getString("activity").equalsIgnoreCase("TodayFrag")) {
                entry_id = "";
                ResponseParser parser = (ResponseParser) extras.getSerializable("parser");
                textViewCircuitName.setText(parser.circuit.circuit_name);
                textViewCircuitDesc.setText(parser.circuit.description);
                circuitId = parser.circuit.id;
                getMetVal();
                // A calorie value passed by the caller is shown until the user picks a new
                // duration.
                if (extras.containsKey("cal"))
                    tv_showCalroies.setText(extras.getString("cal"));

                List<Exercise> exerciseList = parser.circuit.exercises;
                ArrayList<Exercise> exerciseArrayList = (ArrayList<Exercise>) exerciseList;
                enterCircuitAdapter = new EnterCircuitAdapter(EnterCircuit.this, exerciseArrayList);
                listView.setAdapter(enterCircuitAdapter);
                enterCircuitAdapter.notifyDataSetChanged();
                if (parser.circuit.is_favorite.equalsIgnoreCase("0")) {

                    likeButton.setImageResource(R.mipmap.heart_unsel);
                    isFav = 0;
                } else if (parser.circuit.is_favorite.equalsIgnoreCase("1")) {

                    likeButton.setImageResource(R.mipmap.heart_sel);
                    isFav = 1;

                }
                entry_id = extras.getString("entry_id");
                roundsET.setText(extras.getString("rounds"));
                // The duration must have at least three ':'-separated parts; fewer throws an index
                // exception into the catch, and the date and button labels below are then never
                // set.
                durationParts = extras.getString("duration").split(":");
                counter = 1;
                duration1 = extras.getString("duration");
                editTextMins.setText(durationParts[1] + " min " + durationParts[2] + " sec");
                editTextSecs.setText(durationParts[2] + " sec");
                // A date that does not parse throws a ParseException to the outer catch, skipping
                // the relabeling below.
                String date = CommonUtils.convertDateFormat3(extras.getString("date"), "yyyy-MM-dd", "dd-MMM-yyyy");
                editTextDate.setText(date);
                buttonAdd.setText("Save");
                buttonCancel.setText("Cancel");
            } else {
                // Only this path fills the created-by and target texts; the target is shown as
                // "low / high".
                textViewCircuitName.setText(extras.getString("name"));
                textViewCircuitDesc.setText(extras.getString("desc"));
                textViewCircuitCreatedBy.setText(extras.getString("created"));
                textViewCircuitTarget.setText(extras.getString("low") + " / " + extras.getString("high"));
                circuitId = extras.getString("circuitId");
                getMetVal();
                ArrayList<Exercise> exerciseList = (ArrayList<Exercise>) getIntent().getSerializableExtra("objectCircuit");
                enterCircuitAdapter = new EnterCircuitAdapter(EnterCircuit.this, exerciseList);
                listView.setAdapter(enterCircuitAdapter);
                enterCircuitAdapter.notifyDataSetChanged();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void getMetVal() {
        // With a null body Volley sends this as a GET; the reply arrives asynchronously, so the
        // weight and MET value are only set some time after the screen opens.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(RequestURL.GET_CIRCUIT_DETAILS + circuitId + "/" + CommonUtils.getPreferencesString(mContext, "userSelected"),
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The user's weight comes from the top level of the reply, while the MET data
                    // sits under circuit.MET.
                    USerWeight = CommonUtils.parseInt(response.getString("user_weight"));
                    JSONObject jsonObject = response.getJSONObject("circuit");
                    JSONObject jsonObject1 = jsonObject.getJSONObject("MET");
                    // Only circuits that are not intensity based set MetValue; for others it keeps
                    // its earlier value.
                    if (jsonObject1.getString("is_intensity_based").equalsIgnoreCase("0"))
                        MetValue = Double.parseDouble(jsonObject1.getString("Met_value"));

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
                HashMap<String, String> headers = new HashMap<>();
                // The saved token is sent as a bearer Authorization header; the submit request
                // builds the same header.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }

        };


        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectRequest);
    }

    private void init() {
        CommonUtils.setToolbar(this, "Circuit");
        listView = (ListView) findViewById(R.id.listView6);
        // Header and footer are inflated against the list for layout parameters without attaching
        // them, then added as non-selectable rows.
        View header = getLayoutInflater().inflate(R.layout.track_enter_circuit_header, listView, false);
        View footer = getLayoutInflater().inflate(R.layout.track_enter_circuit_footer, listView, false);
        setupHeaderFooter(header, footer);
        listView.addHeaderView(header, null, false);
        listView.addFooterView(footer, null, false);
        // Most inputs live in the header or footer rows, so they are looked up there; only the add
        // and cancel buttons come from the activity layout.
        textViewCircuitName = (TextView) header.findViewById(R.id.circuitName);
        tv_showCalroies = (TextView) footer.findViewById(R.id.tv_showCalroies);
        textViewCircuitDesc = (TextView) footer.findViewById(R.id.tv_showDiscription);
        textViewCircuitCreatedBy = (TextView) header.findViewById(R.id.circuitCreated);
        textViewCircuitTarget = (TextView) header.findViewById(R.id.circuitTarget);
        // textViewDate and dateView below resolve to the same view id, so the second date listener
        // and the plan-mode hiding act on one view.
        textViewDate = (TextView) footer.findViewById(R.id.dateView);
        editTextDate = (EditText) footer.findViewById(R.id.date1);
        editTextMins = (EditText) footer.findViewById(R.id.mins_et);
        editTextSecs = (EditText) footer.findViewById(R.id.secs_et);
        buttonAdd = (TextView) findViewById(R.id.addButton);
        buttonCancel = (TextView) findViewById(R.id.cancelButton);
        likeButton = (ImageView) header.findViewById(R.id.iv_fav);
        roundsET = footer.findViewById(R.id.roundsEditText);
        dateView = (TextView) footer.findViewById(R.id.dateView);
        line_id2 = footer.findViewById(R.id.line_id2);
        // Returning false lets the touch go on to the field's normal handling, so it still takes
        // focus and input.
        roundsET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                roundsET.setClickable(true);

                return false;
            }
        });
    }

    void setupHeaderFooter(View header, View footer) {


    }

    // Submits the circuit entry (log, edit or plan)
    void submitEntry(final String submitFrom) {
        String URL = "";
        if (submitFrom.equalsIgnoreCase("save")) {
            URL = RequestURL.EDIT_CIRCUIT;
        } else if (submitFrom.equalsIgnoreCase("SetPlan")) {
            if (isEdit) {
                URL = RequestURL.CIRCUIT_EDIT_PLAN;
            } else {
                URL = RequestURL.CIRCUIT_ADD_PLAN;
            }
        } else {
            URL = RequestURL.ADD_ENTRY;
        }

        CommonUtils.printLog(TAG, URL);
        // The progress dialog shown here is dismissed in both the success and error listeners.
        CommonUtils.showProgressDialog(mContext);
        VolleySingleton.getInstance(getApplicationContext()).
                getRequestQueue();
        // Sent as a POST whose form fields come from getParams below.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.disMissProgressDialog(mContext);
                // The comparisons ignore case, so the "fromLog" and "fromLogMore" values passed by
                // the listeners match these lower-case forms.
                if (submitFrom.equalsIgnoreCase("fromlog")) {
                    Toast.makeText(mContext, " Post added successfully", Toast.LENGTH_LONG).show();
                    finish();
                    Intent intent = new Intent(EnterCircuit.this, ExcerciseMain2.class);
                    // The shown date is stored under "DATE" before navigating back to the exercise
                    // main screen.
                    CommonUtils.savePreferencesString(mContext, "DATE", editTextDate.getText().toString());
                    intent.putExtra("fromWhere", "postData");
                    setResult(RESULT_OK, intent);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else if (submitFrom.equalsIgnoreCase("fromlogmore")) {
                    Toast.makeText(mContext, " Post added successfully", Toast.LENGTH_LONG).show();
                    // Adding with "fromLogMore" goes to the exercise search screen instead of the
                    // main screen.
                    Intent intent = new Intent(EnterCircuit.this, SearchExerciseNew.class);
                    intent.putExtra("fromWhere", "normal");
                    setResult(RESULT_CANCELED, intent);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else if (submitFrom.equalsIgnoreCase("save")) {
                    Toast.makeText(mContext, " Post added successfully", Toast.LENGTH_LONG).show();
                    finish();
                    Intent intent = new Intent(EnterCircuit.this, ExcerciseMain2.class);
                    CommonUtils.savePreferencesString(mContext, "DATE", editTextDate.getText().toString());
                    intent.putExtra("fromWhere", "save");
                    setResult(RESULT_OK, intent);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else if (submitFrom.equalsIgnoreCase("SetPlan")) {
                    Toast.makeText(mContext, " Post added successfully", Toast.LENGTH_LONG).show();
                    // Resetting "fromSetPanExe" to "0" keeps the next opening of this screen out
                    // of plan mode; the back-stack helper runs before moving to the coaching tab
                    // screen.
                    CommonUtils.savePreferencesBoolean(mContext, "isFromSetPlanExe", true);
                    CommonUtils.savePreferencesString(mContext, "fromSetPanExe", "0");
                    CommonUtils.manageBackStackExe(mContext, isEdit);
                    finish();
                    Intent intent = new Intent(mContext, CoachingNutrationTabActivity.class);
                    intent.putExtra("fromWhere", "Exercise");
                    setResult(RESULT_OK, intent);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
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
                HashMap<String, String> headers = new HashMap();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                String date = editTextDate.getText().toString();
                try {
                    // Turns the shown dd-MMM-yyyy text into yyyy-MM-dd using the default locale's
                    // month names; if parsing fails the raw text is sent unchanged.
                    SimpleDateFormat sdfSource = new SimpleDateFormat("dd-MMM-yyyy");
                    Date datel = sdfSource.parse(date);
                    SimpleDateFormat sdfDestination = new SimpleDateFormat("yyyy-MM-dd");
                    date = sdfDestination.format(datel);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Map<String, String> params = new HashMap<>();
                // A coach posts on behalf of the selected user, so that user's id is added to
                // every mode.
                if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                    params.put("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));
                }
                // An edit sends the entry id with the date; a new log sends the date without an
                // id.
                if (submitFrom.equalsIgnoreCase("save")) {
                    params.put("id", entry_id);
                    params.put("circuit_id", circuitId);
                    params.put("entry_date", date);
                    params.put("total_duration", duration1);
                    params.put("calories", tv_showCalroies.getText().toString());
                    params.put("rounds", roundsET.getText().toString());
                } else if (submitFrom.equalsIgnoreCase("SetPlan")) {
                    params.put("circuit_id", circuitId);
                    params.put("calories", tv_showCalroies.getText().toString());
                    params.put("total_duration", duration1);
                    params.put("rounds", roundsET.getText().toString());
                    // Plan items are placed by the stored day and week numbers instead of a date;
                    // the entry id is added only when editing a plan item.
                    params.put("day", "" + CommonUtils.getPreferencesInt(mContext, "newDayTimeExe"));
                    params.put("week", "" + CommonUtils.getPreferencesInt(mContext, "newWeekExe"));
                    if (isEdit)
                        params.put("id", entry_id);
                } else {
                    params.put("circuit_id", circuitId);
                    params.put("entry_date", date);
                    params.put("calories", tv_showCalroies.getText().toString());
                    params.put("total_duration", duration1);
                    params.put("rounds", roundsET.getText().toString());
                }
                return params;
            }

        };
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home button goes through onBackPressed so the back-stack handling there also
        // runs.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The exercise back stack is adjusted, using isEdit, before the default back handling
        // closes the screen.
        CommonUtils.manageBackStackExe(mContext, isEdit);
        super.onBackPressed();
    }
}
