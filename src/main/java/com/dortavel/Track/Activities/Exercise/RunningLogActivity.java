/*
 * Shows a running log form in which duration, distance and speed are kept in step, estimates
 * calories, and posts the entry to the server. onCreate binds the views, fills the intensity
 * spinner, copies any values passed in from the TodayFrag screen, and builds the details URL. It
 * then requests the exercise details; the response supplies the user weight, the favorite flag and
 * either one MET value or one per intensity. A text watcher is attached to a number field only
 * when that field is touched, after all three are detached, so the touched field drives the other
 * two. The log buttons check the three fields and post them with the date and the calorie figure
 * on screen.
 */
package com.dortavel.Track.Activities.Exercise;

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
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise.ExcerciseMain2;
import com.dortavel.Track.Activities.InstructionNewActivity2;
import com.dortavel.Track.DateRelated.DatePickerFragment2;
import com.dortavel.Track.Model.Exercise;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.MetValue;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;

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

public class RunningLogActivity extends AppCompatActivity {
    private static final String TAG = "RunningLogActivity";
    private Context mContext;
    /**
     * Base details URL. getIntentData appends the exercise id and the selected user only on a
     * TodayFrag launch, and loadExerciseDetails requests whatever this holds when onCreate calls
     * it.
     */
    private String url = RequestURL.LIST_EXERCISE_DETAILS;
    private String videoLink = "";
    /**
     * MET used for every calorie figure when the exercise is not intensity based; it stays 0 until
     * the details response sets it from MET.Met_value.
     */
    private double MetValueforSend = 0;
    /**
     * Weight from user_weight in the details response, passed to CommonUtils.calculateCal; it is 0
     * until that response arrives or if the request fails.
     */
    private int USerWeight = 0;
    /**
     * Set from MET.is_intensity_based in the details response. When true, calories take a MET from
     * metValues by intensity instead of MetValueforSend.
     */
    private boolean intensityBased = false;
    /**
     * Per-intensity MET entries in the order the server sends them. Indexes 0, 1 and 2 are read as
     * Low, Moderate and High, matching spinner positions 0 to 2.
     */
    private List<MetValue> metValues;

    private ImageView iv_fav;
    private TextView tv_instruction;
    private TextView exerciseName;
    private TextView showDiscription;
    private View line_id2;

    //hold id for current exercise
    private String exercise_id;


    //exercise type
    private String types;

    //For values

    private EditText speed;
    private EditText distance;
    private EditText duration;

    //TextWatchers
    private TextWatcher speedTextWatcher;
    /**
     * Each watcher is attached only after its field is touched, never at creation.
     */
    private TextWatcher durationTextWatcher;
    private TextWatcher distanceTextWatcher;

    /**
     * 1 when the exercise is a favorite. It decides whether a heart tap adds or removes the
     * favorite, and it is set from the intent, the details response and each favorite callback.
     */
    private int isFav = 0;

    //ForDate Selected
    private EditText et_datepicker;

    //Opens the intensity spinner
    private EditText etMeasurement;


    private String exercise_name;
    private TextView date_show;
    private TextView tv_showCalroies;
    private ArrayList<Exercise> exerciseList;

    private String entry_id;
    //fromIntent
    private Bundle bundle;
    /**
     * Intensity spinner whose positions 0 to 3 are Low, Moderate, High and Custom; the speed and
     * distance watchers reselect it to match the speed text.
     */
    private Spinner selectCustom;
    private boolean isEdit;
    private ProgressBar pbRunn;
    /**
     * Filled from the details response and passed to the instruction screen; it is empty until
     * that response arrives.
     */
    private String videoThumb = "";
    private TextView tv_log;
    private TextView tv_logmore;
    private TextView tvShowHeading;
    private String exercise_type;
    private String activityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.running_log_activity);
        mContext = this;
        isEdit = CommonUtils.getPreferencesBoolean(mContext, "is_edit_exe");
        // init must run first because every later step reads the bound views.
        init();
        et_datepicker.setText(CommonUtils.getCurrentDate("dd-MMM-yyyy"));
        // The list exists before the spinner listener or any watcher can index it. It stays empty
        // until an intensity-based details response fills it.
        metValues = new ArrayList<>();
        // The adapter is set before getIntentData so that its setSelection calls have items to
        // select.
        setAdapter();
        getIntentData();
        // Runs after getIntentData because that call builds the request URL. The response arrives
        // later and replaces the favorite icon taken from the intent.
        loadExerciseDetails();
        setListner();
        // Watchers are created last. The text copied from the intent is set before any watcher is
        // attached, so it triggers no recalculation.
        setTextWatcher();
    }

    private void getIntentData() {
        bundle = getIntent().getExtras();
        // Only a TodayFrag launch fills the form; any other fromWhere leaves the fields empty and
        // url unchanged. An exception inside the block is printed and stops the rest of the
        // copying.
        if (bundle.getString("fromWhere").equalsIgnoreCase("TodayFrag")) {
            entry_id = "";
            try {
                exercise_id = bundle.getString("exercise_id");
                exercise_name = bundle.getString("exercise_name");
                entry_id = bundle.getString("entry_id");

                exerciseName.setText(exercise_name);
                // Calories are shown only when the caller passed them.
                if (bundle.containsKey("cal"))
                    tv_showCalroies.setText(CommonUtils.getRoundOfValue(bundle.getString("cal")));
                distance.setText(CommonUtils.getRoundOfValueUptoTwo(bundle.getString("distance")));
                duration.setText(bundle.getString("duration"));
                speed.setText(CommonUtils.getRoundOfValueUptoTwo(bundle.getString("speed")));
                // The raw speed text picks the preset: exactly "3.5", "5" or "8" selects Low,
                // Moderate or High, and anything else, for example "6", selects Custom.
                if (bundle.getString("speed").equalsIgnoreCase("3.5")) {
                    selectCustom.setSelection(0);
                } else if (bundle.getString("speed").equalsIgnoreCase("5")) {
                    selectCustom.setSelection(1);
                } else if (bundle.getString("speed").equalsIgnoreCase("8")) {
                    selectCustom.setSelection(2);
                } else {
                    selectCustom.setSelection(3);
                }
                // Example: exercise id 12 and selected user 7 make the URL the base followed by
                // "12/7".
                url = url + exercise_id + "/" + CommonUtils.getPreferencesString(mContext, "userSelected");

                //for set is_Fav
                if (bundle.getString("isFAv").equalsIgnoreCase("0")) {
                    iv_fav.setImageResource(R.mipmap.heart_unsel);
                    isFav = 0;
                } else {
                    iv_fav.setImageResource(R.mipmap.heart_sel);
                    isFav = 1;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setAdapter() {
        // Adapter holding five labels. The last label is left out of the count, so it is never
        // listed.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                if (position == getCount()) {
                    ((TextView) v.findViewById(android.R.id.text1)).setVisibility(View.GONE);

                    ((TextView) v.findViewById(android.R.id.text1)).setHint(getItem(getCount())); //"Hint to be displayed"
                }

                return v;
            }

            @Override
            public int getCount() {
                // With five items added this returns 4, so only positions 0 to 3 can be chosen.
                return super.getCount() - 1; // you dont display last item. It is used as hint.
            }

        };
        adapter.add("Low");
        adapter.add("Moderate");
        adapter.add("High");
        adapter.add("Custom");
        // Fifth item, kept out of the list by getCount.
        adapter.add("Select Intensity");
        selectCustom.setAdapter(adapter);

        selectCustom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Recomputes calories for the chosen preset. calculateMet maps only positions 0 to
                // 2 to a MET value.
                if (intensityBased) {calculateMet();}
                if (selectCustom.getSelectedItem().toString().equalsIgnoreCase("Low")) {
                    // Presets write a fixed speed. If the speed watcher is attached, this setText
                    // also recalculates distance or duration.
                    speed.setText("3.5");
                    // Preset speeds cannot be focused for editing. Custom restores focus and,
                    // after a preset, clears the field so a value can be typed.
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
                    speed.setEnabled(true);
                    speed.setFocusable(true);
                    speed.setFocusableInTouchMode(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Calories from the preset's MET, the user weight and the duration in seconds: whole minutes
     * are multiplied by 60, so 30 minutes become 1800. Positions 0 to 2 need metValues to hold
     * that index, and any other position leaves met at 0.0. Only called when intensityBased is
     * true.
     */
    private void calculateMet() {
        double duration1 = CommonUtils.parseInt(duration.getText().toString());
        duration1 = duration1 * 60;
        double met = 0.0;
        if (selectCustom.getSelectedItemPosition() == 0) {
            met = Double.parseDouble(metValues.get(0).getMet_value());
        } else if (selectCustom.getSelectedItemPosition() == 1) {
            met = Double.parseDouble(metValues.get(1).getMet_value());
        } else if (selectCustom.getSelectedItemPosition() == 2) {
            met = Double.parseDouble(metValues.get(2).getMet_value());
        }
        tv_showCalroies.setText(CommonUtils.calculateCal(met, USerWeight, duration1));
    }


    private void setListner() {

        // The intensity field only launches the picker: tapping it shows the spinner and opens its
        // dropdown.
        etMeasurement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCustom.setVisibility(View.VISIBLE);
                selectCustom.performClick();

            }
        });
        et_datepicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager manager = getFragmentManager();
                // The fragment gets the date field's id so it can write the picked date back into
                // that field, and 0 for the textview argument.
                DatePickerFragment2 frag = new DatePickerFragment2();
                Bundle args = new Bundle();
                args.putInt("edittext", R.id.et_datepicker);
                args.putInt("textview", 0);
                frag.setArguments(args);
                frag.show(manager, "datePicker");
            }
        });
        // TYPE_NULL keeps the soft keyboard closed, so the date comes from the picker in the
        // dd-MMM-yyyy form that getParams parses.
        et_datepicker.setInputType(InputType.TYPE_NULL);

        // Each touch detaches all three watchers and attaches only the speed watcher. The values
        // it writes into distance and duration therefore don't fire their own watchers and loop
        // back. Returning false lets the field handle the touch as usual.
        speed.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                remove();
                speed.addTextChangedListener(speedTextWatcher);
                return false;
            }
        });
        iv_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon is swapped for a progress bar until the callback restores it, so it
                // can't be tapped again while a request is pending.
                pbRunn.setVisibility(View.VISIBLE);
                iv_fav.setVisibility(View.GONE);

                // In both branches a result of "0" keeps the state from before the tap, and any
                // other result applies the change.
                if (isFav == 0) {
                    CommonUtils.favoriteExer(mContext, exercise_id, "exercise", new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String success) {
                            pbRunn.setVisibility(View.GONE);
                            iv_fav.setVisibility(View.VISIBLE);

                            if (success.equalsIgnoreCase("0")) {
                                iv_fav.setImageResource(R.mipmap.heart_unsel);
                                isFav = 0;
                            } else {
                                iv_fav.setImageResource(R.mipmap.heart_sel);
                                isFav = 1;
                            }
                        }
                    });
                } else {
                    // The unfavorite URL is built from the "exercise/" segment, the exercise id
                    // and the selected user.
                    CommonUtils.unFavorite(mContext, RequestURL.EXERCISE_UNFAV + "exercise/" + exercise_id + "/" + CommonUtils.getPreferencesString(mContext, "userSelected"), new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String success) {
                            pbRunn.setVisibility(View.GONE);
                            iv_fav.setVisibility(View.VISIBLE);

                            if (success.equalsIgnoreCase("0")) {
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


        // Same detach-then-attach step as speed, so distance becomes the field that drives the
        // others.
        distance.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                remove();
                distance.addTextChangedListener(distanceTextWatcher);
                return false;
            }
        });
        // Same step again, so duration becomes the driving field.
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
            public void onClick(View view) {
                // Fields are checked in the order duration, distance, speed, and only the first
                // empty one shows an error.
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
            public void onClick(View view) {
                // When the label is cancel, returns to ExcerciseMain2 instead of posting.
                // FLAG_ACTIVITY_CLEAR_TOP clears the activities above it in the stack.
                if (tv_logmore.getText().toString().equalsIgnoreCase("cancel")) {
                    Intent intent = new Intent(mContext, ExcerciseMain2.class);
                    intent.putExtra("fromWhere", "postData");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else if (duration.getText().toString().isEmpty()) {
                    duration.setError("PLease fill the duration");
                } else if (distance.getText().toString().isEmpty()) {
                    distance.setError("PLease fill the distance");
                } else if (speed.getText().toString().isEmpty()) {
                    speed.setError("PLease fill the speed");
                } else {
                    sendDAta("fromlogmore");
                }

            }
        });

        tv_instruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                Intent intent1 = new Intent(mContext, InstructionNewActivity2.class);
                bundle.putString("e_id", exercise_id);
                bundle.putString("fromWhere", "no");
                bundle.putString("e_name", exercise_name);
                bundle.putString("video_thumb", videoThumb);
                bundle.putString("exercise_type", exercise_type);
                // videolink is added only after the details response has supplied a non-empty
                // link.
                if (!videoLink.isEmpty()) {
                    bundle.putString("videolink", videoLink);
                }
                intent1.putExtras(bundle);
                startActivity(intent1);
            }
        });

    }

    /**
     * Posts the form to ADD_ENTRY_URL with the bearer token. Volley calls getParams when it sends
     * the request, so the date and calories are read at that moment rather than now. Nothing is
     * sent if any of the three fields is empty.
     */
    private void sendDAta(final String fromLog) {
        final String duration1 = duration.getText().toString();
        final String Speed = speed.getText().toString();
        final String Distance = distance.getText().toString();
        if (!TextUtils.isEmpty(duration1) && !TextUtils.isEmpty(Speed) && !TextUtils.isEmpty(Distance)) {
            String url = RequestURL.ADD_ENTRY_URL;
            CommonUtils.showProgressDialog(mContext);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Any successful HTTP response counts as saved: the body is not read and the
                    // screen closes.
                    CommonUtils.disMissProgressDialog(mContext);
                    Toast.makeText(mContext, " Post added successfully", Toast.LENGTH_LONG).show();
                    finish();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    CommonUtils.disMissProgressDialog(mContext);
                    CommonUtils.handleResponseFailure(mContext, error);
                }
            }) {
                /**
                 * Passing some request headers
                 */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    // The token is read from preferences each time a request is built.
                    headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() {
                    String date = et_datepicker.getText().toString();
                    Map<String, String> params = new HashMap<>();
                    // Falls back to the entered text when it cannot be parsed
                    String ConvertedDate = date;
                    // Turns the shown dd-MMM-yyyy text into the yyyy-MM-dd form sent as
                    // entry_date.
                    SimpleDateFormat format1 = new SimpleDateFormat("dd-MMM-yyyy");
                    Date dt1 = null;
                    try {
                        dt1 = format1.parse(date);

                        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
                        ConvertedDate = format2.format(dt1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Only coaches send user_id, set to the user they have selected; other
                    // accounts send none.
                    if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                        params.put("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));
                    }
                    params.put("entry_date", ConvertedDate);
                    params.put("exercise_id", exercise_id);
                    // The minutes are rounded to a whole number before conversion, so text such
                    // as "30.5" is accepted here.
                    params.put("duration", CommonUtils.getConvertedTime((int) Math.round(Double.parseDouble(duration1))));
                    // Calories are the text shown at send time, as last set by calculateMet, a
                    // watcher or the intent; they are not recomputed here.
                    params.put("calories", tv_showCalroies.getText().toString());
                    params.put("distance", Distance);
                    params.put("speed", Speed);
                    params.put("calories", tv_showCalroies.getText().toString());
                    return params;
                }
            };
            // Queued on the VolleySingleton queue, while loadExerciseDetails uses the
            // AppController queue.
            VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

        } else {
            CommonUtils.showToastShort(mContext, mContext.getResources().getString(R.string.please_enter_valid_data));
        }

    }


    /**
     * Called before each attach, so after any touch at most one watcher is attached.
     */
    private void remove() {
        duration.removeTextChangedListener(durationTextWatcher);
        distance.removeTextChangedListener(distanceTextWatcher);
        speed.removeTextChangedListener(speedTextWatcher);
    }


    /**
     * Builds the three watchers. Each treats speed as distance per hour and duration as minutes,
     * so distance = duration × speed / 60.
     */
    private void setTextWatcher() {
        speedTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Moves the spinner to the preset that matches the typed speed text: "8" selects
                // High and "7.5" selects Custom.
                if (speed.getText().toString().equalsIgnoreCase("3.5")) {
                    selectCustom.setSelection(0);
                } else if (speed.getText().toString().equalsIgnoreCase("5")) {
                    selectCustom.setSelection(1);
                } else if (speed.getText().toString().equalsIgnoreCase("8")) {
                    selectCustom.setSelection(2);
                } else {
                    selectCustom.setSelection(3);
                }
                // Only for intensity-based exercises set to Custom with a duration. The typed
                // speed picks a MET band: below 3.5 Low, between 3.5 and 8 Moderate, above 8 High.
                // Example: a speed of 6 uses metValues index 1.
                if (intensityBased && selectCustom.getSelectedItemPosition() == 3&&!duration.getText().toString().isEmpty()) {
                    double duration1 = CommonUtils.parseInt(duration.getText().toString());
                    duration1 = duration1 * 60;
                    double speedOf = CommonUtils.parseDouble(speed.getText().toString());
                    double met=0.0;
                    // A speed that is not above 0 keeps met at 0.0.
                    if (speedOf>0){
                        if (speedOf<3.5){
                            met = Double.parseDouble(metValues.get(0).getMet_value());
                        }else if (speedOf>3.5&&speedOf<8.0){
                            met = Double.parseDouble(metValues.get(1).getMet_value());
                        }else if (speedOf>8.0){
                            met = Double.parseDouble(metValues.get(2).getMet_value());
                        }
                    }
                    tv_showCalroies.setText(CommonUtils.calculateCal(met, USerWeight, duration1));

                }
                try {

                    // With a duration, distance is derived: 30 minutes at 6 per hour give 30 × 6 /
                    // 60 = 3.0. Without one, duration is derived from distance: 5 at 10 per hour
                    // gives 5 × 60 / 10 = 30.0.
                    if (!duration.getText().toString().isEmpty()) {
                        if (!speed.getText().toString().isEmpty()) {
                            Double dured = Double.valueOf(duration.getText().toString());
                            Double speed1 = Double.valueOf(speed.getText().toString());
                            double distane = dured * speed1;
                            Double distanceValue = distane / 60;
                            String s = CommonUtils.getRoundOfValueUptoOne(String.valueOf(distanceValue));

                            distance.setText("" + s);
                        }
                    } else if (!speed.getText().toString().isEmpty() && !distance.getText().toString().isEmpty()) {
                        Double distance1 = Double.valueOf(distance.getText().toString());
                        Double speed1 = Double.valueOf(speed.getText().toString());
                        Double distanceinKm = distance1 * 60;
                        double dured = distanceinKm / speed1;
                        String s = CommonUtils.getRoundOfValueUptoOne(String.valueOf(dured));

                        duration.setText("" + s);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        durationTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputes calories on every duration change. Whole minutes times 60 give
                // seconds. MET comes from the spinner preset, from the speed band when the spinner
                // is on Custom, or from MetValueforSend when the exercise is not intensity based.
                double minutes = CommonUtils.parseInt(duration.getText().toString());
                minutes = minutes * 60;
                double met = 0;
                if (intensityBased) {
                    if (selectCustom.getSelectedItemPosition() == 0) {
                        met = Double.parseDouble(metValues.get(0).getMet_value());
                    } else if (selectCustom.getSelectedItemPosition() == 1) {
                        met = Double.parseDouble(metValues.get(1).getMet_value());
                    } else if (selectCustom.getSelectedItemPosition() == 2) {
                        met = Double.parseDouble(metValues.get(2).getMet_value());
                    } else if (selectCustom.getSelectedItemPosition() == 3) {
                        double speedOf = CommonUtils.parseDouble(speed.getText().toString());
                        if (speedOf > 0) {
                            if (speedOf < 3.5) {
                                met = Double.parseDouble(metValues.get(0).getMet_value());
                            } else if (speedOf > 3.5 && speedOf < 8) {
                                met = Double.parseDouble(metValues.get(1).getMet_value());
                            } else if (speedOf > 8) {
                                met = Double.parseDouble(metValues.get(2).getMet_value());
                            }
                        }
                    }
                } else {
                    met = MetValueforSend;
                }
                tv_showCalroies.setText(CommonUtils.calculateCal(met, USerWeight, minutes));

                try {
                    // A duration with a speed recalculates distance. Changing duration from 30 to
                    // 45 at 6 per hour moves distance from 3.0 to 4.5.
                    if (!duration.getText().toString().isEmpty()) {
                        if (!speed.getText().toString().isEmpty()) {
                            Double dured = Double.valueOf(duration.getText().toString());
                            Double speed1 = Double.valueOf(speed.getText().toString());
                            double distane = dured * speed1;
                            Double distanceValue = distane / 60;
                            String s = CommonUtils.getRoundOfValueUptoOne(String.valueOf(distanceValue));

                            distance.setText("" + s);
                        }
                    } else if (speed.getText().toString().isEmpty() && !distance.getText().toString().isEmpty()) {
                        Double distance1 = Double.valueOf(distance.getText().toString());
                        Double dured = Double.valueOf(duration.getText().toString());
                        Double distanceinKm = distance1 * 60;
                        double speedd = distanceinKm / dured;
                        String s = CommonUtils.getRoundOfValueUptoOne(String.valueOf(speedd));

                        speed.setText("" + s);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        distanceTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The distance watcher also moves the spinner to match the current speed text
                // before it derives values.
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
                    // With no duration, duration is derived: distance 4 at speed 8 gives 4 × 60 /
                    // 8 = 30.0.
                    if (duration.getText().toString().isEmpty()) {
                        if (!speed.getText().toString().isEmpty() && !distance.getText().toString().isEmpty()) {
                            Double speed1 = Double.parseDouble(speed.getText().toString());
                            Double distance1 = Double.parseDouble(distance.getText().toString());
                            Double dured = distance1 * 60;
                            Double speed = dured / speed1;
                            String s = CommonUtils.getRoundOfValueUptoOne(String.valueOf(speed));

                            duration.setText("" + s);
                        }
                    } else if (speed.getText().toString().isEmpty()) {
                        if (!duration.getText().toString().isEmpty()) {
                            Double dured = Double.valueOf(duration.getText().toString());
                            Double distance1 = Double.valueOf(distance.getText().toString());
                            Double distanceinKm = distance1 * 60;
                            double speedd = distanceinKm / dured;
                            String s = CommonUtils.getRoundOfValueUptoOne(String.valueOf(speedd));
                            speed.setText("" + s);
                        }
                    } else {
                        // The same speed calculation runs when a speed is already filled, so a
                        // typed distance replaces the earlier speed.
                        if (!duration.getText().toString().isEmpty()) {
                            Double dured = Double.valueOf(duration.getText().toString());
                            Double distance1 = Double.valueOf(distance.getText().toString());
                            Double distanceinKm = distance1 * 60;
                            double speedd = distanceinKm / dured;
                            String s = CommonUtils.getRoundOfValueUptoOne(String.valueOf(speedd));
                            speed.setText("" + s);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

    }

    /**
     * Binds the views. The instruction link starts hidden.
     */
    private void init() {
        selectCustom = (Spinner) findViewById(R.id.chooseSpinner);

        speed = (EditText) findViewById(R.id.speed_et);
        distance = (EditText) findViewById(R.id.distance_et);
        duration = (EditText) findViewById(R.id.duration_et);
        tv_instruction = findViewById(R.id.instructionButton);
        tv_instruction.setClickable(true);
        tv_instruction.setText(R.string.underline);
        tv_instruction.setVisibility(View.GONE);
        exerciseName = findViewById(R.id.exerciseName);

        showDiscription = findViewById(R.id.tv_showDiscription);

        iv_fav = findViewById(R.id.iv_fav);

        et_datepicker = findViewById(R.id.et_datepicker);
        tv_log = findViewById(R.id.tv_log);
        tv_logmore = findViewById(R.id.tv_logmore);


        etMeasurement = findViewById(R.id.etMeasurement);

        date_show = findViewById(R.id.date_show);
        tv_showCalroies = findViewById(R.id.tv_showCalroies);
        line_id2 = findViewById(R.id.line_id2);
        pbRunn = findViewById(R.id.pbRunn);
        tvShowHeading = findViewById(R.id.tvShowHeading);
    }

    //Loads the details of the current exercise
    void loadExerciseDetails() {
        // exerciseList is reset here, but the response appends to metValues. Calling this a second
        // time would add a second set of MET entries.
        exerciseList = new ArrayList<Exercise>();

        // A null body makes this a GET to url. The response must contain user_weight and an
        // exercises object.
        JsonObjectRequest jsonObjectRequest1 = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // Weight is read before the type check, so it is set for any exercise
                            // type.
                            USerWeight = CommonUtils.parseInt(response.getString("user_weight"));
                            JSONObject RootObject = response.getJSONObject("exercises");
                            String showInstruction = RootObject.getString("showinstructions");
                            videoThumb = RootObject.getString("video_thumb");
                            Exercise exercise = new Exercise();

                            exercise_id = RootObject.getString("exercise_id");
                            videoLink = RootObject.getString("video_link");

                            // Favorite state, MET values and benefits are applied only when
                            // exercise_type is running, in any letter case.
                            if (RootObject.getString("exercise_type").equalsIgnoreCase("running")) {
                                types = RootObject.getString("exercise_type");
                                if (RootObject.getString("is_favorite").equalsIgnoreCase("0")) {
                                    iv_fav.setImageResource(R.mipmap.heart_unsel);
                                    isFav = 0;
                                } else {
                                    iv_fav.setImageResource(R.mipmap.heart_sel);
                                    isFav = 1;
                                }
                                JSONObject metObject = RootObject.getJSONObject("MET");
                                // A flag of "0" means one MET for all intensities. Any other value
                                // reads one entry per intensity from Met_values.
                                if (metObject.getString("is_intensity_based").equalsIgnoreCase("0")) {
                                    intensityBased = false;
                                    MetValueforSend = Double.parseDouble(metObject.getString("Met_value"));
                                } else {
                                    intensityBased = true;
                                    JSONArray metValuesArray = metObject.getJSONArray("Met_values");
                                    for (int i = 0; i < metValuesArray.length(); i++) {
                                        MetValue metValue = new MetValue();
                                        JSONObject metJsonObject = metValuesArray.getJSONObject(i);
                                        metValue.setIntensity(metJsonObject.getString("Intensity"));
                                        metValue.setMet_value(metJsonObject.getString("Met_value"));
                                        metValues.add(metValue);
                                    }
                                }


                                // A benefits value of "0" hides both the text and its heading.
                                if (RootObject.getString("exercise_benefits").equalsIgnoreCase("0")) {
                                    showDiscription.setText(RootObject.getString("exercise_benefits"));
                                    showDiscription.setVisibility(View.GONE);
                                    tvShowHeading.setVisibility(View.GONE);
                                } else {
                                    showDiscription.setText(RootObject.getString("exercise_benefits"));
                                    tvShowHeading.setVisibility(View.VISIBLE);
                                    showDiscription.setVisibility(View.VISIBLE);
                                }

                                JSONObject object3 = RootObject.getJSONObject("exercise_targets");
                                exercise_id = RootObject.getString("exercise_id");

                            }
                        } catch (JSONException e) {
                            // A missing key stops parsing where it occurs; values set before that
                            // point are kept.
                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures go to the shared handler. The form stays usable, with weight 0
                        // and no MET values.
                        CommonUtils.handleResponseFailure(mContext, error);
                    }

                }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        // 5000 ms timeout with up to 2 retries, using Volley's default backoff multiplier.
        jsonObjectRequest1.setRetryPolicy(new DefaultRetryPolicy(
                5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        // Adding the request to the queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home arrow acts like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // The default back behavior closes the screen without posting anything.
        super.onBackPressed();


    }
}
