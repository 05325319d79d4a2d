/*
 * Shows a catalogue of workout videos filtered by intensity level and body area, together with a
 * live exercise search. onCreateView builds the views, picks the starting level from stored BMI,
 * activity level and age, and then calls callMainApi. That response is split into beginner and
 * non-beginner lists, and updateUI filters them into the list shown in rlvFilterList. The two
 * dialogs change firstSend (level) and secondSend (body area) and rerun updateUI without another
 * network call. Each non-empty change in the SearchView sends a request through callApi, and
 * textSearched holds the latest text so answers to older queries are dropped.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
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
import com.dortavel.Track.Activities.Exercise.SearchExerciseAdapterNew;
import com.dortavel.Track.Activities.Exercise.SearchExerciseAdapterNewVideo;
import com.dortavel.adapter.SearchExcerciseAdapter;
import com.dortavel.parser.DataEx;
import com.dortavel.parser.ExerciseListVideo;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.Running;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseFragment2;
import com.dortavel.utils.CommonUtils;
import com.dortavel.videos.activity.VideoSearchActivity;
import com.dortavel.videos.activity.VideosHome;
import com.dortavel.videos.adapter.ExerCiseListVideoAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkoutsFragmentNew extends BaseFragment2 implements SearchView.OnQueryTextListener {

    /**
     * Views are looked up in initViews; mContext is set in onAttach, which runs before
     * onCreateView, so the layout managers built there already have a context.
     */
    private TextView activity_nameTV;
    private TextView tvBigg,tvFatLoss;
    private ExerCiseListVideoAdapter exerCiseListVideoAdapter;
    private RecyclerView rlvFilterList,rlvExercisedata;
    private NestedScrollView nestedScrExerc;
    private Context mContext;
    private TableRow llRunning, llCardio, llBodyweight, llStrength,llcircuit;
    private SearchExcerciseAdapter searchExcerciseAdapter;
    /**
     * Item count of the last search adapter, including the appended "Can't find exercise ?" row;
     * hideList resets it to 0.
     */
    private int adpaterCount;
    private ImageView iv_backpressed, ivSearchkno;
    /**
     * firstSend is the chosen intensity level and secondSend the chosen body area; updateUI
     * compares them case-insensitively against each item's intensity_level and exercise_type_2.
     */
    private String firstSend = "Beginner",secondSend="All";
    /**
     * Page number written into the search URL. It starts at 1; onQueryTextSubmit sets it to 0,
     * while onQueryTextChange leaves it unchanged.
     */
    private int pag_no = 1;
    private SearchView et_search;
    /**
     * textSearched always holds the most recent query text, and callApi's response handler uses it
     * to decide whether a reply is still current.
     */
    private String textSearched = "",quer="";
    /**
     * beginners and intermediateL are refilled on each callMainApi response. exerciseListVideos is
     * the filtered list that updateUI rebuilds and hands to the adapter, so clearing it empties
     * what is shown.
     */
    private List<ExerciseListVideo> exerciseListVideos,beginners,intermediateL;
    private List<Running> cardioLockVideo;
    @Override
    protected void initViews(View view) {
        activity_nameTV = (TextView) view.findViewById(R.id.activity_nameTV);
        rlvExercisedata = (RecyclerView) view.findViewById(R.id.rlvExercisedata);
        et_search=(SearchView) view.findViewById(R.id.et_search);
        nestedScrExerc=(NestedScrollView)view.findViewById(R.id.nestedScrExerc);
        tvFatLoss=(TextView)view.findViewById(R.id.tvFatLoss);
        tvBigg=(TextView) view.findViewById(R.id.tvBigg);
        llBodyweight = (TableRow) view.findViewById(R.id.llBodyweight);
        llCardio = (TableRow) view.findViewById(R.id.llCardio);
        llRunning = (TableRow) view.findViewById(R.id.llRunning);
        llStrength = (TableRow) view.findViewById(R.id.llStrength);
        llcircuit = (TableRow) view.findViewById(R.id.llCircuit);
        rlvFilterList=(RecyclerView)view.findViewById(R.id.rlvFilterList);
        // Both lists scroll vertically. rlvFilterList shows the catalogue and rlvExercisedata
        // shows search results.
        rlvFilterList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rlvExercisedata.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        et_search.setOnQueryTextListener(this);
        et_search.setBackgroundColor(Color.WHITE);
        et_search.clearFocus();
        // The search box starts unfocused and cannot take focus; the touch listener added in
        // setListeners enables it on first touch.
        et_search.setEnabled(false);
        et_search.setFocusable(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fitness_journey_frag_new, container, false);
        // Order matters: views must exist before listeners are attached, and the lists must exist
        // before callMainApi's response tries to clear and fill them.
        initViews(view);
        setListeners();
        initilizeList();
        // The stored BMI is read as an int and widened to double for the comparison, so the 18.5
        // to 24.9 range admits stored values 19 through 24; for example, 24 passes and 25 fails.
        try {
            // Healthy BMI, activity level 3 or higher and age 18-50 start at intermediate level
            if (CommonUtils.getPreferencesInt(mContext, "u_bmi") >= 18.5
                    && CommonUtils.getPreferencesInt(mContext, "u_bmi")
                    <= 24.9 && CommonUtils.getPreferencesInt(mContext, "ac_lvl_id") >= 3 && CommonUtils.parseInt(CommonUtils.getPreferencesString(mContext, "u_ag")) >= 18
                    && CommonUtils.parseInt(CommonUtils.getPreferencesString(mContext, "u_ag")) <= 50){
                firstSend = "Intermediate";
            }else{
                firstSend = "Beginner";
            }
        }
        catch(Exception e)
        {
            // If a preference fails to parse, firstSend keeps its field value of "Beginner".
            e.printStackTrace();
        }
        // The level label is set before the request is sent, so the label is visible while the
        // list is still empty.
        tvBigg.setText(firstSend);
        callMainApi("All");
        return view;
    }

    private void initilizeList() {
        cardioLockVideo=new ArrayList<>();
        exerciseListVideos=new ArrayList<>();
        beginners=new ArrayList<>();
        intermediateL=new ArrayList<>();
    }

    /**
     * Fetches the full exercise video list with the stored bearer token. Both branches choose the
     * same URL, so the argument does not change the request.
     */
    private void callMainApi(String s) {
        String url;
        if(s.equalsIgnoreCase("All")){
            url=RequestURL.VIDEO_LIST_EXER;
        }else{
            url=RequestURL.VIDEO_LIST_EXER;
        }


        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                CommonUtils.printApiResponse(mContext, response);
                try {
                    if (response != null && response.toString().trim().length() > 0) {

                        Gson gson = new Gson();
                        ResponseParser listParser = gson.fromJson(response, ResponseParser.class);
                        if (listParser != null) {
                            // All three lists are cleared before they are refilled, so a repeated
                            // call does not duplicate items.
                            exerciseListVideos.clear();
                            beginners.clear();
                            intermediateL.clear();
                            // A missing exercise_list, or an item with a null showinstructions or
                            // intensity_level, throws here; the catch below shows the "something
                            // went wrong" toast and leaves the lists cleared.
                            for (int i=0;i< listParser.exercise_list.size();i++){
                                // Items whose showinstructions is "2" are left out of both lists.
                                if(! listParser.exercise_list.get(i).showinstructions.equalsIgnoreCase("2")){
                                    // Any level other than "beginner" goes to intermediateL,
                                    // including levels that are neither beginner nor intermediate.
                                    if (listParser.exercise_list.get(i).intensity_level.equalsIgnoreCase("beginner")){
                                        beginners.add(listParser.exercise_list.get(i));
                                    }else{
                                        intermediateL.add(listParser.exercise_list.get(i));
                                    }
                                }

                            }
                            // "first" shows the whole list for the current level and ignores
                            // secondSend.
                            updateUI("first");
                        }
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors go to the shared failure handler and leave the current
                // lists as they are.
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
        // Volley's DefaultRetryPolicy with a 5000 ms first timeout allows one try plus up to two
        // retries, and each retry waits longer than the last.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Rebuilds exerciseListVideos from the cached lists without a network call. If s is "first",
     * it copies the whole list for the current level. Any other value makes it keep only items
     * whose intensity_level equals firstSend and whose exercise_type_2 equals secondSend. For
     * example, with "Beginner" and "Core", a beginner item typed "core" is kept and one typed
     * "Full body" is not.
     */
    private void updateUI(String s) {
        if(s.equalsIgnoreCase("first")){
            exerciseListVideos.clear();
            if(firstSend.equalsIgnoreCase("beginner")){
                exerciseListVideos.addAll(beginners);
            }else{
                exerciseListVideos.addAll(intermediateL);
            }
        }else {

            exerciseListVideos.clear();
            if(firstSend.equalsIgnoreCase("beginner")) {
                for (int i = 0; i < beginners.size(); i++) {
                    if (firstSend.equalsIgnoreCase(beginners.get(i).intensity_level))  {
                        if(secondSend.equalsIgnoreCase(beginners.get(i).exercise_type_2))  {
                            exerciseListVideos.add(beginners.get(i));
                        }
                    }
                }
            }else {
                // In this branch only items whose level is literally "Intermediate" survive, so
                // other non-beginner levels that the "first" path would show are dropped here.
                for (int i = 0; i < intermediateL.size(); i++) {
                    if (firstSend.equalsIgnoreCase(intermediateL.get(i).intensity_level))  {
                        if(secondSend.equalsIgnoreCase(intermediateL.get(i).exercise_type_2))  {
                            exerciseListVideos.add(intermediateL.get(i));
                        }
                    }
                }

            }

        }
        // A new adapter is built over the same list instance on each call, and the RecyclerView
        // gets the new adapter.
        exerCiseListVideoAdapter = new ExerCiseListVideoAdapter(mContext, exerciseListVideos);
        rlvFilterList.setAdapter(exerCiseListVideoAdapter);
        exerCiseListVideoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setListeners() {
        // setOnClickListener(this) compiles because BaseFragment2 supplies the
        // View.OnClickListener side of this fragment; clicks land in onClick below.
        llBodyweight.setOnClickListener(this);
        llCardio.setOnClickListener(this);
        llRunning.setOnClickListener(this);
        llStrength.setOnClickListener(this);
        llcircuit.setOnClickListener(this);
        tvBigg.setOnClickListener(this);
        tvFatLoss.setOnClickListener(this);
        et_search.setOnClickListener(this);
        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                et_search.setEnabled(true);
                et_search.setFocusable(true);
                // Returning false leaves the touch to the SearchView's own handling, so it can
                // take focus on the same touch that enabled it.
                return false;
            }
        });
    }


    /**
     * Runs an exercise search for s. The catalogue is swapped out for the results list at once,
     * before any reply arrives.
     */
    private void callApi(String s) {
        nestedScrExerc.setVisibility(View.GONE);
        rlvExercisedata.setVisibility(View.VISIBLE);
        // Logs an analytics event holding the query text and today's date in dd-MM-yyyy format.
        AppController.getInstance().trackEvent("Search exercise  ", " User id" + CommonUtils.getPreferencesString(mContext, "0") + " search query " + s + " date " + CommonUtils.getCurrentDate("dd-MM-yyyy"), "Search item");
        // The page size is fixed at 250 and the query is percent-encoded as one path segment, so
        // "push up" becomes "push%20up".
        String url = RequestURL.SEARCH_EXERCISE + pag_no + "/250/" + Uri.encode(s) + "/" + CommonUtils.getPreferencesString(mContext, "userSelected");
        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiResponse(mContext, response);
                try {
                    if (response != null && response.toString().trim().length() > 0) {

                        Gson gson = new Gson();
                        ResponseParser dataset = gson.fromJson(response, ResponseParser.class);
                        if (dataset != null) {
                            List<DataEx> exerciseList = new ArrayList<>();
                            // The server echoes the query in exercise_input_string. This value is
                            // compared with textSearched so that only the reply for the current
                            // text is shown.
                            String key = dataset.exercise_input_string;
                            Log.e("key is", key + "    quer is " + s);
                            // Ignore responses that belong to an outdated query
                            if(textSearched.trim().length()>0) {
                                if (textSearched.equalsIgnoreCase(key)) {
                                    // When data is null, nothing changes: the results list stays
                                    // visible with whatever adapter it had.
                                    if (dataset.data != null) {
                                        exerciseList.addAll(dataset.data);
                                        if (exerciseList.size() > 0) {
                                            // A row with id "10a" is appended after real matches
                                            // only, so adpaterCount is the match count plus one;
                                            // for example, 3 matches give 4 rows.
                                            DataEx dataEx = new DataEx();
                                            dataEx.setId("10a");
                                            dataEx.setName("Can't find exercise ?");
                                            dataEx.setResult_type("exercise");
                                            exerciseList.add(dataEx);
                                            SearchExerciseAdapterNewVideo searchExerciseAdapter = new SearchExerciseAdapterNewVideo(mContext, exerciseList);
                                            adpaterCount = searchExerciseAdapter.getItemCount();
                                            rlvExercisedata.setAdapter(searchExerciseAdapter);
                                        } else {
                                            // A current reply with zero matches shows the
                                            // catalogue again instead of an empty results list.
                                            nestedScrExerc.setVisibility(View.VISIBLE);
                                            rlvExercisedata.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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
        // Same retry policy as callMainApi: a 5000 ms first timeout and up to two retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Opens the body-area picker. Each option sets the tvFatLoss label and secondSend, then reruns
     * updateUI on the cached lists. The outer layout and the cancel icon both close the dialog
     * without changing anything.
     */
    private void openWorkoutDia() {

        LayoutInflater factory = LayoutInflater.from(mContext);
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);


        // The window fills the screen width, wraps its height and is centred.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.getWindow().setGravity(Gravity.CENTER);

        WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();

        // dimAmount only takes effect together with FLAG_DIM_BEHIND and once the attributes are
        // written back below.
        WMLP.dimAmount = 0.75f;

        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Android requires window features to be requested before content is set, so this call
        // must stay before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();

        dialog.getWindow().setAttributes(WMLP);

        View commentview = factory.inflate(R.layout.workout_dia, null);

        final LinearLayout lladdcomment = (LinearLayout) commentview.findViewById(R.id.llcomment);
        final TextView tvAll = (TextView) commentview.findViewById(R.id.tvAll);
        final TextView tvUpperB = (TextView) commentview.findViewById(R.id.tvUpperB);
        final TextView tvLowerB = (TextView) commentview.findViewById(R.id.tvLowerB);
        final TextView tvFullB = (TextView) commentview.findViewById(R.id.tvFullB);
        final TextView tvCore = (TextView) commentview.findViewById(R.id.tvCore);
        final TextView tvWarmU = (TextView) commentview.findViewById(R.id.tvWarmU);
        final TextView tvMobility = (TextView) commentview.findViewById(R.id.tvMobility);
        final ImageView ivCancel = (ImageView) commentview.findViewById(R.id.ivCancel);
        lladdcomment.setOnClickListener(new View.OnClickListener() {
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

        tvMobility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvFatLoss.setText("Mobility");
                secondSend = "Mobility";
                // updateUI only checks whether its argument is "first"; the filter itself reads
                // secondSend, so any other label gives the same result.
                updateUI("Mobility");
                dialog.dismiss();
            }
        });

        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvFatLoss.setText("All");
                secondSend = "All";
                // "All" uses the "first" path because the filtered path would keep only items
                // whose exercise_type_2 is literally "All".
                updateUI("first");
                dialog.dismiss();
            }
        });

        tvUpperB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvFatLoss.setText("Upper body");
                secondSend = "Upper body";
                updateUI("Upper body");
                dialog.dismiss();
            }
        });
        tvLowerB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvFatLoss.setText("Lower body");
                secondSend = "Lower body";
                updateUI("Lower body");
                dialog.dismiss();
            }
        });

        tvFullB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvFatLoss.setText("Full body");
                secondSend = "Full body";
                updateUI("Full body");
                dialog.dismiss();
            }
        });
        tvCore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvFatLoss.setText("Core");
                secondSend = "Core";
                updateUI("Core");
                dialog.dismiss();
            }
        });
        tvWarmU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvFatLoss.setText("Warm up");
                secondSend = "Warm up";
                updateUI("Warm up");
                dialog.dismiss();
            }
        });

        dialog.setContentView(commentview);

        dialog.setCancelable(true);

        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }
    /**
     * Opens the level picker. It sets firstSend and the tvBigg label, then refreshes the list
     * using the current body area. Its window set-up follows the same order as openWorkoutDia.
     */
    private void openExerDia() {

        LayoutInflater factory = LayoutInflater.from(mContext);
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);


        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.getWindow().setGravity(Gravity.CENTER);

        WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();

        WMLP.dimAmount = 0.75f;

        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();

        dialog.getWindow().setAttributes(WMLP);

        View commentview = factory.inflate(R.layout.exer_dia, null);

        final LinearLayout lladdcomment = (LinearLayout) commentview.findViewById(R.id.llcomment);
        final TextView tvBegg = (TextView) commentview.findViewById(R.id.tvBegg);
        final TextView tvInterM = (TextView) commentview.findViewById(R.id.tvInterM);
        final ImageView ivCancel = (ImageView) commentview.findViewById(R.id.ivCancel);
        lladdcomment.setOnClickListener(new View.OnClickListener() {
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
                tvBigg.setText("Beginner");
                firstSend = "Beginner";
                // Changing level keeps the body area that tvFatLoss names.
                updateUI(secondSend.equalsIgnoreCase("All") ? "first" : secondSend);
                dialog.dismiss();
            }
        });
        tvInterM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvBigg.setText("Intermediate");
                firstSend = "Intermediate";
                // Mapping "All" to "first" matters here too, since the filtered path would
                // otherwise match nothing but items typed "All".
                updateUI(secondSend.equalsIgnoreCase("All") ? "first" : secondSend);
                dialog.dismiss();
            }
        });

        dialog.setContentView(commentview);

        dialog.setCancelable(true);

        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }

    /**
     * Opens VideosHome with the category key passed as the "fromWhere" extra.
     */
    private void gotoActivity(String category) {
        Intent intent = new Intent(mContext, VideosHome.class);
        intent.putExtra("fromWhere", category);
        startActivity(intent);
    }

    /**
     * tvBigg opens the level dialog and tvFatLoss the body-area dialog. Each category row opens
     * VideosHome with its own lower-case key.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ivSearchkno: {
                intent = new Intent(mContext, VideoSearchActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.tvBigg: {
               openExerDia();
            }
            break;
            case R.id.tvFatLoss: {
                openWorkoutDia();
            }
            break;
            case R.id.llBodyweight:
                gotoActivity("bodyweight");
                break;
            case R.id.llCardio:
                gotoActivity("cardio");
                break;
            case R.id.llRunning:
                gotoActivity("running");
                break;
            case R.id.llStrength:
                gotoActivity("strength");
                break;
            case R.id.llCircuit:
                gotoActivity("circuit");
                break;
        }
    }

    /**
     * textSearched is set before callApi so the reply passes the currency check. Returning false
     * lets the SearchView carry out its default submit action.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        textSearched = query;
        if (query.length() > 0) {
            pag_no = 0;
            callApi(query);
            this.quer=query;
        } else {
            hideList();
        }
        return false;
    }

    /**
     * Returns to the catalogue: the count is reset, the results list is hidden, and an empty
     * adapter replaces the old results so they do not reappear.
     */
    private void hideList(){

        adpaterCount = 0;
        nestedScrExerc.setVisibility(View.VISIBLE);
        iniAdpater();
        rlvExercisedata.setVisibility(View.GONE);
        rlvExercisedata.setAdapter(new SearchExerciseAdapterNew(mContext, new ArrayList<DataEx>()));

    }

    /**
     * Each non-empty edit sends its own request. Because textSearched tracks the latest text,
     * replies to earlier keystrokes are ignored. Returning true marks the change as handled.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        textSearched = newText;
        if (newText.length() > 0) {
            callApi(newText);
        } else {
            hideList();
        }
        return true;
    }

    private void iniAdpater(){

    }
}
