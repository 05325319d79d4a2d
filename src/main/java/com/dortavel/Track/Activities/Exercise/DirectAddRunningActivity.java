/*
 * A form for logging a running exercise, which sends it to the server and then returns to
 * ExcerciseMain2. The "is_direct" intent extra decides the mode. In direct mode the intensity,
 * speed, duration, distance and date rows are shown, and tapping the log view posts all of them to
 * the direct-add endpoint. Otherwise only the name is posted, to the suggested-add endpoint. While
 * the user types, speed, duration and distance are recalculated from one another by text watchers.
 * Only the watcher of the field touched last stays attached, so the values the watchers write do
 * not trigger further recalculation.
 */
package com.dortavel.Track.Activities.Exercise;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise.ExcerciseMain2;
import com.dortavel.Track.DateRelated.DatePickerFragment;
import com.dortavel.VolleySingleton;
import com.dortavel.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DirectAddRunningActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Its item index picks a preset speed; position 0 is the "Select Intensity" prompt and changes
     * nothing.
     */
    private Spinner chooseSpinner;
    private EditText etSpeed, etNameRunningExer, etDuration, etDistant, et_datepicker;
    private TextView tv_log;
    private Context mContext;
    /**
     * Set from the "is_direct" extra; true means the full entry posted to DIRECT_ADD_EXERCISE,
     * false means a name-only post to SUGGESTED_ADD_EXERCISE.
     */
    private boolean checkFrom = false;
    private String fromWhere = "";
    private String duration = "", intencity = "";


    /**
     * Built in setTextWatcher and attached one at a time by the touch listeners in initViews, so
     * these must exist before the user touches a field.
     */
    private TextWatcher durationTextWatcher;
    private TextWatcher distanceTextWatcher;
    private TextWatcher speedTextWatcher;

    /**
     * Rows hidden as a group in name-only mode and shown as a group in direct mode by
     * getIntentdata.
     */
    private TableRow trIntensityD, trSpeed, trDuration, trDistant, trDat;

    /**
     * The call order matters: initViews must run first because getIntentdata, setListeners and
     * setAdapterData use the views it looks up.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.direct_running_activity);
        mContext = DirectAddRunningActivity.this;

        initViews();
        getIntentdata();
        setListeners();
        setAdapterData();

        setTextWatcher();

        // The "direct" preference decides the starting date. "direct" shows the stored
        // "exercisedate" and "main" shows today. Any other value leaves the date empty and stores
        // "direct", so the next launch takes the first branch.
        if (CommonUtils.getPreferencesString(mContext, "direct").
        equalsIgnoreCase("direct")) {
            String dt = null;
            try {
                // Converts the stored yyyy-MM-dd date into the dd-MMM-yyyy form that the date
                // field and directAddRunning's getParams use; if parsing fails, dt stays null.
                dt = CommonUtils.convertDateFormat3(CommonUtils.getPreferencesString(mContext, "exercisedate"),
                        "yyyy-MM-dd", "dd-MMM-yyyy");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            et_datepicker.setText(dt);
        } else if (CommonUtils.getPreferencesString(mContext, "direct").
        equalsIgnoreCase("main")) {
            et_datepicker.setText(CommonUtils.getCurrentDate("dd-MMM-yyyy"));
        } else {
            CommonUtils.savePreferencesString(mContext, "direct", "direct");
        }
    }

    /**
     * Reads the mode flag and shows or hides the direct-entry rows to match; it needs the TableRow
     * fields that initViews has already set.
     */
    private void getIntentdata() {
        checkFrom= getIntent().getBooleanExtra("is_direct",false);

        if (!checkFrom){
            trIntensityD.setVisibility(View.GONE);
            trSpeed.setVisibility(View.GONE);
            trDuration.setVisibility(View.GONE);
            trDistant.setVisibility(View.GONE);
            trDat.setVisibility(View.GONE);

        }else {
            trIntensityD.setVisibility(View.VISIBLE);
            trSpeed.setVisibility(View.VISIBLE);
            trDuration.setVisibility(View.VISIBLE);
            trDistant.setVisibility(View.VISIBLE);
            trDat.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Fills the intensity spinner with a prompt followed by four choices, and maps each choice to
     * a preset speed.
     */
    private void setAdapterData() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item9) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                getCount();
                return v;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        adapter.add("Select Intensity");
        adapter.add("Low");
        adapter.add("Moderate");
        adapter.add("High");
        adapter.add("Custom");

        chooseSpinner.setAdapter(adapter);
        chooseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Low, Moderate and High put 3, 5 and 8 into the speed field, and Custom puts 0 so
                // the user can type a value. The speed watcher reacts to this only if speed was
                // the field touched last.
                if (i == 1) {
                    etSpeed.setText("3");
                } else if (i == 2) {
                    etSpeed.setText("5");
                } else if (i == 3) {
                    etSpeed.setText("8");
                } else if (i == 4) {
                    etSpeed.setText("0");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    public void initViews() {
        CommonUtils.setToolbar(this, "Running");
        chooseSpinner = findViewById(R.id.chooseSpinner);
        etSpeed = findViewById(R.id.etSpeed);
        etNameRunningExer = findViewById(R.id.etNameRunningExer);
        etDuration = findViewById(R.id.etDuration);
        etDistant = findViewById(R.id.etDistant);
        et_datepicker = findViewById(R.id.et_datepicker);
        tv_log = findViewById(R.id.tv_log);

        // Each touch detaches all three watchers and attaches only the touched field's own
        // watcher. That way only edits in the active field recalculate, and the values written
        // into the other fields do not start a loop. Returning false lets the EditText still
        // handle the touch normally.
        etSpeed.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                remove();
                etSpeed.addTextChangedListener(speedTextWatcher);
                return false;
            }
        });

        etDuration.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                remove();
                etDuration.addTextChangedListener(durationTextWatcher);
                return false;
            }
        });

        etDistant.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                remove();
                etDistant.addTextChangedListener(distanceTextWatcher);
                return false;
            }
        });


        trIntensityD = findViewById(R.id.trIntensityD);
        trSpeed = findViewById(R.id.trSpeed);
        trDuration = findViewById(R.id.trDuration);
        trDistant = findViewById(R.id.trDistant);
        trDat = findViewById(R.id.trDat);
    }

    /**
     * Removing a watcher that is not attached has no effect, so this is safe to call before any
     * watcher has been added.
     */
    private void remove() {
        etDuration.removeTextChangedListener(durationTextWatcher);
        etDistant.removeTextChangedListener(distanceTextWatcher);
        etSpeed.removeTextChangedListener(speedTextWatcher);
    }

    public void setListeners() {
        et_datepicker.setOnClickListener(this);
        tv_log.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_datepicker:
                showTimePIcker();
                break;
            case R.id.tv_log:
                validateFields();
                break;
        }
    }

    /**
     * A blank exercise name stops the submit with an inline error; otherwise the mode flag chooses
     * which request to send.
     */
    private void validateFields() {
        if (etNameRunningExer.getText().toString().isEmpty()) {
            etNameRunningExer.setError("Enter Exrercise name");
        } else {
            if (checkFrom){
                directAddRunning();
            }else {
                postData();
            }

        }
    }

    /**
     * Posts the full running entry with the bearer token, showing a progress dialog until Volley
     * calls back. On success it saves the entered date under "DATE" and brings ExcerciseMain2
     * forward. On error it dismisses the dialog and hands the error to CommonUtils.
     */
    private void directAddRunning() {
        String directAddRunnningUrl = RequestURL.DIRECT_ADD_EXERCISE;
        CommonUtils.showProgressDialog(mContext);

        StringRequest request = new StringRequest(Request.Method.POST, directAddRunnningUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Toast.makeText(mContext, "Successfull", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(mContext, ExcerciseMain2.class);
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.savePreferencesString(mContext, "DATE", et_datepicker.getText().toString());
                intent.putExtra("fromWhere", "postData");
                setResult(RESULT_OK, intent);
                // CLEAR_TOP with SINGLE_TOP reuses an existing ExcerciseMain2 instance and clears
                // the activities above it, instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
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
            /** Passing some request headers */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley calls this when it sends the request, so the token is read from
                // preferences at send time.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                String current_date;
                // A coach logs the entry for the user stored in "userSelected"; for other users no
                // user_id is sent.
                if(CommonUtils.getPreferencesBoolean(mContext, "isCoach")){
                    params.put("user_id",CommonUtils.getPreferencesString(mContext, "userSelected"));
                }
                String enter_date = et_datepicker.getText().toString();
                // Reformats the date shown on screen into yyyy-MM-dd for the server. If the text
                // does not match dd-MMM-yyyy (for example an empty field), the raw text is sent
                // instead.
                try {
                    Date d = new SimpleDateFormat("dd-MMM-yyyy").parse(enter_date);
                    current_date = new SimpleDateFormat("yyyy-MM-dd").format(d);
                } catch (ParseException e) {
                    current_date = enter_date;
                    e.printStackTrace();
                }
                params.put("entry_date", current_date);
                params.put("direct_add_exercise_name", etNameRunningExer.getText().toString());
                // Hard-coded exercise id that is sent with every direct running entry.
                params.put("exercise_id", "4");
                if (!etSpeed.getText().toString().isEmpty()) {
                    params.put("speed", etSpeed.getText().toString());
                }
                if (!etDuration.getText().toString().isEmpty()) {
                    // Duration is typed in minutes and sent as a time string, so typing 45 sends
                    // "00:45:00".
                    params.put("duration", "00:" + etDuration.getText().toString() + ":00");
                }
                if (!etDistant.getText().toString().isEmpty()) {
                    params.put("distance", etDistant.getText().toString());
                }
                return params;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }


    /**
     * Name-only variant: it posts just the exercise name, plus the selected user for coaches, and
     * on success follows the same return path as directAddRunning.
     */
    private void postData() {
        String directAddRunnningUrl = RequestURL.SUGGESTED_ADD_EXERCISE;
        CommonUtils.showProgressDialog(mContext);

        StringRequest request = new StringRequest(Request.Method.POST, directAddRunnningUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Toast.makeText(mContext, "Successfull", Toast.LENGTH_SHORT).show();
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.savePreferencesString(mContext, "DATE", et_datepicker.getText().toString());
                Intent intent = new Intent(mContext, ExcerciseMain2.class);
                intent.putExtra("fromWhere", "postData");
                setResult(RESULT_OK, intent);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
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
            /** Passing some request headers */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("exercise_name", etNameRunningExer.getText().toString());
                if (CommonUtils.getPreferencesBoolean(mContext,"isCoach")){
                    params.put("user_id", CommonUtils.getPreferencesString(mContext,"userSelected"));
                }
                return params;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    /**
     * Opens the shared DatePickerFragment and passes it the id of the date EditText.
     */
    private void showTimePIcker() {
        FragmentManager fm = getFragmentManager();
        DatePickerFragment dialog = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putInt("edittext", R.id.et_datepicker);
        // 0 is passed for the "textview" argument.
        args.putInt("textview", 0);
        dialog.setArguments(args);
        dialog.show(fm, "datePicker");
    }

    /**
     * Builds the three watchers. Each one reads the current text of the other fields, so the
     * results use the values on screen when the change happens.
     */
    private void setTextWatcher() {

        speedTextWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {

                // Double.valueOf throws on an empty or non-numeric field, for example when
                // duration is still blank; the catch below swallows it and leaves the other fields
                // unchanged.
                try {
                    if (!etSpeed.getText().toString().isEmpty()) {
                        if (!etSpeed.getText().toString().isEmpty()) {
                            Double speed = Double.valueOf(etSpeed.getText().toString());
                            Double duration = Double.valueOf(etDuration.getText().toString());
                            // Distance in km from speed in km/hr and duration in minutes: 6 km/hr
                            // for 30 minutes gives 6 × 30 / 60 = 3.0.
                            Double distance = (speed * duration) / 60;
                            String rounded = CommonUtils.getRoundOfValueUptoOne(String.valueOf(distance));
                            etDistant.setText("" + rounded);
                        }
                    } else if (etSpeed.getText().toString().isEmpty() && !etDistant.getText().toString().isEmpty()) {
                        Double duration = Double.valueOf(etDuration.getText().toString());
                        Double distance = Double.valueOf(etDistant.getText().toString());
                        Double speed = distance * 60 / duration;
                        String rounded = CommonUtils.getRoundOfValueUptoOne(String.valueOf(speed));
                        etSpeed.setText("" + rounded);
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


        durationTextWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                try {
                    // Same distance formula as the speed watcher, triggered by editing the
                    // duration: 8 km/hr for 15 minutes gives 2.0 km. Nothing is computed while
                    // speed is blank.
                    if (!etDuration.getText().toString().isEmpty()) {
                        if (!etSpeed.getText().toString().isEmpty()) {
                            Double speed = Double.valueOf(etSpeed.getText().toString());
                            Double duration = Double.valueOf(etDuration.getText().toString());
                            Double distance = (speed * duration) / 60;
                            String rounded = CommonUtils.getRoundOfValueUptoOne(String.valueOf(distance));
                            etDistant.setText("" + rounded);
                        }
                    } else if (etSpeed.getText().toString().isEmpty() && !etDistant.getText().toString().isEmpty()) {
                        Double duration = Double.valueOf(etDuration.getText().toString());
                        Double distance = (60 * Double.valueOf(etDuration.getText().toString())) / duration;
                        String rounded = CommonUtils.getRoundOfValueUptoOne(String.valueOf(distance));
                        etSpeed.setText("" + rounded);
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


        // Every callback is empty, so typing a distance recalculates nothing, and attaching this
        // watcher on touch only serves to detach the other two.
        distanceTextWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };

    }

}
