/*
 * Lets the user send an exercise name as a suggestion. Tapping tv_log runs checkFields, which
 * either shows an inline error on an empty field or calls sendData. sendData shows a progress
 * dialog and POSTs the name with the stored bearer token, adding the selected user's id when the
 * account is a coach. On success it opens ExcerciseMain2 with fromWhere set to postData and closes
 * this screen. On failure it dismisses the dialog and passes the error to
 * CommonUtils.handleResponseFailure.
 */
package com.dortavel.Track.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise.ExcerciseMain2;
import com.dortavel.VolleySingleton;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class SuggestExerciseToDortavel extends BaseActivity2 {


    private Context mContext;
    private EditText etExerciseName;
   private TextView tv_log;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.suggest_exer);

        mContext=SuggestExerciseToDortavel.this;

        initViews();

        // Runs after initViews because it attaches a listener to tv_log, which initViews finds.
        setListeners();
    }
    @Override
    protected void initViews() {
        CommonUtils.setToolbar(this, "Suggest to Vitalyn");

        etExerciseName = findViewById(R.id.etExerciseName);
        tv_log = findViewById(R.id.tv_log);
    }

    @Override
    protected void setListeners() {
        // The activity itself is the listener, so taps arrive at onClick below and are routed by
        // view id.
        tv_log.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_log:
               checkFields();
                break;
        }
    }
    private void checkFields() {
        // Only an exactly empty field is rejected. The text is not trimmed, so a name made only of
        // spaces is sent.
        if (!etExerciseName.getText().toString().isEmpty()) {
            sendData();
        }else {
            etExerciseName.setError("Please enter Exercise Name");
        }
    }

    private void sendData() {
        String url = RequestURL.SUGGESTED_ADD_EXERCISE;
        // The dialog opened here is closed in both the success listener and the error listener.
        CommonUtils.showProgressDialog(mContext);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Toast.makeText(mContext, "Successfull", Toast.LENGTH_SHORT).show();
                CommonUtils.disMissProgressDialog(mContext);
                Intent intent = new Intent(mContext, ExcerciseMain2.class);
                intent.putExtra("fromWhere",  "postData");
                // With CLEAR_TOP, if ExcerciseMain2 is already in the task, the activities above
                // it are removed; finish() then also closes this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }
        }, new Response.ErrorListener() {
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
                headers.put("Authorization", "Bearer "+ CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // For a coach account the suggestion is sent for the user stored under
                // "userSelected"; for any other account no user_id parameter is sent.
                if(CommonUtils.getPreferencesBoolean(mContext,"isCoach")){
                    map.put("user_id",CommonUtils.getPreferencesString(mContext,"userSelected"));
                }
                // The name is read when Volley builds the request body, not when sendData is
                // called.
                map.put("exercise_name", etExerciseName.getText().toString());

                return map;
            }
        };
        // Queued through VolleySingleton, a separate entry point from the AppController queue used
        // elsewhere in these activities.
        VolleySingleton.getInstance(mContext).addToRequestQueue(strReq);
    }
}
