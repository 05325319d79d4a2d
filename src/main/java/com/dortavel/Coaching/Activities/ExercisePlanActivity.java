/*
 * Shows a coached exercise plan fetched from the server, grouped by phase and by day, and lets the
 * user step through days and phases, start a video workout or log chosen items.
 * callExercisePlanApi fills ExercisePlan, and getDataUpdated then rebuilds the phase and day
 * labels, llSelData for the chosen day and one MultiTrackSelect per shown item from posWeekSel and
 * posDaySel. The adapter shares llSelData and multiTrackSelects by reference, so they are refilled
 * in place and the adapter is notified afterwards. Coaches get extra buttons that save the target
 * day and phase to preferences before opening SearchExerciseNew. getOlderData and getDataUpdated
 * read those values back to reselect that day after the next fetch.
 */
package com.dortavel.Coaching.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.ExercisePlanAdapter2;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Exercise.SearchExerciseNew;
import com.dortavel.Track.Activities.InstructionNewActivity2;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.ExercisePlan;
import com.dortavel.parser.ExercisePlanData;
import com.dortavel.parser.MultiTrackSelect;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListener2;
import com.dortavel.utils.AdapterClickListner10;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.AdapterClickListner5;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the click, selection, edit and delete listener passed to the adapter and to
 * the CommonUtils dialogs, so all of their callbacks arrive in the methods below.
 */
public class ExercisePlanActivity extends BaseActivity2 implements AdapterClickListener2, AdapterClickListner10, AdapterClickListner3, AdapterClickListner5 {

    private static final String TAG = ExercisePlanActivity.class.getSimpleName();
    private Context mContext;
    private ShimmerFrameLayout shimmerViewContainer;
    private ExercisePlanAdapter2 exercisePlanAdapter;
    private LinearLayout llshowdata, lladdNewDay, lladdNewItem;
    private RecyclerView showItemRLV;
    private TextView addNewPlanBTN, editItemPlanBTN, addNewWeekBTN,btnMultiTrackE;
    private EditText etMeasurement, et_weekSpinner;
    private LinearLayout llContMeal, llContWeek,llAddOptionLayout;
    private CardView cardNodata;
    private ImageView ivAddPlan,ivLeft,ivRight;
    private TextView bottomLogTV,tvEditPage;
    private String DayPos = "";
    /**
     * One entry per phase, each with week_summary.week_number and its data items; it is cleared
     * and refilled on every successful fetch and is the only input getDataUpdated reads.
     */
    private List<ExercisePlan> ExercisePlan;
    /**
     * key* fields hold day and phase numbers as shown to the user, such as 3 for "Day 3". pos*
     * fields hold indexes into alDays and alPhase.
     */
    private int keyDaySel, keyWeekSel, posDaySel, posWeekSel, keyWeekSelMax, keyDaySelMax;
    /**
     * Labels such as "Day 3" and "Phase 2", rebuilt in ascending number order by getDataUpdated;
     * the day and phase dialogs list them, and posDaySel and posWeekSel index into them.
     */
    private List<String> alDays, alPhase;
    /**
     * MAX_DAYTIMING_SEL is reset to alDays.size() - 1 on each update, so the arrow buttons wrap
     * between 0 and the last day; MIN_OPTION_SEL is the value positions and keys fall back to.
     */
    private int MIN_DAYTIMING_SEL = 0, MAX_DAYTIMING_SEL = 0, MIN_OPTION_SEL = 0;
    /**
     * The three isCase flags stay set only while the shown day holds exactly one item, and they
     * tell removePlanItem how to move the selection after that item is deleted.
     */
    private boolean isCaseFirst, isCaseSecond, isCaseThird, isSpinnerInitial = true, isSpinnerInitial2 = true;
    /**
     * llSelData holds the items of the shown day and is the adapter's data list, llMultiTrack the
     * items ticked for logging, and llVideo the items handed to the workout screen.
     */
    private List<ExercisePlanData> llSelData,llMultiTrack,llVideo;
    /**
     * Batch of per-item JSON objects that callLogApi posts under "exercises".
     */
    private JSONArray exer=new JSONArray();
    private JSONArray str=new JSONArray();
    /**
     * Parallel to llSelData, one entry per shown item; isClick is flipped for every row by
     * performActionE.
     */
    private List<MultiTrackSelect> multiTrackSelects;
    /**
     * "1" while items are ticked for logging; the adapter receives the value only when setAdapter
     * builds it.
     */
    private String isMultiTrack="0";
    /**
     * Passed to the adapter at construction, so performEdit rebuilds the adapter after setting it.
     */
    private String isEditSelect="0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercise_plan_act);
        // mContext must be set before initViews, which reads the isCoach preference through it.
        mContext = this;
        initViews();
        CommonUtils.setToolbar(ExercisePlanActivity.this, "Exercise plan");
        // The lists must exist before setAdapter, which hands llSelData and multiTrackSelects to
        // the adapter, and the adapter must exist before the fetch response calls
        // notifyDataSetChanged on it.
        initilizeList();
        setAdapter();
        setListeners();
        callExercisePlanApi();
        // Coach-only controls for adding days, phases and items; for other users the edit and
        // add-phase buttons keep their layout space (INVISIBLE) while the rest collapse (GONE).
        if(CommonUtils.getPreferencesBoolean(mContext, "isCoach")){
            addNewPlanBTN.setVisibility(View.VISIBLE);
            llAddOptionLayout.setVisibility(View.VISIBLE);
            editItemPlanBTN.setVisibility(View.VISIBLE);
            addNewWeekBTN.setVisibility(View.VISIBLE);
            lladdNewDay.setVisibility(View.VISIBLE);
            lladdNewItem.setVisibility(View.VISIBLE);
        }else{
            addNewPlanBTN.setVisibility(View.GONE);
            llAddOptionLayout.setVisibility(View.GONE);
            editItemPlanBTN.setVisibility(View.INVISIBLE);
            addNewWeekBTN.setVisibility(View.INVISIBLE);
            lladdNewDay.setVisibility(View.GONE);
            lladdNewItem.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        // Paired with onResume, which starts the animation again.
        shimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    protected void initViews() {
        ivLeft=findViewById(R.id.ivLeft);
        tvEditPage=findViewById(R.id.tvEditPage);
        ivAddPlan=findViewById(R.id.ivAddPlan);
        ivRight=findViewById(R.id.ivRight);
        shimmerViewContainer = findViewById(R.id.shimmerViewContainer);
        showItemRLV = findViewById(R.id.showItemRLV);
        etMeasurement = findViewById(R.id.etMeasurement);
        et_weekSpinner = findViewById(R.id.et_weekSpinner);
        addNewPlanBTN = findViewById(R.id.addNewPlanBTN);
        editItemPlanBTN = findViewById(R.id.editItemPlanBTN);
        addNewWeekBTN = findViewById(R.id.addNewWeekBTN);
        llContMeal = findViewById(R.id.llContMeal);
        llContWeek = findViewById(R.id.llContWeek);
        llContWeek.setVisibility(View.VISIBLE);
        cardNodata = findViewById(R.id.cardNodata);
        bottomLogTV = findViewById(R.id.bottomLogTV);
        llshowdata = findViewById(R.id.llshowdata);
        lladdNewDay = findViewById(R.id.lladdNewDay);
        lladdNewItem = findViewById(R.id.lladdNewItem);
        btnMultiTrackE=findViewById(R.id.btnMultiTrackE);
        llAddOptionLayout=findViewById(R.id.llAddOptionLayout);

        // Only coaches see the plan-template button.
        if(CommonUtils.getPreferencesBoolean(mContext, "isCoach")){
            ivAddPlan.setVisibility(View.VISIBLE);
        }else{
            ivAddPlan.setVisibility(View.GONE);
        }

    }

    private void initilizeList() {
        ExercisePlan = new ArrayList<>();
        alDays = new ArrayList<>();
        alPhase = new ArrayList<>();
        llSelData=new ArrayList<>();
        multiTrackSelects=new ArrayList<>();
        llMultiTrack=new ArrayList<>();
        llVideo=new ArrayList<>();
    }

    @Override
    protected void setListeners(){
        // Every listed view reports to onClick(View) below.
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        editItemPlanBTN.setOnClickListener(this);
        addNewPlanBTN.setOnClickListener(this);
        addNewWeekBTN.setOnClickListener(this);
        etMeasurement.setOnClickListener(this);
        et_weekSpinner.setOnClickListener(this);
        llContMeal.setOnClickListener(this);
        llContWeek.setOnClickListener(this);
        ivAddPlan.setOnClickListener(this);
        btnMultiTrackE.setOnClickListener(this);
        bottomLogTV.setOnClickListener(this);
        tvEditPage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Previous day, wrapping from the first to the last: with three days (MAX 2) a left
            // tap at position 0 goes to 2.
            case R.id.ivLeft:
                if(posDaySel>MIN_DAYTIMING_SEL){
                    posDaySel--;
                }else{
                    posDaySel=MAX_DAYTIMING_SEL;
                }
                getDataUpdated();
                break;
            case R.id.ivRight:
                // Next day, wrapping from the last back to 0.
                if(posDaySel<MAX_DAYTIMING_SEL){
                    posDaySel++;
                }else{
                    posDaySel=MIN_DAYTIMING_SEL;
                }
                getDataUpdated();
                break;
            case R.id.tvEditPage:
                performEdit();
                break;
            case R.id.btnMultiTrackE:
                performActionE();
                break;
            case R.id.bottomLogTV:
                logMultiOrPerformVideo();
                break;
            case R.id.editItemPlanBTN:
                // A key of 0 is the no-plan state set by getDataUpdated, so day 1 and phase 1 are
                // stored instead.
                CommonUtils.savePreferencesInt(mContext, "newDayTimeExe", keyDaySel==0?1:keyDaySel);
                CommonUtils.savePreferencesInt(mContext, "newWeekExe", keyWeekSel==0?1:keyWeekSel);
                startNavigation();
                break;
            case R.id.addNewPlanBTN:
                // Adds a day after the highest one in the current phase: with days 1 to 5 the new
                // day is 6.
                CommonUtils.savePreferencesInt(mContext, "newDayTimeExe", keyDaySelMax+1);
                CommonUtils.savePreferencesInt(mContext, "newWeekExe", keyWeekSel);
                startNavigation();
                break;
            case R.id.addNewWeekBTN:
                // A new phase opens at day 1 with a number one above the highest phase: with
                // phases 1 to 3 it becomes phase 4.
                CommonUtils.savePreferencesInt(mContext, "newDayTimeExe", 1);
                CommonUtils.savePreferencesInt(mContext, "newWeekExe", keyWeekSelMax+1);
                startNavigation();
                break;
            case R.id.etMeasurement:
                // The boolean tells the dialog it lists days; the same meaning as isTiming in
                // onClick(int, boolean), where a chosen index is applied.
                CommonUtils.callDialog(mContext, alDays, this, true);
                break;
            case R.id.et_weekSpinner:
                CommonUtils.callDialog(mContext, alPhase, this, false);
                break;
            case R.id.ivAddPlan:
                // Passes the shown day and phase as bare numbers, "Day 3" becoming "3"; with no
                // plan loaded empty strings go instead, because the label lists would be empty.
                if(ExercisePlan.size()>0) {
                    CommonUtils.showPlanTemplate11(mContext, "e_plan", this,
                            alDays.get(posDaySel).replaceAll("Day ", ""),
                            alPhase.get(posWeekSel).replaceAll("Phase ", ""));
                }else {
                    CommonUtils.showPlanTemplate11(mContext, "e_plan", this,
                            "",
                            "");
                }
                break;
        }
    }
    private void performEdit() {
        // The flag reaches the adapter only through its constructor, hence the rebuild.
        isEditSelect="1";
        setAdapter();
    }

    private void logMultiOrPerformVideo() {
        // The label is set by performActionE and actionPerform: "START WORKOUT NOW" means no items
        // are ticked, so the whole day is played as videos; otherwise the ticked items are logged.
        if(bottomLogTV.getText().toString().equalsIgnoreCase("START WORKOUT NOW")){
            Bundle b=new Bundle();
            Intent inte=new Intent(mContext, InstructionNewActivity2.class);
            b.putString("fromWhere","MultiVideo");

            CommonUtils.getCommaSeparated8(llMultiTrack);
            // A new list on each tap, so the Bundle never holds a list that is later refilled.
            llVideo=new ArrayList<>();

            // Items whose showinstructions is "2" are left out of the workout.
            for(int i=0;i<llSelData.size();i++){
                if (!llSelData.get(i).showinstructions.equalsIgnoreCase("2")){
                    llVideo.add(llSelData.get(i));
                }
            }

            // track_list and d_exer line up index by index, since checkType returns one string per
            // item in the same order; the three comma-separated strings come from the same
            // llVideo.
            b.putSerializable("track_list", (Serializable) llVideo);
            b.putSerializable("d_exer", (Serializable) checkType(llVideo));
            b.putString("vid_lst",CommonUtils.getCommaSeparated8(llVideo));
            b.putString("n_sets",CommonUtils.getCommaSeparated9(llVideo));
            b.putString("n_reps",CommonUtils.getCommaSeparated10(llVideo));
            // The workout screen opens only if at least one item is left after filtering.
            if (llVideo.size()>0){
                inte.putExtras(b);
                startActivity(inte);
            }else {
                CommonUtils.showToast(mContext,"No video available");
            }
        }else{
            if(llMultiTrack.size()>0){
                // The batch is started fresh so items from an earlier tap are not sent twice.
                exer=new JSONArray();
                for(int i=0;i<llMultiTrack.size();i++){
                    try{
                        JSONObject param=new JSONObject();
                        // Fields are filled only for result_type "exercise"; the type then picks
                        // which measurements the server receives.
                        if(llMultiTrack.get(i).result_type.equalsIgnoreCase("exercise")){
                            // Running entries send duration, speed and distance and count as
                            // non-strength.
                            if(llMultiTrack.get(i).type.equalsIgnoreCase("running")){
                                param.put("exercise_id",llMultiTrack.get(i).exercise_id);
                                param.put("calories",llMultiTrack.get(i).calories);
                                param.put("duration",llMultiTrack.get(i).duration);
                                // Every entry is logged against today's date in yyyy-MM-dd form.
                                param.put("entry_date",CommonUtils.getCurrentDate("yyyy-MM-dd"));
                                param.put("speed",llMultiTrack.get(i).speed);
                                param.put("distance",llMultiTrack.get(i).distance);
                                param.put("is_strength_exercise",0);
                            }else if (llMultiTrack.get(i).type.equalsIgnoreCase("strength")){
                                JSONArray ja=new JSONArray();
                                param.put("exercise_id",llMultiTrack.get(i).exercise_id);
                                param.put("calories",llMultiTrack.get(i).calories);
                                param.put("entry_date",CommonUtils.getCurrentDate("yyyy-MM-dd"));
                                if(llMultiTrack.get(i).st_details.size()>0){
                                    for(int j=0;j<llMultiTrack.get(i).st_details.size();j++){
                                        JSONObject ob=new JSONObject();
                                        ob.put("reps",llMultiTrack.get(i).st_details.get(j).reps);
                                        ob.put("highest_weight_moved",llMultiTrack.get(i).st_details.get(j).highest_weight_moved);

                                        ja.put(ob);
                                    }
                                }else {
                                    JSONObject ob=new JSONObject();
                                    str.put(ob);
                                }

                                param.put("st_details",ja);
                                param.put("is_strength_exercise",1);
                            }else if(llMultiTrack.get(i).type.equalsIgnoreCase("Bodyweight")){
                                param.put("exercise_id",llMultiTrack.get(i).exercise_id);
                                param.put("calories",llMultiTrack.get(i).calories);
                                param.put("entry_date",CommonUtils.getCurrentDate("yyyy-MM-dd"));

                                param.put("is_strength_exercise",0);
                                if (llMultiTrack.get(i).flag.equalsIgnoreCase("0")){
                                    param.put("sets",llMultiTrack.get(i).sets);
                                    param.put("reps",llMultiTrack.get(i).reps);
                                }else {
                                    param.put("sets",llMultiTrack.get(i).sets);
                                    param.put("duration",llMultiTrack.get(i).duration);
                                }
                            }else{
                                param.put("exercise_id",llMultiTrack.get(i).exercise_id);
                                param.put("calories",llMultiTrack.get(i).calories);
                                param.put("entry_date",CommonUtils.getCurrentDate("yyyy-MM-dd"));
                                param.put("is_strength_exercise",0);
                                param.put("intensity",llMultiTrack.get(i).intensity);
                                param.put("duration",llMultiTrack.get(i).duration);
                            }
                        }
                        // The batch is rebuilt from the selection on each tap; onResponse in
                        // callLogApi replaces it with an empty array.
                        exer.put(param);
                    }catch (JSONException e){
                        // An item whose JSON fails is left out of the batch and the loop goes on
                        // with the next one.
                        e.printStackTrace();
                    }
                }
                // Sent only when something is ticked; with an empty selection the tap does
                // nothing.
                callLogApi();
            }
        }
    }

    /**
     * Builds one display line per item, in list order, from its type: running and cardio read
     * duration as "h:mm" and show minutes, bodyweight shows sets with reps or time, and strength
     * shows sets, reps and weight.
     */
    private List<String> checkType(List<ExercisePlanData> llVideo) {
        List<String> strList=new ArrayList<>();
        String str="";
        for(int i=0;i<llVideo.size();i++){
            if(llVideo.get(i).type.equalsIgnoreCase("running")){
                // The duration must contain a colon, or sep[1] throws; "1:30" gives 1 * 60 + 30 =
                // 90, shown as "90 min".
                String[] sep=llVideo.get(i).duration.split(":");
                str=CommonUtils.parseInt(sep[0])*60+ CommonUtils.parseInt(sep[1])+
                        " min, "+
                        CommonUtils.parseInt(llVideo.get(i).speed)+
                        " km/hr, "+
                        CommonUtils.parseInt(llVideo.get(i).distance)+
                        " km";

            }else if(llVideo.get(i).type.equalsIgnoreCase("cardio")){
                String[] sep=llVideo.get(i).duration.split(":");
                str=CommonUtils.parseInt(sep[0])*60+ CommonUtils.parseInt(sep[1])+
                        " min, "+
                        CommonUtils.getIntensity(llVideo.get(i).intensity);
            }else if(llVideo.get(i).type.equalsIgnoreCase("bodyweight")){
                // Flag "0" marks a reps-based item and flag "1" a timed one, matching the split
                // used when logging.
                if (llVideo.get(i).flag.equalsIgnoreCase("0")){
                    str=llVideo.get(i).sets+
                            " sets, "+
                            llVideo.get(i).reps+
                            " reps";
                }else if(llVideo.get(i).flag.equalsIgnoreCase("1")){
                    str=llVideo.get(i).sets+
                            " sets, "+
                            CommonUtils.getTimeInHMS(llVideo.get(i).duration)+
                            "";
                }
            }else if(llVideo.get(i).type.equalsIgnoreCase("strength")){
                str=llVideo.get(i).sets+
                        " sets, "+
                        llVideo.get(i).reps+
                        " reps, "+
                        CommonUtils.getRoundOfValueUptoOne(llVideo.get(i).highest_weight_moved)+
                        " kg avg weight";
            }
            // Adding once per item keeps the indexes in step with track_list.
            strList.add(str);
        }
        return strList;
    }

    /**
     * Posts the exer batch for the user in the userSelected preference, showing a blocking dialog
     * until the server answers.
     */
    private void callLogApi(){

        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "Please wait", true);

        JSONObject param=new JSONObject();
        try {
            param.put("exercises",exer);
        }catch (JSONException e){
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, RequestURL.ADD_EXER_MULTI_TRACK+CommonUtils.getPreferencesString(mContext, "userSelected"), param,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        // After a successful log the selection is dropped and getDataUpdated
                        // rebuilds the day, which also resets every row's MultiTrackSelect.
                        llMultiTrack.clear();
                        getDataUpdated();
                        exer=new JSONArray();
                        CommonUtils.printApiResponse(mContext, response.toString());
                        CommonUtils.showToast(mContext, "Items have been tracked.");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the batch and selection are kept; the next tap rebuilds exer from
                // llMultiTrack anyway.
                progressDialog.dismiss();
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Bearer token taken from the tokenAuth preference on each request.
                String auth = "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth");
                params.put("Authorization", auth);
                return params;
            }
        };
        // 5 second timeout, up to 2 retries with Volley's default backoff.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(mContext).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Flips every row's isClick together; since getDataUpdated creates all rows with "0", row 0
     * stands for the whole list.
     */
    private void performActionE() {
        if(multiTrackSelects.size()>0){
            for(int i=0;i<multiTrackSelects.size();i++){
                if(multiTrackSelects.get(i).getIsClick().equalsIgnoreCase("0")){
                    multiTrackSelects.get(i).setIsClick("1");
                }else {
                    multiTrackSelects.get(i).setIsClick("0");
                }
            }

            // Row 0 decides the button style, the bottom label and isMultiTrack, which
            // logMultiOrPerformVideo relies on.
            if(multiTrackSelects.get(0).getIsClick().equalsIgnoreCase("0")){
                btnMultiTrackE.setBackground(mContext.getResources().getDrawable(R.drawable.buttonbordergray));
                bottomLogTV.setText("START WORKOUT NOW");
                isMultiTrack="0";
            }else {
                btnMultiTrackE.setBackground(mContext.getResources().getDrawable(R.drawable.buttonborder2));
                bottomLogTV.setText("TRACK ITEMS");
                isMultiTrack="1";
            }
            Log.e("muli",isMultiTrack);
        }
        // The existing adapter re-reads multiTrackSelects; isMultiTrack is not passed to it here.
        exercisePlanAdapter.notifyDataSetChanged();

    }

    private void startNavigation() {
        // Callers store newDayTimeExe and newWeekExe first; this flag and those values tell the
        // next screen where the new item belongs.
        CommonUtils.savePreferencesString(mContext, "fromSetPanExe", "1");
        Intent in = new Intent(mContext, SearchExerciseNew.class);
        startActivity(in);
    }

    /**
     * t_vld "1" loads the template whose id is in e_t; any other value loads the plan of the
     * selected user.
     */
    public void callExercisePlanApi() {
        String subUrl;
        if (CommonUtils.getPreferencesString(mContext, "t_vld").equalsIgnoreCase("1")) {
            subUrl = RequestURL.EXER_PLAN_TEMP + CommonUtils.getPreferencesString(mContext, "e_t");
        } else {
            subUrl = RequestURL.EXERCISE_PLAN + CommonUtils.getPreferencesString(mContext, "userSelected") + "/0";
        }
        CommonUtils.printApiLog(mContext, subUrl);
        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "Please wait", true);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, subUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiResponse(mContext, response);
                progressDialog.dismiss();
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);

                try {
                    // An empty body only shows a toast and leaves the current plan on screen.
                    if (response != null && response.toString().trim().length() > 0) {
                        Gson gson = new Gson();
                        ResponseParser responseData = gson.fromJson(response, ResponseParser.class);
                        if (responseData != null) {
                            // Reads the list field that matches the URL chosen above.
                            if (CommonUtils.getPreferencesString(mContext, "t_vld").equalsIgnoreCase("1")) {
                                if (responseData.exercise_plan_template != null && responseData.exercise_plan_template.size() > 0) {
                                    llshowdata.setVisibility(View.VISIBLE);
                                    cardNodata.setVisibility(View.GONE);
                                    // Replaced wholesale; getOlderData must run before
                                    // getDataUpdated so saved keys are in place when positions are
                                    // looked up.
                                    ExercisePlan.clear();
                                    ExercisePlan.addAll(responseData.exercise_plan_template);
                                    getOlderData();
                                    getDataUpdated();
                                } else {
                                    // An empty plan still shows the data area to coaches so they
                                    // can add to it; other users get the no-data card.
                                    if(CommonUtils.getPreferencesBoolean(mContext, "isCoach")){
                                        llshowdata.setVisibility(View.VISIBLE);
                                        cardNodata.setVisibility(View.GONE);
                                    }else {
                                        llshowdata.setVisibility(View.GONE);
                                        cardNodata.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                if (responseData.exerciseandcircuit_plan != null && responseData.exerciseandcircuit_plan.size() > 0) {
                                    llshowdata.setVisibility(View.VISIBLE);
                                    cardNodata.setVisibility(View.GONE);
                                    ExercisePlan.clear();
                                    ExercisePlan.addAll(responseData.exerciseandcircuit_plan);
                                    getOlderData();
                                    getDataUpdated();
                                } else {
                                    if(CommonUtils.getPreferencesBoolean(mContext, "isCoach")){
                                        llshowdata.setVisibility(View.VISIBLE);
                                        cardNodata.setVisibility(View.GONE);
                                    }else {
                                        llshowdata.setVisibility(View.GONE);
                                        cardNodata.setVisibility(View.VISIBLE);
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
                // Network failures hide the loader and show no message.
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
                progressDialog.dismiss();
                error.printStackTrace();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                String auth = "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth");
                params.put("Authorization", auth);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void setAdapter() {
        // Each call makes a new adapter; the lists are shared by reference, while isMultiTrack and
        // isEditSelect are copied as they are at this moment.
        exercisePlanAdapter = new ExercisePlanAdapter2(mContext, llSelData, 1,this,multiTrackSelects,this,isMultiTrack,this,isEditSelect);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        showItemRLV.setLayoutManager(layoutManager);
        showItemRLV.setAdapter(exercisePlanAdapter);
    }

    private void getOlderData() {
        // Set by the add-item flow; restores the day and phase numbers saved before leaving so the
        // same day is shown again. The flag is cleared in getDataUpdated, which must still see it.
        if (CommonUtils.getPreferencesBoolean(mContext, "isFromSetPlanExe")) {
            keyDaySel = CommonUtils.getPreferencesInt(mContext, "newDayTimeExe");
            keyWeekSel = CommonUtils.getPreferencesInt(mContext, "newWeekExe");
        }
    }
    private void setHeader(List<String> list) {
        // A negative position, as when indexOf finds no match, shows "Day 1".
        etMeasurement.setText(posDaySel>=0?list.get(posDaySel):"Day 1");
    }
    /**
     * Recomputes labels, keys, the shown items and the per-row selection state from ExercisePlan,
     * posWeekSel and posDaySel; any exception stops the update part way through and is only
     * printed.
     */
    private void getDataUpdated(){
        try{
            if (ExercisePlan.size() > 0) {
                // Phase numbers sorted ascending: entries for phases 2, 1 and 3 give [1, 2, 3],
                // and posWeekSel indexes this list.
                List<Integer> weekArrayNew = new ArrayList<>();
                for (int i = 0; i < ExercisePlan.size(); i++) {
                    weekArrayNew.add(CommonUtils.parseInt(ExercisePlan.get(i).week_summary.week_number));
                }
                Collections.sort(weekArrayNew);

                if (CommonUtils.getPreferencesBoolean(mContext, "isFromSetPlanExe")) {
                    // Turns the saved phase number back into an index; indexOf gives -1 when that
                    // phase is absent.
                    posWeekSel = weekArrayNew.indexOf(keyWeekSel);
                }

                alPhase.clear();
                for (int i = 0; i < weekArrayNew.size(); i++) {
                    alPhase.add("Phase " + weekArrayNew.get(i));
                }

                // The phase key follows the position, so a phase change made by position also
                // updates keyWeekSel.
                et_weekSpinner.setText(alPhase.get(posWeekSel));
                keyWeekSel = weekArrayNew.get(posWeekSel);
                keyWeekSelMax = weekArrayNew.get(weekArrayNew.size() - 1);

                // Groups the chosen phase's items by their day string, such as "2" for day 2.
                HashMap<String, LinkedList<ExercisePlanData>> timingsMap = new HashMap<>();
                List<ExercisePlanData> exercisePlanDataList = new ArrayList<>();
                for (int i = 0; i < ExercisePlan.size(); i++) {
                    // Only the first entry with the chosen phase number is used.
                    if (CommonUtils.parseInt(ExercisePlan.get(i).week_summary.week_number) == keyWeekSel) {
                        exercisePlanDataList.addAll(ExercisePlan.get(i).data);
                        break;
                    }
                }

                for (int k = 0; k < exercisePlanDataList.size(); k++) {
                    String key = exercisePlanDataList.get(k).day;
                    if (timingsMap.containsKey(key)) {
                        LinkedList linkedList = timingsMap.get(key);
                        linkedList.add(exercisePlanDataList.get(k));
                    } else {
                        LinkedList linkedList = new LinkedList();
                        linkedList.add(exercisePlanDataList.get(k));
                        timingsMap.put(key, linkedList);
                    }
                }
                // Day keys become integers and are sorted, so the day list runs in numeric order.
                List<String> seqList = new ArrayList<>(timingsMap.keySet());
                List<Integer> timingList = new ArrayList<>();
                for (int i = 0; i < seqList.size(); i++) {
                    timingList.add(CommonUtils.parseInt(seqList.get(i)));
                }
                Collections.sort(timingList);


                List<Integer> missingDays = new ArrayList<>();
                int min = 1;
                // timingList must be non-empty here; a phase with no items throws and the outer
                // catch ends the update.
                final int max = timingList.get(timingList.size() - 1);

                // Days between 1 and the highest day are filled in, so empty days can still be
                // selected. For example, days {2, 5} give missingDays = {1, 3, 4} and the day list
                // becomes 1..5.
                fillMissingNumbers(timingList, min, max, missingDays);

                timingList.addAll(missingDays);
                Collections.sort(timingList);


                // The return flag is used once: cleared here, after the saved day number is turned
                // into an index.
                if (CommonUtils.getPreferencesBoolean(mContext, "isFromSetPlanExe")) {
                    CommonUtils.savePreferencesBoolean(mContext, "isFromSetPlanExe", false);
                    posDaySel = timingList.indexOf(keyDaySel);
                }

                if (timingList.size() > 0) {
                    // A position out of range leaves keyDaySel at its previous value instead of
                    // ending the update.
                    try {
                        keyDaySel = timingList.get(posDaySel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    keyDaySelMax = timingList.get(timingList.size() - 1);
                } else {
                    keyDaySel = 0;
                    keyDaySelMax = 0;
                }

                alDays.clear();
                for (int i = 0; i < timingList.size(); i++) {
                    alDays.add("Day " + timingList.get(i));
                }

                // Arrow taps wrap within 0 to this index.
                MAX_DAYTIMING_SEL = alDays.size() - 1;
                setHeader(alDays);

                // Filled-in days get empty lists, so looking one up gives an empty day rather than
                // null.
                for (int i = 0; i < timingList.size(); i++) {
                    int key = timingList.get(i);
                    if (!timingsMap.containsKey("" + key)) {
                        LinkedList linkedList = new LinkedList();
                        timingsMap.put(key + "", linkedList);
                    }
                }

                try {
                    // Picks the shown day's items; llSelData is refilled in place because the
                    // adapter holds this same list.
                    int timingSel = timingList.get(posDaySel);
                    List<ExercisePlanData> mealPlanList = new ArrayList<>();
                    llSelData.clear();
                    LinkedList linkedList = timingsMap.get(timingSel + "");
                    if (linkedList != null) {
                        mealPlanList.clear();
                        mealPlanList.addAll(linkedList);
                        for (int k = 0; k < mealPlanList.size(); k++) {
                            if (mealPlanList.get(k).day.equalsIgnoreCase(timingSel + "")) {
                                llSelData.add(mealPlanList.get(k));
                                // When the first item is added the layout decides the case: one
                                // day and one phase sets isCaseFirst, one day among several phases
                                // isCaseSecond, otherwise isCaseThird. A second item clears all
                                // three.
                                if (llSelData.size() == 1) {
                                    if (alDays.size() == 1 && alPhase.size() == 1) {
                                        isCaseFirst = true;
                                    } else if (alDays.size() == 1 && alPhase.size() > 0) {
                                        isCaseSecond = true;
                                    } else if (alDays.size() > 0 && alPhase.size() > 0) {
                                        isCaseThird = true;
                                    }
                                } else {
                                    isCaseFirst = false;
                                    isCaseSecond = false;
                                    isCaseThird = false;
                                }
                            }
                        }
                    }

                    // Each refresh drops ticked items and creates one unticked MultiTrackSelect
                    // per shown item, keeping both lists the same length as llSelData.
                    llMultiTrack.clear();
                    multiTrackSelects.clear();

                    if(llSelData.size()>0){
                        for(int i=0;i<llSelData.size();i++){
                            MultiTrackSelect item=new MultiTrackSelect();
                            item.setIsSelect("0");
                            item.setIsClick("0");
                            multiTrackSelects.add(item);
                        }
                    }else {
                        Toast.makeText(mContext, "No Data Available", Toast.LENGTH_SHORT).show();
                    }

                    exercisePlanAdapter.notifyDataSetChanged();



                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With no plan, keys fall back to 0 and default labels are shown; the edit
                // handlers turn 0 into 1.
                keyDaySel = MIN_OPTION_SEL;
                keyWeekSel = MIN_OPTION_SEL;
                etMeasurement.setText("Day 1");
                et_weekSpinner.setText("Phase 1");
                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Adds to missingNumbers every number from min to max that is missing from the sorted list
    void fillMissingNumbers(List<Integer> list, final int min, final int max, List<Integer> missingNumbers) {

        // The list must be non-empty and sorted ascending, or list.get(0) throws. For example,
        // list [3, 5, 8] with min 1 and max 8 gives missingNumbers = [1, 2, 4, 6, 7].
        for (int i = min; i < list.get(0); i++) {
            missingNumbers.add(i);
        }

        // Adds the numbers strictly between neighbours; equal neighbours add nothing, so
        // duplicates are skipped.
        for (int i = 1; i < list.size(); i++) {
            for (int j = list.get(i - 1) + 1; j < list.get(i); j++) {
                missingNumbers.add(j);
            }
        }

        // Adds numbers after the last element up to max; getDataUpdated passes the last element as
        // max, so there this adds nothing.
        for (int i = list.get(list.size() - 1) + 1; i <= max; i++) {
            missingNumbers.add(i);
        }
    }

    @Override
    public void onClickEdit(int pos) {
        CommonUtils.savePreferencesInt(mContext, "newDayTimeExe", keyDaySel==0?1:keyDaySel);
        CommonUtils.savePreferencesInt(mContext, "newWeekExe", keyWeekSel==0?1:keyWeekSel);
        CommonUtils.savePreferencesString(mContext, "fromSetPanExe", "1");
        CommonUtils.savePreferencesBoolean(mContext, "is_edit_exe", true);
    }

    @Override
    public void onClickDelete(int pos) {
        // The remove endpoint is chosen by result_type, circuit or exercise, with the item id
        // appended.
        String url = "";
        ExercisePlanData item = llSelData.get(pos);
        if (item.result_type.equalsIgnoreCase("circuit")) {
            url = RequestURL.REMOVE_CIRCUIT_PLAN + item.id;
        } else if (item.result_type.equalsIgnoreCase("exercise")) {
            url = RequestURL.REMOVE_EXERCISE_PLAN + item.id;
        }
        removePlanItem(mContext, url);
    }

    /**
     * Sends the delete as a GET, the default method of this StringRequest constructor, and
     * refetches the plan when it succeeds.
     */
    void removePlanItem(final Context context, String subUrl) {
        CommonUtils.printLog(TAG, subUrl);
        StringRequest stringRequest = new StringRequest(subUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Toast.makeText(context, "Removed" + response.toString(), Toast.LENGTH_LONG).show();
                        // Deleting a day's only item can remove that day or its whole phase, so
                        // positions are moved first: with isCaseSecond both day and phase go back
                        // to the first, with isCaseThird only the day, and with isCaseFirst they
                        // stay.
                        if (!isCaseFirst) {
                            if (isCaseSecond) {
                                posDaySel = MIN_OPTION_SEL;
                                posWeekSel = MIN_OPTION_SEL;
                            } else if (isCaseThird) {
                                posDaySel = MIN_OPTION_SEL;
                            }
                        }
                        callExercisePlanApi();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String auth = "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth");
                params.put("Authorization", auth);
                return params;
            }
        };
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    @Override
    public void onClick(int pos, boolean isTiming) {
        try {
            if (isTiming) {
                posDaySel = pos;
            } else {
                posDaySel = 0;
                posWeekSel = pos;
            }
            getDataUpdated();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shown as a loader until the fetch response hides the container.
        shimmerViewContainer.startShimmerAnimation();
    }

    @Override
    public void actionPerform(String id, boolean isSelect, String srNo) {
        if(isSelect){
            for(int i=0;i<llSelData.size();i++){
                if(id.equalsIgnoreCase(llSelData.get(i).id)){
                    llMultiTrack.add(llSelData.get(i));
                }
            }
        }else {
            for(int i=0;i<llMultiTrack.size();i++){
                if(id.equalsIgnoreCase(llMultiTrack.get(i).id)){
                    llMultiTrack.remove(i);
                }
            }
        }

        // The button style, bottom label and isMultiTrack follow whether anything is ticked, which
        // decides what logMultiOrPerformVideo does.
        if(llMultiTrack.size()>0){
            btnMultiTrackE.setBackground(mContext.getResources().getDrawable(R.drawable.buttonborder2));
            bottomLogTV.setText("TRACK ITEMS");
            isMultiTrack="1";
        }else {
            btnMultiTrackE.setBackground(mContext.getResources().getDrawable(R.drawable.buttonbordergray));
            bottomLogTV.setText("START WORKOUT NOW");
            isMultiTrack="0";
        }
    }

    @Override
    public void onClickEdit(String pos, String edit_wt) {
        // Asks the adapter to refresh its rows.
        exercisePlanAdapter.dataUpdateFunction();
    }
}
