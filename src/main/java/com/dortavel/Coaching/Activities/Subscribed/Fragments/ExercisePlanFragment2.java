/*
 * Shows an exercise plan grouped by phase (week number) and day, lets the user step through days
 * and phases, tick items to log them as a batch or start a video workout, and lets coaches open
 * the plan editor or delete items. callExercisePlanApi loads the plan into ExercisePlan, and
 * getDataUpdated then rebuilds the phase and day labels, fills llSelData with the current day's
 * items and refreshes the adapter. Arrow taps, picker choices, deletes and successful logs all end
 * in getDataUpdated or a fresh load. The selection lives in two forms: list positions (posDaySel,
 * posWeekSel) and the day and week numbers they stand for (keyDaySel, keyWeekSel). Shared
 * preferences such as "newDayTimeExe", "newWeekExe" and "isFromSetPlanExe" carry those numbers to
 * and from the editor screen.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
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
import com.dortavel.Coach.coachModule.ExerciseTrackDialouge;
import com.dortavel.Coach.coachModule.NewLandingPageActivity;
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
import com.dortavel.utils.BaseFragment2;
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
 * Serves as the click listener for its own views and as the callback target for the adapter's
 * edit, delete, select and picker events. Each callback updates the selection fields below, then
 * redraws the list or reloads the plan.
 */
public class ExercisePlanFragment2 extends BaseFragment2 implements AdapterClickListener2, AdapterClickListner10, AdapterClickListner3, AdapterClickListner5 {

    private static final String TAG = ExercisePlanFragment2.class.getSimpleName();
    private Context mContext;
    private LinearLayout llweek, llContWeek, llshowdata, llContMeal;
    private ImageView ivRight, ivLeft, ivAddPlan;
    private EditText etMeasurement, et_weekSpinner;
    /**
     * One entry per phase as the server returns it. Each has a week_summary.week_number and its
     * data items. A successful non-empty load replaces the whole list.
     */
    private List<ExercisePlan> ExercisePlan;
    /**
     * Zero-based indexes into alMealType (days) and alPhase (phases), not the day or week numbers
     * themselves. keyDaySel and keyWeekSel hold the matching numbers, so with days 1..5 and
     * posDaySel 2, keyDaySel is 3.
     */
    private int posDaySel, posWeekSel;
    private ExercisePlanAdapter2 exercisePlanAdapter;
    private RecyclerView showItemRLV;
    /**
     * "Day N" and "Phase N" labels. getDataUpdated rebuilds them in ascending numeric order, and
     * the picker dialogs are opened over them.
     */
    private List<String> alMealType, alPhase;
    private LinearLayout lladdNewDay, lladdNewItem;
    private TextView addNewPlanBTN, addNewWeekBTN;
    private TextView editItemPlanBTN;
    private String DayPos = "";
    private CardView cardNodata;
    /**
     * Bounds for posDaySel when stepping with the arrows. MAX_DAYTIMING_SEL is reset to the last
     * day index each time the day list is rebuilt. MIN_OPTION_SEL is the index that positions and
     * keys fall back to.
     */
    private int MIN_DAYTIMING_SEL = 0, MAX_DAYTIMING_SEL = 0, MIN_OPTION_SEL = 0;
    private boolean isSpinnerInitial = true, isSpinnerInitial2 = true;
    /**
     * Set while llSelData is filled and its first item is added. A later item on the same day
     * clears all three. After a delete they decide which positions to reset before reloading.
     */
    private boolean isCaseFirst, isCaseSecond, isCaseThird;
    private Toolbar toolbar;
    /**
     * The current day's items, which the adapter renders. getDataUpdated clears and refills it in
     * place, so the adapter keeps the same list object.
     */
    private List<ExercisePlanData> llSelData;
    /**
     * Day and week numbers of the current selection, and the highest of each in the shown phase
     * and plan. They are 0 when nothing is loaded, and the editor buttons turn a 0 into 1.
     */
    private int keyDaySel, keyWeekSel, keyDaySelMax, keyWeekSelMax;
    /**
     * One MultiTrackSelect per shown item, in llSelData order, holding "0"/"1" select and click
     * flags for the rows.
     */
    private List<MultiTrackSelect> multiTrackSelects;
    private TextView btnMultiTrackE, bottomLogTV, bottomLogTV2;
    /**
     * Request body items for the batch log. logMultiOrPerformVideo builds it and callLogApi sends
     * it.
     */
    private JSONArray exer = new JSONArray();
    private JSONArray strengthSets = new JSONArray();
    /**
     * Items the user ticked for tracking. actionPerform fills it, and a successful log or any
     * rebuild of the day view empties it.
     */
    private List<ExercisePlanData> llMultiTrack;
    /**
     * "0"/"1" string flags given to the adapter when it is built. isMultiTrack follows whether any
     * item is ticked, and isEditSelect becomes "1" after the edit tap.
     */
    private String isMultiTrack = "0";
    private String isEditSelect = "0";
    /**
     * Items handed to the video screen. It is rebuilt on every start tap.
     */
    private List<ExercisePlanData> llVideo;
    private TextView tvEditPage;
    private LinearLayout llAddOptionLayout;

    /**
     * Keeps the context for preference reads, dialogs and requests. onCreateView and everything
     * after it use it, so it must be set first.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Sets up views, lists, adapter and listeners in that order before starting the first load.
     * The lists must exist before setAdapter, because the adapter is built on llSelData and
     * multiTrackSelects.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.exercise_plan_act, container, false);
        // FLAG_SECURE, which blocks screenshots and screen recording, is set on the host
        // activity's window unless the stored "status" is "3".
        if (!CommonUtils.getPreferencesString(mContext, "status").equalsIgnoreCase("3")) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        initViews(view);
        initilizeList();
        setAdapter();
        setListeners();
        // The load is asynchronous, so the list stays empty until the response reaches
        // getDataUpdated.
        callExercisePlanApi();

        // Coach-only controls follow the "isCoach" preference. For others, the edit and add-week
        // buttons become INVISIBLE and keep their space, while the rest are GONE.
        if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
            addNewPlanBTN.setVisibility(View.VISIBLE);
            llAddOptionLayout.setVisibility(View.VISIBLE);
            editItemPlanBTN.setVisibility(View.VISIBLE);
            addNewWeekBTN.setVisibility(View.VISIBLE);
            lladdNewDay.setVisibility(View.VISIBLE);
            lladdNewItem.setVisibility(View.VISIBLE);
        } else {
            addNewPlanBTN.setVisibility(View.GONE);
            llAddOptionLayout.setVisibility(View.GONE);
            editItemPlanBTN.setVisibility(View.INVISIBLE);
            addNewWeekBTN.setVisibility(View.INVISIBLE);
            lladdNewDay.setVisibility(View.GONE);
            lladdNewItem.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Binds each view field, hides the toolbar, and shows the add-plan icon only when the
     * "isCoach" preference is true.
     */
    @Override
    protected void initViews(View view) {
        ivLeft = (ImageView) view.findViewById(R.id.ivLeft);
        llweek = (LinearLayout) view.findViewById(R.id.llweek);
        tvEditPage = (TextView) view.findViewById(R.id.tvEditPage);
        ivAddPlan = (ImageView) view.findViewById(R.id.ivAddPlan);
        ivRight = (ImageView) view.findViewById(R.id.ivRight);
        showItemRLV = (RecyclerView) view.findViewById(R.id.showItemRLV);
        etMeasurement = (EditText) view.findViewById(R.id.etMeasurement);
        et_weekSpinner = (EditText) view.findViewById(R.id.et_weekSpinner);
        addNewPlanBTN = (TextView) view.findViewById(R.id.addNewPlanBTN);
        editItemPlanBTN = (TextView) view.findViewById(R.id.editItemPlanBTN);
        addNewWeekBTN = (TextView) view.findViewById(R.id.addNewWeekBTN);
        bottomLogTV2 = (TextView) view.findViewById(R.id.bottomLogTV2);
        llContMeal = (LinearLayout) view.findViewById(R.id.llContMeal);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        llContWeek = (LinearLayout) view.findViewById(R.id.llContWeek);
        cardNodata = (CardView) view.findViewById(R.id.cardNodata);
        bottomLogTV = (TextView) view.findViewById(R.id.bottomLogTV);
        llshowdata = (LinearLayout) view.findViewById(R.id.llshowdata);
        lladdNewDay = (LinearLayout) view.findViewById(R.id.lladdNewDay);
        lladdNewItem = (LinearLayout) view.findViewById(R.id.lladdNewItem);
        btnMultiTrackE = (TextView) view.findViewById(R.id.btnMultiTrackE);
        llAddOptionLayout = (LinearLayout) view.findViewById(R.id.llAddOptionLayout);
        if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
            ivAddPlan.setVisibility(View.VISIBLE);
        } else {
            ivAddPlan.setVisibility(View.GONE);
        }
    }

    private void initilizeList() {
        ExercisePlan = new ArrayList<>();
        alMealType = new ArrayList<>();
        alPhase = new ArrayList<>();
        llSelData = new ArrayList<>();
        multiTrackSelects = new ArrayList<>();
        llMultiTrack = new ArrayList<>();
        llVideo = new ArrayList<>();
    }

    /**
     * Every listed view reports to onClick(View), which dispatches on the view id.
     */
    @Override
    protected void setListeners() {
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
        bottomLogTV2.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Steps one day back and wraps: at index 0 it jumps to the last day, so with 4 days it
            // goes 0 → 3.
            case R.id.ivLeft:
                if (posDaySel > MIN_DAYTIMING_SEL) {
                    posDaySel--;
                } else {
                    posDaySel = MAX_DAYTIMING_SEL;
                }
                getDataUpdated();
                break;
            // Stores the shown day and week numbers as the editor's target, with 0 replaced by 1,
            // then opens the editor.
            case R.id.editItemPlanBTN:
                CommonUtils.savePreferencesInt(mContext, "newDayTimeExe", keyDaySel == 0 ? 1 : keyDaySel);
                CommonUtils.savePreferencesInt(mContext, "newWeekExe", keyWeekSel == 0 ? 1 : keyWeekSel);
                startNavigation();
                break;
            // Targets day 1 of a phase one past the highest. With phases 1, 2 and 4, that is week
            // 5.
            case R.id.addNewWeekBTN:
                CommonUtils.savePreferencesInt(mContext, "newDayTimeExe", 1);
                CommonUtils.savePreferencesInt(mContext, "newWeekExe", keyWeekSelMax + 1);
                startNavigation();
                break;
            // Targets the day after the highest day of the current phase. With days up to 6, that
            // is day 7 of the same week.
            case R.id.addNewPlanBTN:
                CommonUtils.savePreferencesInt(mContext, "newDayTimeExe", keyDaySelMax + 1);
                CommonUtils.savePreferencesInt(mContext, "newWeekExe", keyWeekSel);
                startNavigation();
                break;
            // Steps one day forward and wraps from the last index back to MIN_DAYTIMING_SEL.
            case R.id.ivRight:
                if (posDaySel < MAX_DAYTIMING_SEL) {
                    posDaySel++;
                } else {
                    posDaySel = MIN_DAYTIMING_SEL;
                }
                getDataUpdated();
                break;
            case R.id.et_weekSpinner:
                CommonUtils.callDialog(mContext, alPhase, this, false);
                break;
            case R.id.etMeasurement:
                CommonUtils.callDialog(mContext, alMealType, this, true);
                break;
            // Sends the current day and phase numbers with their "Day " / "Phase " prefixes
            // removed, so "Day 3" becomes "3". With no plan loaded or posDaySel out of range, both
            // are sent as empty strings.
            case R.id.ivAddPlan:
                if (ExercisePlan.size() > 0 && posDaySel >= 0 && posDaySel < alMealType.size()) {
                    CommonUtils.showPlanTemplate(mContext, "e_plan", this,
                            alMealType.get(posDaySel).replaceAll("Day ", ""),
                            alPhase.get(posWeekSel).replaceAll("Phase ", ""));
                } else {
                    CommonUtils.showPlanTemplate(mContext, "e_plan", this, "", "");
                }
                break;
            case R.id.btnMultiTrackE:
                performActionE();
                break;
            // What this button does depends on its label. logMultiOrPerformVideo reads that label.
            case R.id.bottomLogTV:
                logMultiOrPerformVideo();
                break;
            case R.id.bottomLogTV2:
                startActivity(new Intent(mContext, NewLandingPageActivity.class));
                break;
            case R.id.tvEditPage:
                performEdit();
                break;
        }
    }

    /**
     * Switches the edit flag on and redraws every row.
     */
    private void performEdit() {
        isEditSelect = "1";
        exercisePlanAdapter.notifyDataSetChanged();
    }

    /**
     * Branches on the visible label of bottomLogTV, which actionPerform and performActionE set
     * together with isMultiTrack. "START WORKOUT NOW" opens the video flow, and any other label
     * posts the ticked items.
     */
    private void logMultiOrPerformVideo() {
        if (bottomLogTV.getText().toString().equalsIgnoreCase("START WORKOUT NOW")) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(mContext, InstructionNewActivity2.class);
            bundle.putString("fromWhere", "MultiVideo");
            CommonUtils.getCommaSeparated8(llMultiTrack);
            // Takes every shown item, ticked or not, except those whose showinstructions is "2".
            // With 4 items and one marked "2", 3 are sent.
            llVideo = new ArrayList<ExercisePlanData>();
            for (int i = 0; i < llSelData.size(); i++) {
                if (!llSelData.get(i).showinstructions.equalsIgnoreCase("2")) {
                    llVideo.add(llSelData.get(i));
                }
            }
            bundle.putSerializable("track_list", (Serializable) llVideo);
            // A readable summary per item from checkType, in the same order as track_list.
            bundle.putSerializable("d_exer", (Serializable) checkType(llVideo));
            // The video, set and rep extras come from CommonUtils helpers applied to the same
            // llVideo list.
            bundle.putString("vid_lst", CommonUtils.getCommaSeparated8(llVideo));
            bundle.putString("n_sets", CommonUtils.getCommaSeparated9(llVideo));
            bundle.putString("n_reps", CommonUtils.getCommaSeparated10(llVideo));
            // The bundle is always built, but the screen opens only when at least one item
            // qualifies.
            if (llVideo.size() > 0) {
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                CommonUtils.showToast(mContext, "No video available");
            }
        } else {
            // exer is rebuilt on every tap with one JSON object per selected item. Items whose
            // result_type is not "exercise" still add an empty object.
            exer = new JSONArray();
            // Fields depend on the item's type: running, strength, bodyweight, or anything else.
            // Every exercise object gets exercise_id, calories and the device's current date as
            // yyyy-MM-dd.
            if (llMultiTrack.size() > 0) {
                for (int temp = 0; temp < llMultiTrack.size(); temp++) {
                    try {
                        JSONObject obj = new JSONObject();
                        if (llMultiTrack.get(temp).result_type.equalsIgnoreCase("exercise")) {
                            if (llMultiTrack.get(temp).type.equalsIgnoreCase("running")) {
                                obj.put("exercise_id", llMultiTrack.get(temp).exercise_id);
                                obj.put("calories", llMultiTrack.get(temp).calories);
                                obj.put("duration", llMultiTrack.get(temp).duration);
                                obj.put("entry_date", CommonUtils.getCurrentDate("yyyy-MM-dd"));
                                obj.put("speed", llMultiTrack.get(temp).speed);
                                obj.put("distance", llMultiTrack.get(temp).distance);
                                obj.put("is_strength_exercise", 0);
                            } else if (llMultiTrack.get(temp).type.equalsIgnoreCase("strength")) {
                                JSONArray jsonArray = new JSONArray();
                                obj.put("exercise_id", llMultiTrack.get(temp).exercise_id);
                                obj.put("calories", llMultiTrack.get(temp).calories);
                                obj.put("entry_date", CommonUtils.getCurrentDate("yyyy-MM-dd"));
                                if (llMultiTrack.get(temp).st_details.size() > 0) {
                                    for (int j = 0; j < llMultiTrack.get(temp).st_details.size(); j++) {
                                        JSONObject seta = new JSONObject();
                                        seta.put("reps", llMultiTrack.get(temp).st_details.get(j).reps);
                                        seta.put("highest_weight_moved", llMultiTrack.get(temp).st_details.get(j).highest_weight_moved);
                                        jsonArray.put(seta);
                                    }
                                } else {
                                    JSONObject seta = new JSONObject();
                                    strengthSets.put(seta);
                                }
                                obj.put("st_details", jsonArray);
                                obj.put("is_strength_exercise", 1);
                            } else if (llMultiTrack.get(temp).type.equalsIgnoreCase("Bodyweight")) {
                                obj.put("exercise_id", llMultiTrack.get(temp).exercise_id);
                                obj.put("calories", llMultiTrack.get(temp).calories);
                                obj.put("entry_date", CommonUtils.getCurrentDate("yyyy-MM-dd"));
                                obj.put("is_strength_exercise", 0);
                                if (llMultiTrack.get(temp).flag.equalsIgnoreCase("0")) {
                                    obj.put("sets", llMultiTrack.get(temp).sets);
                                    obj.put("reps", llMultiTrack.get(temp).reps);
                                } else {
                                    obj.put("sets", llMultiTrack.get(temp).sets);
                                    obj.put("duration", llMultiTrack.get(temp).duration);
                                }
                            } else {
                                obj.put("exercise_id", llMultiTrack.get(temp).exercise_id);
                                obj.put("calories", llMultiTrack.get(temp).calories);
                                obj.put("entry_date", CommonUtils.getCurrentDate("yyyy-MM-dd"));
                                obj.put("is_strength_exercise", 0);
                                obj.put("intensity", llMultiTrack.get(temp).intensity);
                                obj.put("duration", llMultiTrack.get(temp).duration);
                            }
                        }
                        exer.put(obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs even when nothing is ticked; the request then carries an empty "exercises"
            // array.
            callLogApi();
        }
    }

    /**
     * Builds one summary string per item, in list order, for the video screen. For example,
     * running with duration "1:30", speed "8" and distance "6" gives "90 min, 8 km/hr, 6 km".
     */
    private List<String> checkType(List<ExercisePlanData> d_exer) {
        List<String> exer = new ArrayList<>();
        String value = "";

        for (int i = 0; i < d_exer.size(); i++) {
            if (d_exer.get(i).type.equalsIgnoreCase("running")) {
                // The part before ":" is multiplied by 60 and the part after is added, so "0:45"
                // yields 45 min.
                String[] time = d_exer.get(i).duration.split(":");
                int total_time = CommonUtils.parseInt(time[0]) * 60 + CommonUtils.parseInt(time[1]);
                value = total_time + " min, " + CommonUtils.parseInt(d_exer.get(i).speed) + " km/hr, " + CommonUtils.parseInt(d_exer.get(i).distance) + " km";
            } else if (d_exer.get(i).type.equalsIgnoreCase("cardio")) {
                String[] time = d_exer.get(i).duration.split(":");
                int total_time = CommonUtils.parseInt(time[0]) * 60 + CommonUtils.parseInt(time[1]);
                value = total_time + " min, " + CommonUtils.getIntensity(d_exer.get(i).intensity);
            } else if (d_exer.get(i).type.equalsIgnoreCase("bodyweight")) {
                // For bodyweight items, flag "0" shows sets and reps, and flag "1" shows sets and
                // the duration formatted by getTimeInHMS.
                if (d_exer.get(i).flag.equalsIgnoreCase("0")) {
                    value = d_exer.get(i).sets + " sets, " + d_exer.get(i).reps + " reps";
                } else if (d_exer.get(i).flag.equalsIgnoreCase("1")) {
                    value = d_exer.get(i).sets + " sets, " + CommonUtils.getTimeInHMS(d_exer.get(i).duration);
                }
            } else if (d_exer.get(i).type.equalsIgnoreCase("strength")) {
                value = d_exer.get(i).sets + " sets, " + d_exer.get(i).reps + " reps, " +
                        CommonUtils.getRoundOfValueUptoOne(d_exer.get(i).highest_weight_moved) + " kg avg weight";
            }
            exer.add(value);
        }
        return exer;
    }

    /**
     * Posts {"exercises": exer} for the user id stored in "userSelected", with the stored bearer
     * token, while a blocking progress dialog is shown.
     */
    private void callLogApi() {
        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "Please wait", true);
        JSONObject mainObj = new JSONObject();
        try {
            mainObj.put("exercises", exer);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, RequestURL.ADD_EXER_MULTI_TRACK + CommonUtils.getPreferencesString(mContext, "userSelected"), mainObj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // On success the ticked list is emptied and the current day is rebuilt, which also
                // resets the per-row flags. exer is then reset before the tracked-items dialog
                // opens.
                progressDialog.dismiss();
                llMultiTrack.clear();
                getDataUpdated();
                exer = new JSONArray();
                CommonUtils.printApiResponse(mContext, response.toString());
                CommonUtils.showToast(mContext, "Items have been tracked.");
                startActivity(new Intent(mContext, ExerciseTrackDialouge.class));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Closes both this request's dialog and any dialog CommonUtils tracks, then lets
                // the shared handler report the error.
                progressDialog.dismiss();
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        // A 5000 ms starting timeout with 2 retries at the default backoff multiplier, so Volley
        // makes at most three attempts.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(mContext).addToRequestQueue(jsonObjReq);
    }

    /**
     * Flips every row's isClick between "0" and "1", then reads row 0's new value to set the
     * button style, bottom label and isMultiTrack. If all rows were "0", they become "1" and the
     * label reads "TRACK ITEMS". With no rows, only the redraw happens.
     */
    private void performActionE() {
        if (multiTrackSelects.size() > 0) {
            for (int i = 0; i < multiTrackSelects.size(); i++) {
                if (multiTrackSelects.get(i).getIsClick().equalsIgnoreCase("0")) {
                    multiTrackSelects.get(i).setIsClick("1");
                } else {
                    multiTrackSelects.get(i).setIsClick("0");
                }
            }

            if (multiTrackSelects.get(0).getIsClick().equalsIgnoreCase("0")) {
                btnMultiTrackE.setBackground(mContext.getResources().getDrawable(R.drawable.buttonbordergray));
                bottomLogTV.setText("START WORKOUT NOW");
                isMultiTrack = "0";
            } else {
                btnMultiTrackE.setBackground(mContext.getResources().getDrawable(R.drawable.buttonborder2));
                bottomLogTV.setText("TRACK ITEMS");
                isMultiTrack = "1";
            }
            Log.e("muli", isMultiTrack);
        }
        exercisePlanAdapter.notifyDataSetChanged();
    }

    /**
     * Writes "fromSetPanExe" as "1" before opening the search screen. That key is separate from
     * the "isFromSetPlanExe" flag read by getOlderData and getDataUpdated.
     */
    private void startNavigation() {
        CommonUtils.savePreferencesString(mContext, "fromSetPanExe", "1");
        startActivity(new Intent(mContext, SearchExerciseNew.class));
    }

    /**
     * Loads either a template or the user's plan. When the "t_vld" preference is "1", the URL is
     * EXER_PLAN_TEMP plus the "e_t" preference. Otherwise it is EXERCISE_PLAN plus the
     * "userSelected" id and "/0".
     */
    public void callExercisePlanApi() {
        String url = "";
        if (CommonUtils.getPreferencesString(mContext, "t_vld").equalsIgnoreCase("1")) {
            url = RequestURL.EXER_PLAN_TEMP + CommonUtils.getPreferencesString(mContext, "e_t");
        } else {
            url = RequestURL.EXERCISE_PLAN + CommonUtils.getPreferencesString(mContext, "userSelected") + "/0";
        }
        CommonUtils.printApiLog(mContext, url);
        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "Please wait", true);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiResponse(mContext, response);
                progressDialog.dismiss();
                try {
                    // A blank body only shows a toast. The screen and lists keep their current
                    // state.
                    if (response != null && response.toString().trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        if (responseParser != null) {
                            if (CommonUtils.getPreferencesString(mContext, "t_vld").equalsIgnoreCase("1")) {
                                // Templates come from exercise_plan_template and user plans from
                                // exerciseandcircuit_plan. Both branches otherwise run the same
                                // steps.
                                if (responseParser.exercise_plan_template != null && responseParser.exercise_plan_template.size() > 0) {
                                    llshowdata.setVisibility(View.VISIBLE);
                                    cardNodata.setVisibility(View.GONE);
                                    ExercisePlan.clear();
                                    ExercisePlan.addAll(responseParser.exercise_plan_template);
                                    // getOlderData runs first so that any day and week restored
                                    // from preferences are in place when getDataUpdated maps them
                                    // to positions.
                                    getOlderData();
                                    getDataUpdated();
                                } else {
                                    // With an empty plan, coaches still see the data area so they
                                    // can add items. Others see the no-data card.
                                    if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                                        llshowdata.setVisibility(View.VISIBLE);
                                        cardNodata.setVisibility(View.GONE);
                                    } else {
                                        llshowdata.setVisibility(View.GONE);
                                        cardNodata.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                if (responseParser.exerciseandcircuit_plan != null && responseParser.exerciseandcircuit_plan.size() > 0) {
                                    llshowdata.setVisibility(View.VISIBLE);
                                    cardNodata.setVisibility(View.GONE);
                                    ExercisePlan.clear();
                                    ExercisePlan.addAll(responseParser.exerciseandcircuit_plan);
                                    getOlderData();
                                    getDataUpdated();
                                } else {
                                    if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                                        llshowdata.setVisibility(View.VISIBLE);
                                        cardNodata.setVisibility(View.GONE);
                                    } else {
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
            // A failed load closes the dialog and reports the error. The lists keep what was
            // loaded before.
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                error.printStackTrace();
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The plan load goes through the AppController queue, while logging and deletes use
        // VolleySingleton.
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Passes this fragment as every listener, plus the flag strings as they are at this point. The
     * adapter reads llSelData and multiTrackSelects directly, so later in-place changes reach it
     * through notifyDataSetChanged.
     */
    private void setAdapter() {
        exercisePlanAdapter = new ExercisePlanAdapter2(mContext, llSelData, 1,
                this, multiTrackSelects, this, isMultiTrack, this, isEditSelect);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // set the adapter
        showItemRLV.setLayoutManager(layoutManager);
        showItemRLV.setAdapter(exercisePlanAdapter);
    }

    /**
     * When "isFromSetPlanExe" is true, loads the day and week numbers saved for the editor into
     * keyDaySel and keyWeekSel. They are numbers, not positions; getDataUpdated converts them.
     */
    private void getOlderData() {
        if (CommonUtils.getPreferencesBoolean(mContext, "isFromSetPlanExe")) {
            keyDaySel = CommonUtils.getPreferencesInt(mContext, "newDayTimeExe");
            keyWeekSel = CommonUtils.getPreferencesInt(mContext, "newWeekExe");
        }
    }

    /**
     * Shows the label at posDaySel. A negative index, such as the -1 from a failed indexOf, shows
     * "Day 1" instead.
     */
    private void setHeader(List<String> header) {
        etMeasurement.setText(posDaySel >= 0 ?
                header.get(posDaySel) : "Day 1");
    }

    /**
     * Rebuilds the whole view from ExercisePlan: phase labels, the selected phase's days with gaps
     * filled, the selected day's items, and fresh per-row flags. Each failure is caught and
     * printed, which leaves the parts already updated in place.
     */
    private void getDataUpdated() {
        try {
            List<Integer> week = new ArrayList<>();
            // With nothing loaded, it resets the keys to 0, shows "Day 1" / "Phase 1" and stops
            // before touching any list.
            if (ExercisePlan.size() <= 0) {
                keyDaySel = MIN_OPTION_SEL;
                keyWeekSel = MIN_OPTION_SEL;
                etMeasurement.setText("Day 1");
                et_weekSpinner.setText("Phase 1");
                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                return;
            }

            // Week numbers are sorted so that phase labels and posWeekSel follow numeric order. A
            // server order of 3, 1, 2 gives Phase 1, Phase 2, Phase 3.
            for (int i = 0; i < ExercisePlan.size(); i++) {
                week.add(CommonUtils.parseInt(ExercisePlan.get(i).week_summary.week_number));
            }
            Collections.sort(week);

            if (CommonUtils.getPreferencesBoolean(mContext, "isFromSetPlanExe")) {
                // indexOf gives -1 when the stored week is absent. The alPhase lookup below then
                // throws into the outer catch.
                posWeekSel = week.indexOf(keyWeekSel);
            }

            alPhase.clear();
            for (int i = 0; i < week.size(); i++) {
                alPhase.add("Phase " + week.get(i));
            }

            // Template plans hide the phase picker when there is only one phase. User plans always
            // show it.
            if (CommonUtils.getPreferencesString(mContext, "t_vld").equalsIgnoreCase("1")) {
                if (alPhase.size() > 0) {
                    if (alPhase.size() == 1) {
                        llContWeek.setVisibility(View.GONE);
                        llweek.setVisibility(View.GONE);
                    } else {
                        llContWeek.setVisibility(View.VISIBLE);
                        llweek.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                llContWeek.setVisibility(View.VISIBLE);
                llweek.setVisibility(View.VISIBLE);
            }

            et_weekSpinner.setText(alPhase.get(posWeekSel));
            // The week is read back from the sorted list by position, and the maximum is its last
            // element.
            keyWeekSel = week.get(posWeekSel);
            keyWeekSelMax = week.get(week.size() - 1);

            HashMap<String, LinkedList<ExercisePlanData>> hashMap = new HashMap<>();
            List<ExercisePlanData> dummylist = new ArrayList<>();
            // Takes the items of the first phase whose number matches. The break means a second
            // phase with the same number is ignored.
            for (int i = 0; i < ExercisePlan.size(); i++) {
                if (CommonUtils.parseInt(ExercisePlan.get(i).week_summary.week_number) == keyWeekSel) {
                    dummylist.addAll(ExercisePlan.get(i).data);
                    break;
                }
            }

            for (int i = 0; i < dummylist.size(); i++) // Group the phase's items by day
            {
                String entity = dummylist.get(i).day;
                if (hashMap.containsKey(entity)) {
                    hashMap.get(entity).add(dummylist.get(i));
                } else {
                    LinkedList<ExercisePlanData> temp = new LinkedList<>();
                    temp.add(dummylist.get(i));
                    hashMap.put(entity, temp);
                }
            }

            // Map keys are day strings in no fixed order, so they are parsed to integers and
            // sorted.
            List<Object> key = new ArrayList<>(hashMap.keySet());

            List<Integer> key_diff = new ArrayList<>();
            for (int i = 0; i < key.size(); i++) {
                key_diff.add(Integer.valueOf(CommonUtils.parseInt(String.valueOf(key.get(i)))));
            }
            Collections.sort(key_diff);

            List<Integer> missingNumbers = new ArrayList<>();
            // Fills the gaps from day 1 up to the highest day so every day number gets a label.
            // Days {2, 5} become 1 through 5.
            findMissingNumbers(key_diff, 1, key_diff.get(key_diff.size() - 1), missingNumbers);
            key_diff.addAll(missingNumbers);
            Collections.sort(key_diff);

            // restore the day that was selected before opening the plan editor
            if (CommonUtils.getPreferencesBoolean(mContext, "isFromSetPlanExe")) {
                CommonUtils.savePreferencesBoolean(mContext, "isFromSetPlanExe", false);
                // Turns the restored day number back into a position. The preference is cleared
                // first, so this happens only once per return from the editor.
                posDaySel = key_diff.indexOf(keyDaySel);
            }
            if (key_diff.size() > 0) {
                // If posDaySel is out of range, this throws and is caught here, and keyDaySel
                // keeps its previous value.
                try {
                    keyDaySel = key_diff.get(posDaySel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                keyDaySelMax = key_diff.get(key_diff.size() - 1);
            } else {
                keyDaySel = 0;
                keyDaySelMax = 0;
            }

            alMealType.clear();
            for (int i = 0; i < key_diff.size(); i++) {
                alMealType.add("Day " + key_diff.get(i));
            }

            // The arrow steps wrap within 0..MAX_DAYTIMING_SEL.
            MAX_DAYTIMING_SEL = alMealType.size() - 1;
            setHeader(alMealType);

            // Gap days get an empty list, so the lookup below finds a list instead of null.
            for (int i = 0; i < key_diff.size(); i++) {
                int val = key_diff.get(i);
                if (!hashMap.containsKey(String.valueOf(val))) {
                    LinkedList<ExercisePlanData> temp = new LinkedList<>();
                    hashMap.put(String.valueOf(val), temp);
                }
            }
            // Selects the items of the day at posDaySel. An out-of-range index lands in the inner
            // catch, and llSelData is then left untouched.
            try {
                int val = key_diff.get(posDaySel);
                List<ExercisePlanData> templList = new ArrayList<>();
                llSelData.clear();
                LinkedList<ExercisePlanData> temp = hashMap.get(String.valueOf(val));
                if (temp != null) {
                    templList.clear();
                    templList.addAll(temp);

                    for (int i = 0; i < templList.size(); i++) {
                        if (templList.get(i).day.equalsIgnoreCase(String.valueOf(val))) {
                            llSelData.add(templList.get(i));
                            // The first item sets one flag. One day in one phase sets isCaseFirst.
                            // One day among several phases sets isCaseSecond. Several days set
                            // isCaseThird.
                            if (llSelData.size() == 1) {
                                if (alMealType.size() == 1 && alPhase.size() == 1) {
                                    isCaseFirst = true;
                                } else if (alMealType.size() == 1 && alPhase.size() > 0) {
                                    isCaseSecond = true;
                                } else if (alMealType.size() > 0 && alPhase.size() > 0) {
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
                // Ticked items and row flags are reset on every rebuild, with one "0"/"0"
                // MultiTrackSelect per item so row indexes line up with llSelData.
                llMultiTrack.clear();
                multiTrackSelects.clear();
                if (llSelData.size() > 0) {
                    for (int i = 0; i < llSelData.size(); i++) {
                        MultiTrackSelect select = new MultiTrackSelect();
                        select.setIsSelect("0");
                        select.setIsClick("0");
                        multiTrackSelects.add(select);
                    }
                } else {
                    Toast.makeText(mContext, "No Data Available", Toast.LENGTH_SHORT).show();
                }
                exercisePlanAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends to missing every number in start..end that is absent from nums. nums must be
     * non-empty and sorted ascending. For nums [2, 5], start 1 and end 5, it adds 1, 3, 4.
     * Duplicate values add nothing between them.
     */
    void findMissingNumbers(List<Integer> nums, int start, int end, List<Integer> missing) {
        //Generate the numbers from start up to the first value
        for (int i = start; i < nums.get(0); i++)
            missing.add(i);

        //Check the difference between 2 indices, if greater than 1 add the missing integers
        for (int i = 1; i < nums.size(); i++) {
            for (int j = nums.get(i - 1) + 1; j < nums.get(i); j++)
                missing.add(j);
        }

        //Generate the numbers after the last index
        for (int i = nums.get(nums.size() - 1) + 1; i <= end; i++) {
            missing.add(i);
        }
    }

    /**
     * Saves the current day and week (0 becomes 1) and the editor flags to preferences. position
     * is not used, and no screen is started here.
     */
    @Override
    public void onClickEdit(int position) {
        CommonUtils.savePreferencesInt(mContext, "newDayTimeExe", keyDaySel == 0 ? 1 : keyDaySel);
        CommonUtils.savePreferencesInt(mContext, "newWeekExe", keyWeekSel == 0 ? 1 : keyWeekSel);
        CommonUtils.savePreferencesString(mContext, "fromSetPanExe", "1");
        CommonUtils.savePreferencesBoolean(mContext, "is_edit_exe", true);
    }

    /**
     * position indexes llSelData. Circuit and exercise items each have their own removal endpoint,
     * keyed by the item's id.
     */
    @Override
    public void onClickDelete(int position) {
        String url = "";
        ExercisePlanData modal = llSelData.get(position);

        if (modal.result_type.equalsIgnoreCase("circuit")) {
            url = RequestURL.REMOVE_CIRCUIT_PLAN + modal.id;
        } else if (modal.result_type.equalsIgnoreCase("exercise")) {
            url = RequestURL.REMOVE_EXERCISE_PLAN + modal.id;
        }
        removeExercisePlanItem(mContext, url);
    }

    /**
     * Sends a GET to the removal URL with the bearer token. On success it shows the response,
     * moves the selection, and reloads the plan.
     */
    void removeExercisePlanItem(final Context context, String url) {
        CommonUtils.printLog(TAG, url);
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Toast.makeText(context, "Removed" + response.toString(), Toast.LENGTH_LONG).show();
                        // After a delete, isCaseSecond returns to the first day of the first
                        // phase, and isCaseThird returns to the first day of the same phase.
                        // isCaseFirst and multi-item days keep their positions.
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
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * A day pick sets only the day index. A phase pick selects that phase and returns to its first
     * day.
     */
    @Override
    public void onClick(int position, boolean day) {
        try {
            if (day)
                posDaySel = position;
            else {
                posDaySel = 0;
                posWeekSel = position;
            }
            getDataUpdated();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * When selected, adds every shown item whose id matches, ignoring case. When deselected,
     * removes matching items from llMultiTrack. The bottom label, button style and isMultiTrack
     * then follow whether any ticked item remains. show is not used.
     */
    @Override
    public void actionPerform(String id, boolean isSelected, String show) {

        if (isSelected) {
            for (int i = 0; i < llSelData.size(); i++) {
                if (id.equalsIgnoreCase(llSelData.get(i).id)) {
                    llMultiTrack.add(llSelData.get(i));
                }
            }
        } else {
            for (int i = 0; i < llMultiTrack.size(); i++) {
                if (id.equalsIgnoreCase(llMultiTrack.get(i).id)) {
                    llMultiTrack.remove(i);
                }
            }
        }

        if (llMultiTrack.size() > 0) {
            btnMultiTrackE.setBackground(mContext.getResources().getDrawable(R.drawable.buttonborder2));
            bottomLogTV.setText("TRACK ITEMS");
            isMultiTrack = "1";
        } else {
            btnMultiTrackE.setBackground(mContext.getResources().getDrawable(R.drawable.buttonbordergray));
            bottomLogTV.setText("START WORKOUT NOW");
            isMultiTrack = "0";
        }
    }

    /**
     * Ignores its arguments and asks the adapter to refresh its data.
     */
    @Override
    public void onClickEdit(String isClick, String Id) {
        exercisePlanAdapter.dataUpdateFunction();
    }
}
