/*
 * Lets the user record a strength exercise and save it to a server, in one of two modes picked by
 * the boolean "is_direct" intent extra. In direct mode the user enters sets one at a time; each
 * set goes into exerciseList, shown by StrengthAdapterDirect, and updates running totals of sets,
 * reps and a rep-weighted average weight kept in fields, and saving posts those totals with the
 * name and date. Otherwise the set rows are hidden and saving posts only the exercise name. On
 * success both paths store the shown date under "DATE", open ExcerciseMain2 over a cleared stack
 * and finish this screen.
 */
package com.dortavel.Track.Activities;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise.ExcerciseMain2;
import com.dortavel.Track.DateRelated.DatePickerFragment;
import com.dortavel.Track.Model.Exercise;
import com.dortavel.VolleySingleton;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DirectAddStrengthActivity extends BaseActivity2 {

    private List<Exercise> exerciseList;
    private RecyclerView rlv_strength;
    private Context mContext;
    private EditText etRepsD, etWeightD,etNameExercise, et_datepicker;
    private StrengthAdapterDirect strengthAdapterDirect;
    private TableRow trTotalSets, trTota, trDetails, trData, trDateShow, trTotalReps;
    private View viewLine,viewLi;
    private TextView tvAddExercise, tvREps, tvTotalSets, tv_log, tvAvgWeight;
    /**
     * Running totals fed only by addData and never reset here, so they cover every set added since
     * the screen opened.
     */
    private int setsCounter=0,repsCounter=0;
    /**
     * Sum of reps times weight over all added sets, the numerator of the average shown in
     * tvAvgWeight.
     */
    private float product=0;
    /**
     * Copy of the "is_direct" extra; it decides which rows are visible and which endpoint
     * validateFields posts to.
     */
    private boolean checkFrom =false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.direct_strength_activity);
        mContext = this;
        // Order matters: views must be found before getIntentdata changes their visibility, and
        // the list must exist before setAdapter hands it to the adapter.
        initViews();
        getIntentdata();
        initilizeList();
        setAdapter();
        setListeners();
        // The "direct" preference picks the starting date: "direct" shows the stored
        // "exercisedate" rewritten from yyyy-MM-dd to dd-MMM-yyyy, "main" shows today, and any
        // other value leaves the field as laid out and stores "direct" so the next launch takes
        // the first branch.
        if (CommonUtils.getPreferencesString(mContext, "direct").equalsIgnoreCase("direct")){
            String fromDate = null;
            try {
                fromDate = CommonUtils.convertDateFormat3(CommonUtils.getPreferencesString(mContext, "exercisedate"),
                        "yyyy-MM-dd", "dd-MMM-yyyy");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            et_datepicker.setText(fromDate);
        } else if (CommonUtils.getPreferencesString(mContext, "direct").equalsIgnoreCase("main")){
            et_datepicker.setText(CommonUtils.getCurrentDate("dd-MMM-yyyy"));
        } else {
            CommonUtils.savePreferencesString(mContext, "direct","direct");
        }
    }

    /**
     * Hiding uses GONE, so hidden rows take no space; trTotalReps is left alone here and only
     * shown once addData records a set.
     */
    private void getIntentdata() {
        checkFrom = getIntent().getBooleanExtra("is_direct",false);
        if (!checkFrom) {
            trTotalSets.setVisibility(View.GONE);
            trTota.setVisibility(View.GONE);
            trDetails.setVisibility(View.GONE);
            trData.setVisibility(View.GONE);
            trDateShow.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            tvAddExercise.setVisibility(View.GONE);
            viewLi.setVisibility(View.GONE);
        } else {
            trTotalSets.setVisibility(View.VISIBLE);
            trTota.setVisibility(View.VISIBLE);
            trDetails.setVisibility(View.VISIBLE);
            trData.setVisibility(View.VISIBLE);
            trDateShow.setVisibility(View.VISIBLE);
            tvAddExercise.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            viewLi.setVisibility(View.VISIBLE);
        }
    }

    private void initilizeList() {
        exerciseList = new ArrayList<>();
    }

    /**
     * The adapter keeps this same list object, so addData only has to add to it and call
     * notifyDataSetChanged.
     */
    private void setAdapter() {
        rlv_strength.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        strengthAdapterDirect = new StrengthAdapterDirect(mContext, exerciseList);
        rlv_strength.setAdapter(strengthAdapterDirect);
    }

    @Override
    protected void initViews() {
        CommonUtils.setToolbar(DirectAddStrengthActivity.this, "Strength");
        tvAddExercise = findViewById(R.id.tvAddExercise);
        tvREps = findViewById(R.id.tvREps);
        tvTotalSets = findViewById(R.id.tvTotalSets);
        tv_log = findViewById(R.id.tv_log);
        tvAvgWeight = findViewById(R.id.tvAvgWeight);
        rlv_strength = findViewById(R.id.rlv_strength);
        etRepsD = findViewById(R.id.etRepsD);
        etWeightD = findViewById(R.id.etWeightD);
        et_datepicker = findViewById(R.id.et_datepicker);
        trTotalReps = findViewById(R.id.trTotalReps);
        trTotalSets = findViewById(R.id.trTotalSets);
        trTota = findViewById(R.id.trTota);
        trDetails = findViewById(R.id.trDetails);
        trData = findViewById(R.id.trData);
        trDateShow = findViewById(R.id.trDateShow);
        viewLine = findViewById(R.id.viewLine);
        viewLi = findViewById(R.id.viewLi);
        etNameExercise = findViewById(R.id.etNameExercise);
    }

    @Override
    protected void setListeners() {
        tvAddExercise.setOnClickListener(this);
        et_datepicker.setOnClickListener(this);
        tv_log.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAddExercise: {
                addExercise();
            }
            break;
            case R.id.et_datepicker: {
                showDate();
            }
            break;
            case R.id.tv_log: {
               validateFields();
            }
            break;
        }
    }

    /**
     * A name is required in both modes; nothing is sent until it is filled in.
     */
    private void validateFields() {
        if(etNameExercise.getText().toString().isEmpty()){
            etNameExercise.setError("Please enter name");
        }
        else if (checkFrom) {
            directAddStrength();
        } else {
            postData();
        }
    }

    /**
     * A progress dialog shows for the length of the request; both the success and the error
     * listener dismiss it first.
     */
    private void directAddStrength() {
        String url = RequestURL.DIRECT_ADD_EXERCISE;
        CommonUtils.showProgressDialog(mContext);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Toast.makeText(mContext, "Successfull", Toast.LENGTH_SHORT).show();
                CommonUtils.disMissProgressDialog(mContext);
                // Stored as shown, in dd-MMM-yyyy, not in the yyyy-MM-dd form sent to the server.
                CommonUtils.savePreferencesString(mContext, "DATE", et_datepicker.getText().toString());
                Intent intent = new Intent(mContext, ExcerciseMain2.class);
                intent.putExtra("fromWhere", "postData");
                // The result is set on the same intent that is started, so a caller waiting for a
                // result also gets RESULT_OK before finish.
                setResult(RESULT_OK, intent);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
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
                Map<String, String> headers = new HashMap<>();
                // The token is read from preferences each time the request builds its headers.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Only a coach sends user_id, taken from the "userSelected" preference; for other
                // users no user_id is sent.
                if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                    params.put("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));
                }
                // Converts the displayed dd-MMM-yyyy text to yyyy-MM-dd; month names are parsed in
                // the device's default locale, and if parsing fails the displayed text is sent
                // unchanged.
                String DateInput = et_datepicker.getText().toString();
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = sdf.parse(DateInput);
                    DateInput = sdf2.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Each total is sent only when its text view is non-empty; the individual sets in
                // exerciseList are never sent, only these totals.
                if (!tvAvgWeight.getText().toString().isEmpty()) {
                    params.put("highest_weight_moved", tvAvgWeight.getText().toString());
                }
                if (!tvTotalSets.getText().toString().isEmpty()) {
                    params.put("sets", tvTotalSets.getText().toString());
                }
                if (!tvREps.getText().toString().isEmpty()) {
                    params.put("reps", tvREps.getText().toString());
                }
                params.put("entry_date", DateInput);
                params.put("direct_add_exercise_name", etNameExercise.getText().toString());
                // Sent as the same fixed value for every direct add.
                params.put("exercise_id", "5");
                return params;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    /**
     * Same dialog, headers and success handling as directAddStrength, but the body carries only
     * the name and, for a coach, user_id; no date or set data is sent, yet the date is still saved
     * under "DATE" on success.
     */
    private void postData() {
        String url = RequestURL.SUGGESTED_ADD_EXERCISE;
        CommonUtils.showProgressDialog(mContext);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Toast.makeText(mContext, "Successfull", Toast.LENGTH_SHORT).show();
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.savePreferencesString(mContext, "DATE", et_datepicker.getText().toString());
                Intent intent = new Intent(mContext, ExcerciseMain2.class);
                intent.putExtra("fromWhere", "postData");
                setResult(RESULT_OK, intent);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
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
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("exercise_name", etNameExercise.getText().toString());
                if(CommonUtils.getPreferencesBoolean(mContext, "isCoach"))
                {
                    params.put("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));
                }
                return params;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    /**
     * The picker gets the id of the date field under "edittext" and 0 under "textview" in its
     * arguments.
     */
    private void showDate() {
        FragmentManager fm = this.getFragmentManager();
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putInt("edittext", R.id.et_datepicker);
        args.putInt("textview", 0);
        fragment.setArguments(args);
        fragment.show(fm, "datePicker");
    }

    /**
     * Reps are checked before weight, so with both empty only the reps field shows an error.
     */
    private void addExercise() {
        if (etRepsD.getText().toString().isEmpty()) {
            etRepsD.setError("Enter reps");
        } else if (etWeightD.getText().toString().isEmpty()) {
            etWeightD.setError("Enter weight");
        } else {
            addData();
        }
    }

    /**
     * Each set adds reps times weight to product, and avg is product divided by total reps.
     * Example: sets of 10 at 50 and 5 at 80 give 900 / 15 = 60.0. This rep-weighted average is
     * what is shown and later sent as highest_weight_moved. If total reps are 0, avg is 0.
     */
    private void addData() {
        Exercise exercise = new Exercise();
        exercise.setReps(etRepsD.getText().toString());
        exercise.setHighest_weight_moved(etWeightD.getText().toString());
        exerciseList.add(exercise);
        strengthAdapterDirect.notifyDataSetChanged();
        // Both fields are read here before they are cleared below, so this order must stay.
        repsCounter = CommonUtils.parseInt(etRepsD.getText().toString()) + repsCounter;
        product = product + Float.parseFloat(etRepsD.getText().toString())*Float.parseFloat(etWeightD.getText().toString());
        float avg = repsCounter == 0 ? 0 : product/repsCounter;
        etWeightD.setText("");
        etRepsD.setText("");
        setsCounter += 1;
        if (setsCounter > 0) {
            // The totals row first appears with the first added set.
            trTotalReps.setVisibility(View.VISIBLE);
            tvTotalSets.setText("" + setsCounter);
            tvREps.setText("" + repsCounter);
            tvAvgWeight.setText("" + CommonUtils.getRoundOfValueUptoTwo(String.valueOf(avg)));
        }
    }
}
