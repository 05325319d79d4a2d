/*
 * Shows one exercise's details and lets the user log or save it, while keeping a calorie estimate
 * on screen. Entries are logged as sets and reps, as sets and a total duration, or as a cardio
 * duration and intensity. onCreate binds the views, builds the intensity spinner and the watchers,
 * reads the launching extras, then fetches the exercise from the server. The response picks the
 * layout and fills the MET data and user weight that the watchers, spinner and duration picker use
 * to recompute the calories text. The log buttons check the fields for the current type and post
 * the entry form with that calories text. Much state lives in shared fields, so the extras must be
 * read before the fetch URL is built, and the watchers must exist before the response attaches
 * them.
 */
package com.dortavel.Track.Activities.water;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise.ExcerciseMain2;
import com.dortavel.Track.Activities.InstructionData;
import com.dortavel.Track.Activities.InstructionNewActivity2;
import com.dortavel.Track.DateRelated.DatePickerFragment2;
import com.dortavel.Track.Model.Exercise;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.MetValue;
import com.dortavel.utils.AppController;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExerciseLogActivity extends AppCompatActivity {
    private static final String TAG = "ExerciseLogActivity";
    private String activityName;
    private EditText et_showdata, et_datepicker, et_showduration;
    private TextView tv_log, tv_showCalroies, tv_totalreps, tv_totalset, tv_show_excercisename, tv_showDiscription, tvShowDesc;
    private TextView tv_instruction, tv_logmore, tvShowHeading, showminTV;
    private View line_id2;
    private String showinstructions = "";
    private ImageView iv_fav, ivDropdown, ivSpinnerDroupDown, backpressedIv;
    private String exercise_id;
    private TextView date_show;
    private Context mContext;
    private ProgressBar pbExerc;
    private ArrayList<Exercise> exerciseList;
    private String instructionDetails;
    private String exercise_type, exercise_name;
    private Spinner spn_intensity;
    /**
     * Base details endpoint: getIntentData appends the exercise id, and loadExerciseDetails then
     * appends "/" plus the selected user, so the fetch reads url + id + "/" + user.
     */
    private String url = RequestURL.LIST_EXERCISE_DETAILS;
    private String entry_id = "";
    private Bundle bundle;
    /**
     * sets, reps and duration hold the values sendDAta posts. types holds the server's
     * exercise_type and stays empty until the response arrives, so before then the log button's
     * branches post nothing.
     */
    private String sets = "", reps, duration = "", types = "";
    private ArrayList<InstructionData> instructionDatas;
    private String videoLink = "", exerciseBenifits = "";
    private String videoThumb;
    private boolean isEdit;
    private int isFav = 0;
    /**
     * MET entries for intensity-based exercises, in response order. Positions 0 to 2 are read to
     * match the spinner's Low, Moderate and High.
     */
    private List<MetValue> metValues;
    private boolean isCardio = false;
    /**
     * Single MET for exercises that are not intensity based; it stays 0 until the response sets
     * it.
     */
    private double MetValueforSend = 0;
    /**
     * User weight parsed from the details response and passed to every calorie calculation.
     */
    private int USerWeight = 0;
    /**
     * True only when the response marks the MET as intensity based; until then spinner selections
     * don't recompute calories.
     */
    private boolean isIntensity = false;
    private LinearLayout llDataScreen;
    private EditText selectDurationET;
    /**
     * Set to 1 when a stored duration comes from the extras. The duration picker then seeds itself
     * from durationParts once and raises the counter to 2, so later openings keep the last picked
     * values.
     */
    private int counter = 0;
    /**
     * Values the picker opens with: the first holds whole minutes and the second holds seconds.
     */
    private int durationHrsSet = 0, durationMinSet = 0;
    private String[] durationParts = {};
    /**
     * type_flag comes from the server's exercise_flag and drives the checks before logging. flag
     * comes from the extras, or defaults to "0" for cardio, and drives the save paths and the
     * duration field's mode.
     */
    private String type_flag = "", flag;
    private TextView minTV;
    private String date = "", day = "";
    private String calories = "";
    private String sno = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercise_bodyweight_log);

        mContext = ExerciseLogActivity.this;
        isEdit = CommonUtils.getPreferencesBoolean(mContext, "is_edit_exe");
        init();
        // Starts in dd-MMM-yyyy form, the same pattern getParams parses before posting.
        et_datepicker.setText(CommonUtils.getCurrentDate("dd-MMM-yyyy"));
        metValues = new ArrayList<>();
        setAdapter();
        setListner();
        setWatcher();
        getIntentData();
        initlizeList();

        loadExerciseDetails();
    }

    private void initlizeList() {
        instructionDatas = new ArrayList<>();

    }

    private void setAdapter() {


        // Four strings are added but getCount reports one fewer, so the list offers only positions
        // 0 to 2 (Low, Moderate, High). calculateMet, the reps watcher and getIntensity all rely
        // on that order.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item) {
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
                return super.getCount() - 1; // you dont display last item. It is used as hint.
            }
        };

        adapter.add("Low");
        adapter.add("Moderate");
        adapter.add("High");

        adapter.add("Select Intensity");
        spn_intensity.setAdapter(adapter);

        // The isIntensity check keeps selection events that come before the response from reading
        // metValues while it is still empty.
        spn_intensity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (isIntensity) {
                    calculateMet();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


    }

    /**
     * Estimates calories for intensity-based cardio. The field's minutes become seconds (30 gives
     * 1800), and the MET is taken from metValues at the spinner's position, so metValues needs at
     * least three entries in Low, Moderate, High order. Any other position leaves the MET at 0.
     */
    private void calculateMet() {
        double durationIntensity = 0.0;
        double min = CommonUtils.parseInt(selectDurationET.getText().toString());
        durationIntensity = min * 60;
        double metValue = 0;
        if (spn_intensity.getSelectedItemPosition() == 0) {
            metValue = Double.parseDouble(metValues.get(0).getMet_value());
        } else if (spn_intensity.getSelectedItemPosition() == 1) {
            metValue = Double.parseDouble(metValues.get(1).getMet_value());
        } else if (spn_intensity.getSelectedItemPosition() == 2) {
            metValue = Double.parseDouble(metValues.get(2).getMet_value());
        }

        // calculateCal receives MET, weight and seconds, and its returned string is shown as is;
        // sendDAta later posts this same text.
        String calroies = CommonUtils.calculateCal(metValue, USerWeight, durationIntensity);
        tv_showCalroies.setText(calroies);


    }

    private void setListner() {
        // Opens the shared date picker fragment, passing this field's id under "edittext" and 0
        // under "textview". With input type null the field opens no keyboard, so dates arrive only
        // through the picker.
        et_datepicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager manager = getFragmentManager();
                DatePickerFragment2 frag = new DatePickerFragment2();
                Bundle args = new Bundle();
                args.putInt("edittext", R.id.et_datepicker);
                args.putInt("textview", 0);
                frag.setArguments(args);
                frag.show(manager, "datePicker");

            }
        });
        et_datepicker.setInputType(InputType.TYPE_NULL);
        // Hands the exercise data loaded from the response to the instruction screen. The video
        // link is added and stored in preferences only when the response gave a non-empty one.
        tv_instruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(mContext, InstructionNewActivity2.class);
                bundle.putString("e_id", exercise_id);
                bundle.putString("e_name", exercise_name);
                bundle.putString("exercise_type", exercise_type);
                bundle.putString("video_thumb", videoThumb);
                bundle.putString("fromWhere", "no");
                bundle.putString("e_ben", exerciseBenifits);

                if (!videoLink.isEmpty()) {
                    bundle.putString("videolink", videoLink);
                    CommonUtils.savePreferencesString(mContext, "video_url", videoLink);

                }

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Hides the heart behind a progress bar while the favorite or unfavorite call runs. isFav,
        // set from the response and updated in each callback, decides which of the two calls is
        // made.
        iv_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pbExerc.setVisibility(View.VISIBLE);
                iv_fav.setVisibility(View.GONE);

                if (isFav == 0) {
                    CommonUtils.favoriteExer(mContext, exercise_id, "exercise", new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String response) {
                            pbExerc.setVisibility(View.GONE);
                            iv_fav.setVisibility(View.VISIBLE);

                            if (response.equalsIgnoreCase("0")) {

                                iv_fav.setImageResource(R.mipmap.heart_unsel);
                                isFav = 0;
                            }
                            iv_fav.setImageResource(R.mipmap.heart_sel);
                            isFav = 1;
                        }
                    });
                } else {
                    // The unfavorite URL is built as base + "exercise/" + id + "/" + the selected
                    // user.
                    CommonUtils.unFavorite(mContext, RequestURL.EXERCISE_UNFAV + "exercise/" + exercise_id + "/"+CommonUtils.getPreferencesString(ExerciseLogActivity.this, "userSelected"), new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String response) {
                            pbExerc.setVisibility(View.GONE);
                            iv_fav.setVisibility(View.VISIBLE);

                            if (response.equalsIgnoreCase("0")) {

                                iv_fav.setImageResource(R.mipmap.heart_sel);
                                isFav = 1;
                            }
                            iv_fav.setImageResource(R.mipmap.heart_unsel);
                            isFav = 0;
                        }
                    });

                }

            }
        });
        /**
         * setting listner to durattion
         */
        selectDurationET.setOnClickListener(listener);

        // The button's label picks the path. "save" and "Save Plan" post using the extras' flag
        // and skip the empty-field checks; any other label checks fields by the server's type_flag
        // first. For bodyweight with flag or type_flag "0", sets and reps come from the two
        // fields. Otherwise reps is blank and duration keeps the value last set by the extras or
        // the picker.
        tv_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (types.equalsIgnoreCase("bodyweight")) {
                    if (tv_log.getText().toString().equalsIgnoreCase("save")) {
                        if (flag.equalsIgnoreCase("0")) {
                            sets = et_showdata.getText().toString();
                            reps = selectDurationET.getText().toString();
                            sendDAta("save");
                        } else {
                            sets = " ";
                            reps = " ";
                            sets = et_showdata.getText().toString();
                            sendDAta("save");
                        }

                    } else if (tv_log.getText().toString().equalsIgnoreCase("Save Plan")) {
                        if (flag.equalsIgnoreCase("0")) {
                            sets = et_showdata.getText().toString();
                            reps = selectDurationET.getText().toString();
                            sendDAta("SetPlan");
                        } else {
                            sets = " ";
                            reps = " ";
                            sets = et_showdata.getText().toString();
                            sendDAta("SetPlan");
                        }

                    } else {
                        if (type_flag.equalsIgnoreCase("0")) {
                            // Checks run in order, and the first empty field gets the error, so
                            // nothing is posted until all pass.
                            if (et_showdata.getText().toString().isEmpty()) {
                                et_showdata.setError("PLease fill the sets");
                            } else if (selectDurationET.getText().toString().isEmpty()) {
                                selectDurationET.setError("PLease fill the reps");
                            } else if (et_datepicker.getText().toString().isEmpty()) {
                                et_datepicker.setError("PLease choose the date");
                            } else {
                                sets = " ";
                                reps = " ";
                                sets = et_showdata.getText().toString();
                                reps = selectDurationET.getText().toString();
                                sendDAta("fromlog");
                            }
                        } else if (type_flag.equalsIgnoreCase("1")) {
                            if (et_showdata.getText().toString().isEmpty()) {
                                et_showdata.setError("PLease fill the sets");
                            } else if (selectDurationET.getText().toString().isEmpty()) {
                                selectDurationET.setError("PLease fill the duration");
                            } else {
                                sets = " ";
                                reps = "";
                                sets = et_showdata.getText().toString();
                                sendDAta("fromlog");
                            }

                        }
                    }

                } else if (types.equalsIgnoreCase("cardio")) {
                    // Cardio reads whole minutes from the field. Integer.parseInt throws on
                    // non-numeric text; getConvertedTime turns the minutes into the posted
                    // duration, and getIntensity then sets the posted intensity code.
                    if (selectDurationET.getText().toString().isEmpty()) {
                        selectDurationET.setError("please select duration");
                    } else {
                        duration = " ";
                        reps = " ";
                        duration = CommonUtils.getConvertedTime(Integer.parseInt(selectDurationET.getText().toString()));
                        getIntensity();
                        if (tv_log.getText().toString().equalsIgnoreCase("save")) {
                            sendDAta("save");
                        } else if (tv_log.getText().toString().equalsIgnoreCase("Save Plan")) {
                            sendDAta("SetPlan");
                        } else {
                            sendDAta("fromlog");
                        }

                    }
                }
            }
        });

        // A "cancel" label returns to the exercise search screen, clearing activities above it,
        // and finishes this one. Any other label runs the same checks as the log button's default
        // path and posts.
        tv_logmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tv_logmore.getText().toString().equalsIgnoreCase("cancel")) {
                    Intent intent = new Intent(mContext, ExcerciseMain2.class);
                    intent.putExtra("fromWhere", "postData");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    if (types.equalsIgnoreCase("bodyweight")) {
                        if (type_flag.equalsIgnoreCase("0")) {

                            if (et_showdata.getText().toString().isEmpty()) {
                                et_showdata.setError("PLease fill the sets");
                            } else if (selectDurationET.getText().toString().isEmpty()) {
                                selectDurationET.setError("PLease fill the reps");
                            } else if (selectDurationET.getText().toString().isEmpty()) {
                                selectDurationET.setError("please select duration");
                            } else if (et_datepicker.getText().toString().isEmpty()) {
                                et_datepicker.setError("PLease choose the date");
                            } else {
                                sets = " ";
                                reps = " ";
                                sets = et_showdata.getText().toString();
                                reps = selectDurationET.getText().toString();
                                sendDAta("fromlogmore");
                            }
                        } else if (type_flag.equalsIgnoreCase("1")) {
                            if (et_showdata.getText().toString().isEmpty()) {
                                et_showdata.setError("PLease fill the sets");
                            } else if (selectDurationET.getText().toString().isEmpty()) {
                                selectDurationET.setError("PLease fill the duration");
                            } else {
                                sets = " ";
                                reps = "";
                                sets = et_showdata.getText().toString();
                                sendDAta("fromlogmore");
                            }
                        }
                    } else if (types.equalsIgnoreCase("cardio")) {

                        if (selectDurationET.getText().toString().isEmpty()) {
                            selectDurationET.setError("please select duration");
                        } else {
                            duration = " ";
                            reps = " ";
                            // Unlike the log button, this path parses the minutes with
                            // CommonUtils.parseInt rather than Integer.parseInt.
                            int time = CommonUtils.parseInt(selectDurationET.getText().toString());
                            duration = CommonUtils.getConvertedTime(time);
                            getIntensity();
                            sendDAta("fromlogmore");
                        }
                    }
                }

            }
        });

    }

    /**
     * Posted intensity code. It keeps its last value, empty at the start, when the selected text
     * matches none of the three names.
     */
    private String intencity = "";

    /**
     * Maps the spinner text to the posted code: Low "1", Moderate "2", High "3". getIntentData
     * maps these codes back to positions 0 to 2.
     */
    private void getIntensity() {
        if (spn_intensity.getSelectedItem().toString().equalsIgnoreCase("High")) {
            intencity = "3";
        } else if (spn_intensity.getSelectedItem().toString().equalsIgnoreCase("Moderate")) {
            intencity = "2";
        } else if (spn_intensity.getSelectedItem().toString().equalsIgnoreCase("Low")) {
            intencity = "1";
        }

    }

    /**
     * Posts the entry form to the add-entry URL for every label path while a progress dialog is
     * shown. Success dismisses it, shows a toast and finishes the activity. Failure dismisses it
     * and hands the error to CommonUtils. Volley reads getParams when it builds the body, so the
     * values are those in the fields at send time.
     */
    private void sendDAta(final String key) {
        String urlString = "";
        urlString = RequestURL.ADD_ENTRY_URL;
        CommonUtils.showProgressDialog(mContext);
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, urlString, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.disMissProgressDialog(mContext);
                Toast.makeText(mContext, "Post added successfully", Toast.LENGTH_LONG).show();

                finish();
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
                HashMap<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                // The field holds dd-MMM-yyyy and the server receives yyyy-MM-dd. If parsing
                // fails, the text is posted unchanged.
                String dateSelected = et_datepicker.getText().toString();

                try {
                    Date date = new SimpleDateFormat("dd-MMM-yyyy").parse(dateSelected);
                    dateSelected = new SimpleDateFormat("yyyy-MM-dd").format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Map<String, String> params = new HashMap<>();
                // user_id is added only when the isCoach preference is set, and then carries the
                // selected user.
                if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {

                    params.put("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));
                }

                params.put("entry_date", dateSelected);
                params.put("exercise_id", exercise_id);
                params.put("sets", sets);
                params.put("reps", reps);
                params.put("duration", duration);
                params.put("intensity", intencity);
                params.put("distance", distance);
                params.put("speed", speed);
                params.put("highest_weight_moved", highest_weight);
                // Calories are posted as whatever the screen shows, so they reflect the last
                // watcher, picker or spinner recalculation.
                params.put("calories", tv_showCalroies.getText().toString());

                return params;
            }
        };
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);


    }

    /**
     * Nothing in this class reassigns these, so distance, speed and highest_weight_moved are
     * posted as empty strings.
     */
    private String highest_weight = "", distance = "";
    private String speed = "";


    /**
     * Only the "TodayFrag" origin fills the screen from extras. Other origins leave the id, type
     * and flag null and url unchanged, and updateUiForDuration then changes nothing because the
     * type isn't bodyweight. A missing extras bundle or fromWhere value throws before that check.
     */
    private void getIntentData() {
        bundle = getIntent().getExtras();
        if (bundle.getString("fromWhere").equalsIgnoreCase("TodayFrag")) {
            entry_id = "";
            // Any exception inside, such as a missing key or unparsable number, is caught and
            // printed. Fields already set keep their values.
            try {
                exercise_id = bundle.getString("exercise_id");
                exercise_name = bundle.getString("exercise_name");
                exercise_type = bundle.getString("type");
                if (bundle.containsKey("cal"))
                    tv_showCalroies.setText(CommonUtils.getRoundOfValue(bundle.getString("cal")));
                // Bodyweight follows the extras' flag: "0" fills sets and reps; otherwise it fills
                // sets plus a stored duration.
                if (exercise_type.equalsIgnoreCase("Bodyweight")) {
                    flag = bundle.getString("flag");
                    if (flag.equalsIgnoreCase("0")) {
                        et_showdata.setText(bundle.getString("sets"));
                        selectDurationET.setText(bundle.getString("reps"));
                    } else {
                        et_showdata.setText(bundle.getString("sets"));
                        // The stored duration is h:m:s; hours and minutes together are shown as
                        // minutes and index 2 as seconds. "00:05:30" is shown as "05 min 30 sec".
                        durationParts = bundle.getString("duration").split(":");
                        duration = bundle.getString("duration");
                        InputFilter[] filterArray = new InputFilter[1];
                        // A 13-character limit fits the "MM min SS sec" form exactly, e.g. "05 min
                        // 30 sec".
                        filterArray[0] = new InputFilter.LengthFilter(13);
                        selectDurationET.setFilters(filterArray);
                        selectDurationET.setText(String.format("%02d", Integer.parseInt(durationParts[0]) * 60 + Integer.parseInt(durationParts[1])) + " min " + durationParts[2] + " sec");
                        // Makes the picker listener seed itself from durationParts on its first
                        // opening.
                        counter = 1;
                    }

                } else {
                    // Cardio maps the stored intensity code back to a spinner position: "1" Low,
                    // "2" Moderate, "3" High.
                    if (bundle.getString("intensity").equalsIgnoreCase("1"))
                        spn_intensity.setSelection(0);
                    else if (bundle.getString("intensity").equalsIgnoreCase("2"))
                        spn_intensity.setSelection(1);
                    else if (bundle.getString("intensity").equalsIgnoreCase("3"))
                        spn_intensity.setSelection(2);
                    // Example: "01:15:00" splits into 1, 15 and 00, so the field shows 75.
                    String durationSplit[] = bundle.getString("duration").split(":");
                    // For cardio the hours and minutes of h:m:s are shown as whole minutes, because
                    // the field takes whole minutes.
                    selectDurationET.setText(String.valueOf(CommonUtils.parseInt(durationSplit[0]) * 60 + CommonUtils.parseInt(durationSplit[1])));
                    // Cardio extras may lack a flag, so "0" is the default.
                    flag = bundle.getString("flag", "0");
                }
                tv_show_excercisename.setText(exercise_name);
                // The id is appended here, which is why this method runs before
                // loadExerciseDetails.
                url = url + exercise_id;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Applies the duration-field mode from the extras at once. getUpdatedUi applies it again
        // from the server values when the response arrives.
        updateUiForDuration(exercise_type, flag);
    }

    /**
     * Opens the min/sec picker for duration entries. Its first two values are treated as minutes
     * and seconds. When duration is built, minutes of 60 or more carry into hours: 75 min 10 sec
     * gives "1:15:10" and 4510 seconds for the estimate, which uses the single MET value.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final Calendar c = Calendar.getInstance();
            // On the first opening after a stored duration, seeds the picker from it: "00:05:30"
            // gives 5 minutes and 30 seconds.
            if (counter == 1) {
                durationHrsSet = Integer.parseInt(durationParts[0]) * 60 + Integer.parseInt(durationParts[1]);
                durationMinSet = Integer.parseInt(durationParts[2]);
                counter++;
            }
            // The picker opens at durationHrsSet minutes and durationMinSet seconds, with the
            // current clock second as its third value.
            MyTimePickerDialog2 mTimePicker = new MyTimePickerDialog2(mContext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, new MyTimePickerDialog2.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker2 timePicker, int horOfDay, int minute, int seconds) {
                    InputFilter[] FilterArray = new InputFilter[1];
                    FilterArray[0] = new InputFilter.LengthFilter(13);
                    selectDurationET.setFilters(FilterArray);

                    selectDurationET.setText(String.format("%02d", horOfDay) + " min " + String.format("%02d", minute) + " sec");

                    duration = " ";
                    durationHrsSet = horOfDay;
                    durationMinSet = minute;
                    // Parts are not zero-padded in duration, so 5 min 30 sec becomes "0:5:30".
                    int durMin = Integer.parseInt(String.format("%02d", horOfDay));
                    int durHour = 0;
                    int durSec = Integer.parseInt(String.format("%02d", minute));
                    if (durMin >= 60) {
                        durHour = durMin / 60;
                        durMin = durMin % 60;
                    }
                    duration = durHour+":"+durMin+":"+durSec;
                    double seconds1 = 0;
                    if (durHour > 0 || durMin > 0) {
                        seconds1 = (durHour * 3600) + (durMin * 60) + durSec;
                    } else
                        seconds1 = durSec;
                    // A zero total leaves the previous calories text in place.
                    if (seconds1 > 0) {
                        String calroies;
                        calroies = CommonUtils.calculateCal(MetValueforSend, USerWeight, seconds1);
                        tv_showCalroies.setText(calroies);
                    }


                }


            }, durationHrsSet, durationMinSet, c.get(Calendar.SECOND), true);
            mTimePicker.show();
        }
    };

    /**
     * Only bodyweight changes the field. Flag "0" makes it a typed reps field, and flag "1" makes
     * it a non-focusable field that opens the picker. Cardio and other types keep the caller's
     * setup. A bodyweight type expects a non-null flag.
     */
    private void updateUiForDuration(String str_tpe, String flag) {
        if ("bodyweight".equalsIgnoreCase(str_tpe)) {
            if (flag.equalsIgnoreCase("0")) {
                selectDurationET.setFocusable(true);
                // Each touch removes both watchers, then adds the reps watcher. Repeated touches
                // don't stack copies, and the sets watcher is detached while reps are edited.
                selectDurationET.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        remove();
                        selectDurationET.addTextChangedListener(repsTextWatcher);
                        return false;
                    }
                });
                // Typed reps use no picker, so the dropdown arrow is hidden.
                ivDropdown.setVisibility(View.GONE);
            } else if (flag.equalsIgnoreCase("1")) {
                // Non-focusable, so a tap opens the picker instead of a keyboard.
                selectDurationET.setFocusable(false);
                selectDurationET.setOnClickListener(listener);
            }


        }
    }

    /**
     * Binds the views used across the class and must run first, since nearly every other method
     * reads these fields. showminTV and minTV both refer to the same showmin_tv view.
     */
    private void init() {
        tv_show_excercisename = (TextView) findViewById(R.id.exerciseName);
        tv_instruction = (TextView) findViewById(R.id.instructionButton);
        tv_totalset = (TextView) findViewById(R.id.tv_totalset);
        tv_totalreps = (TextView) findViewById(R.id.tv_totalreps);
        tv_log = (TextView) findViewById(R.id.tv_log);
        tv_logmore = (TextView) findViewById(R.id.tv_logmore);
        tvShowDesc = (TextView) findViewById(R.id.tvShowDesc);
        tv_showDiscription = (TextView) findViewById(R.id.tv_showDiscription);
        et_showdata = (EditText) findViewById(R.id.repsEditText);
        et_datepicker = (EditText) findViewById(R.id.et_datepicker);
        tv_showCalroies = (TextView) findViewById(R.id.tv_showCalroies);
        iv_fav = (ImageView) findViewById(R.id.iv_fav);
        et_showduration = (EditText) findViewById(R.id.weightEditText);

        tv_instruction.setClickable(true);
        tv_instruction.setText(R.string.underline);

        exerciseList = new ArrayList<>();
        showminTV = (TextView) findViewById(R.id.showmin_tv);
        spn_intensity = (Spinner) findViewById(R.id.spn_intensity);
        selectDurationET = (EditText) findViewById(R.id.selectDuration_et);
        minTV = (TextView) findViewById(R.id.showmin_tv);
        ivDropdown = (ImageView) findViewById(R.id.iv_dropdown);
        date_show = (TextView) findViewById(R.id.date_show);
        pbExerc = (ProgressBar) findViewById(R.id.pbExerc);
        line_id2 = findViewById(R.id.line_id2);
        // Mirrors the reps field's touch handling: touching sets detaches the reps watcher and
        // attaches setTextWatcher once.
        et_showdata.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                remove();
                et_showdata.addTextChangedListener(setTextWatcher);
                return false;
            }
        });
        tvShowHeading = (TextView) findViewById(R.id.tvShowHeading);
        llDataScreen = (LinearLayout) findViewById(R.id.llDataScreen);

    }

    /**
     * Removing a watcher that isn't attached does nothing, so the touch handlers can call this
     * before either watcher is added.
     */
    private void remove() {
        et_showdata.removeTextChangedListener(setTextWatcher);
        selectDurationET.removeTextChangedListener(repsTextWatcher);
    }


    /**
     * Fetches the exercise with a GET, as Volley uses GET when no JSON body is given, and hides
     * the data screen until a response arrives. The response sets weight, ids, video data,
     * favorite state, instructions and MET data, then getUpdatedUi lays out the screen. A
     * JSONException stops parsing where it occurs. A failed request keeps the data screen hidden.
     */
    void loadExerciseDetails() {

        exerciseList = new ArrayList<>();
        CommonUtils.printLog(TAG, url);
        CommonUtils.showProgressDialog(mContext);
        llDataScreen.setVisibility(View.GONE);
        JsonObjectRequest request = new JsonObjectRequest(url + "/"+CommonUtils.getPreferencesString(this, "userSelected"), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The data screen appears as soon as any response arrives, before parsing.
                llDataScreen.setVisibility(View.VISIBLE);
                CommonUtils.disMissProgressDialog(mContext);
                try {
                    JSONObject obj = response.getJSONObject("exercises");
                    USerWeight = CommonUtils.parseInt(response.getString("user_weight"));
                    Exercise exerciseObj = new Exercise();

                    exercise_id = obj.getString("exercise_id");
                    exerciseObj.setExercise_id(obj.getString("exercise_id"));

                    videoThumb = obj.getString("video_thumb");
                    exerciseBenifits = obj.getString("exercise_benefits");
                    exerciseObj.setExercise_type(obj.getString("exercise_type"));
                    videoLink = obj.getString("video_link");
                    // Any value other than "0" counts as favorited.
                    if (obj.getString("is_favorite").equalsIgnoreCase("0")) {
                        iv_fav.setImageResource(R.mipmap.heart_unsel);
                        isFav = 0;
                    } else {
                        iv_fav.setImageResource(R.mipmap.heart_sel);
                        isFav = 1;
                    }

                    showinstructions = obj.getString("showinstructions");

                    JSONArray array = obj.getJSONArray("exercise_instructions");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        InstructionData instructionData = new InstructionData();
                        instructionData.setInstruction(jsonObject.getString("instruction"));
                        // Every instruction is collected, while instructionDetails ends up holding
                        // only the last one.
                        instructionDatas.add(instructionData);
                        instructionDetails = jsonObject.getString("instruction");
                    }
                    JSONObject MetObject = obj.getJSONObject("MET");
                    // "0" stores one MET in MetValueforSend; "1" appends each entry to metValues
                    // in response order for the spinner positions. Any other value leaves both
                    // unchanged.
                    if (MetObject.getString("is_intensity_based").equalsIgnoreCase("0")) {
                        isIntensity = false;
                        MetValueforSend = Double.parseDouble(MetObject.getString("Met_value"));
                    } else if (MetObject.getString("is_intensity_based").equalsIgnoreCase("1")) {
                        isIntensity = true;
                        JSONArray metArray = MetObject.getJSONArray("Met_values");
                        for (int i = 0; i < metArray.length(); i++) {
                            MetValue value = new MetValue();
                            JSONObject metObject = metArray.getJSONObject(i);
                            value.setIntensity(metObject.getString("Intensity"));
                            value.setMet_value(metObject.getString("Met_value"));
                            metValues.add(value);
                        }
                    }
                    getUpdatedUi(obj, exerciseObj);

                } catch (JSONException e1) {
                    e1.printStackTrace();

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
                HashMap<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }
        };
        // 5-second timeout, 2 retries, and Volley's default backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }


    /**
     * Picks one of three layouts from the response: bodyweight flag "0" (sets and typed reps),
     * bodyweight flag "1" (sets and a picked total duration), or cardio (intensity spinner and
     * minutes). Each branch records types and type_flag or isCardio for the log buttons and
     * watchers. Each hides the benefits text when exercise_benefits is "0". A bodyweight response
     * with another flag sets types but no type_flag.
     */
    private void getUpdatedUi(JSONObject obj, Exercise exerciseObj) throws JSONException {
        if (obj.getString("exercise_type").equalsIgnoreCase("bodyweight")) {
            isCardio = false;
            exerciseObj.setFlag(obj.getString("exercise_flag"));
            types = obj.getString("exercise_type");

            if (obj.getString("exercise_flag").equalsIgnoreCase("0")) {
                type_flag = "0";

                selectDurationET.setOnClickListener(null);
                spn_intensity.setVisibility(View.GONE);
                minTV.setVisibility(View.GONE);
                tvShowDesc.setVisibility(View.VISIBLE);
                selectDurationET.setOnClickListener(null);
                // Typed reps recalculate calories on every change.
                selectDurationET.addTextChangedListener(repsTextWatcher);
                if (obj.getString("exercise_benefits").equalsIgnoreCase("0")) {
                    tv_showDiscription.setVisibility(View.GONE);
                    tvShowHeading.setVisibility(View.GONE);
                    tv_showDiscription.setText(obj.getString("exercise_benefits"));
                } else {
                    tv_showDiscription.setVisibility(View.VISIBLE);
                    tvShowHeading.setVisibility(View.VISIBLE);
                    tv_showDiscription.setText(obj.getString("exercise_benefits"));
                }
                JSONObject exerciseTargets = obj.getJSONObject("exercise_targets");

                exercise_id = obj.getString("exercise_id");

            } else if (obj.getString("exercise_flag").equalsIgnoreCase("1")) {
                type_flag = "1";
                // Relabels the second column for a total duration.
                tv_totalreps.setText("Total Duration");
                tvShowDesc.setText("(Total duration refers to sum of duration in all sets)");
                ivDropdown.setVisibility(View.VISIBLE);
                tvShowDesc.setVisibility(View.VISIBLE);
                selectDurationET.setClickable(true);
                spn_intensity.setVisibility(View.GONE);
                minTV.setVisibility(View.GONE);
                if (obj.getString("exercise_benefits").equalsIgnoreCase("0")) {

                    tv_showDiscription.setText(obj.getString("exercise_benefits"));
                    tv_showDiscription.setVisibility(View.GONE);
                    tvShowHeading.setVisibility(View.GONE);
                } else {
                    tv_showDiscription.setText(obj.getString("exercise_benefits"));
                    tv_showDiscription.setVisibility(View.VISIBLE);
                    tvShowHeading.setVisibility(View.VISIBLE);
                }
                JSONObject exerciseTargets = obj.getJSONObject("exercise_targets");

                // Here and in the cardio branch, the posted exercise id is taken from
                // exercise_targets rather than from the top-level object.
                exercise_id = exerciseTargets.getString("exercise_id");
            }
            updateUiForDuration(obj.getString("exercise_type"), obj.getString("exercise_flag"));

        } else if (obj.getString("exercise_type").equalsIgnoreCase("cardio")) {

            tv_totalset.setText("Intensity");
            tv_totalreps.setText("Duration");
            tvShowDesc.setVisibility(View.GONE);
            spn_intensity.setVisibility(View.VISIBLE);
            isCardio = true;
            et_showdata.setVisibility(View.VISIBLE);
            // For cardio the sets field stays visible but is non-focusable, so it takes no typing.
            et_showdata.setFocusable(false);
            showminTV.setVisibility(View.VISIBLE);
            selectDurationET.setOnClickListener(null);
            // Cardio durations are typed minutes, so clicks no longer open the picker and the reps
            // watcher recalculates on each change.
            selectDurationET.addTextChangedListener(repsTextWatcher);
            types = obj.getString("exercise_type");
            if (obj.getString("exercise_benefits").equalsIgnoreCase("0")) {

                tv_showDiscription.setText(obj.getString("exercise_benefits"));
                tv_showDiscription.setVisibility(View.GONE);
                tvShowHeading.setVisibility(View.GONE);
            } else {
                tv_showDiscription.setText(obj.getString("exercise_benefits"));
                tv_showDiscription.setVisibility(View.VISIBLE);
                tvShowHeading.setVisibility(View.VISIBLE);
            }
            JSONObject exerciseTargets = obj.getJSONObject("exercise_targets");
            // This read requires a calories key; without one, a JSONException ends parsing.
            obj.getString("calories");

            exercise_id = exerciseTargets.getString("exercise_id");

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private TextWatcher setTextWatcher;
    private TextWatcher repsTextWatcher;

    /**
     * Builds two watchers that the touch handlers and getUpdatedUi attach and detach; both write
     * the calories text. Where a field value is multiplied by 1.75, the product is passed as
     * calculateCal's time argument: 12 reps give 21.0.
     */
    private void setWatcher() {
        setTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputes from the reps field whenever sets change, but only once reps are
                // entered.
                if (!selectDurationET.getText().toString().isEmpty()) {
                    double seconds1 = 0.0;
                    seconds1 = CommonUtils.parseInt(selectDurationET.getText().toString()) * 1.75;

                    String calroies = CommonUtils.calculateCal(MetValueforSend, USerWeight, seconds1);
                    tv_showCalroies.setText(calroies);

                }

            }
        };

        repsTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Cardio with intensity multiplies minutes by 60 and uses the MET at the spinner's
                // position (20 minutes gives 1200). Cardio without intensity multiplies minutes by
                // 1.75 and uses the single MET (20 gives 35.0).
                if (isCardio) {
                    if (isIntensity) {
                        double durationIntensity = 0.0;
                        double min = CommonUtils.parseInt(selectDurationET.getText().toString());
                        durationIntensity = min * 60;
                        double metValue = 0;
                        if (spn_intensity.getSelectedItemPosition() == 0) {
                            metValue = Double.parseDouble(metValues.get(0).getMet_value());
                        } else if (spn_intensity.getSelectedItemPosition() == 1) {
                            metValue = Double.parseDouble(metValues.get(1).getMet_value());
                        } else if (spn_intensity.getSelectedItemPosition() == 2) {
                            metValue = Double.parseDouble(metValues.get(2).getMet_value());
                        }

                        String calroies = CommonUtils.calculateCal(metValue, USerWeight, durationIntensity);
                        tv_showCalroies.setText(calroies);
                    } else {
                        double seconds1 = 0.0;
                        seconds1 = CommonUtils.parseInt(selectDurationET.getText().toString()) * 1.75;

                        String calroies = CommonUtils.calculateCal(MetValueforSend, USerWeight, seconds1);
                        tv_showCalroies.setText(calroies);
                    }

                } else {

                    // Bodyweight waits until the sets field is filled before estimating from reps.
                    if (!et_showdata.getText().toString().isEmpty()) {
                        double seconds1 = 0.0;
                        seconds1 = CommonUtils.parseInt(selectDurationET.getText().toString()) * 1.75;

                        String calroies = CommonUtils.calculateCal(MetValueforSend, USerWeight, seconds1);
                        tv_showCalroies.setText(calroies);

                    }
                }
            }
        };
    }
}
