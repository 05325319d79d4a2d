/*
 * Lets the user log or plan a running exercise from speed, distance and duration, keeping the
 * three fields consistent and showing calories, then posts the entry to the server. onCreate binds
 * views, fills the date from preferences, builds the intensity spinner, reads the launch extras,
 * requests the exercise details, and then wires listeners and text watchers, in that order. The
 * details response fills the user weight and MET data that the spinner callback and the watchers
 * read later, so calories computed before it arrives use zeros. Only the watcher of the last
 * touched field is attached at any time, so values written into the other fields do not start
 * further recomputation.
 */
package com.dortavel.Track.Activities.Exercise;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
import com.dortavel.Track.Activities.InstructionNewActivity2;
import com.dortavel.Track.DateRelated.DatePickerFragment2;
import com.dortavel.Track.Model.Exercise;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.MetValue;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one running entry. The text of tv_log is set to Save or Save Plan by the launch mode,
 * and any other text means a new log; the click handler reads that text to pick the server action.
 */
public class RunningActivity extends AppCompatActivity {

    private static final String TAG = "RunningActivity";
    /**
     * Intensity spinner whose positions 0 Low, 1 Moderate, 2 High and 3 Custom are also read as
     * indexes into metValues by calculateMet and the watchers.
     */
    private Spinner selectCustom;
    /**
     * The watchers relate these as distance = speed × duration / 60, so duration is in minutes and
     * speed is per hour.
     */
    private EditText speed, distance, duration;
    /**
     * entry_id is set only by the TodayFrag launch. It is sent as "id" when saving an edited entry
     * and as "entry_id" when editing a plan. types is only written, with the exercise type.
     */
    private String types, entry_id;
    private TextView exerciseName, showDiscription, tv_instruction, tv_showCalroies, date_show, tv_log, tv_logmore, tvShowHeading;
    private ArrayList<Exercise> exerciseList;
    private EditText et_datepicker, etMeasurement;
    private ImageView iv_fav;
    /**
     * 0 or 1, kept in step with the heart icon. It decides whether a tap on the heart calls
     * favorite or unfavorite.
     */
    private int isFav = 0;
    /**
     * Stays empty until the details response arrives. The instruction screen receives it only when
     * it is non-empty.
     */
    private String videoLink = "";
    private String activityName;
    /**
     * Filled in server order by loadExerciseDetails for intensity-based exercises and never
     * cleared. Entries 0, 1 and 2 are used as the Low, Moderate and High MET values.
     */
    private List<MetValue> metValues;
    private String exercise_id;
    private View line_id2;
    private String exercise_name;
    private String exercise_type;
    private Context mContext;
    /**
     * Base details endpoint. getIntentData appends the exercise id and the selected user, and this
     * must happen before loadExerciseDetails sends the request.
     */
    private String url = RequestURL.LIST_EXERCISE_DETAILS;
    private ProgressBar pbRunn;
    /**
     * Single MET value used for calories when the exercise is not intensity based. It is 0 until
     * the details load.
     */
    private double MetValueforSend = 0;
    private Bundle bundle;
    /**
     * Weight from the details response, passed to calculateCal. It is 0 until that response
     * arrives.
     */
    private int USerWeight = 0;
    /**
     * Read once from the is_edit_exe preference. It chooses between the plan edit and plan add
     * endpoints, adds entry_id to plan requests, and is passed to manageBackStackExe.
     */
    private boolean isEdit;
    /**
     * True when the server sends a MET list per intensity. Calories then depend on the spinner
     * position or, for Custom, on the speed band.
     */
    private boolean intensityBased = false;
    private String videoThumb = "";

    /**
     * Built in setTextWatcher and attached one at a time by the touch listeners in setListner.
     */
    private TextWatcher speedTextWatcher;
    private TextWatcher durationTextWatcher;
    private TextWatcher distanceTextWatcher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_running2);

        mContext = this;
        isEdit = CommonUtils.getPreferencesBoolean(mContext, "is_edit_exe");
        // init runs first because every later step reads the views it binds.
        init();
        //---------------------set current date if user adding from date.
        if (CommonUtils.getPreferencesString(mContext, "direct").equalsIgnoreCase("direct")) {
            String date = null;
            try {
                // In "direct" mode the stored exercisedate in yyyy-MM-dd form is converted to the
                // display form dd-MMM-yyyy. If parsing fails, date stays null and the field
                // receives that null.
                date = CommonUtils.convertDateFormat3(CommonUtils.getPreferencesString(mContext, "exercisedate"), "yyyy-MM-dd", "dd-MMM-yyyy");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            et_datepicker.setText(date);
        } else if (CommonUtils.getPreferencesString(mContext, "direct").equalsIgnoreCase("main")) {
            et_datepicker.setText(CommonUtils.getCurrentDate("dd-MMM-yyyy"));
        } else {
            // Any other mode leaves the date field empty and stores "direct" for later launches.
            CommonUtils.savePreferencesString(mContext, "direct", "direct");
        }
        //--------------------------init list
        metValues = new ArrayList<>();

        // The adapter must exist before getIntentData, because the TodayFrag branch selects
        // spinner positions from the stored speed.
        setAdapter();
        // getIntentData completes url, which loadExerciseDetails on the next line sends right
        // away.
        getIntentData();
        loadExerciseDetails();
        setListner();
        // The touch listeners read the watcher fields only when a touch happens, so building the
        // watchers after setListner still gives the listeners the finished objects.
        setTextWatcher();

        //-------------------exercise set plan
        String plan = CommonUtils.getPreferencesString(mContext, "fromSetPanExe");
        // Plan mode "1" hides the date and log-more controls and relabels the main button. That
        // label makes sendDAta use the plan endpoints and send day and week instead of a date.
        if (plan != null && plan.length() > 0) {
            if (plan.equalsIgnoreCase("1")) {
                tv_log.setText("Save Plan");
                et_datepicker.setVisibility(View.GONE);
                date_show.setVisibility(View.GONE);
                line_id2.setVisibility(View.GONE);
                tv_logmore.setVisibility(View.GONE);
            }
        }
        CommonUtils.setDate(mContext, et_datepicker);

    }

    private void getIntentData() {

        // fromWhere picks how the exercise is identified: SearchApi, CategoryExer, TodayFrag, or
        // any other value. Every branch appends the exercise id and the selected user to url.
        bundle = getIntent().getExtras();
        if (bundle.getString("fromWhere").equalsIgnoreCase("SearchApi")) {
            // The search result arrives as a serialized ResponseParser. Its nested exercises
            // object gives the id, name, type and favorite flag.
            ResponseParser response = (ResponseParser) bundle.getSerializable("parser");
            exercise_id = response.exercises.exercise_id;
            exercise_name = response.exercises.exercise_name;
            exerciseName.setText(exercise_name);
            exercise_type = response.exercises.exercise_type;
            url = url + exercise_id + "/" + CommonUtils.getPreferencesString(mContext, "userSelected");
            if (response.exercises.is_favorite.equalsIgnoreCase("0")) {
                iv_fav.setImageResource(R.mipmap.heart_unsel);
                isFav = 0;
            } else {
                iv_fav.setImageResource(R.mipmap.heart_sel);
                isFav = 1;
            }

        } else if (bundle.getString("fromWhere").equalsIgnoreCase("CategoryExer")) {
            exercise_id = bundle.getString("exerciseId");
            exercise_name = bundle.getString("exerciseName");
            exercise_type = bundle.getString("exerciseType");
            exerciseName.setText(exercise_name);
            url = url + exercise_id + "/" + CommonUtils.getPreferencesString(mContext, "userSelected");
        } else if (bundle.getString("fromWhere").equalsIgnoreCase("TodayFrag")) {
            // Edit of an already logged entry. The fields are prefilled, the buttons become Save
            // and Cancel, and calories are copied only when "cal" is present. All steps share one
            // try, so an exception skips the steps after it.
            entry_id = "";
            try {
                exercise_id = bundle.getString("exercise_id");
                exercise_name = bundle.getString("exercise_name");
                entry_id = bundle.getString("entry_id");
                exerciseName.setText(exercise_name);
                if (bundle.containsKey("cal")) {
                    tv_showCalroies.setText(CommonUtils.getRoundOfValue(bundle.getString("cal")));
                }
                distance.setText(CommonUtils.getRoundOfValueUptoTwo(bundle.getString("distance")));
                duration.setText(bundle.getString("duration"));
                speed.setText(CommonUtils.getRoundOfValueUptoTwo(bundle.getString("speed")));
                // The raw speed string, not the rounded text, picks the spinner position. For
                // example, "5" gives Moderate and "5.0" gives Custom. For presets, the spinner
                // listener then rewrites the speed and makes the field non-focusable.
                if (bundle.getString("speed").equalsIgnoreCase("3.5")) {
                    selectCustom.setSelection(0);
                } else if (bundle.getString("speed").equalsIgnoreCase("5")) {
                    selectCustom.setSelection(1);
                } else if (bundle.getString("speed").equalsIgnoreCase("8")) {
                    selectCustom.setSelection(2);
                } else {
                    selectCustom.setSelection(3);
                }

                url = url + exercise_id + "/" + CommonUtils.getPreferencesString(mContext, "userSelected");
                // The tv_log and tv_logmore click handlers compare these labels to run the edit
                // save and the cancel paths.
                tv_log.setText("Save");
                tv_logmore.setText("Cancel");
                if (bundle.getString("isFAv").equalsIgnoreCase("0")) {
                    iv_fav.setImageResource(R.mipmap.heart_unsel);
                    isFav = 0;
                } else {
                    iv_fav.setImageResource(R.mipmap.heart_sel);
                    isFav = 1;
                }

                // The entry date is stored as yyyy-MM-dd and shown as dd-MMM-yyyy.
                String date = bundle.getString("entryDate");
                et_datepicker.setText(CommonUtils.convertDateFormat3(date, "yyyy-MM-dd", "dd-MMM-yyyy"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            activityName = bundle.getString("activity");
            exercise_id = bundle.getString("exercise_id");
            exercise_name = bundle.getString("exercise_name");
            exerciseName.setText(exercise_name);
            exercise_type = bundle.getString("exercise_type");
            url = url + exercise_id + "/" + CommonUtils.getPreferencesString(mContext, "userSelected");

            if (bundle.getString("isFav").equalsIgnoreCase("0")) {
                iv_fav.setImageResource(R.mipmap.heart_unsel);
                isFav = 0;
            } else {
                iv_fav.setImageResource(R.mipmap.heart_sel);
                isFav = 1;
            }
            CommonUtils.printLog(TAG, url);
        }
    }

    private void setAdapter() {

        // getCount reports one item fewer than was added, so the dropdown offers only the first
        // four entries and "Select Intensity" at index 4 is never listed. getView hides the text
        // and sets it as a hint when asked for the position equal to that reduced count.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View v = super.getView(position, convertView, parent);
                if (position == getCount()) {
                    ((TextView) v.findViewById(android.R.id.text1)).setVisibility(View.GONE);
                    ((TextView) v.findViewById(android.R.id.text1)).setHint(getItem(getCount()));
                }
                return v;
            }

            @Override
            public int getCount() {
                return super.getCount() - 1;
            }
        };
        // The order of these adds fixes the positions 0 to 3 that calculateMet, getIntentData and
        // the watchers compare against.
        adapter.add("Low");
        adapter.add("Moderate");
        adapter.add("High");
        adapter.add("Custom");
        adapter.add("Select Intensity");

        selectCustom.setAdapter(adapter);

        selectCustom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // For intensity-based exercises, calories are recomputed when the position
                // changes. For Custom, calculateMet leaves the MET at 0.
                if (intensityBased) {
                    calculateMet();
                }

                // If the speed watcher is still attached from an earlier touch, the setText calls
                // below run it, which resyncs the spinner and recomputes distance or duration from
                // the new speed.
                if (selectCustom.getSelectedItem().toString().equalsIgnoreCase("Low")) {
                    speed.setText("3.5");
                    // Preset speeds are not editable. Only Custom makes the field focusable again,
                    // and choosing Custom after a preset also clears the speed.
                    speed.setFocusable(false);
                } else if (selectCustom.getSelectedItem().toString().equalsIgnoreCase("Moderate")) {
                    speed.setText("5");
                    speed.setFocusable(false);
                } else if (selectCustom.getSelectedItem().toString().equalsIgnoreCase("High")) {
                    speed.setText("8");
                    speed.setFocusable(false);
                } else if (selectCustom.getSelectedItem().toString().equalsIgnoreCase("Custom")) {
                    if (!speed.isFocusable()) {
                        speed.setText("");
                    }
                    // Enabling and making the field focusable in touch mode lets the user type a
                    // custom speed, which the speed watcher then places in a MET band.
                    speed.setEnabled(true);
                    speed.setFocusable(true);
                    speed.setFocusableInTouchMode(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    /**
     * Recomputes calories for the preset positions only: the MET comes from metValues at the
     * selected index, and Custom leaves it at 0.
     */
    private void calculateMet() {

        double met = 0;
        // Minutes to seconds, for example 30 minutes gives 1800. This needs metValues to hold at
        // least as many entries as the selected position plus one.
        double duration_ = ((double) CommonUtils.parseInt(duration.getText().toString()) * 60);  //convert into seconds
        if (selectCustom.getSelectedItemPosition() == 0) {
            met = Double.parseDouble(metValues.get(0).getMet_value());
        } else if (selectCustom.getSelectedItemPosition() == 1) {
            met = Double.parseDouble(metValues.get(1).getMet_value());
        } else if (selectCustom.getSelectedItemPosition() == 2) {
            met = Double.parseDouble(metValues.get(2).getMet_value());
        }
        // calculateCal receives the MET value, the user weight and the duration in seconds, and
        // its result is shown as calories.
        tv_showCalroies.setText(CommonUtils.calculateCal(met, USerWeight, duration_));
    }

    private void setListner() {

        // Tapping the measurement field shows the spinner and opens its dropdown through
        // performClick.
        etMeasurement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCustom.setVisibility(View.VISIBLE);
                selectCustom.performClick();
            }
        });
        et_datepicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = RunningActivity.this.getFragmentManager();
                DatePickerFragment2 dialog = new DatePickerFragment2();
                Bundle bun = new Bundle();
                // The picker receives the id of the date field under "edittext", so it knows which
                // view gets the chosen date.
                bun.putInt("edittext", R.id.et_datepicker);
                bun.putInt("textview", 0);
                dialog.setArguments(bun);
                dialog.show(fm, "datePicker");
            }
        });
        // With no input type the soft keyboard does not edit the date, which changes only through
        // the picker.
        et_datepicker.setInputType(InputType.TYPE_NULL);
        speed.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // All three watchers are detached first and then only this field's watcher is
                // attached, so this field never holds it twice. Returning false lets the touch
                // reach the EditText for focus and the cursor.
                remove();
                speed.addTextChangedListener(speedTextWatcher);
                return false;
            }
        });
        iv_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The heart is hidden and the progress bar shown until the callback restores them.
                pbRunn.setVisibility(View.VISIBLE);
                iv_fav.setVisibility(View.GONE);
                if (isFav == 0) {
                    String category = "exercise";
                    CommonUtils.favoriteExer(mContext, exercise_id, category, new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String msz) {
                            pbRunn.setVisibility(View.GONE);
                            iv_fav.setVisibility(View.VISIBLE);
                            // For favorite, a reply of "0" means the exercise is not favorited, so
                            // the heart stays unselected.
                            if (msz.equalsIgnoreCase("0")) {
                                iv_fav.setImageResource(R.mipmap.heart_unsel);
                                isFav = 0;
                            } else {
                                iv_fav.setImageResource(R.mipmap.heart_sel);
                                isFav = 1;
                            }
                        }
                    });
                } else {
                    // Unfavorite url: EXERCISE_UNFAV, then "exercise/", the exercise id, and the
                    // selected user.
                    String url = RequestURL.EXERCISE_UNFAV + "exercise/" + exercise_id + "/" + CommonUtils.getPreferencesString(mContext, "userSelected");
                    CommonUtils.unFavorite(mContext, url, new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String msz) {
                            pbRunn.setVisibility(View.GONE);
                            iv_fav.setVisibility(View.VISIBLE);
                            // The reply is read the other way round here: "0" keeps the exercise
                            // favorited.
                            if (msz.equalsIgnoreCase("0")) {
                                iv_fav.setImageResource(R.mipmap.heart_sel);
                                isFav = 1;
                            } else {
                                iv_fav.setImageResource(R.mipmap.heart_unsel);
                                isFav = 0;
                            }
                        }
                    });

                }
            }
        });

        distance.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                remove();
                distance.addTextChangedListener(distanceTextWatcher);
                return false;
            }
        });
        duration.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                remove();
                duration.addTextChangedListener(durationTextWatcher);
                return false;
            }
        });


        tv_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in the order duration, distance, speed, and only the first empty
                // field gets an error. Then the button label picks the action: Save edits an
                // entry, Save Plan stores a plan, and any other label logs a new entry.
                if (duration.getText().toString().isEmpty()) {
                    duration.setError("PLease fill the duration");
                } else if (distance.getText().toString().isEmpty()) {
                    distance.setError("PLease fill the distance");
                } else if (speed.getText().toString().isEmpty()) {
                    speed.setError("PLease fill the speed");
                } else if (tv_log.getText().toString().equalsIgnoreCase("Save")) {

                    sendDAta("save");

                } else if (tv_log.getText().toString().equalsIgnoreCase("Save Plan")) {
                    sendDAta("SetPlan");
                } else {
                    sendDAta("fromlog");
                }
            }
        });
        tv_logmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel appears only in TodayFrag edit mode and returns to ExcerciseMain2 without
                // saving. The other label validates the fields and logs the entry, then opens the
                // search to log another.
                if (tv_logmore.getText().toString().equalsIgnoreCase("cancel")) {
                    Intent intent = new Intent(mContext, ExcerciseMain2.class);
                    intent.putExtra("fromWhere", "postData");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    if (duration.getText().toString().isEmpty()) {
                        duration.setError("PLease fill the duration");
                    } else if (distance.getText().toString().isEmpty()) {
                        distance.setError("PLease fill the distance");
                    } else if (speed.getText().toString().isEmpty()) {
                        speed.setError("PLease fill the speed");
                    } else {
                        sendDAta("fromlogmore");
                    }
                }

            }
        });

        tv_instruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This local bundle shadows the field of the same name. The thumbnail and link
                // stay empty if the details response has not arrived yet.
                Bundle bundle = new Bundle();
                Intent intent = new Intent(mContext, InstructionNewActivity2.class);
                bundle.putString("e_id", exercise_id);
                bundle.putString("fromWhere", "no");
                bundle.putString("e_name", exercise_name);
                bundle.putString("video_thumb", videoThumb);
                bundle.putString("exercise_type", exercise_type);
                if (!videoLink.isEmpty()) {
                    bundle.putString("videolink", videoLink);
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds and queues one POST whose endpoint, body and follow-up screen depend on the action:
     * "save", "SetPlan", "fromlog" or "fromlogmore". The action string is compared without regard
     * to case.
     */
    private void sendDAta(final String action) {

        // The field texts are read once at click time and held as finals for the request
        // callbacks. The date and calories, however, are read later inside getParams.
        final String duration_sent = duration.getText().toString();
        final String speed_ = speed.getText().toString();
        final String distance_ = distance.getText().toString();
        if (!TextUtils.isEmpty(duration_sent) && !TextUtils.isEmpty(speed_) && !TextUtils.isEmpty(distance_)) {
            //------------send data
            String url = RequestURL.ADD_ENTRY_URL;
            // "fromlog" and "fromlogmore" keep ADD_ENTRY_URL. "SetPlan" with isEdit uses
            // EXERCISE_EDIT_PLAN; without it, it uses EXERCISE_ADD_PLAN with the selected user
            // appended.
            if (action.equalsIgnoreCase("save")) {
                url = RequestURL.EDIT_EXERCISE;
            } else if (action.equalsIgnoreCase("SetPlan")) {
                if (isEdit) {
                    url = RequestURL.EXERCISE_EDIT_PLAN;
                } else {
                    url = RequestURL.EXERCISE_ADD_PLAN + CommonUtils.getPreferencesString(mContext, "userSelected");
                }
            }
            // The dialog is dismissed in both the response and the error listener, so each
            // finished request closes it.
            CommonUtils.showProgressDialog(mContext);
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    CommonUtils.disMissProgressDialog(mContext);
                    // The response body is not read, so any success reply from Volley leads to
                    // navigation. fromlog and save store the shown date under the DATE preference
                    // and return to ExcerciseMain2. fromlogmore opens SearchExerciseNew. Each
                    // branch finishes this screen.
                    if (action.equalsIgnoreCase("fromlog")) {
                        Toast.makeText(mContext, " Post added successfully", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(mContext, ExcerciseMain2.class);
                        CommonUtils.savePreferencesString(mContext, "DATE", et_datepicker.getText().toString());
                        intent.putExtra("fromWhere", "postData");
                        setResult(Activity.RESULT_OK, intent);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else if (action.equalsIgnoreCase("fromlogmore")) {
                        Toast.makeText(mContext, " Post added successfully", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(mContext, SearchExerciseNew.class);
                        intent.putExtra("fromWhere", "normal");
                        setResult(Activity.RESULT_CANCELED, intent);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else if (action.equalsIgnoreCase("save")) {
                        Toast.makeText(mContext, " Post added successfully", Toast.LENGTH_LONG).show();
                        CommonUtils.savePreferencesString(mContext, "DATE", et_datepicker.getText().toString());
                        Intent intent = new Intent(mContext, ExcerciseMain2.class);
                        intent.putExtra("fromWhere", "editData");
                        intent.putExtra("date", "editData");
                        setResult(Activity.RESULT_OK, intent);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();

                    } else if (action.equalsIgnoreCase("SetPlan")) {
                        Toast.makeText(mContext, " Post added successfully", Toast.LENGTH_LONG).show();
                        // Resetting fromSetPanExe to "0" means the next launch of this screen is
                        // not in plan mode.
                        CommonUtils.savePreferencesBoolean(mContext, "isFromSetPlanExe", true);
                        CommonUtils.savePreferencesString(mContext, "fromSetPanExe", "0");

                        //for exercise
                        CommonUtils.manageBackStackExe(mContext, isEdit);
                        Intent intent = new Intent(mContext, CoachingNutrationTabActivity.class);
                        intent.putExtra("fromWhere", "Exercise");
                        setResult(Activity.RESULT_OK, intent);
                        // NEW_TASK together with CLEAR_TOP, combined with manageBackStackExe
                        // above, decides which screens remain after the plan is saved.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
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
                // Bearer token from the tokenAuth preference, the same header that
                // loadExerciseDetails sends.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                    return params;
                }

                // Volley calls this when it builds the body, so the date field and calories are
                // read at send time.
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    String inputDate = et_datepicker.getText().toString();
                    // keeps the entered text when it cannot be parsed
                    String outputDate = inputDate;
                    // Display form dd-MMM-yyyy is converted to yyyy-MM-dd. Both formats use the
                    // device's default locale, so month abbreviations are parsed in that locale.
                    DateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
                    DateFormat outputformat = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = null;
                    try {
                        date = df.parse(inputDate);
                        outputDate = outputformat.format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // A coach posts on behalf of the user stored as userSelected.
                    if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                        params.put("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));
                    }
                    // Editing an entry needs entry_id from the TodayFrag launch. Only this branch
                    // trims the distance.
                    if (action.equalsIgnoreCase("save")) {
                        params.put("id", entry_id);
                        params.put("entry_date", outputDate);
                        params.put("exercise_id", exercise_id);
                        // The duration text must parse as a number of minutes, rounded to whole
                        // minutes here; any other text throws inside getParams.
                        params.put("duration", CommonUtils.getConvertedTime((int) Math.round(Double.parseDouble(duration_sent))));  //in minutes
                        params.put("speed", speed_);
                        params.put("distance", distance_.trim());
                        params.put("calories", tv_showCalroies.getText().toString());
                    } else {
                        // Plans carry no entry_date. Day and week come from the newDayTimeExe and
                        // newWeekExe preferences, and entry_id is added only when editing.
                        if (action.equalsIgnoreCase("SetPlan")) {

                            params.put("exercise_id", exercise_id);
                            params.put("distance", distance_);
                            params.put("speed", speed_);
                            params.put("duration", CommonUtils.getConvertedTime((int) Math.round(Double.parseDouble(duration_sent))));  //in minutes
                            params.put("calories", tv_showCalroies.getText().toString());
                            params.put("day", "" + CommonUtils.getPreferencesInt(mContext, "newDayTimeExe"));
                            params.put("week", "" + CommonUtils.getPreferencesInt(mContext, "newWeekExe"));

                            if (isEdit) {
                                params.put("entry_id", entry_id);
                            }
                        } else {
                            params.put("entry_date", outputDate);
                            params.put("exercise_id", exercise_id);
                            // Same rounding as the other branches, for example "29.6" becomes 30
                            // before getConvertedTime formats it.
                            params.put("duration", CommonUtils.getConvertedTime((int) Math.round(Double.parseDouble(duration_sent))));
                            params.put("calories", tv_showCalroies.getText().toString());
                            params.put("distance", distance_);
                            params.put("speed", speed_);
                            params.put("calories", tv_showCalroies.getText().toString());
                        }
                    }
                    return params;
                }
            };
            VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(request);
        } else {
            // This point is reached only when one of the three fields is empty. The click handlers
            // already check for that, but this method keeps its own guard.
            CommonUtils.showToastShort(mContext, mContext.getResources().getString(R.string.please_enter_valid_data));
        }
    }


    /**
     * Detaches all three watchers. A watcher that is not attached is simply not found, so calling
     * this repeatedly is harmless.
     */
    private void remove() {
        duration.removeTextChangedListener(durationTextWatcher);
        distance.removeTextChangedListener(distanceTextWatcher);
        speed.removeTextChangedListener(speedTextWatcher);
    }

    /**
     * Builds the three watchers. Each one derives the missing or stale field from the other two,
     * and the speed and duration watchers also refresh calories.
     */
    private void setTextWatcher() {

        speedTextWatcher = new TextWatcher() {
            // First moves the spinner to match the typed speed: exactly "3.5", "5" or "8" give the
            // presets, and anything else gives Custom.
            public void afterTextChanged(Editable s) {
                if (speed.getText().toString().equalsIgnoreCase("3.5")) {
                    selectCustom.setSelection(0);
                } else if (speed.getText().toString().equalsIgnoreCase("5")) {
                    selectCustom.setSelection(1);
                } else if (speed.getText().toString().equalsIgnoreCase("8")) {
                    selectCustom.setSelection(2);
                } else {
                    selectCustom.setSelection(3);
                }
                if (intensityBased) {
                    // Custom speed bands: below 3.5 uses metValues entry 0, strictly between 3.5
                    // and 8 uses entry 1, and above 8 uses entry 2. Exactly 3.5 or 8, or a speed
                    // of 0 or less, gives MET 0. For example, speed 6 with duration 30 uses entry
                    // 1 over 1800 seconds.
                    if ((selectCustom.getSelectedItemPosition() == 3) && (!duration.getText().toString().isEmpty())) {

                        double duration_ = ((double) CommonUtils.parseInt(duration.getText().toString()) * 60);  //convert into seconds
                        double met;
                        double speed_ = CommonUtils.parseDouble(speed.getText().toString());
                        if (speed_ > 0) {
                            if (speed_ < 3.5) {
                                met = Double.parseDouble(metValues.get(0).getMet_value());
                            } else if ((speed_ > 3.5) && (speed_ < 8)) {
                                met = Double.parseDouble(metValues.get(1).getMet_value());
                            } else if (speed_ > 8) {
                                met = Double.parseDouble(metValues.get(2).getMet_value());
                            } else {
                                met = 0.0;
                            }
                        } else {
                            met = 0.0;
                        }
                        tv_showCalroies.setText(CommonUtils.calculateCal(met, USerWeight, duration_));

                    }
                }
                // With a duration, distance = speed × duration / 60, rounded to one decimal, for
                // example 10 × 45 / 60 = 7.5. Writing distance does not run its watcher, because
                // only the speed watcher is attached.
                try {
                    if (!duration.getText().toString().isEmpty()) {
                        if (!speed.getText().toString().isEmpty()) {
                            Double sp = Double.valueOf(speed.getText().toString());
                            Double dura = Double.valueOf(String.valueOf(((Double.valueOf(sp) * Double.valueOf(duration.getText().toString())) / 60)));
                            String dis = String.valueOf(dura);
                            dis = CommonUtils.getRoundOfValueUptoOne(dis);
                            distance.setText("" + dis);
                        }
                    } else {
                        if (!speed.getText().toString().isEmpty()) {
                            if (!distance.getText().toString().isEmpty()) {
                                Double sp = Double.valueOf(speed.getText().toString());
                                // With no duration, it follows from distance times 60 over speed.
                                Double dura = Double.valueOf(String.valueOf((Double.valueOf(distance.getText().toString()) * 60) / sp));
                                String dura1 = String.valueOf(dura);
                                dura1 = CommonUtils.getRoundOfValueUptoOne(dura1);
                                duration.setText("" + dura1);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        };


        // Runs while the duration field was the one last touched. It always recomputes calories,
        // then distance.
        durationTextWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {

                // Positions 0 to 2 take the matching metValues entry, and Custom uses the same
                // speed bands as the speed watcher. Without intensity data, the single
                // MetValueforSend applies, for example MET 8 for 20 minutes, which is passed as
                // 1200 seconds.
                double duration_ = ((double) CommonUtils.parseInt(duration.getText().toString()) * 60);  //convert into seconds
                double met = 0;
                if (intensityBased) {
                    if (selectCustom.getSelectedItemPosition() == 0) {
                        met = Double.parseDouble(metValues.get(0).getMet_value());
                    } else if (selectCustom.getSelectedItemPosition() == 1) {
                        met = Double.parseDouble(metValues.get(1).getMet_value());
                    } else if (selectCustom.getSelectedItemPosition() == 2) {
                        met = Double.parseDouble(metValues.get(2).getMet_value());
                    } else if (selectCustom.getSelectedItemPosition() == 3) {
                        double speed_ = CommonUtils.parseDouble(speed.getText().toString());
                        if (speed_ > 0) {
                            if (speed_ < 3.5) {
                                met = Double.parseDouble(metValues.get(0).getMet_value());
                            } else if ((speed_ > 3.5) && (speed_ < 8)) {
                                met = Double.parseDouble(metValues.get(1).getMet_value());
                            } else if (speed_ > 8) {
                                met = Double.parseDouble(metValues.get(2).getMet_value());
                            } else {
                                met = 0.0;
                            }
                        } else {
                            met = 0.0;
                        }
                    }
                } else {
                    met = MetValueforSend;
                }

                tv_showCalroies.setText(CommonUtils.calculateCal(met, USerWeight, duration_));
                try {
                    // Same distance formula as the speed watcher: speed 8 for 30 minutes gives
                    // 4.0.
                    if (!duration.getText().toString().isEmpty()) {
                        if (!speed.getText().toString().isEmpty()) {
                            Double sp = Double.valueOf(speed.getText().toString());
                            Double dura = Double.valueOf(String.valueOf(((Double.valueOf(sp) * Double.valueOf(duration.getText().toString())) / 60)));
                            String dis = String.valueOf(dura);
                            dis = CommonUtils.getRoundOfValueUptoOne(dis);
                            distance.setText("" + dis);
                        }
                    } else {
                        if (speed.getText().toString().isEmpty()) {
                            if (!distance.getText().toString().isEmpty()) {
                                Double dura = Double.valueOf(duration.getText().toString());
                                Double sp = Double.valueOf(String.valueOf((Double.valueOf(distance.getText().toString()) * 60) / Double.valueOf(dura)));
                                String sp1 = String.valueOf(sp);
                                sp1 = CommonUtils.getRoundOfValueUptoOne(sp1);
                                speed.setText("" + sp1);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        };


        // Runs while the distance field was the one last touched. It resyncs the spinner from the
        // current speed before any speed is recomputed below.
        distanceTextWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (speed.getText().toString().equalsIgnoreCase("3.5")) {
                    selectCustom.setSelection(0);
                } else if (speed.getText().toString().equalsIgnoreCase("5")) {
                    selectCustom.setSelection(1);
                } else if (speed.getText().toString().equalsIgnoreCase("8")) {
                    selectCustom.setSelection(2);
                } else {
                    selectCustom.setSelection(3);
                }

                try {
                    // With no duration, it is derived as distance × 60 / speed, for example 4 at
                    // speed 8 gives 30. With a duration, speed is recomputed as distance × 60 /
                    // duration whether or not speed already had a value, for example 3 over 36
                    // gives 5.
                    if (duration.getText().toString().isEmpty()) {
                        if (!speed.getText().toString().isEmpty() && !distance.getText().toString().isEmpty()) {
                            Double sp = Double.parseDouble(speed.getText().toString());
                            Double dis = Double.valueOf(Double.parseDouble(distance.getText().toString())) * 60 / sp;
                            String durat = String.valueOf(dis);
                            durat = CommonUtils.getRoundOfValueUptoOne(durat);
                            duration.setText("" + durat);
                        }
                    } else {
                        if (speed.getText().toString().isEmpty()) {
                            if (!duration.getText().toString().isEmpty()) {
                                Double dura = Double.valueOf(duration.getText().toString());
                                Double sp = Double.valueOf(String.valueOf((Double.valueOf(distance.getText().toString()) * 60) / Double.valueOf(dura)));
                                String sp1 = String.valueOf(sp);
                                sp1 = CommonUtils.getRoundOfValueUptoOne(sp1);
                                speed.setText("" + sp1);
                            }
                        } else {
                            if (!duration.getText().toString().isEmpty()) {
                                Double dura = Double.valueOf(duration.getText().toString());
                                Double sp = Double.valueOf(String.valueOf((Double.valueOf(distance.getText().toString()) * 60) / Double.valueOf(dura)));
                                String sp1 = String.valueOf(sp);
                                sp1 = CommonUtils.getRoundOfValueUptoOne(sp1);
                                speed.setText("" + sp1);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        };


    }

    /**
     * Binds every view the other methods use and sets the toolbar title. It must run before
     * anything that touches a view.
     */
    private void init() {

        CommonUtils.setToolbar(this, "Log Excercise");
        selectCustom = (Spinner) findViewById(R.id.chooseSpinner);
        speed = (EditText) findViewById(R.id.speed_et);
        distance = (EditText) findViewById(R.id.distance_et);
        duration = (EditText) findViewById(R.id.duration_et);

        tv_instruction = (TextView) findViewById(R.id.instructionButton);
        tv_instruction.setClickable(true);
        tv_instruction.setText(R.string.underline);

        exerciseName = (TextView) findViewById(R.id.exerciseName);

        showDiscription = (TextView) findViewById(R.id.tv_showDiscription);
        iv_fav = (ImageView) findViewById(R.id.iv_fav);
        et_datepicker = (EditText) findViewById(R.id.et_datepicker);
        tv_log = (TextView) findViewById(R.id.tv_log);
        tv_logmore = (TextView) findViewById(R.id.tv_logmore);
        etMeasurement = (EditText) findViewById(R.id.etMeasurement);
        date_show = (TextView) findViewById(R.id.date_show);
        tv_showCalroies = (TextView) findViewById(R.id.tv_showCalroies);
        line_id2 = findViewById(R.id.line_id2);
        pbRunn = (ProgressBar) findViewById(R.id.pbRunn);
        tvShowHeading = (TextView) findViewById(R.id.tvShowHeading);

    }

    /**
     * Fetches the exercise details from url with the bearer token; a null body makes Volley send a
     * GET. On success it fills the user weight, instruction visibility, video data, favorite
     * state, MET data and benefits text.
     */
    void loadExerciseDetails() {

        exerciseList = new ArrayList<>();
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Parsed through CommonUtils.parseInt and stored for every later calorie
                    // calculation.
                    USerWeight = CommonUtils.parseInt(response.getString("user_weight"));
                    JSONObject responseArray = response.getJSONObject("exercises");
                    String showInstruction = responseArray.getString("showinstructions");
                    videoThumb = responseArray.getString("video_thumb");
                    // "0" shows instructions only to subscribed users or coaches, "1" always shows
                    // them, and "2" hides them. Any other value leaves the visibility as it is.
                    if (showInstruction.equalsIgnoreCase("0")) {
                        if (CommonUtils.getPreferencesBoolean(mContext, "isSubscribed")) {
                            tv_instruction.setVisibility(View.VISIBLE);
                        } else {
                            if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                                tv_instruction.setVisibility(View.VISIBLE);
                            } else {
                                tv_instruction.setVisibility(View.GONE);
                            }
                        }
                    } else if (showInstruction.equalsIgnoreCase("1")) {
                        tv_instruction.setVisibility(View.VISIBLE);
                    } else if (showInstruction.equalsIgnoreCase("2")) {
                        tv_instruction.setVisibility(View.GONE);
                    }

                    Exercise exercise = new Exercise();
                    // The id from the server replaces the one taken from the launch extras.
                    exercise_id = responseArray.getString("exercise_id");
                    videoLink = responseArray.getString("video_link");
                    // Only the "running" type fills the favorite state, MET data and benefits.
                    // Other types leave intensityBased false and MetValueforSend 0.
                    if (responseArray.getString("exercise_type").equalsIgnoreCase("running")) {
                        types = responseArray.getString("exercise_type");
                        if (responseArray.getString("is_favorite").equalsIgnoreCase("0")) {
                            iv_fav.setImageResource(R.mipmap.heart_unsel);
                            isFav = 0;
                        } else {
                            iv_fav.setImageResource(R.mipmap.heart_sel);
                            isFav = 1;
                        }
                        JSONObject jsonObject = responseArray.getJSONObject("MET");
                        // "0" means one MET value for every intensity. Otherwise the Met_values
                        // list is read, and its order decides which entry counts as Low, Moderate
                        // and High.
                        if (jsonObject.getString("is_intensity_based").equalsIgnoreCase("0")) {
                            intensityBased = false;
                            MetValueforSend = Double.parseDouble(jsonObject.getString("Met_value"));
                        } else {
                            intensityBased = true;
                            JSONArray met_values = jsonObject.getJSONArray("Met_values");
                            // Entries are appended to metValues, which is not cleared, so a second
                            // call would add a further set.
                            for (int i = 0; i < met_values.length(); i++) {
                                MetValue metValue = new MetValue();
                                JSONObject metJsonObject = met_values.getJSONObject(i);
                                metValue.setIntensity(metJsonObject.getString("Intensity"));
                                metValue.setMet_value(metJsonObject.getString("Met_value"));
                                metValues.add(metValue);
                            }
                        }

                        String btext = responseArray.getString("exercise_benefits");
                        // A benefits value of "0" means there is no text, so the description and
                        // its heading are hidden.
                        if (btext.equalsIgnoreCase("0")) {
                            showDiscription.setText(responseArray.getString("exercise_benefits"));
                            showDiscription.setVisibility(View.GONE);
                            tvShowHeading.setVisibility(View.GONE);
                        } else {
                            showDiscription.setText(responseArray.getString("exercise_benefits"));
                            tvShowHeading.setVisibility(View.VISIBLE);
                            showDiscription.setVisibility(View.VISIBLE);
                        }

                        JSONObject targetArray = responseArray.getJSONObject("exercise_targets");
                        exercise_id = responseArray.getString("exercise_id");
                    }
                } catch (JSONException e) {
                    // A malformed response stops parsing at the failing key. Values already
                    // assigned keep their new contents, and the rest keep their defaults.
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }
        };
        // Timeout of 5000 ms with up to 2 retries and Volley's default backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(5000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // add it to the RequestQueue
        AppController.getInstance().addToRequestQueue(request);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home button goes through onBackPressed, so it gets the same back-stack
        // handling as the system back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * manageBackStackExe runs with isEdit before the default handling closes this screen.
     */
    @Override
    public void onBackPressed() {
        //for exercise going back
        CommonUtils.manageBackStackExe(mContext, isEdit);
        super.onBackPressed();

    }
}
