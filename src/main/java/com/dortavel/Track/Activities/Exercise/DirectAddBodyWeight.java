/*
 * Lets the user log or suggest a custom exercise of one of three kinds, chosen by the fromWhere
 * extra: bodyweight, bodyweightm or cardio. onCreate finds the views, reads the extras to decide
 * which table rows show, and fills the date field from shared preferences. Tapping the log text
 * checks the name. When is_direct is true it posts the full entry to the direct-add endpoint;
 * otherwise it posts only the name to the suggestion endpoint. Both paths save the shown date
 * under DATE, reopen ExcerciseMain2 and close this screen, and values picked in dialogs wait in
 * fields until getParams reads them.
 */
package com.dortavel.Track.Activities.Exercise;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise.ExcerciseMain2;
import com.dortavel.Track.DateRelated.DatePickerFragment;
import com.dortavel.VolleySingleton;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.MyTimePickerDialog2;
import com.dortavel.utils.TimePicker2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DirectAddBodyWeight extends BaseActivity2 {

    private Context mContext;
    /**
     * Optional form rows; getIntentData shows or hides each one depending on the exercise kind and
     * whether this is a direct add.
     */
    private TableRow trDuration,trIntensity,trTotalReps,trTotalDuaration,trTotalSets,trDatew;
    private TextView tv_log;
    private EditText et_datepicker,etExerciseName,etSelDur,etSets,etReps,etCarbo;
    private Spinner chooseSpinner;
    /**
     * Copy of the is_direct extra: true sends a full log through directAddBodyweight, false only
     * suggests the name through sendData.
     */
    private boolean checkFrom= false;
    /**
     * Starting hour and minute for the duration dialog; showNumberPicker sets both back to zero
     * after every pick, so they stay zero.
     */
    private int hour = 0;
    private int min = 0;
    /**
     * Exercise kind from the intent; getParams uses it to choose exercise_id and which optional
     * fields to send.
     */
    private String fromWhere = "";
    /**
     * Duration picked in the dialog, held as hours:minutes:seconds without zero padding and sent
     * only for bodyweightm, only when not empty.
     */
    private String duration="";
    /**
     * Intensity code 1, 2 or 3 set by getIntensity from the spinner; sent only for the kinds that
     * fall into the cardio branch of getParams, and only when not empty.
     */
    private String intencity="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.direct_add_log_activity);
        mContext = this;
        // initViews must run first, because getIntentData and setListeners act on the views it
        // finds.
        initViews();

        getIntentData();

        setListeners();
        setSpinnerData();
        // The direct preference picks the starting date. For direct, the saved exercisedate is
        // converted from yyyy-MM-dd to the dd-MMM-yyyy form that the field shows and getParams
        // parses back.
        if(CommonUtils.getPreferencesString(mContext, "direct").equalsIgnoreCase("direct")){
            String date = null;
            try {
                date = CommonUtils.convertDateFormat3(CommonUtils.getPreferencesString(mContext, "exercisedate"), "yyyy-MM-dd", "dd-MMM-yyyy");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            et_datepicker.setText(date);
        }else if(CommonUtils.getPreferencesString(mContext, "direct").equalsIgnoreCase("main")){
            // For main, today's date is shown in the same dd-MMM-yyyy form.
            et_datepicker.setText(CommonUtils.getCurrentDate("dd-MMM-yyyy"));
        }else{
            // For any other value the field keeps its layout text, and direct is stored for later
            // visits.
            CommonUtils.savePreferencesString(mContext, "direct", "direct");
        }
    }

    /**
     * Sets the toolbar title and row visibility from the extras. With is_direct false, all six
     * rows are hidden for each of the three known kinds, since a suggestion sends only the name.
     * With it true, bodyweight shows sets, reps and date; cardio shows duration, intensity and
     * date; bodyweightm shows sets, total duration and date. A fromWhere outside these three
     * leaves the rows as inflated and the toolbar untouched.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        // getBooleanExtra falls back to false, so an intent without is_direct takes the suggestion
        // path.
        checkFrom = intent.getBooleanExtra("is_direct",false);
        fromWhere = intent.getStringExtra("fromWhere");

        if(intent.getStringExtra("fromWhere").equalsIgnoreCase("bodyweight")){
            CommonUtils.setToolbar(this,"BodyWeight");
            if(!checkFrom){
                trDuration.setVisibility(View.GONE);
                trIntensity.setVisibility(View.GONE);
                trDatew.setVisibility(View.GONE);
                trTotalDuaration.setVisibility(View.GONE);
                trTotalSets.setVisibility(View.GONE);
                trTotalReps.setVisibility(View.GONE);
            }else {
                trDuration.setVisibility(View.GONE);
                trIntensity.setVisibility(View.GONE);
                trTotalDuaration.setVisibility(View.GONE);
                trTotalSets.setVisibility(View.VISIBLE);
                trDatew.setVisibility(View.VISIBLE);
                trTotalReps.setVisibility(View.VISIBLE);
            }
        } else if(intent.getStringExtra("fromWhere").equalsIgnoreCase("cardio")){
            CommonUtils.setToolbar(this,"Cardio");
            if(checkFrom){
                trDuration.setVisibility(View.VISIBLE);
                trIntensity.setVisibility(View.VISIBLE);
                trDatew.setVisibility(View.VISIBLE);
                trTotalSets.setVisibility(View.GONE);
                trTotalReps.setVisibility(View.GONE);
                trTotalDuaration.setVisibility(View.GONE);
            }else {
                trDuration.setVisibility(View.GONE);
                trIntensity.setVisibility(View.GONE);
                trDatew.setVisibility(View.GONE);
                trTotalSets.setVisibility(View.GONE);
                trTotalReps.setVisibility(View.GONE);
                trTotalDuaration.setVisibility(View.GONE);
            }
        }else if(intent.getStringExtra("fromWhere").equalsIgnoreCase("bodyweightm")){
            CommonUtils.setToolbar(this,"BodyWeight");
            if(checkFrom){
                trTotalSets.setVisibility(View.VISIBLE);
                trTotalDuaration.setVisibility(View.VISIBLE);
                trDatew.setVisibility(View.VISIBLE);
                trDuration.setVisibility(View.GONE);
                trIntensity.setVisibility(View.GONE);
                trTotalReps.setVisibility(View.GONE);
            }else{
                trTotalSets.setVisibility(View.GONE);
                trTotalDuaration.setVisibility(View.GONE);
                trDatew.setVisibility(View.GONE);
                trDuration.setVisibility(View.GONE);
                trIntensity.setVisibility(View.GONE);
                trTotalReps.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initViews() {
        trDuration = (TableRow) findViewById(R.id.trDuration);
        trIntensity = (TableRow) findViewById(R.id.trIntensity);
        trTotalReps = (TableRow) findViewById(R.id.trTotalReps);
        trTotalDuaration = (TableRow) findViewById(R.id.trTotalDuaration);
        trTotalSets = (TableRow) findViewById(R.id.trTotalSets);
        trDatew = (TableRow) findViewById(R.id.trDatew);

        chooseSpinner = (Spinner)findViewById(R.id.chooseSpinner);
        et_datepicker = (EditText)findViewById(R.id.et_datepicker);
        etExerciseName = (EditText)findViewById(R.id.etExerciseName);
        etSelDur = (EditText)findViewById(R.id.etSelDur);
        etSets = (EditText)findViewById(R.id.etSets);
        etReps = (EditText)findViewById(R.id.etReps);
        etCarbo = (EditText)findViewById(R.id.etCarbo);
        tv_log = (TextView)findViewById(R.id.tv_log);
    }

    @Override
    protected void setListeners() {
        et_datepicker.setOnClickListener(this);
        tv_log.setOnClickListener(this);
        etSelDur.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.et_datepicker:
                ChooseDatePicker();
                break;
            case R.id.tv_log:
                checkFields();
                break;
            case R.id.etSelDur:
                showNumberPicker();
                break;
            case R.id.etMeasurement:
                chooseSpinner.setVisibility(View.VISIBLE);
                chooseSpinner.performClick();
                break;
        }
    }

    /**
     * Opens the picker at hour and min, with the current clock second as the starting second. Only
     * minute and second are kept, and the hour part is always zero. For example, picking 5 minutes
     * 30 seconds shows "05 min 30 sec" and stores duration as "0:5:30".
     */
    private void showNumberPicker() {
        final Calendar mcurrentTime = Calendar.getInstance();
        final int seconds = mcurrentTime.get(Calendar.SECOND);
        final MyTimePickerDialog2 mTimePicker = new MyTimePickerDialog2(mContext, new MyTimePickerDialog2.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker2 view, int hourOfDay, int minute, int second) {

                etSelDur.setText(String.format("%02d", minute)+" min "+String.format("%02d", second)+" sec");
                hour = 0;
                min = 0;
                duration = "0:"+minute+":"+second;
            }
        }, hour, min, seconds, true);
        mTimePicker.show();
    }

    /**
     * The exercise name is required on both paths; if it is empty, an error is set on the field
     * and nothing is sent.
     */
    private void checkFields() {
        if(!etExerciseName.getText().toString().isEmpty()){
            if(checkFrom){
                validateData();
            }else {
                sendData();
            }
        }else{
            etExerciseName.setError("Please enter Exercise Name");
        }
    }

    /**
     * Checks the name again before the direct post. Only the name is checked, so the other fields
     * may be empty and are then left out of the request.
     */
    private void validateData() {
        if(etExerciseName.getText().toString().isEmpty()){
            etExerciseName.setError("Please fill the exercise name");
        }else{
            directAddBodyweight();
        }
    }



    /**
     * Posts the entry to DIRECT_ADD_EXERCISE. The progress dialog shown here is dismissed in both
     * the success listener and the error listener.
     */
    private void directAddBodyweight() {
        String url = RequestURL.DIRECT_ADD_EXERCISE;
        CommonUtils.showProgressDialog(mContext);
        StringRequest strReq = new StringRequest(Request.Method.POST,url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Toast.makeText(mContext, "Successfull",Toast.LENGTH_SHORT).show();
                CommonUtils.disMissProgressDialog(mContext);

                // On success the displayed date is saved under DATE, then ExcerciseMain2 opens
                // with fromWhere postData. CLEAR_TOP drops activities stacked above a running
                // ExcerciseMain2, and finish closes this screen.
                Intent intent = new Intent(mContext, ExcerciseMain2.class);
                CommonUtils.savePreferencesString(mContext,"DATE",et_datepicker.getText().toString());
                intent.putExtra("fromWhere","postData");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.handleResponseFailure(mContext,error);
            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Each request carries the token saved under tokenAuth as a bearer Authorization
                // header.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                String oldformattedDate = et_datepicker.getText().toString();
                // Converts the field from dd-MMM-yyyy to yyyy-MM-dd for entry_date; if parsing
                // fails, the field text is sent unchanged.
                try {
                    Date strDate = new SimpleDateFormat("dd-MMM-yyyy").parse(oldformattedDate);
                    SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd" );
                    oldformattedDate = sdf.format(strDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // For a coach the request includes user_id taken from the userSelected preference;
                // otherwise no user_id is sent.
                if(CommonUtils.getPreferencesBoolean(mContext, "isCoach")){
                    params.put("user_id",CommonUtils.getPreferencesString(mContext,"userSelected"));
                }
                // exercise_id is 1 for bodyweight, 2 for bodyweightm and 3 for any other kind,
                // including cardio. Each optional value is added only when it is not empty.
                if(fromWhere.equalsIgnoreCase("bodyweight")){
                    params.put("exercise_id", "1");
                    if(!etReps.getText().toString().isEmpty())
                        params.put("reps", etReps.getText().toString());
                    if(!etSets.getText().toString().isEmpty())
                        params.put("sets", etSets.getText().toString());
                }else if(fromWhere.equalsIgnoreCase("bodyweightm")){
                    params.put("exercise_id", "2");
                    if(!duration.isEmpty())
                        params.put("duration", duration);
                    if(!etSets.getText().toString().isEmpty())
                        params.put("sets", etSets.getText().toString());
                }
                else{
                    params.put("exercise_id", "3");
                    if(!intencity.isEmpty())
                        params.put("intensity", intencity);
                    if(!etCarbo.getText().toString().isEmpty())
                        params.put("duration", "00:"+etCarbo.getText().toString()+":00");
                }
                params.put("direct_add_exercise_name", etExerciseName.getText().toString());
                // Sent on every direct add, whatever the kind.
                params.put("entry_date",oldformattedDate);

                return params;
            }
        };
        //Adding request to request queue
        VolleySingleton.getInstance(mContext).addToRequestQueue(strReq);
    }

    /**
     * Suggestion path: posts only exercise_name, plus user_id for a coach, to
     * SUGGESTED_ADD_EXERCISE. Its success handling matches directAddBodyweight, including saving
     * the date field under DATE.
     */
    private void sendData() {
        String url = RequestURL.SUGGESTED_ADD_EXERCISE;
        CommonUtils.showProgressDialog(mContext);
        StringRequest strReq = new StringRequest(Request.Method.POST,url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Toast.makeText(mContext, "Successfull",Toast.LENGTH_SHORT).show();
                CommonUtils.disMissProgressDialog(mContext);
                Intent intent = new Intent(mContext, ExcerciseMain2.class);
                CommonUtils.savePreferencesString(mContext,"DATE",et_datepicker.getText().toString());
                intent.putExtra("fromWhere","postData");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.handleResponseFailure(mContext,error);
            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                if(CommonUtils.getPreferencesBoolean(mContext, "isCoach")){
                    params.put("user_id",CommonUtils.getPreferencesString(mContext,"userSelected"));
                }
                params.put("exercise_name", etExerciseName.getText().toString());
                return params;
            }
        };
        //Adding request to request queue
        VolleySingleton.getInstance(mContext).addToRequestQueue(strReq);
    }

    /**
     * Shows DatePickerFragment with the date field's view id under edittext and 0 under textview.
     */
    private void ChooseDatePicker() {
        FragmentManager manager = getFragmentManager();
        DatePickerFragment dialog = new DatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("edittext", R.id.et_datepicker);
        bundle.putInt("textview", 0);
        dialog.setArguments(bundle);
        dialog.show(manager, "datePicker");
    }
    /**
     * Fills the intensity spinner with Low, Moderate and High, in that order, and maps each
     * selection to a code through getIntensity. The getView and getCount overrides only defer to
     * ArrayAdapter.
     */
    private void setSpinnerData() {
        final ArrayAdapter<String> intencity = new ArrayAdapter<String>(mContext, R.layout.spinner_item9) {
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
        intencity.add("Low");
        intencity.add("Moderate");
        intencity.add("High");
        chooseSpinner.setAdapter(intencity);
        chooseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                getIntensity();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Maps the selected label, ignoring case, to the code sent as intensity: Low is 1, Moderate is
     * 2 and High is 3. Any other label keeps the previous value.
     */
    private void getIntensity() {
        if(chooseSpinner.getSelectedItem().toString().equalsIgnoreCase("High")){
            intencity = "3";
        }else if(chooseSpinner.getSelectedItem().toString().equalsIgnoreCase("Moderate")){
            intencity = "2";
        }else if(chooseSpinner.getSelectedItem().toString().equalsIgnoreCase("Low")){
            intencity = "1";
        }
    }
}
