/*
 * Collects a list of free-text instructions and posts them to a server endpoint for the user
 * stored under the "userSelected" preference. onCreate binds the views, builds a one-row list,
 * hands that same list to the RecyclerView adapter and then wires the buttons, so saving later
 * reads whatever the rows hold from that shared list. Save sends the non-empty instructions as a
 * JSON array and closes the screen on success; cancel closes it without sending anything.
 */
package com.dortavel.Coaching.Activities.Subscribed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.VolleySingleton;
import com.dortavel.adapter.AddInstructionsAdapter;
import com.dortavel.parser.Instructions;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddInstructionsActivity extends BaseActivity2 {

    private Context mContext;
    private RecyclerView rvAddInst;
    private Button saveInst, cancelInst;
    /**
     * Backing list for the RecyclerView; the adapter receives this exact object, and the save
     * request reads the instruction fields back from it.
     */
    private List<Instructions> alData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_instructions);
        mContext = this;

        // Views must be found before setAdapter uses rvAddInst and before setListeners attaches
        // click handlers, and the list must exist before the adapter is built from it.
        initViews();
        initializeList();
        setAdapter();
        setListeners();
    }

    private void setAdapter() {
        rvAddInst.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        AddInstructionsAdapter adapter = new AddInstructionsAdapter(mContext, alData);
        rvAddInst.setAdapter(adapter);
    }

    private void initializeList() {
        alData = new ArrayList<>();
        // Starts with one blank Instructions item so the list opens with a single row to fill in.
        alData.add(new Instructions());
    }

    @Override
    protected void initViews() {
        CommonUtils.setToolbar(AddInstructionsActivity.this, mContext.getResources().getString(R.string.add_instructions));

        rvAddInst = findViewById(R.id.rvAddInst);
        saveInst = findViewById(R.id.saveInst);
        cancelInst = findViewById(R.id.cancelInst);
    }

    @Override
    protected void setListeners() {
        // Both buttons route to this activity's onClick, which tells them apart by view id.
        saveInst.setOnClickListener(this);
        cancelInst.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveInst:
                callCreateLifestylePlanApi();
                break;

            case R.id.cancelInst:
                finish();
                break;
        }
    }

    private void callCreateLifestylePlanApi() {
        JSONObject jsonRequest = new JSONObject();
        JSONArray jsonArrayInstruction = new JSONArray();

        // Keeps only entries with text: for instructions "Walk daily", "" and null, the array sent
        // is ["Walk daily"]; if every row is empty, an empty array is sent.
        for (int i = 0; i < alData.size(); i++) {
            if (!TextUtils.isEmpty(alData.get(i).instruction)) {
                jsonArrayInstruction.put(alData.get(i).instruction);
            }
        }

        try {
            jsonRequest.put("instruction", jsonArrayInstruction);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The endpoint path ends with the selected user's id read from preferences.
        String URL = RequestURL.CREATE_LIFESTYLE_PLAN + CommonUtils.getPreferencesString(mContext, "userSelected");
        CommonUtils.showProgressDialog(mContext);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonRequest,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // On success the progress dialog is closed, a confirmation toast is shown
                        // and the activity finishes, returning to the caller.
                        CommonUtils.disMissProgressDialog(mContext);
                        CommonUtils.showToast(mContext, mContext.getResources().getString(R.string.instruction_added_successfully));
                        finish();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };

        VolleySingleton.getInstance(mContext).addToRequestQueue(jsonObjectRequest);
    }
}
