/*
 * Lists the exercises of the category named by the "from_which" extra: circuit, bodyweight,
 * cardio, running or strength. Each time the screen resumes, one GET request runs behind a
 * blocking progress dialog. For circuits it calls `getCircuitDetails`; for any other type it calls
 * `callApi`, which fills all four exercise lists. Each reply clears and refills the lists this
 * activity owns, then `callAdapter` attaches a new adapter over the list that matches `type`. The
 * latest request and dialog are kept in fields so `onDestroy` can cancel and dismiss them.
 */
package com.dortavel.Track.Activities.Exercise;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.Circuits;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.Running;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * `initViews`, `setListeners` and `onClick` are the hooks required by `BaseActivity2`.
 */
public class CategoryExerciseNew extends BaseActivity2 {

    private Context mContext;
    /**
     * Set from the intent in `onCreate` and read by `onResume` and `callAdapter`.
     */
    private String type ="";
    private RecyclerView rlvCategoryNew;
    private CategoryAdapterNew categoryAdapterNew;
    private CircuitCategoryAdapter circuitCategoryAdapter;
    private List<Running> bodyWeight;
    private List<Running> cardio;
    private List<Running> strength;
    private List<Running> running;
    private List<Circuits> circuit;
    private ProgressDialog progressDialog;
    /**
     * Only the most recently queued request is held. Cancelling it in `onDestroy` stops Volley
     * from delivering its response to this activity.
     */
    private Request<?> pendingRequest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: `initViews` must find the RecyclerView before `setAdapter` gives it a
        // layout manager, and `getIntentData` must set `type` before `onResume` reads it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        mContext = this;
        initViews();
        initilizeList();
        setAdapter();
        getIntentData();
        setListeners();
    }

    private void getIntentData() {
        Intent getIntent = getIntent();
        // The "from_which" extra must be present; a null `type` would throw on the
        // `equalsIgnoreCase` calls here and in `onResume`.
        type  = getIntent.getStringExtra("from_which");

        // A value outside these five leaves the toolbar title unset, and `callAdapter` then
        // attaches no adapter, so the list stays empty.
        if (type.equalsIgnoreCase("circuit")){
            CommonUtils.setToolbar(this,"Circuit");
        }else if (type.equalsIgnoreCase("bodyweight")){
            CommonUtils.setToolbar(this,"Bodyweight");
        }else if (type.equalsIgnoreCase("cardio")){
            CommonUtils.setToolbar(this,"Cardio");
        }else if (type.equalsIgnoreCase("running")){
            CommonUtils.setToolbar(this,"Running");
        }else if (type.equalsIgnoreCase("strength")){
            CommonUtils.setToolbar(this,"Strength");
        }

    }



    /**
     * The lists are created once and then cleared and refilled in place. The adapters keep
     * references to them, so they must not be replaced.
     */
    private void initilizeList() {
        bodyWeight = new ArrayList<>();
        cardio = new ArrayList<>();
        strength = new ArrayList<>();
        running = new ArrayList<>();
        circuit = new ArrayList<>();
    }

    private void setAdapter() {
        rlvCategoryNew.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
    }

    @Override
    protected void initViews() {
        rlvCategoryNew = findViewById(R.id.rlvCategoryNew);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Fetches every non-circuit category in one call. The URL is `EXERCISE_NAMES` followed by the
     * stored "userSelected" preference.
     */
    private void callApi(){
        String url = RequestURL.EXERCISE_NAMES+ CommonUtils.getPreferencesString(mContext,"userSelected");
        // The dialog is indeterminate and is dismissed on both the success and error paths.
        final ProgressDialog dialog = ProgressDialog.show(mContext, "", "Please wait", true);
        progressDialog = dialog;

        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        dialog.dismiss();
                        try {
                            // A null, empty or all-whitespace body shows "data not available" and
                            // leaves the current lists unchanged.
                            if (response != null && response.toString().trim().length() > 0) {
                                Gson gson = new Gson();
                                ResponseParser responseParser = gson.fromJson(response,ResponseParser.class);
                                if (responseParser!= null){
                                    // Each list is cleared before it is refilled, so repeated
                                    // resumes don't pile up duplicates. A category missing from
                                    // the reply ends up empty instead of keeping stale rows.
                                    bodyWeight.clear();
                                    if (responseParser.bodyweight!= null && responseParser.bodyweight.size()>0){
                                        bodyWeight.addAll(responseParser.bodyweight);
                                    }

                                    cardio.clear();
                                    if (responseParser.cardio!= null && responseParser.cardio.size()>0){
                                        cardio.addAll(responseParser.cardio);
                                    }

                                    strength.clear();
                                    if (responseParser.strength!= null && responseParser.strength.size()>0){
                                        strength.addAll(responseParser.strength);
                                    }

                                    running.clear();
                                    if (responseParser.running!= null && responseParser.running.size()>0){
                                        running.addAll(responseParser.running);
                                    }


                                    // Runs only when Gson produced a parser. A JSON or parsing
                                    // exception is caught below and shows a generic error toast.
                                    callAdapter();
                                }


                            } else {
                                CommonUtils.showToast(mContext,mContext.getString(R.string.data_not_available));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.showToast(mContext,mContext.getString(R.string.something_went_wrong));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        dialog.dismiss();
                        error.printStackTrace();
                    }
                } ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The bearer token is read from preferences each time Volley asks for headers,
                // including on retries.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext,"tokenAuth"));

                CommonUtils.disMissProgressDialog(mContext);

                return headers;
            }
        };

        // A 5000 ms first timeout with up to 2 retries. With Volley's default backoff multiplier
        // of 1, the timeout doubles on each retry: 5000, then 10000, then 20000 ms, for at most
        // three attempts.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000, 2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        pendingRequest = postRequest;
        AppController.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * A new adapter is built on every reply, even though the lists themselves are reused. Only the
     * list for the current `type` is shown, though `callApi` fills all four.
     */
    private void callAdapter() {
        if (type.equalsIgnoreCase("bodyweight")){
            categoryAdapterNew = new CategoryAdapterNew(mContext,bodyWeight,type);
            rlvCategoryNew.setAdapter(categoryAdapterNew);
        }else if (type.equalsIgnoreCase("cardio")){
            categoryAdapterNew = new CategoryAdapterNew(mContext,cardio,type);
            rlvCategoryNew.setAdapter(categoryAdapterNew);
        }else if (type.equalsIgnoreCase("running")){
            categoryAdapterNew = new CategoryAdapterNew(mContext,running,type);
            rlvCategoryNew.setAdapter(categoryAdapterNew);
        }else if (type.equalsIgnoreCase("strength")){
            categoryAdapterNew = new CategoryAdapterNew(mContext,strength,type);
            rlvCategoryNew.setAdapter(categoryAdapterNew);
        } else if (type.equalsIgnoreCase("circuit")){
            // The circuit list is filled only by `getCircuitDetails`, and the other four lists
            // only by `callApi`.
            circuitCategoryAdapter = new CircuitCategoryAdapter(mContext,circuit);
            rlvCategoryNew.setAdapter(circuitCategoryAdapter);
        }


    }

    /**
     * Mirrors `callApi` but requests `CIRCUITS_NAMES` + "userSelected" and refills only the
     * `circuit` list.
     */
    private void getCircuitDetails(){
        String url = RequestURL.CIRCUITS_NAMES+ CommonUtils.getPreferencesString(mContext,"userSelected");
        final ProgressDialog dialog = ProgressDialog.show(mContext, "", "Please wait", true);
        progressDialog = dialog;

        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        dialog.dismiss();
                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                Gson gson = new Gson();
                                ResponseParser responseParser = gson.fromJson(response,ResponseParser.class);
                                if (responseParser!= null){

                                    // Clearing first means a reply with no circuits empties the
                                    // list instead of leaving the previous results.
                                    circuit.clear();
                                    if (responseParser.circuits!= null && responseParser.circuits.size()>0){
                                        circuit.addAll(responseParser.circuits);
                                    }
                                    callAdapter();
                                }

                            } else {
                                CommonUtils.showToast(mContext,mContext.getString(R.string.data_not_available));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.disMissProgressDialog(mContext);
                            CommonUtils.showToast(mContext,mContext.getString(R.string.something_went_wrong));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        dialog.dismiss();
                        error.printStackTrace();
                    }
                } ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext,"tokenAuth"));

                CommonUtils.disMissProgressDialog(mContext);

                return headers;
            }
        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000, 2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        pendingRequest = postRequest;
        AppController.getInstance().addToRequestQueue(postRequest);
    }


    /**
     * Reloading on every resume refreshes favorite states changed on screens opened from this
     * list. Each resume also replaces `pendingRequest` and `progressDialog` with the new
     * request's.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (type.equalsIgnoreCase("circuit")){
            getCircuitDetails();
        }else {
            callApi();
        }
    }

    /**
     * The request is cancelled before the activity goes away, so no callback touches its views
     * afterward. The dialog is dismissed so its window isn't left attached to a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
