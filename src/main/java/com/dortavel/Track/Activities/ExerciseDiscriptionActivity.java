/*
 * Shows one exercise and lets the user log it, edit an already logged entry, or add it to a
 * workout plan, with a live calorie estimate. onCreate binds the views, picks the date, builds the
 * intensity spinner, listeners and text watchers, and reads the launching intent before it fetches
 * the exercise details. The response decides, through getUpdatedUi and updateUiForDuration,
 * whether the form takes bodyweight sets and reps, bodyweight sets and a total duration, or a
 * cardio intensity and duration. That response also fills shared fields such as types, type_flag,
 * isIntensity, MetValueforSend, USerWeight and metValues, which the watchers, calculateMet and
 * both buttons read later. Each button turns the user's choice into an action string, and sendDAta
 * maps that string to a POST URL, form fields and the next screen.
 */
package com.dortavel.Track.Activities;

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
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.Coaching.Activities.Subscribed.CoachingNutrationTabActivity;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise.ExcerciseMain2;
import com.dortavel.Track.Activities.Exercise.SearchExerciseNew;
import com.dortavel.Track.DateRelated.DatePickerFragment2;
import com.dortavel.Track.Model.Exercise;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.MetValue;
import com.dortavel.parser.ResponseParser;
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

public class ExerciseDiscriptionActivity extends AppCompatActivity {
    private static final String TAG = ExerciseDiscriptionActivity.class.getSimpleName();
    private ArrayList<Exercise> exerciseList;

    private EditText et_datepicker;
    private Context mContext;
    private Spinner intensitySpinner;
    private Bundle bundle;
    /**
     * Base details endpoint: getIntentData appends the exercise id and fetchExerciseDetails adds
     * "/" plus the selected user, so the fetch only works after getIntentData has run.
     */
    private String url = RequestURL.LIST_EXERCISE_DETAILS;
    /**
     * Id of an existing entry. It is filled only by the TodayFrag branch of getIntentData and is
     * sent as id when saving an edit, or as entry_id when editing a plan item.
     */
    private String entry_id = "";
    private TextView tv_totalreps, date_show;



    private String videoLink = "";
    private String videoThumb;
    private String exerciseBenifits = "";
    private ImageView backpressedIv;
    private ImageView iv_fav;
    /**
     * Holds 0 or 1 and is kept in step with the heart icon; the favorite click reads it to choose
     * between the favorite call and the unfavorite call.
     */
    private int isFav = 0;

    private TextView minTV, tv_showCalroies;
    private EditText intensityDuration;
    private boolean isCardio = false;
    /**
     * The single MET value, used when the server says the exercise is not intensity-based. It
     * stays 0 otherwise, and the bodyweight and time-picker estimates still pass it to
     * calculateCal.
     */
    private double MetValueforSend = 0;
    /**
     * Body weight parsed from the details response and passed to every calorie estimate.
     */
    private int USerWeight = 0;
    /**
     * True when the MET arrives as one value per intensity; in that case metValues holds the
     * values and a spinner change triggers calculateMet.
     */
    private boolean isIntensity = false;
    private ArrayList<InstructionData> instructionDatas;
    private String showinstructions = "";
    /**
     * Set to 1 when an existing duration entry is loaded. The first duration click then seeds the
     * picker from durationParts and moves the counter to 2, so later clicks keep the last picked
     * values.
     */
    private int counter = 0;
    /**
     * The last minutes and seconds chosen in the time picker, reused as its starting values.
     */
    private int durationHrsSet = 0, durationMinSet = 0;
    /**
     * Pieces of a stored "h:m:s" duration; indexes 1 and 2 are read as minutes and seconds.
     */
    private String[] durationParts = {};
    private TextView tvShowHeading;
    //For Set Panner
    private boolean isEdit;
    /**
     * Per-intensity MET values in the order the response gives them. calculateMet and the reps
     * watcher read indexes 0, 1 and 2 to match Low, Moderate and High, so there must be at least
     * three entries whenever isIntensity is true.
     */
    private List<MetValue> metValues;
    private View line_id2;
    /**
     * types holds the exercise_type from the response (bodyweight or cardio) and type_flag its
     * exercise_flag. Both stay empty until the details load, so the type-based branches of both
     * buttons send nothing before then.
     */
    private String types = "", type_flag = "";
    private LinearLayout llDataScreen;
    private ProgressBar pbExerc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dummy_layout2);
        mContext = this;
        isEdit = CommonUtils.getPreferencesBoolean(mContext, "is_edit_exe");
        // Views must be bound first, because every later step reads them.
        init();
        //set Date
        if (CommonUtils.getPreferencesString(mContext,"direct").equalsIgnoreCase("direct")) {
            // The "direct" preference chooses the starting date: "direct" converts the stored
            // exercisedate from yyyy-MM-dd to dd-MMM-yyyy, and "main" uses today. If the stored
            // date cannot be parsed, currentDate stays null and that null is set on the field.
            String currentDate = null;
            try {
                currentDate = CommonUtils.convertDateFormat3(CommonUtils.getPreferencesString(mContext, "exercisedate"), "yyyy-MM-dd", "dd-MMM-yyyy");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            et_datepicker.setText(currentDate);
        } else if (CommonUtils.getPreferencesString(mContext,"direct").equalsIgnoreCase("main")) {
            et_datepicker.setText(CommonUtils.getCurrentDate("dd-MMM-yyyy"));
        } else {
            // For any other value, only "direct" is stored, so the next launch reads exercisedate.
            CommonUtils.savePreferencesString(mContext,"direct","direct");
 
        }
        // Must exist before the details response appends per-intensity MET values to it.
        metValues = new ArrayList<>();
       //Set the Adapter
        setAdapter();

        setListner();

        // The watchers are created here, before the fetch, because getUpdatedUi attaches
        // repsTextWatcher when the response arrives.
        setWatcher();

        //GetIntentData
        getIntentData();

        // A value of "1" means the screen was opened to add the exercise to a plan. This check
        // runs after getIntentData, so "Save Plan" replaces a "Save" label set there, and hiding
        // tv_logmore leaves a single action button.
        String fromSetPlan = CommonUtils.getPreferencesString(mContext, "fromSetPanExe");//1 from Set plan
        if (fromSetPlan != null && fromSetPlan.length() > 0) {
            if (fromSetPlan.equalsIgnoreCase("1")) {
                tv_log.setText("Save Plan");
                et_datepicker.setVisibility(View.GONE);
                date_show.setVisibility(View.GONE);
                line_id2.setVisibility(View.GONE);
                tv_logmore.setVisibility(View.GONE);
            }
        }


        // Must run before the fetch, whose response appends instructions to this list.
        initlizeList();
        fetchExerciseDetails();
        CommonUtils.setDate(mContext, et_datepicker);
    }

    private void initlizeList() {
        instructionDatas = new ArrayList<>();
    }

    private TextWatcher repsTextWatcher, setTextWatcher;
    private ImageView ivSpinnerDroupDown;


    /**
     * The hint "Select Intensity" is added last and getCount hides it. The visible positions 0, 1
     * and 2 are therefore Low, Moderate and High, which is the order calculateMet and getIntensity
     * rely on.
     */
    private void setAdapter() {
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                if (position == getCount()) {
                    ((TextView) view.findViewById(android.R.id.text1)).setVisibility(View.GONE);
                    ((TextView) view.findViewById(android.R.id.text1)).setHint(getItem(getCount())); //"Hint to be displayed"
                }

                return view;
            }

            @Override
            public int getCount() {
                return (super.getCount() - 1); // you dont display last item. It is used as hint.
            }
        };
        spinnerArrayAdapter.add("Low");
        spinnerArrayAdapter.add("Moderate");
        spinnerArrayAdapter.add("High");
        spinnerArrayAdapter.add("Select Intensity");
        intensitySpinner.setAdapter(spinnerArrayAdapter);

        intensitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only intensity-based exercises recalculate on a spinner change; for the others,
                // the duration watcher uses the single MET value.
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
     * Estimates calories from the duration field, read as whole minutes and converted to seconds,
     * and from the MET of the selected intensity. For example, "30" becomes 1800 seconds, and at
     * position 1 the MET comes from metValues.get(1). A position outside 0 to 2 leaves met at 0.0.
     * CommonUtils.calculateCal does the arithmetic, and its result is shown as it is returned.
     */
    private void calculateMet() {
        int duration = CommonUtils.parseInt(intensityDuration.getText().toString()) * 60;
        double met = 0.0;
        if (intensitySpinner.getSelectedItemPosition() == 0) {
            met = Double.parseDouble(metValues.get(0).getMet_value());
        } else if (intensitySpinner.getSelectedItemPosition() == 1) {
            met = Double.parseDouble(metValues.get(1).getMet_value());
        } else if (intensitySpinner.getSelectedItemPosition() == 2) {
            met = Double.parseDouble(metValues.get(2).getMet_value());
        }
        tv_showCalroies.setText(CommonUtils.calculateCal(met, USerWeight, duration));

    }


    /**
     * Wires every click target. The two log buttons read state that fetchExerciseDetails fills in
     * later, so they depend on that response having arrived.
     */
    private void setListner() {
        et_datepicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the date picker and passes it the id of the date field, which then
                // receives the chosen date.
                FragmentManager manager = getFragmentManager();
                DatePickerFragment2 frag = new DatePickerFragment2();
                Bundle args = new Bundle();
                args.putInt("edittext", R.id.et_datepicker);
                args.putInt("textview", 0);
                frag.setArguments(args);
                frag.show(manager, "datePicker");
            }
        });

        // TYPE_NULL keeps the soft keyboard from opening, so the date changes only through the
        // picker.
        et_datepicker.setInputType(InputType.TYPE_NULL);

        tv_instruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hands the exercise id, name, type, thumbnail and benefits to the instruction
                // screen. The video link is added, and also stored as video_url in preferences,
                // only when the details response supplied a non-empty one.
                Bundle bundle = new Bundle();
                Intent intent = new Intent(mContext, InstructionNewActivity2.class);

                bundle.putString("e_id", exercise_id);
                bundle.putString("e_name", exercise_name);
                bundle.putString("exercise_type", exercise_type);
                bundle.putString("video_thumb", videoThumb);
                bundle.putString("fromWhere", "no");
                bundle.putString("e_ben", exerciseBenifits);
                if(!videoLink.isEmpty())
                {
                    bundle.putString("videolink",videoLink);
                    CommonUtils.savePreferencesString(mContext,"video_url",videoLink);
                }


                intent.putExtras(bundle);
                startActivity(intent);


            }
        });

        iv_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The heart is hidden behind a progress bar until the favorite or unfavorite
                // callback shows it again; isFav decides which call is made.
                pbExerc.setVisibility(View.VISIBLE);
                iv_fav.setVisibility(View.GONE);
                if (isFav == 0) {
                    CommonUtils.favoriteExer(mContext, exercise_id, "exercise", new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String s) {

                            pbExerc.setVisibility(View.GONE);
                            iv_fav.setVisibility(View.VISIBLE);
                            if (s.equalsIgnoreCase("0")) {
                                iv_fav.setImageResource(R.mipmap.heart_unsel);
                                isFav = 0;
                            }
                            iv_fav.setImageResource(R.mipmap.heart_sel);
                            isFav = 1;

                        }
                    });
                } else {
                    // The unfavorite URL is the base, then "exercise/", the exercise id, "/" and
                    // the selected user.
                    CommonUtils.unFavorite(mContext, RequestURL.EXERCISE_UNFAV + "exercise/" + exercise_id + "/" + CommonUtils.getPreferencesString(mContext, "userSelected"), new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String s) {
                            pbExerc.setVisibility(View.GONE);
                            iv_fav.setVisibility(View.VISIBLE);
                            if (s.equalsIgnoreCase("0")) {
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

        // Until the details load, clicking the duration field opens the time picker; getUpdatedUi
        // removes this for reps-based and cardio exercises.
        intensityDuration.setOnClickListener(listener);


        // The button label chooses the action: "save" edits an entry, "Save Plan" adds or edits a
        // plan item, and any other label logs a new entry after checking the fields. For
        // bodyweight exercises, the save branches read flag from the intent, while the log branch
        // reads type_flag from the response; a type_flag other than "0" or "1" sends nothing.
        tv_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (types.equalsIgnoreCase("bodyweight")) {
                    if (tv_log.getText().toString().equalsIgnoreCase("save")) {
                        // Flag "0" means sets and reps. Otherwise reps stays blank, and duration
                        // keeps whatever the time picker or the loaded entry put there.
                        if (flag.equalsIgnoreCase("0")) {
                            sets = et_showdata.getText().toString();
                            reps = intensityDuration.getText().toString();
                            sendDAta("save");
                        } else {

                            sets = " ";
                            reps = " ";
                            sets = et_showdata.getText().toString();
                            sendDAta("save");
                        }
                    } else if (tv_log.getText().toString().equalsIgnoreCase("Save Plan")) {
                        //Save Set Plan
                        if (flag.equalsIgnoreCase("0")) {
                            sets = et_showdata.getText().toString();
                            reps = intensityDuration.getText().toString();
                            sendDAta("SetPlan");
                        } else {
                            sets = " ";
                            reps = " ";
                            sets = et_showdata.getText().toString();
                            sendDAta("SetPlan");
                        }
                    } else {
                        // The checks run in order and stop at the first empty field, which gets an
                        // error message.
                        if (type_flag.equalsIgnoreCase("0")) {

                            if (et_showdata.getText().toString().isEmpty()) {
                                et_showdata.setError("PLease fill the sets");
                            } else if (intensityDuration.getText().toString().isEmpty()) {
                                intensityDuration.setError("PLease fill the reps");
                            } else if (et_datepicker.getText().toString().isEmpty()) {
                                et_datepicker.setError("PLease choose the date");
                            } else {
                                sets = " ";
                                reps = " ";
                                sets = et_showdata.getText().toString();
                                reps = intensityDuration.getText().toString();
                                sendDAta("fromlog");
                            }
                        } else if (type_flag.equalsIgnoreCase("1")) {
                            if (et_showdata.getText().toString().isEmpty()) {
                                et_showdata.setError("PLease fill the sets");
                            } else if (intensityDuration.getText().toString().isEmpty()) {
                                intensityDuration.setError("PLease fill the duration");
                            } else {
                                sets = " ";
                                reps = "";
                                sets = et_showdata.getText().toString();
                                sendDAta("fromlog");
                            }


                        }
                    }
                } else if (types.equalsIgnoreCase("cardio")) {

                    // Cardio takes the duration as whole minutes and converts it with
                    // CommonUtils.getConvertedTime before sending; getIntensity turns the spinner
                    // choice into a code from "1" to "3".
                    if (intensityDuration.getText().toString().isEmpty()) {
                        intensityDuration.setError("please select duration");
                    } else {
                        duration = " ";
                        reps = " ";

                        int durationMin = Integer.parseInt(intensityDuration.getText().toString());
                        duration = CommonUtils.getConvertedTime(durationMin);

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

        // The "Cancel" label is set by the TodayFrag branch of getIntentData; it returns to the
        // exercise list and clears the activities above it. Any other label logs the entry the
        // same way tv_log does, but with the action "fromlogmore", which leads back to the search
        // screen for another entry.
        tv_logmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_logmore.getText().toString().equalsIgnoreCase("cancel")) {
                    Intent intent = new Intent(mContext, ExcerciseMain2.class);
                    intent.putExtra("fromWhere", "postData");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    if (types.equalsIgnoreCase("bodyweight")) {

                        // Same checks as the log button, in the same order, stopping at the first
                        // empty field.
                        if (type_flag.equalsIgnoreCase("0")) {

                            if (et_showdata.getText().toString().isEmpty()) {
                                et_showdata.setError("PLease fill the sets");
                            } else if (intensityDuration.getText().toString().isEmpty()) {
                                intensityDuration.setError("PLease fill the reps");
                            } else if (intensityDuration.getText().toString().isEmpty()) {
                                intensityDuration.setError("please select duration");
                            } else if (et_datepicker.getText().toString().isEmpty()) {
                                et_datepicker.setError("PLease choose the date");
                            } else {
                                sets = " ";
                                reps = " ";
                                sets = et_showdata.getText().toString();
                                reps = intensityDuration.getText().toString();

                                sendDAta("fromlogmore");
                            }
                        } else if (type_flag.equalsIgnoreCase("1")) {
                            if (et_showdata.getText().toString().isEmpty()) {
                                et_showdata.setError("PLease fill the sets");
                            } else if (intensityDuration.getText().toString().isEmpty()) {
                                intensityDuration.setError("PLease fill the duration");
                            } else {
                                sets = " ";
                                reps = "";
                                sets = et_showdata.getText().toString();
                                sendDAta("fromlogmore");
                            }
                        }
                    } else if (types.equalsIgnoreCase("cardio")) {
                        if (intensityDuration.getText().toString().isEmpty()) {
                            intensityDuration.setError("please select duration");
                        } else {
                            duration = " ";
                            reps = " ";

                            int durationMin = CommonUtils.parseInt(intensityDuration.getText().toString());
                            duration = CommonUtils.getConvertedTime(durationMin);

                            getIntensity();
                            sendDAta("fromlogmore");

                        }


                    }
                }

            }
        });
    }

    /**
     * Maps the selected spinner text to the intensity code sent to the server: Low is "1",
     * Moderate is "2" and High is "3". Any other text leaves intencity unchanged, and it starts as
     * an empty string.
     */
    private void getIntensity() {
        if (intensitySpinner.getSelectedItem().toString().equalsIgnoreCase("High")) {
            intencity = "3";
        } else if (intensitySpinner.getSelectedItem().toString().equalsIgnoreCase("Moderate")) {
            intencity = "2";
        } else if (intensitySpinner.getSelectedItem().toString().equalsIgnoreCase("Low")) {
            intencity = "1";
        }


    }

    private String date = "";
    private String day = "";
    /**
     * Form values for sendDAta. The click handlers fill sets, reps and duration, and getIntensity
     * fills intencity; speed, highest_weight and distance are not assigned anywhere else in this
     * class and are sent as empty strings.
     */
    private String sets = "", duration = "", calories = "", sno = "", intencity = "", speed = "", highest_weight = "", distance = "";
    private String activityName;
    private String instructionDetails;

    /**
     * Posts the entry with a bearer token read from preferences. The action chooses the URL:
     * "save" edits an entry, "SetPlan" edits or adds a plan item depending on isEdit (adding
     * appends the selected user), and "fromlog" or "fromlogmore" add a diary entry. A progress
     * dialog stays up until the response or the error arrives.
     */
    private void sendDAta(final String action) {
        String url;
        if (action.equalsIgnoreCase("save"))//editing
        {
            url = RequestURL.EDIT_EXERCISE;
        } else if (action.equalsIgnoreCase("SetPlan")) {
            if (isEdit) {
                //Edit Plan
                url = RequestURL.EXERCISE_EDIT_PLAN;
            } else {
                //Add Plan
                url = RequestURL.EXERCISE_ADD_PLAN + (CommonUtils.getPreferencesString(mContext, "userSelected"));

            }
        } else {
            url = RequestURL.ADD_ENTRY_URL;
        }

        CommonUtils.showProgressDialog(mContext);

        StringRequest addRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Each action chooses the next screen. "fromlog" and "save" go to ExcerciseMain2
                // and store the shown date as DATE, "fromlogmore" returns to SearchExerciseNew,
                // and "SetPlan" runs manageBackStackExe and opens the coaching tab on its exercise
                // page.
                CommonUtils.disMissProgressDialog(mContext);
               Intent intent = new Intent();
                if (action.equalsIgnoreCase("fromlog")) {
                    Toast.makeText(ExerciseDiscriptionActivity.this.mContext, " Post added successfully", Toast.LENGTH_LONG).show();
                   finish();
                    intent = new Intent(ExerciseDiscriptionActivity.this, ExcerciseMain2.class);
                   CommonUtils.savePreferencesString(ExerciseDiscriptionActivity.this.mContext,"DATE",et_datepicker.getText().toString());
                    intent.putExtra("fromWhere", "postData");
                } else if (action.equalsIgnoreCase("fromlogmore")) {
                    Toast.makeText(ExerciseDiscriptionActivity.this.mContext, " Post added successfully", Toast.LENGTH_LONG).show();
                    intent = new Intent(ExerciseDiscriptionActivity.this, SearchExerciseNew.class);
                    intent.putExtra("fromWhere", "normal");
                } else if (action.equalsIgnoreCase("save")) {
                    Toast.makeText(ExerciseDiscriptionActivity.this.mContext, " Post added successfully", Toast.LENGTH_LONG).show();
                   finish();
                    intent = new Intent(ExerciseDiscriptionActivity.this.mContext, ExcerciseMain2.class);
                   CommonUtils.savePreferencesString(ExerciseDiscriptionActivity.this.mContext,"DATE",et_datepicker.getText().toString());
                    intent.putExtra("fromWhere", "editData");
                    intent.putExtra("date", "editData");
                } else if (action.equalsIgnoreCase("SetPlan")) {
                    Toast.makeText(ExerciseDiscriptionActivity.this.mContext, " Post added successfully", Toast.LENGTH_LONG).show();
                   // Records that a plan item was saved and resets fromSetPanExe to "0", so the
                   // next launch of this screen does not start in plan mode.
                   CommonUtils.savePreferencesBoolean(ExerciseDiscriptionActivity.this.mContext, "isFromSetPlanExe", true);
                    CommonUtils.savePreferencesString(ExerciseDiscriptionActivity.this.mContext, "fromSetPanExe", "0");
                    CommonUtils.manageBackStackExe(ExerciseDiscriptionActivity.this.mContext, isEdit);
                    finish();
                   intent = new Intent(ExerciseDiscriptionActivity.this.mContext, CoachingNutrationTabActivity.class);
                    intent.putExtra("fromWhere", "Exercise");
                }
                // The next activity starts with the clear-top and new-task flags, and then this
                // screen finishes.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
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

                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                // The field shows dd-MMM-yyyy, but the server receives yyyy-MM-dd; if parsing
                // fails, the shown text is sent unchanged.
                String date_converted = et_datepicker.getText().toString();
                try {
                        SimpleDateFormat dateFormat ;
                        Date date;
                        dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                        date = dateFormat.parse(date_converted);
                        SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd");
                        date_converted = fromUser.format(date);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Map<String, String> params = new HashMap<>();
                // When a coach is logging, the entry belongs to the selected user, which is sent
                // as user_id.
                if (CommonUtils.getPreferencesBoolean(mContext, "isCoach"))
                    params.put("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));


                // Edits send the entry id and the full set of fields. Plan items send the day and
                // week from preferences in place of a date, and add entry_id only when editing.
                // New entries send every field except an id.
                if (action.equalsIgnoreCase("save")) {
                    params.put("id", entry_id);
                    params.put("entry_date", date_converted);
                    params.put("exercise_id", exercise_id);
                    params.put("sets", sets);
                    params.put("reps", reps);
                    params.put("duration", duration);
                    params.put("intensity", intencity);
                    params.put("distance", distance);
                    params.put("speed", speed);
                    params.put("highest_weight_moved", highest_weight);
                    // Calories are taken from the text on screen, so the last estimate from a
                    // watcher or the picker is what gets saved.
                    params.put("calories", tv_showCalroies.getText().toString());
                } else if (action.equalsIgnoreCase("SetPlan")) {
                    params.put("exercise_id", exercise_id);
                    params.put("sets", sets);
                    params.put("reps", reps);
                    params.put("duration", duration);
                    params.put("intensity", intencity);
                    params.put("calories", tv_showCalroies.getText().toString());
                    params.put("day", CommonUtils.getPreferencesInt(mContext, "newDayTimeExe") + "");
                    params.put("week", CommonUtils.getPreferencesInt(mContext, "newWeekExe") + "");
                    if (isEdit) {
                        params.put("entry_id", entry_id);
                    }

                } else {
                    params.put("entry_date", date_converted);
                    params.put("exercise_id", exercise_id);
                    params.put("sets", sets);
                    params.put("reps", reps);
                    params.put("duration", duration);
                    params.put("intensity", intencity);
                    params.put("distance", distance);
                    params.put("speed", speed);
                    params.put("highest_weight_moved", highest_weight);
                    params.put("calories", tv_showCalroies.getText().toString());
                }
                return params;
            }
        };


        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(addRequest);
    }


    private String exercise_id;
    private String exercise_name;
    private String exercise_type;
    /**
     * The exercise_flag from the intent, defaulting to "0" in some branches; it drives
     * updateUiForDuration and the save branches of tv_log.
     */
    private String flag;
    private TextView tv_log; // action button
    private TextView tv_logmore;
    private TextView tv_instruction;
    private TextView tv_totalset,
            tv_show_excercisename;
    private TextView tvShowDesc;
    private TextView tv_showDiscription, showminTV;
    private String reps;
    /**
     * et_showdata holds the sets count; for cardio it is shown but cannot be focused.
     */
    private EditText et_showdata, et_showduration;

    /**
     * Receives the picker's two values, treated as minutes and seconds. It shows them as "MM min
     * SS sec", keeps them for the next opening, builds duration as "h:m:s" with minutes above 60
     * split into hours, and recalculates calories with the single MET value. For example, 25 and
     * 10 give "25 min 10 sec", duration "0:25:10" and 1510 seconds.
     */
    private MyTimePickerDialog2.OnTimeSetListener mTimeSetListener2 =
            new MyTimePickerDialog2.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker2 view, int ignore, int choosenHour, int choosenMin) {

                    // A length of 13 fits the text exactly: "25 min 10 sec" is 13 characters.
                    intensityDuration.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                    intensityDuration.setText(String.format("%02d", choosenHour) + " min " + String.format("%02d", (choosenMin)) + " sec");
                    duration = " ";
                    durationHrsSet = choosenHour;
                    durationMinSet = choosenMin;

                    int hours = Integer.parseInt(String.format("%02d", choosenHour));
                    int seconds = Integer.parseInt(String.format("%02d", (choosenMin)));
                    int h = 0;
                    int min = 0;
                    min = hours;
                    if (hours > 60) {
                        h = hours / 60;
                        int m = hours % 60;
                        min = m;
                    } else {
                        h = 0;
                    }
                    duration = h + ":" + min + ":" + seconds;

                    // This local shadows the duration field and counts seconds for the estimate; a
                    // total of zero leaves the shown calories unchanged.
                    int duration = 0;
                    if (min > 0) {
                        int add = min * 60;
                        duration = add + seconds;
                    } else {
                        duration = seconds;
                    }
                    if (duration > 0) {
                        tv_showCalroies.setText(CommonUtils.calculateCal(MetValueforSend, USerWeight, (double) duration));
                    }

                }
            };
    /**
     * Opens the time picker seeded with the last chosen minutes and seconds. On the first click
     * after an existing entry loads, counter 1 makes it take them from durationParts instead.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Calendar mcurrentTime = Calendar.getInstance();
            if (counter == 1) {
                durationHrsSet = Integer.parseInt(durationParts[1]);
                durationMinSet = Integer.parseInt(durationParts[2]);
                counter++;
            }
            MyTimePickerDialog2 mTimePicker2 = new MyTimePickerDialog2(mContext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, mTimeSetListener2, durationHrsSet, durationMinSet, mcurrentTime
                    .get(Calendar.SECOND), true);

            mTimePicker2.show();
        }
    };


    /**
     * Loads the exercise details and the user's weight, hiding the content until the response
     * arrives. The response sets the favorite state, instruction visibility, the instruction list
     * and the MET data, and then getUpdatedUi adapts the form to the exercise type. A
     * JSONException stops parsing where it occurs, and the content stays visible with whatever was
     * set before that point.
     */
    void fetchExerciseDetails() {
        exerciseList = new ArrayList<>();
        CommonUtils.printLog(TAG, url);
        CommonUtils.showProgressDialog(mContext);
        llDataScreen.setVisibility(View.GONE);
        // A GET to url plus "/" and the selected user; by this time url already ends with the
        // exercise id.
        JsonObjectRequest objectRequest = new JsonObjectRequest(url + "/" + CommonUtils.getPreferencesString(mContext, "userSelected"), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                llDataScreen.setVisibility(View.VISIBLE);
                CommonUtils.disMissProgressDialog(mContext);

                try {
                    JSONObject jsonObject = response.getJSONObject("exercises");
                    USerWeight = CommonUtils.parseInt(response.getString("user_weight"));
                    Exercise exercise = new Exercise();
                    exercise_id = jsonObject.getString("exercise_id");
                    exercise.setExercise_id(jsonObject.getString("exercise_id"));
                    videoThumb = jsonObject.getString("video_thumb");
                    exerciseBenifits = jsonObject.getString("exercise_benefits");
                    exercise.setExercise_type(jsonObject.getString("exercise_type"));
                    videoLink = jsonObject.getString("video_link");
                    // The favorite state from the response overrides the one taken from the
                    // intent.
                    if (jsonObject.getString("is_favorite").equalsIgnoreCase("0")) {
                        iv_fav.setImageResource(R.mipmap.heart_unsel);
                        isFav = 0;
                    } else {
                        iv_fav.setImageResource(R.mipmap.heart_sel);
                        isFav = 1;
                    }
                    showinstructions = jsonObject.getString("showinstructions");

                    // showinstructions "0" shows the instruction link only to subscribers or
                    // coaches, "1" always shows it and "2" always hides it; any other value keeps
                    // the current visibility.
                    if (showinstructions.equalsIgnoreCase("0")) {
                        if (CommonUtils.getPreferencesBoolean(mContext, "isSubscribed")) {
                            tv_instruction.setVisibility(View.VISIBLE);
                        } else {
                            if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {

                                tv_instruction.setVisibility(View.VISIBLE);
                            } else {
                                tv_instruction.setVisibility(View.GONE);
                            }
                        }

                    } else if (showinstructions.equalsIgnoreCase("1")) {
                        tv_instruction.setVisibility(View.VISIBLE);
                    } else if (showinstructions.equalsIgnoreCase("2")) {
                        tv_instruction.setVisibility(View.GONE);
                    }

                    JSONArray jsonArrayInstruction = jsonObject.getJSONArray("exercise_instructions");

                    // Each instruction is appended to instructionDatas, and instructionDetails
                    // ends up holding the last one.
                    for (int i = 0; i < jsonArrayInstruction.length(); i++) {
                        JSONObject jsonObjectInstruction = jsonArrayInstruction.getJSONObject(i);
                        InstructionData instructionData = new InstructionData();
                        instructionData.setInstruction(jsonObjectInstruction.getString("instruction"));
                        instructionDatas.add(instructionData);
                        instructionDetails = jsonObjectInstruction.getString("instruction");
                    }
                    JSONObject jsonObjectMet = jsonObject.getJSONObject("MET");
                    // "0" means one MET value for the whole exercise; "1" means a list of
                    // per-intensity values, appended to metValues in response order.
                    if (jsonObjectMet.getString("is_intensity_based").equalsIgnoreCase("0")) {
                        isIntensity = false;
                        MetValueforSend = Double.parseDouble(jsonObjectMet.getString("Met_value"));
                    } else if (jsonObjectMet.getString("is_intensity_based").equalsIgnoreCase("1")) {
                        isIntensity = true;
                        JSONArray jsonArrayIntensity = jsonObjectMet.getJSONArray("Met_values");
                        for (int i = 0; i < jsonArrayIntensity.length(); i++) {
                            MetValue met = new MetValue();
                            JSONObject jsonObjectIntensity = jsonArrayIntensity.getJSONObject(i);
                            met.setIntensity(jsonObjectIntensity.getString("Intensity"));
                            met.setMet_value(jsonObjectIntensity.getString("Met_value"));
                            metValues.add(met);
                        }
                    }
                    //base on exercise type bodyweight/cardio
                    getUpdatedUi(jsonObject, exercise);
                } catch (JSONException e) {
                    e.printStackTrace();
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

                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }
        };

        // Uses a 5000 ms timeout, up to 2 retries and the default backoff multiplier.
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(objectRequest);
    }

    /**
     * Adapts the form to the exercise type in the response and records it in types and type_flag.
     * Bodyweight flag "0" takes sets and typed reps, flag "1" takes sets and a picked total
     * duration, and cardio takes an intensity and a duration in minutes. In every case, a benefits
     * value of "0" hides the benefits heading and text. exercise_id is read again: from the top
     * object for flag "0", and from exercise_targets otherwise.
     */
    private void getUpdatedUi(JSONObject jsonObject, Exercise exercise) throws JSONException {
        if (jsonObject.getString("exercise_type").equalsIgnoreCase("bodyweight")) {
            isCardio = false;
            exercise.setFlag(jsonObject.getString("exercise_flag"));

            types = jsonObject.getString("exercise_type");

            if (jsonObject.getString("exercise_flag").equalsIgnoreCase("0")) {
                type_flag = "0";
                intensityDuration.setOnClickListener(null);
                intensitySpinner.setVisibility(View.GONE);
                minTV.setVisibility(View.GONE);
                tvShowDesc.setVisibility(View.VISIBLE);
                intensityDuration.setOnClickListener(null);
                // For reps-based bodyweight exercises, the reps watcher drives the calorie
                // estimate from the typed count.
                intensityDuration.addTextChangedListener(repsTextWatcher);
                if (jsonObject.getString("exercise_benefits").equalsIgnoreCase("0")) {
                    tv_showDiscription.setVisibility(View.GONE);
                    tvShowHeading.setVisibility(View.GONE);
                    tv_showDiscription.setText(jsonObject.getString("exercise_benefits"));
                } else {
                    tv_showDiscription.setVisibility(View.VISIBLE);
                    tvShowHeading.setVisibility(View.VISIBLE);
                    tv_showDiscription.setText(jsonObject.getString("exercise_benefits"));
                }
                JSONObject jsonObjectTargets = jsonObject.getJSONObject("exercise_targets");
                exercise_id = jsonObject.getString("exercise_id");

            } else if (jsonObject.getString("exercise_flag").equalsIgnoreCase("1")) {
                type_flag = "1";
                tv_totalreps.setText("Total Duration");
                tvShowDesc.setText("(Total duration refers to sum of duration in all sets)");
                ivDropdown.setVisibility(View.VISIBLE);
                tvShowDesc.setVisibility(View.VISIBLE);
                intensityDuration.setClickable(true);
                intensitySpinner.setVisibility(View.GONE);
                minTV.setVisibility(View.GONE);
                if (jsonObject.getString("exercise_benefits").equalsIgnoreCase("0")) {
                    tv_showDiscription.setText(jsonObject.getString("exercise_benefits"));
                    tv_showDiscription.setVisibility(View.GONE);
                    tvShowHeading.setVisibility(View.GONE);
                } else {
                    tv_showDiscription.setText(jsonObject.getString("exercise_benefits"));
                    tv_showDiscription.setVisibility(View.VISIBLE);
                    tvShowHeading.setVisibility(View.VISIBLE);
                }
                JSONObject jsonObjectTargets = jsonObject.getJSONObject("exercise_targets");
                exercise_id = jsonObjectTargets.getString("exercise_id");
            }
            // Applies the input mode again, now using the flag from the server instead of the one
            // from the intent.
            updateUiForDuration(jsonObject.getString("exercise_type"), jsonObject.getString("exercise_flag"));

        } else if (jsonObject.getString("exercise_type").equalsIgnoreCase("cardio")) {
            tv_totalset.setText("Intensity");
            tv_totalreps.setText("Duration");
            tvShowDesc.setVisibility(View.GONE);
            intensitySpinner.setVisibility(View.VISIBLE);
            isCardio = true;
            et_showdata.setVisibility(View.VISIBLE);
            // For cardio, the sets field is shown but cannot be focused, and its label reads
            // Intensity.
            et_showdata.setFocusable(false);
            showminTV.setVisibility(View.VISIBLE);
            intensityDuration.setOnClickListener(null);
            intensityDuration.addTextChangedListener(repsTextWatcher);
            types = jsonObject.getString("exercise_type");
            if (jsonObject.getString("exercise_benefits").equalsIgnoreCase("0")) {
                tv_showDiscription.setText(jsonObject.getString("exercise_benefits"));
                tv_showDiscription.setVisibility(View.GONE);
                tvShowHeading.setVisibility(View.GONE);
            } else {
                tv_showDiscription.setText(jsonObject.getString("exercise_benefits"));
                tv_showDiscription.setVisibility(View.VISIBLE);
                tvShowHeading.setVisibility(View.VISIBLE);
            }

            JSONObject jsonObjectTargets = jsonObject.getJSONObject("exercise_targets");

            String calories = jsonObject.getString("calories");
            exercise_id = jsonObjectTargets.getString("exercise_id");


        }
    }

    private ImageView ivDropdown;
    /**
     * Changes only bodyweight exercises. Flag "0" makes the duration field a typed reps count and
     * hides the dropdown; flag "1" blocks typing and opens the time picker on click.
     */
    private void updateUiForDuration(String exerType, String flag) {
        if (exerType.equalsIgnoreCase("bodyweight")) {
            if (flag.equalsIgnoreCase("0")) {
                intensityDuration.setFocusable(true);
                // Touching the field removes both watchers and attaches only the reps watcher, so
                // the field the user is editing is the one whose watcher updates the estimate.
                intensityDuration.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        remove();
                        intensityDuration.addTextChangedListener(repsTextWatcher);
                        return false;
                    }
                });
                ivDropdown.setVisibility(View.GONE);
            } else if (flag.equalsIgnoreCase("1")) {
                intensityDuration.setFocusable(false);
                intensityDuration.setOnClickListener(listener);
            }
        }
    }

    /**
     * Binds the views and sets the toolbar title. minTV and showminTV are bound to the same view,
     * so showing or hiding either one affects both.
     */
    private void init() {
        CommonUtils.setToolbar(this, "Log Exercise");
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
        intensitySpinner = (Spinner) findViewById(R.id.spn_intensity);
        intensityDuration = (EditText) findViewById(R.id.selectDuration_et);
        minTV = (TextView) findViewById(R.id.showmin_tv);
        ivDropdown = (ImageView) findViewById(R.id.iv_dropdown);
        date_show = (TextView) findViewById(R.id.date_show);
        pbExerc= (ProgressBar) findViewById(R.id.pbExerc);
        line_id2 = findViewById(R.id.line_id2);
        // Touching the sets field swaps the watchers: the sets watcher is attached and the reps
        // watcher stays off until the reps field is touched.
        et_showdata.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                remove();
                et_showdata.addTextChangedListener(setTextWatcher);
                return false;
            }
        });


        tvShowHeading = (TextView) findViewById(R.id.tvShowHeading);
        llDataScreen = (LinearLayout) findViewById(R.id.llDataScreen);
    }

    /**
     * Detaches both watchers; callers then attach the one for the field that was touched.
     */
    private void remove() {
        et_showdata.removeTextChangedListener(setTextWatcher);
        intensityDuration.removeTextChangedListener(repsTextWatcher);
    }


    /**
     * Reads the launch extras, which must be present and carry fromWhere. "SearchApi" supplies a
     * serialized ResponseParser, "CategoryExer" plain extras, "TodayFrag" an existing entry to
     * edit, and any other value a new entry dated today with an isFav extra. Each branch appends
     * the exercise id to url (in TodayFrag only if no exception occurs first), and then
     * updateUiForDuration sets the input mode from the intent's flag.
     */
    private void getIntentData() {
        bundle = getIntent().getExtras();
        if (bundle.getString("fromWhere").equalsIgnoreCase("SearchApi")) {
            ResponseParser model = (ResponseParser) bundle.getSerializable("parser");
            exercise_id = model.exercises.exercise_id;
            exercise_name = model.exercises.exercise_name;
            tv_show_excercisename.setText(exercise_name);
            exercise_type = model.exercises.exercise_type;
            flag = model.exercises.exercise_flag;
            url = url + exercise_id;
            if (model.exercises.is_favorite.equalsIgnoreCase("0")) {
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
            flag = bundle.getString("exerciseFlag");
            tv_show_excercisename.setText(exercise_name);

            url = url + exercise_id;
        } else if (bundle.getString("fromWhere").equalsIgnoreCase("TodayFrag")) {
            // TodayFrag means editing a logged entry: its stored values are loaded into the
            // fields, and the buttons become Save and Cancel.
            entry_id = "";
            try {
                exercise_id = bundle.getString("exercise_id");
                exercise_name = bundle.getString("exercise_name");
                entry_id = bundle.getString("entry_id");
                exercise_type = bundle.getString("type");
                // The stored calories are shown rounded until a watcher recalculates them.
                if (bundle.containsKey("cal") ) {
                    String calories = CommonUtils.getRoundOfValue(bundle.getString("cal"));
                    tv_showCalroies.setText(calories);
                }
                if (exercise_type.equalsIgnoreCase("Bodyweight")) {
                    flag = bundle.getString("flag");
                    if (flag.equalsIgnoreCase("0")) {
                        String sets = bundle.getString("sets");

                        et_showdata.setText(sets);
                        String reps = bundle.getString("reps");
                        intensityDuration.setText(reps);

                    } else {
                        String sets = bundle.getString("sets");
                        et_showdata.setText(sets);
                        duration = bundle.getString("duration");
                        // The stored duration is split on ":" and shown as minutes and seconds;
                        // for example, "0:12:30" shows "12 min 30 sec". counter 1 lets the first
                        // picker opening start from these values.
                        durationParts = duration.split(":");

                        intensityDuration.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                        intensityDuration.setText(durationParts[1] + " min " + durationParts[2] + " sec");
                        counter = 1;
                    }
                } else {
                    // Intensity codes "1", "2" and "3" select Low, Moderate and High, the inverse
                    // of the mapping in getIntensity.
                    if (bundle.getString("intensity").equalsIgnoreCase("1")) {
                        intensitySpinner.setSelection(0);
                    } else if (bundle.getString("intensity").equalsIgnoreCase("2")) {
                        intensitySpinner.setSelection(1);
                    } else if (bundle.getString("intensity").equalsIgnoreCase("3")) {
                        intensitySpinner.setSelection(2);
                    }
                    String duration = bundle.getString("duration");
                    String[] durationParts = duration.split(":");

                    // For cardio the hours and minutes are shown as total minutes. For example,
                    // "1:25:00" shows "85".
                    intensityDuration.setText(String.valueOf(CommonUtils.parseInt(durationParts[0]) * 60 + CommonUtils.parseInt(durationParts[1])));
                    flag =bundle.getString("flag","0");
                }
                tv_show_excercisename.setText(exercise_name);
                url = url + exercise_id;
                tv_log.setText("Save");
                tv_logmore.setText("Cancel");


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            activityName = bundle.getString("activity");
            exercise_id = bundle.getString("exercise_id");
            exercise_name = bundle.getString("exercise_name");
            tv_show_excercisename.setText(bundle.getString("exercise_name"));
            exercise_type = bundle.getString("exercise_type");
            // flag defaults to "0" when the extra is absent.
            flag =bundle.getString("flag","0");
            url = url + exercise_id;

            // A new entry starts with today's date in the display format.
            et_datepicker.setText(CommonUtils.getCurrentDate("dd-MMM-yyyy"));


            if (bundle.getString("isFav").equalsIgnoreCase("0")) {
                iv_fav.setImageResource(R.mipmap.heart_unsel);
                isFav = 0;
            } else {
                iv_fav.setImageResource(R.mipmap.heart_sel);
                isFav = 1;
            }

        }
        // Runs for every branch with the intent's type and flag; the details response applies it
        // again with the server's values.
        updateUiForDuration(exercise_type, flag);
    }

    @Override
    public void onBackPressed() {
        // manageBackStackExe runs before the default back handling, with the same isEdit value
        // used after a plan save.
        CommonUtils.manageBackStackExe(mContext, isEdit);
        super.onBackPressed();
    }

    /**
     * Creates the two watchers only; the touch listeners and getUpdatedUi attach and swap them.
     */
    private void setWatcher() {

        setTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This mirrors the reps watcher. Editing the sets field recalculates from the reps
                // field, only for rep-based exercises and only when that field is not empty.
                if (!type_flag.equalsIgnoreCase("1") && !intensityDuration.getText().toString().isEmpty()) {
                    // For example, 20 in the reps field gives 20 * 1.75 = 35.0, which is passed as
                    // the duration to calculateCal along with the single MET value.
                    double d = (double) CommonUtils.parseInt(intensityDuration.getText().toString()) * 1.75;
                    tv_showCalroies.setText(CommonUtils.calculateCal(MetValueforSend, USerWeight, d));
                }
            }
        };


        repsTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                //calculate Calorie For Cardio
                if (isCardio) {
                    // Cardio reads the field as minutes and converts it to seconds; it uses the
                    // selected intensity's MET when the exercise is intensity-based and the single
                    // MET otherwise. For example, "45" becomes 2700 seconds.
                    if (isIntensity) {
                        int duration = CommonUtils.parseInt(intensityDuration.getText().toString()) * 60;
                        double met = 0.0;
                        if (intensitySpinner.getSelectedItemPosition() == 0) {
                            met = Double.parseDouble(metValues.get(0).getMet_value());
                        } else if (intensitySpinner.getSelectedItemPosition() == 1) {
                            met = Double.parseDouble(metValues.get(1).getMet_value());
                        } else if (intensitySpinner.getSelectedItemPosition() == 2) {
                            met = Double.parseDouble(metValues.get(2).getMet_value());
                        }
                        tv_showCalroies.setText(CommonUtils.calculateCal(met, USerWeight, duration));

                    } else {
                        int duration = CommonUtils.parseInt(intensityDuration.getText().toString()) * 60;
                        tv_showCalroies.setText(CommonUtils.calculateCal(MetValueforSend, USerWeight, duration));

                    }
                } else {
                    // A bodyweight estimate waits until sets are entered; the sets watcher covers
                    // the case where reps are typed first.
                    if (!et_showdata.getText().toString().isEmpty()) {
                        double d = (double) CommonUtils.parseInt(intensityDuration.getText().toString()) * 1.75;
                        tv_showCalroies.setText(CommonUtils.calculateCal(MetValueforSend, USerWeight, d));
                    }
                }
            }
        };
    }


}
