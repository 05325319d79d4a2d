/*
 * Shows workout videos by category. It downloads exercise lists for the user's stored selection,
 * orders each category with unlocked items ahead of locked ones, and lets a spinner choose which
 * list the RecyclerView shows. onCreate binds the views, creates the empty lists, reads the
 * "fromWhere" extra and sends the exercise request. When that response arrives, the spinner is
 * built and preselected from the extra. Choosing the fifth spinner entry sends a separate circuits
 * request, whose result replaces the RecyclerView's adapter, while the header icons open search or
 * go back.
 */
package com.dortavel.videos.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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
import com.dortavel.utils.CommonUtils;
import com.dortavel.videos.adapter.CircuitsListAdapter;
import com.dortavel.videos.adapter.ExerCiseListAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so both header icons are routed through the single onClick
 * switch below.
 */
public class VideosHome extends AppCompatActivity implements View.OnClickListener{

    private Context mContext;
    private TextView activity_nameTV;
    private ImageView ivSearchkno, iv_backpressed;
    private RecyclerView rlvListdetails;
    private Spinner chooseWeekSpinner;
    /**
     * Each category has a display list that is handed to ExerCiseListAdapter, plus a locked and an
     * unlocked bucket. callApi fills the buckets from each item's showinstructions flag ("0" goes
     * to locked, "1" to unlocked) and then appends them to the display list, unlocked first.
     */
    private List<Running> bodyWeight,cardio,strength,running,bodyWeightLockVideo,
            bodyWeightUnLockVideo,cardioLockVideo,cardioUnLockVideo,runningLockVideo,
            runningUnLockVideo,strengthLockVideo,strengthUnLockVideo;
    private ExerCiseListAdapter exerCiseListAdapter;
    private CircuitsListAdapter circuitListAdapter;
    /**
     * Display list for the Circuits entry; it is rebuilt by every getCircuitDetails response.
     */
    private List<Circuits> circuit;
    /**
     * Circuits whose showinstructions is "0". These are filled only for users without the
     * "isSubscribed" preference.
     */
    private List<Circuits> lockCircuit;
    /**
     * Circuits with any other showinstructions value, again filled only for users who are not
     * subscribed.
     */
    private List<Circuits> unlockCircuit;
    /**
     * Holds the "fromWhere" extra, compared case-insensitively in setSpinnerValue. It starts
     * empty, but getIntentData replaces it with whatever getStringExtra returns, which is null
     * when the extra is absent.
     */
    private String value = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_home);
        mContext = this;
        // Order matters here: views must be bound before listeners and the layout manager touch
        // them, and the lists and the extra must exist before callApi's response handler reads
        // them.
        initviews();
        initilize();
        setListner();
        getIntentData();
        setLayoutManager();
        // Sent last so every field the response callback relies on is already initialised.
        callApi();

    }

    private void setListner()
    {
        // The activity itself handles both clicks; see onClick.
        ivSearchkno.setOnClickListener(this);
        iv_backpressed.setOnClickListener(this);
    }
    /**
     * Maps the extra to a spinner position, using the same order in which setSpinnerData adds the
     * labels: bodyweight 0, cardio 1, running 2, strength 3, circuit 4. Any other value leaves the
     * spinner where it is.
     */
    private void setSpinnerValue() {
        if(value.equalsIgnoreCase("bodyweight"))
        {
            chooseWeekSpinner.setSelection(0);
        }
        else if(value.equalsIgnoreCase("cardio"))
        {
            chooseWeekSpinner.setSelection(1);
        }
        else if(value.equalsIgnoreCase("running"))
        {
            chooseWeekSpinner.setSelection(2);
        }
        else if(value.equalsIgnoreCase("strength"))
        {
            chooseWeekSpinner.setSelection(3);
        }
        else if(value.equalsIgnoreCase("circuit"))
        {
            // For circuits the spinner adapter and listener are rebuilt again before selecting
            // position 4. That selection reaches onItemSelected, which starts getCircuitDetails.
            setSpinnerData();
            chooseWeekSpinner.setSelection(4);
        }
    }

    private void getIntentData() {
        // Overwrites value each time it is called, including from inside the circuits response.
        value = getIntent().getStringExtra("fromWhere");
    }
    private void setLayoutManager() {
        // Vertical, non-reversed list. It is set once, and every adapter swapped in later reuses
        // it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rlvListdetails.setLayoutManager(linearLayoutManager);
    }
    private void initilize() {
        // All lists are created empty here so the response callbacks and the spinner listener can
        // clear and fill them without null checks.
        bodyWeight = new ArrayList<>();
        cardio = new ArrayList<>();
        strength = new ArrayList<>();
        running = new ArrayList<>();
        circuit = new ArrayList<>();
        bodyWeightLockVideo = new ArrayList<>();
        bodyWeightUnLockVideo = new ArrayList<>();
        cardioLockVideo = new ArrayList<>();
        cardioUnLockVideo = new ArrayList<>();
        runningLockVideo = new ArrayList<>();
        runningUnLockVideo = new ArrayList<>();
        strengthLockVideo = new ArrayList<>();
        strengthUnLockVideo = new ArrayList<>();
        lockCircuit = new ArrayList<>();
        unlockCircuit = new ArrayList<>();
    }

    private void getCircuitDetails() {
        // The endpoint is the circuits base URL with the "userSelected" preference appended, so
        // the result depends on the user's saved selection.
        String url = RequestURL.CIRCUITS_NAMES + CommonUtils.getPreferencesString(mContext, "userSelected");
        // The dialog shown here is dismissed in getHeaders once the request is dispatched, or in
        // the empty-body and exception branches below.
        CommonUtils.showProgressDialog(mContext);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        try {
                            // A null, empty or whitespace-only body skips parsing and shows the
                            // data_not_available toast instead.
                            if (result != null && result.toString().trim().length() > 0) {
                                ResponseParser jsonResponse = new Gson().fromJson(result, ResponseParser.class);
                                if (jsonResponse != null) {
                                    // Cleared on every response so selecting Circuits again
                                    // replaces the list rather than appending a second copy.
                                    circuit.clear();
                                    if(jsonResponse.circuits != null && jsonResponse.circuits.size() > 0)
                                    {
                                        // Subscribed users get every circuit in the order the
                                        // server sent them, with no lock split.
                                        if(CommonUtils.getPreferencesBoolean(mContext,"isSubscribed"))
                                        {
                                            circuit.addAll(jsonResponse.circuits);
                                        }
                                        else
                                        {
                                            // Rebuilt on every load, so drop the previous split
                                            lockCircuit.clear();
                                            unlockCircuit.clear();
                                            for(int i = 0;i<jsonResponse.circuits.size();i++)
                                            {
                                                // Only "0" counts as locked; "1" or any other value
                                                // is treated as unlocked. A null flag throws here,
                                                // and the exception is caught below and reported
                                                // with the something_went_wrong toast.
                                                if(jsonResponse.circuits.get(i).showinstructions.equalsIgnoreCase("0"))
                                                {
                                                    lockCircuit.add(jsonResponse.circuits.get(i));
                                                }
                                                else
                                                {
                                                    unlockCircuit.add(jsonResponse.circuits.get(i));
                                                }
                                            }
                                            // Unlocked circuits come first, followed by at most
                                            // three locked ones.
                                            circuit.addAll(unlockCircuit);
                                            // Non-subscribers see at most three locked circuits
                                            if(lockCircuit.size() > 3)
                                            {
                                                // Takes the first three locked circuits in server
                                                // order. For example, 5 unlocked and 7 locked
                                                // circuits give a list of 5 + 3 = 8 items, while 2
                                                // locked circuits take the else branch and all 2 are
                                                // added.
                                                for(int j = 0;j<3;j++)
                                                {
                                                    circuit.add(lockCircuit.get(j));
                                                }
                                            }
                                            else
                                            {
                                                circuit.addAll(lockCircuit);
                                            }
                                        }

                                    }
                                    // A fresh adapter is set on every response. When the server
                                    // sent no circuits, the cleared list makes the RecyclerView
                                    // show nothing.
                                    circuitListAdapter = new CircuitsListAdapter(mContext, circuit);
                                    rlvListdetails.setAdapter(circuitListAdapter);
                                    // Re-reads the "fromWhere" extra into value; nothing else in
                                    // this handler depends on it.
                                    getIntentData();
                                }
                            } else {
                                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                                CommonUtils.disMissProgressDialog(mContext);
                            }
                        } catch (Exception ex) {
                            // Covers JSON parse failures and null fields reached while splitting;
                            // the dialog is closed here as well.
                            ex.printStackTrace();
                            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                            CommonUtils.disMissProgressDialog(mContext);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors, including those after the retries below are used up,
                // are passed to the shared failure handler.
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley builds the headers when it sends the request, so the bearer token is read
                // from preferences at send time. The progress dialog is also dismissed at that
                // point, before any response has arrived.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return headers;
            }
        };
        // Initial timeout of 5000 ms with up to 2 retries, so at most three attempts, with each
        // timeout grown by Volley's default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the shared application request queue. Volley delivers the listener callbacks
        // on the main thread, which is why they can touch views directly.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void callApi() {
        // Same pattern as getCircuitDetails, but against the exercise endpoint, which returns all
        // four exercise categories in one response.
        String url = RequestURL.EXERCISE_NAMES + CommonUtils.getPreferencesString(mContext, "userSelected");
        CommonUtils.showProgressDialog(mContext);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        try {
                            if (result != null && result.toString().trim().length() > 0) {
                                ResponseParser jsonResponse = new Gson().fromJson(result, ResponseParser.class);
                                if (jsonResponse != null) {
                                    // Only the display list is cleared; it is then refilled from
                                    // the buckets.
                                    bodyWeight.clear();
                                    if(jsonResponse.bodyweight != null && jsonResponse.bodyweight.size() > 0)
                                    {
                                        // Both branches build the same order: items flagged "1"
                                        // first, then items flagged "0", with any other flag value
                                        // left out. For example, flags 0,1,0,1 produce the order
                                        // item 2, item 4, item 1, item 3.
                                        if(CommonUtils.getPreferencesBoolean(mContext,"isSubscribed"))
                                        {
                                            for(int i = 0;i<jsonResponse.bodyweight.size();i++)
                                            {
                                                if(jsonResponse.bodyweight.get(i).showinstructions.equalsIgnoreCase("0"))
                                                {
                                                    bodyWeightLockVideo.add(jsonResponse.bodyweight.get(i));
                                                }
                                                else if(jsonResponse.bodyweight.get(i).showinstructions.equalsIgnoreCase("1"))
                                                {
                                                    bodyWeightUnLockVideo.add(jsonResponse.bodyweight.get(i));
                                                }
                                            }
                                            bodyWeight.addAll(bodyWeightUnLockVideo);
                                            bodyWeight.addAll(bodyWeightLockVideo);
                                        }
                                        else
                                        {
                                            for(int i = 0;i<jsonResponse.bodyweight.size();i++)
                                            {
                                                if(jsonResponse.bodyweight.get(i).showinstructions.equalsIgnoreCase("0"))
                                                {
                                                    bodyWeightLockVideo.add(jsonResponse.bodyweight.get(i));
                                                }
                                                else if(jsonResponse.bodyweight.get(i).showinstructions.equalsIgnoreCase("1"))
                                                {
                                                    bodyWeightUnLockVideo.add(jsonResponse.bodyweight.get(i));
                                                }
                                            }
                                            bodyWeight.addAll(bodyWeightUnLockVideo);
                                            bodyWeight.addAll(bodyWeightLockVideo);
                                        }
                                    }
                                    // Cardio follows the same split and unlocked-first order as
                                    // bodyweight.
                                    cardio.clear();
                                    if(jsonResponse.cardio != null && jsonResponse.cardio.size() > 0)
                                    {
                                        if(CommonUtils.getPreferencesBoolean(mContext,"isSubscribed"))
                                        {
                                            for(int i = 0;i<jsonResponse.cardio.size();i++)
                                            {
                                                if(jsonResponse.cardio.get(i).showinstructions.equalsIgnoreCase("0"))
                                                {
                                                    cardioLockVideo.add(jsonResponse.cardio.get(i));
                                                }
                                                else if(jsonResponse.cardio.get(i).showinstructions.equalsIgnoreCase("1"))
                                                {
                                                    cardioUnLockVideo.add(jsonResponse.cardio.get(i));
                                                }
                                            }
                                            cardio.addAll(cardioUnLockVideo);
                                            cardio.addAll(cardioLockVideo);
                                        }
                                        else
                                        {
                                            for(int i = 0;i<jsonResponse.cardio.size();i++)
                                            {
                                                if(jsonResponse.cardio.get(i).showinstructions.equalsIgnoreCase("0"))
                                                {
                                                    cardioLockVideo.add(jsonResponse.cardio.get(i));
                                                }
                                                else if(jsonResponse.cardio.get(i).showinstructions.equalsIgnoreCase("1"))
                                                {
                                                    cardioUnLockVideo.add(jsonResponse.cardio.get(i));
                                                }
                                            }
                                            cardio.addAll(cardioUnLockVideo);
                                            cardio.addAll(cardioLockVideo);
                                        }
                                    }
                                    // Strength follows the same split and order, and items with
                                    // neither flag are left out.
                                    strength.clear();
                                    if(jsonResponse.strength != null && jsonResponse.strength.size() > 0)
                                    {
                                        if(CommonUtils.getPreferencesBoolean(mContext,"isSubscribed"))
                                        {
                                            for(int i = 0;i<jsonResponse.strength.size();i++)
                                            {
                                                if(jsonResponse.strength.get(i).showinstructions.equalsIgnoreCase("0"))
                                                {
                                                    strengthLockVideo.add(jsonResponse.strength.get(i));
                                                }
                                                else if(jsonResponse.strength.get(i).showinstructions.equalsIgnoreCase("1"))
                                                {
                                                    strengthUnLockVideo.add(jsonResponse.strength.get(i));
                                                }
                                            }
                                            strength.addAll(strengthUnLockVideo);
                                            strength.addAll(strengthLockVideo);
                                        }
                                        else
                                        {
                                            for(int i = 0;i<jsonResponse.strength.size();i++)
                                            {
                                                if(jsonResponse.strength.get(i).showinstructions.equalsIgnoreCase("0"))
                                                {
                                                    strengthLockVideo.add(jsonResponse.strength.get(i));
                                                }
                                                else if(jsonResponse.strength.get(i).showinstructions.equalsIgnoreCase("1"))
                                                {
                                                    strengthUnLockVideo.add(jsonResponse.strength.get(i));
                                                }
                                            }
                                            strength.addAll(strengthUnLockVideo);
                                            strength.addAll(strengthLockVideo);
                                        }
                                    }
                                    // Running follows the same split and order as the other
                                    // categories.
                                    running.clear();
                                    if(jsonResponse.running != null && jsonResponse.running.size() > 0)
                                    {
                                        if(CommonUtils.getPreferencesBoolean(mContext,"isSubscribed"))
                                        {
                                            for(int i =0;i<jsonResponse.running.size();i++)
                                            {
                                                if(jsonResponse.running.get(i).showinstructions.equalsIgnoreCase("0"))
                                                {
                                                    runningLockVideo.add(jsonResponse.running.get(i));
                                                }
                                                else if(jsonResponse.running.get(i).showinstructions.equalsIgnoreCase("1"))
                                                {
                                                    runningUnLockVideo.add(jsonResponse.running.get(i));
                                                }
                                            }
                                            running.addAll(runningUnLockVideo);
                                            running.addAll(runningLockVideo);
                                        }
                                        else
                                        {
                                            for(int i =0;i<jsonResponse.running.size();i++)
                                            {
                                                if(jsonResponse.running.get(i).showinstructions.equalsIgnoreCase("0"))
                                                {
                                                    runningLockVideo.add(jsonResponse.running.get(i));
                                                }
                                                else if(jsonResponse.running.get(i).showinstructions.equalsIgnoreCase("1"))
                                                {
                                                    runningUnLockVideo.add(jsonResponse.running.get(i));
                                                }
                                            }
                                            running.addAll(runningUnLockVideo);
                                            running.addAll(runningLockVideo);
                                        }

                                    }
                                    // The spinner is built only after every list is filled, so the
                                    // first selection callback shows populated data.
                                    setSpinnerData();
                                    // Applies the preselection from the extra. For "circuit" this
                                    // leads to a second request through getCircuitDetails.
                                    setSpinnerValue();
                                }
                            } else {
                                // No dismissal is needed here, because getHeaders already closed
                                // the dialog when the request was sent.
                                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // Unlike getCircuitDetails, this catch shows a toast only; the dialog
                            // was already dismissed in getHeaders.
                            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));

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
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return headers;
            }
        };
        // Same retry policy as the circuits request: 5000 ms, 2 retries, default backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Builds the five-entry category spinner and wires selection to swap the RecyclerView adapter.
     * It can run more than once, and each call replaces both the adapter and the listener.
     */
    private void setSpinnerData() {
        // The overridden getView and getCount both return the superclass result, so the adapter
        // behaves like a plain ArrayAdapter using the spinner_item4 layout.
        ArrayAdapter<String> madapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item4) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                int itemCount = getCount();
                return v;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };

        // The order of these labels defines the positions that setSpinnerValue selects and that
        // onItemSelected switches on.
        madapter.add("Bodyweight");
        madapter.add("Cardio");
        madapter.add("Running / Walking");
        madapter.add("Strength Training");
        madapter.add("Circuits");
        chooseWeekSpinner.setAdapter(madapter);
        chooseWeekSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i == 0)
                {
                    exerCiseListAdapter = new ExerCiseListAdapter(mContext, bodyWeight);
                    rlvListdetails.setAdapter(exerCiseListAdapter);
                }
                else if(i== 1)
                {
                    exerCiseListAdapter = new ExerCiseListAdapter(mContext, cardio);
                    rlvListdetails.setAdapter(exerCiseListAdapter);
                }
                else if(i == 2)
                {
                    exerCiseListAdapter = new ExerCiseListAdapter(mContext, running);
                    rlvListdetails.setAdapter(exerCiseListAdapter);
                }
                else if(i == 3)
                {
                    exerCiseListAdapter = new ExerCiseListAdapter(mContext, strength);
                    rlvListdetails.setAdapter(exerCiseListAdapter);
                }
                else if(i == 4)
                {
                    // Circuits are not cached: every selection of position 4 sends a new request,
                    // and its response sets the adapter.
                    getCircuitDetails();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }
    /**
     * Must run after setContentView, because findViewById searches the inflated video_home layout.
     */
    private void initviews() {
        chooseWeekSpinner = (Spinner) findViewById(R.id.chooseWeekSpinner);
        rlvListdetails = (RecyclerView) findViewById(R.id.rlvListdetails);
        activity_nameTV = (TextView) findViewById(R.id.activity_nameTV);
        ivSearchkno = (ImageView) findViewById(R.id.ivSearchkno);
        iv_backpressed = (ImageView) findViewById(R.id.iv_backpressed);
        // The search icon is made visible and the title set here, so the header is ready before
        // any data loads.
        ivSearchkno.setVisibility(View.VISIBLE);
        activity_nameTV.setText("Videos");
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id; ids that match no case are ignored.
        switch (view.getId()) {
            case R.id.ivSearchkno:
            {
                // Opens video search on top of this screen, which stays in the back stack.
                startActivity(new Intent(mContext,VideoSearchActivity.class));
                break;
            }
            case R.id.iv_backpressed:
            {
                // Gives the back icon the same behaviour as the system back button.
                onBackPressed();
                break;
            }

        }
    }
}
