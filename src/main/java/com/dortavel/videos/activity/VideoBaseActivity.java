/*
 * Shows the exercise video home screen: it picks a starting level from stored profile values,
 * downloads the exercise list once, splits it into a beginner bucket and a bucket for every other
 * level, and shows a filtered slice in a RecyclerView. The level (firstSend) and workout type
 * (secondSend) fields hold the current filter. Two dialogs change them and call updateUI, which
 * rebuilds the shown list from the buckets without a new request, so nothing appears until
 * callMainApi's response has filled them. Category rows open VideosHome with a key naming the
 * category, and checkApi and callCircuitApi fetch per-user category lists to decide which rows are
 * visible.
 */
package com.dortavel.videos.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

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
import com.dortavel.drawer.activity.BaseActivityNew;
import com.dortavel.parser.ExerciseListVideo;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.Running;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;
import com.dortavel.videos.adapter.ExerCiseListVideoAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the click listener for the category rows, the search icon and both filter labels;
 * onClick routes by view id.
 */
public class VideoBaseActivity extends BaseActivityNew implements View.OnClickListener {
    /**
     * Holds the activity itself; it is used for preferences, dialogs, toasts and inside the Volley
     * callbacks.
     */
    private Context mContext;
    private TextView activity_nameTV;
    private TextView tvFatLoss, tvBigg;
    /**
     * Current level filter; onCreate overwrites this default from the stored profile before any
     * list is built.
     */
    private String firstSend = "Beginner";
    /**
     * Current workout type filter; "All" means no type filter and makes the dialogs pass "first"
     * to updateUI.
     */
    private String secondSend = "All";
    private TableRow llBodyweight, llCardio, llRunning, llStrength, llcircuit;
    private List<Running> cardioLockVideo; // This list is reused for bodyweight, strength, cardio and running
    private ImageView ivSearchkno, iv_backpressed;
    private RecyclerView rlvFilterList;
    private ExerCiseListVideoAdapter exerCiseListVideoAdapter;
    /**
     * List the adapter shows; updateUI clears and refills this same object rather than replacing
     * it.
     */
    private List<ExerciseListVideo> exerciseListVideos;
    /**
     * Buckets filled by callMainApi: beginners holds entries whose intensity_level is "beginner"
     * in any case, and intermediateL holds every other level.
     */
    private List<ExerciseListVideo> beginners, intermediateL;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen layout is inflated into frameLayout inherited from BaseActivityNew, so the
        // views looked up in initView live inside the parent's container.
        getLayoutInflater().inflate(R.layout.video_base, frameLayout);
        mContext = this;
        AppController.getInstance().trackEvent("Click on exercise video  ", " User id" + CommonUtils.getPreferencesString(mContext, "0") +
                " date "+CommonUtils.getCurrentDate("dd-MM-yyyy"), "User open video main screen");
        // Resets the stored dateSelectedExe preference to an empty string each time this screen is
        // created.
        CommonUtils.savePreferencesString(mContext, "dateSelectedExe", "");
        allUnSelected(4);
        // Order matters: initView must run before invokeListners, which attaches listeners to the
        // views it finds, and initilizeView must run before callMainApi because the response
        // handler clears and fills those lists.
        initView();
        initilizeView();
        invokeListners();
        // Intermediate is chosen only when all hold: stored u_bmi between 18.5 and 24.9, ac_lvl_id
        // at least 3, and age 18 to 50. Because u_bmi is read as an int, the effective range is 19
        // to 24; e.g. u_bmi 22, ac_lvl_id 3, u_ag "35" gives Intermediate, while u_bmi 25 or
        // ac_lvl_id 2 gives Beginner.
        if (CommonUtils.getPreferencesInt(mContext, "u_bmi") >= 18.5 &&
                CommonUtils.getPreferencesInt(mContext, "u_bmi") <= 24.9 && CommonUtils.getPreferencesInt(mContext, "ac_lvl_id") >= 3 && CommonUtils.parseInt(CommonUtils.getPreferencesString(mContext, "u_ag")) >= 18
                && CommonUtils.parseInt(CommonUtils.getPreferencesString(mContext, "u_ag")) <= 50) {
            firstSend = "Intermediate";
        } else {
            firstSend = "Beginner";
        }
        // The label is set before data arrives so it already agrees with the firstSend value that
        // updateUI will use.
        tvBigg.setText(firstSend);
        CommonUtils.printLog("first send is", firstSend);
        // The request is asynchronous; the list stays empty until the response calls
        // updateUI("first").
        callMainApi("All");

    }

    /**
     * Either value of the argument selects VIDEO_LIST_EXER, so it does not change the request.
     */
    private void callMainApi(String all) {
        String mainUrl;
        if (all.equalsIgnoreCase("All")) {
            mainUrl = RequestURL.VIDEO_LIST_EXER;
        } else {
            mainUrl = RequestURL.VIDEO_LIST_EXER;
        }

        StringRequest stringRequest;
        // The modal dialog is dismissed in both the success and the error listener, so it closes
        // whether the request succeeds or fails after its retries.
        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "Please wait..");
        stringRequest = new StringRequest(Request.Method.GET, mainUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                CommonUtils.printApiResponse(mContext, response);

                try {
                    // A null or blank body only shows a toast; the buckets and the shown list keep
                    // their previous contents.
                    if (response != null && response.toString().trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        if (responseParser != null) {
                            // All three lists are cleared before refilling so a repeated call does
                            // not duplicate entries.
                            exerciseListVideos.clear();
                            beginners.clear();
                            intermediateL.clear();
                            for (int p = 0; p < responseParser.exercise_list.size(); p++) {
                                // Entries whose showinstructions is "2" (any case) are dropped and
                                // never shown; a null showinstructions or intensity_level throws
                                // and is caught below.
                                if (!responseParser.exercise_list.get(p).showinstructions.equalsIgnoreCase("2")) {

                                    // Only "beginner" goes to beginners; any other intensity, such
                                    // as "Intermediate" or "Advanced", lands in intermediateL.
                                    if (responseParser.exercise_list.get(p).intensity_level.equalsIgnoreCase("beginner")) {
                                         beginners.add(responseParser.exercise_list.get(p));

                                    } else {
                                        intermediateL.add(responseParser.exercise_list.get(p));
                                    }
                                }
                            }
                            // Rebuilds the shown list from the new buckets, using the level chosen
                            // in onCreate and ignoring secondSend.
                            updateUI("first");
                        }
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();

                // The bearer token is read from the tokenAuth preference when Volley asks for the
                // headers, not when the request object is built.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return headers;
            }

        };

        // A 5000 ms initial timeout with 2 retries allows up to three attempts; with the default
        // backoff multiplier of 1 each retry doubles the timeout, giving 5 s, 10 s and 20 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * The argument only selects the mode: "first" (any case) shows the whole bucket for the
     * current level, and any other value filters by the firstSend and secondSend fields. The
     * string itself is never compared to the entries, so updateUI("Core") and updateUI("x") behave
     * alike when secondSend is "Core".
     */
    private void updateUI(String first) {
        if (first.equalsIgnoreCase("first")) {
            exerciseListVideos.clear();
            // firstSend "Beginner" picks beginners; any other value, in practice "Intermediate",
            // picks intermediateL.
            if (firstSend.equalsIgnoreCase("beginner")) {
                exerciseListVideos.addAll(beginners);
            } else {
                exerciseListVideos.addAll(intermediateL);
            }
        } else {
            exerciseListVideos.clear();
            if (firstSend.equalsIgnoreCase("beginner")) {
                for (int k = 0; k < beginners.size(); k++) {
                    // Both intensity_level must equal firstSend and exercise_type_2 must equal
                    // secondSend, ignoring case; a null field compares false and is skipped. For
                    // firstSend "Intermediate" and secondSend "Core", an (intermediate, core)
                    // entry is kept while (advanced, core) and (intermediate, warm up) are
                    // dropped, so other levels in intermediateL show in "first" mode only.
                    if (firstSend.equalsIgnoreCase(beginners.get(k).intensity_level) && secondSend.equalsIgnoreCase(beginners.get(k).exercise_type_2)) {
                        exerciseListVideos.add(beginners.get(k));
                    }
                }
            } else {
                for (int k = 0; k < intermediateL.size(); k++) {
                    if (firstSend.equalsIgnoreCase(intermediateL.get(k).intensity_level) && secondSend.equalsIgnoreCase(intermediateL.get(k).exercise_type_2)) {
                        exerciseListVideos.add(intermediateL.get(k));
                    }
                }
            }
        }
        // A new adapter is built on every call over the same exerciseListVideos object and set on
        // the RecyclerView.
        exerCiseListVideoAdapter = new ExerCiseListVideoAdapter(mContext, exerciseListVideos);
        rlvFilterList.setAdapter(exerCiseListVideoAdapter);
        exerCiseListVideoAdapter.notifyDataSetChanged();
    }

    /**
     * Creates the lists that the response handlers clear and fill; onCreate calls it ahead of
     * callMainApi.
     */
    private void initilizeView() {

        cardioLockVideo = new ArrayList<>();
        exerciseListVideos = new ArrayList<>();
        beginners = new ArrayList<>();
        intermediateL = new ArrayList<>();
    }


    /**
     * Fetches circuit names for the stored userSelected value; on an empty body or a parse error
     * it shows a toast and calls CommonUtils.disMissProgressDialog.
     */
    private void callCircuitApi() {
        llcircuit.setVisibility(View.GONE);
        StringRequest stringRequest;
        // The userSelected preference is appended directly to CIRCUITS_NAMES with no separator or
        // encoding.
        String url = RequestURL.CIRCUITS_NAMES + CommonUtils.getPreferencesString(mContext, "userSelected");
        stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        if (responseParser != null) {

                            if (responseParser.circuits != null && responseParser.circuits.size() > 0) {
                                llcircuit.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                        CommonUtils.disMissProgressDialog(mContext);

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                    CommonUtils.disMissProgressDialog(mContext);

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

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * The four category rows are hidden first, so only categories confirmed by the response
     * reappear; a failed request, or a null or empty category, leaves its row hidden.
     */
    private void checkApi() {
        llBodyweight.setVisibility(View.GONE);
        llCardio.setVisibility(View.GONE);
        llRunning.setVisibility(View.GONE);
        llStrength.setVisibility(View.GONE);
        StringRequest stringRequest;
        String url = RequestURL.EXERCISE_NAMES + CommonUtils.getPreferencesString(mContext, "userSelected");
        // Uses the CommonUtils progress dialog instead of a local ProgressDialog, unlike
        // callMainApi.
        CommonUtils.showProgressDialog(mContext);
        stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The circuit request is chained on any successful response, before parsing, so it
                // runs even when this body is empty or cannot be parsed; it is not started from
                // the error listener.
                callCircuitApi();

                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        if (responseParser != null) {
                            // The shared list is cleared before each category so that one
                            // category's entries cannot make the next row visible.
                            cardioLockVideo.clear();
                            if (responseParser.bodyweight != null && responseParser.bodyweight.size() > 0) {
                                for (int p = 0; p < responseParser.bodyweight.size(); p++) {
                                    // Each entry whose showinstructions is not "2" adds the
                                    // category's entries to the list, so the size is above zero
                                    // exactly when at least one entry qualifies. For example,
                                    // cardio with three entries, one of them "2", shows the row;
                                    // if all three are "2" the list stays empty and the row stays
                                    // hidden.
                                    if (!responseParser.bodyweight.get(p).showinstructions.equalsIgnoreCase("2")) {
                                        cardioLockVideo.addAll(responseParser.bodyweight);
                                    }
                                }
                                if (cardioLockVideo.size() > 0) {
                                    llBodyweight.setVisibility(View.VISIBLE);
                                } else {
                                    llBodyweight.setVisibility(View.GONE);
                                }
                            }

                            cardioLockVideo.clear();
                            if (responseParser.cardio != null && responseParser.cardio.size() > 0) {
                                for (int p = 0; p < responseParser.cardio.size(); p++) {
                                    if (!responseParser.cardio.get(p).showinstructions.equalsIgnoreCase("2")) {
                                        cardioLockVideo.addAll(responseParser.cardio);
                                    }
                                }

                                if (cardioLockVideo.size() > 0) {
                                    llCardio.setVisibility(View.VISIBLE);
                                } else {
                                    llCardio.setVisibility(View.GONE);
                                }
                            }

                            cardioLockVideo.clear();
                            if (responseParser.strength != null && responseParser.strength.size() > 0) {
                                for (int p = 0; p < responseParser.strength.size(); p++) {
                                    if (!responseParser.strength.get(p).showinstructions.equalsIgnoreCase("2")) {
                                        cardioLockVideo.addAll(responseParser.strength);
                                    }
                                }
                                if (cardioLockVideo.size() > 0) {
                                    llStrength.setVisibility(View.VISIBLE);
                                } else {
                                    llStrength.setVisibility(View.GONE);
                                }
                            }

                            cardioLockVideo.clear();
                            if (responseParser.running != null && responseParser.running.size() > 0) {
                                for (int p = 0; p < responseParser.running.size(); p++) {
                                    if (!responseParser.running.get(p).showinstructions.equalsIgnoreCase("2")) {
                                        cardioLockVideo.addAll(responseParser.running);
                                    }
                                }
                                if (cardioLockVideo.size() > 0) {
                                    llRunning.setVisibility(View.VISIBLE);
                                } else {
                                    llRunning.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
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

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);


    }

    /**
     * iv_backpressed gets no listener here; initView hides it.
     */
    private void invokeListners() {
        llBodyweight.setOnClickListener(this);
        llCardio.setOnClickListener(this);
        llRunning.setOnClickListener(this);
        llStrength.setOnClickListener(this);
        llcircuit.setOnClickListener(this);
        ivSearchkno.setOnClickListener(this);
        tvBigg.setOnClickListener(this);
        tvFatLoss.setOnClickListener(this);

    }


    /**
     * Looks up the views, sets the screen title, shows the search icon and hides the back icon;
     * the RecyclerView gets a vertical, non-reversed LinearLayoutManager.
     */
    private void initView() {
        activity_nameTV = findViewById(R.id.activity_nameTV);
        tvFatLoss = findViewById(R.id.tvFatLoss);
        tvBigg = findViewById(R.id.tvBigg);
        activity_nameTV.setText("Exercise Videos");

        ivSearchkno = findViewById(R.id.ivSearchkno);
        iv_backpressed = findViewById(R.id.iv_backpressed);
        ivSearchkno.setVisibility(View.VISIBLE);


        llBodyweight = findViewById(R.id.llBodyweight);
        llCardio = findViewById(R.id.llCardio);
        llRunning = findViewById(R.id.llRunning);
        llStrength = findViewById(R.id.llStrength);
        llcircuit = findViewById(R.id.llCircuit);


        rlvFilterList = findViewById(R.id.rlvFilterList);


        iv_backpressed.setVisibility(View.GONE);
        rlvFilterList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));


    }

    /**
     * Ids not listed in the switch are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivSearchkno:
                startActivity(new Intent(mContext, VideoSearchActivity.class));
                break;

            // Each category row passes its own key to gotoActivity, which hands it to VideosHome.
            case R.id.llBodyweight:
                gotoActivity("bodyweight");
                break;
            case R.id.llCardio:
                gotoActivity("cardio");
                break;
            case R.id.llCircuit:
                gotoActivity("circuit");
                break;
            case R.id.llRunning:
                gotoActivity("running");
                break;
            case R.id.llStrength:
                gotoActivity("strength");
                break;
            // tvBigg shows the current level and opens the level dialog; tvFatLoss shows the
            // current workout type and opens the type dialog.
            case R.id.tvBigg:
                openExerDia();
                break;
            case R.id.tvFatLoss:
                openWorkoutDia();
                break;
        }
    }

    /**
     * Each type option dismisses the dialog, updates the label and secondSend, then refilters the
     * buckets already in memory without a new request.
     */
    private void openWorkoutDia() {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);

        // The window is full width and as tall as its content, centred, with the background dimmed
        // to 0.75; requestWindowFeature comes before setContentView below, as Android requires.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.75f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow();
        dialog.getWindow().setAttributes(params);


        View view1 = inflater.inflate(R.layout.workout_dia, null);

        final TextView tvAll, tvUpperB, tvLowerB, tvFullB, tvCore,  tvWarmU, tvMobility;
        ImageView ivCancel;
        tvAll = view1.findViewById(R.id.tvAll);
        tvUpperB = view1.findViewById(R.id.tvUpperB);
        tvLowerB = view1.findViewById(R.id.tvLowerB);
        tvFullB = view1.findViewById(R.id.tvFullB);
        tvCore = view1.findViewById(R.id.tvCore);
        tvWarmU = view1.findViewById(R.id.tvWarmU);
        tvMobility = view1.findViewById(R.id.tvMobility);
        ivCancel = view1.findViewById(R.id.ivCancel);
        LinearLayout llcomment = view1.findViewById(R.id.llcomment);
        // Clicking llcomment dismisses the dialog, the same as ivCancel, without changing any
        // filter.
        llcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Passing the type name rather than "first" selects filter mode in updateUI. The label
        // must match exercise_type_2 ignoring case only: "Mobility" matches "mobility" but not
        // "mobility drills".
        tvMobility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tvFatLoss.setText("Mobility");
                secondSend="Mobility";
                updateUI("Mobility");
            }
        });
        // "All" resets secondSend and passes "first", so both this list and later level changes
        // show the whole bucket.
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tvFatLoss.setText("All");
                secondSend="All";
                updateUI("first");
            }
        });
        tvUpperB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tvFatLoss.setText("Upper body");
                secondSend="Upper body";
                updateUI("Upper body");
            }
        });
        tvLowerB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tvFatLoss.setText("Lower body");
                secondSend="Lower body";
                updateUI("Lower body");
            }
        });
        tvFullB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tvFatLoss.setText("Full body");
                secondSend="Full body";
                updateUI("Full body");

            }
        });
        tvCore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tvFatLoss.setText("Core");
                secondSend="Core";
                updateUI("Core");
            }
        });

        tvWarmU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tvFatLoss.setText("Warm up");
                secondSend="Warm up";
                updateUI("Warm up");
            }
        });
        // setCancelable(true) lets the back key close the dialog; a touch outside also closes it.
        dialog.setContentView(view1);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();


    }

    /**
     * Dialog with the two levels. Both choices refilter with the current secondSend, so a new level
     * keeps the chosen workout type. secondSend keeps its value until another type is picked.
     */
    private void openExerDia() {
        // Built the same way as the type dialog: full width, centred, and dimmed behind.
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.75f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow();
        dialog.getWindow().setAttributes(params);


        View view1 = inflater.inflate(R.layout.exer_dia, null);

        final TextView tvBegg, tvInterM;
        ImageView ivCancel;
        tvBegg = view1.findViewById(R.id.tvBegg);
        tvInterM = view1.findViewById(R.id.tvInterM);
        ivCancel = view1.findViewById(R.id.ivCancel);
        LinearLayout llcomment = view1.findViewById(R.id.llcomment);
        llcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvBegg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tvBigg.setText("Beginner");
                firstSend="Beginner";
                // With secondSend "All" this passes "first" and shows the whole bucket; with
                // "Core" it passes "Core" and keeps only core entries of the new level.
                updateUI(secondSend.equalsIgnoreCase("All") ? "first" : secondSend);
            }
        });
        tvInterM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tvBigg.setText("Intermediate");
                firstSend="Intermediate";
                updateUI(secondSend.equalsIgnoreCase("All") ? "first" : secondSend);
            }
        });

        dialog.setContentView(view1);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * The key travels as the "fromWhere" extra; onClick sends bodyweight, cardio, circuit, running
     * or strength.
     */
    private void gotoActivity(String from) {
        Intent intent = new Intent(mContext, VideosHome.class);
        intent.putExtra("fromWhere", from);
        startActivity(intent);
    }

}
