/*
 * Records the sets of one strength exercise and posts them to one of four endpoints, chosen from
 * the launching intent. onCreate builds the views, and then getIntentData reads the extras and
 * preferences to pick the exercise and the action. addSet appends to a list that the adapter
 * shares, and the totals line is recomputed from that list after each set. On save, sendData sends
 * the set count, the total reps, the rep-weighted average weight and every set as JSON, and
 * onSaved then decides which screen comes next. startDate and onSaved are protected so that a
 * subclass such as StrengthLogExercise can change the starting date and what happens after a save.
 */
package com.dortavel.Track.Activities.Exercise;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.Coaching.Activities.Subscribed.CoachingNutrationTabActivity;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise.ExcerciseMain2;
import com.dortavel.Track.Activities.StrengthAdapterNew;
import com.dortavel.Track.DateRelated.DatePickerFragment;
import com.dortavel.Track.Model.Exercise;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Logs a strength exercise as sets of reps and weight (StrengthAdapterNew lists them). Extra
 * "activity" says where it was opened from:
 * <ul>
 * <li>"SearchApi" (exercise in "parser") or "CategoryExer" ("exerciseId", "exerciseName"): a new
 * log entry (STRENGTH_ADD), or a plan entry (STRENGTH_ADD_PLAN) while a plan is being built
 * (preference "fromSetPanExe" is "1");</li>
 * <li>"TodayFrag" with "entry_id": changes that log entry (EDIT_STRENGTH); without one, logs the
 * exercise "exercise_id" (STRENGTH_ADD);</li>
 * <li>"FromPLan" with "isEdit": changes the plan entry "entry_id" (EDIT_STRENGTH_PLAN).</li>
 * </ul>
 * A log returns to the exercise day screen, a plan entry to the plan tabs, as
 * ExerciseDiscriptionActivity does.
 */
public class StrengthExercise extends BaseActivity2 {

    /**
     * Set to this activity in onCreate and used as the context for dialogs, preferences and
     * requests.
     */
    protected Context mContext;
    private TextView tvExerciseName, tvTotals;
    private EditText etDate, etReps, etWeight;
    private Button btnAddSet, btnSave;
    private RecyclerView rlvSets;
    /**
     * The adapter is built around this same list instance, so it must be changed in place and
     * never reassigned, or the adapter would keep showing the old list.
     */
    private List<Exercise> sets;
    private StrengthAdapterNew strengthAdapter;
    /**
     * All three stay empty until getIntentData fills them. entryId stays empty for new entries; it
     * is sent as "id" for a log edit and as "entry_id" for a plan edit.
     */
    private String exerciseId = "", exerciseName = "", entryId = "";
    /**
     * "log" adds a log entry, "edit" changes one, "plan" adds a plan entry, "planEdit" changes one.
     */
    private String action = "log";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strength_exercise);
        mContext = this;
        // Created before initViews because the adapter is built there around this list.
        sets = new ArrayList<>();
        initViews();
        setListeners();
        // Runs last because it writes into the views that initViews looked up.
        getIntentData();
    }

    @Override
    protected void initViews() {
        CommonUtils.setToolbar(this, getString(R.string.screens_strength));
        tvExerciseName = findViewById(R.id.tvExerciseName);
        etDate = findViewById(R.id.etDate);
        etReps = findViewById(R.id.etReps);
        etWeight = findViewById(R.id.etWeight);
        btnAddSet = findViewById(R.id.btnAddSet);
        rlvSets = findViewById(R.id.rlvSets);
        tvTotals = findViewById(R.id.tvTotals);
        btnSave = findViewById(R.id.btnSave);
        rlvSets.setLayoutManager(new LinearLayoutManager(mContext));
        strengthAdapter = new StrengthAdapterNew(mContext, sets);
        rlvSets.setAdapter(strengthAdapter);
    }

    @Override
    protected void setListeners() {
        etDate.setOnClickListener(this);
        btnAddSet.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        // A missing bundle counts as no source, so every branch below that reads the bundle is
        // reached only when the bundle exists.
        String from = bundle == null ? "" : bundle.getString("activity", "");
        String date = "";
        // "SearchApi" carries the whole parsed search result, and only its exercise id and name
        // are used.
        if (from.equalsIgnoreCase("SearchApi")) {
            ResponseParser model = (ResponseParser) bundle.getSerializable("parser");
            exerciseId = model.exercises.exercise_id;
            exerciseName = model.exercises.exercise_name;
        } else if (from.equalsIgnoreCase("CategoryExer")) {
            exerciseId = bundle.getString("exerciseId");
            exerciseName = bundle.getString("exerciseName");
        } else if (bundle != null) {
            exerciseId = bundle.getString("exercise_id");
            exerciseName = bundle.getString("exercise_name");
            entryId = bundle.getString("entry_id", "");
            date = bundle.getString("entryDate", "");
        }
        // The action is decided in priority order: an explicit plan source first, then a
        // today-screen edit, then the plan-building preference. A "TodayFrag" launch never becomes
        // a plan entry even while "fromSetPanExe" is "1", and a "TodayFrag" launch without an
        // entry id stays "log".
        if (from.equalsIgnoreCase("FromPLan")) {
            action = bundle.getBoolean("isEdit", false) ? "planEdit" : "plan";
        } else if (from.equalsIgnoreCase("TodayFrag") && !TextUtils.isEmpty(entryId)) {
            action = "edit";
        } else if (!from.equalsIgnoreCase("TodayFrag")
                && CommonUtils.getPreferencesString(mContext, "fromSetPanExe").equalsIgnoreCase("1")) {
            action = "plan";
        }
        tvExerciseName.setText(exerciseName);
        // Covers both "plan" and "planEdit".
        if (action.startsWith("plan")) {
            // Plan entries are placed by day and week, not by date.
            etDate.setVisibility(View.GONE);
        } else {
            etDate.setText(startDate(date));
        }
    }

    /**
     * The date an entry starts on, as dd-MMM-yyyy: the edited entry's date; otherwise, as
     * ExerciseDiscriptionActivity reads the "direct" preference, the exercise screen's day
     * ("exercisedate") or today.
     */
    protected String startDate(String entryDate) {
        // With no entry date and "direct" set to "direct", the "exercisedate" preference, held as
        // yyyy-MM-dd, is shown as dd-MMM-yyyy. If "direct" holds anything else, today is used.
        String source = entryDate;
        if (TextUtils.isEmpty(source) && CommonUtils.getPreferencesString(mContext, "direct").equalsIgnoreCase("direct")) {
            source = CommonUtils.getPreferencesString(mContext, "exercisedate");
        }
        if (!TextUtils.isEmpty(source)) {
            try {
                // A date that fails to parse falls through to today rather than showing the raw
                // text.
                return CommonUtils.convertDateFormat3(source, "yyyy-MM-dd", "dd-MMM-yyyy");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return CommonUtils.getCurrentDate("dd-MMM-yyyy");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.etDate:
                showDate();
                break;
            case R.id.btnAddSet:
                addSet();
                break;
            case R.id.btnSave:
                // Saving with no sets only shows a toast, and nothing is sent.
                if (sets.isEmpty()) {
                    CommonUtils.showToast(mContext, getString(R.string.screens_add_set_first));
                } else {
                    sendData();
                }
                break;
        }
    }

    private void showDate() {
        FragmentManager manager = getFragmentManager();
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putInt("edittext", R.id.etDate);
        args.putInt("textview", 0);
        fragment.setArguments(args);
        fragment.show(manager, "datePicker");
    }

    /**
     * Adds one set; reps then weight must be filled, as in DirectAddStrengthActivity.
     */
    private void addSet() {
        // Reps are checked before weight, so at most one error shows at a time. Both values are
        // kept as the typed strings and parsed only when totals are worked out.
        if (etReps.getText().toString().isEmpty()) {
            etReps.setError("Enter reps");
        } else if (etWeight.getText().toString().isEmpty()) {
            etWeight.setError("Enter weight");
        } else {
            Exercise set = new Exercise();
            set.setReps(etReps.getText().toString());
            set.setHighest_weight_moved(etWeight.getText().toString());
            sets.add(set);
            // The adapter holds this same list, so notifying it is enough to show the new row.
            strengthAdapter.notifyDataSetChanged();
            etReps.setText("");
            etWeight.setText("");
            // Example: after sets of 10 reps at 50 and 5 reps at 80, the line gets 2 sets, 15 reps
            // and an average of 60 from averageWeight.
            tvTotals.setText(getString(R.string.screens_strength_totals, sets.size(), totalReps(), averageWeight()));
        }
    }

    private int totalReps() {
        int reps = 0;
        for (Exercise set : sets) {
            // Each set's rep string goes through CommonUtils.parseInt, so the total is the int sum
            // of the parsed values.
            reps += CommonUtils.parseInt(set.getReps());
        }
        return reps;
    }

    /**
     * The rep-weighted average weight, which DirectAddStrengthActivity sends as
     * highest_weight_moved.
     */
    private String averageWeight() {
        float product = 0;
        for (Exercise set : sets) {
            // Accumulates reps times weight for each set; for example, 10 × 50 + 5 × 80 = 900.
            product += CommonUtils.parseFloat(set.getReps()) * CommonUtils.parseFloat(set.getHighest_weight_moved());
        }
        int reps = totalReps();
        // Divides by the total reps, so 900 / 15 = 60, which is then rounded to two places. The
        // zero check makes the result 0, rather than NaN or infinity, when the reps add up to
        // zero.
        return CommonUtils.getRoundOfValueUptoTwo(String.valueOf(reps == 0 ? 0 : product / reps));
    }

    /**
     * Every set as {"reps", "highest_weight_moved"}, the shape the strength details replies have.
     */
    private String setDetails() {
        // Sets are written in the order they were added.
        JSONArray details = new JSONArray();
        try {
            for (Exercise set : sets) {
                JSONObject item = new JSONObject();
                item.put("reps", set.getReps());
                item.put("highest_weight_moved", set.getHighest_weight_moved());
                details.put(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return details.toString();
    }

    private void sendData() {
        String url;
        // Each action maps to one endpoint, and "log", like any unmatched value, goes to
        // STRENGTH_ADD.
        if (action.equals("edit")) {
            url = RequestURL.EDIT_STRENGTH;
        } else if (action.equals("plan")) {
            // The plan endpoint gets the "userSelected" preference appended to its URL.
            url = RequestURL.STRENGTH_ADD_PLAN + CommonUtils.getPreferencesString(mContext, "userSelected");
        } else if (action.equals("planEdit")) {
            url = RequestURL.EDIT_STRENGTH_PLAN;
        } else {
            url = RequestURL.STRENGTH_ADD;
        }
        // The button stays disabled while the request runs, so a second tap cannot post twice. The
        // error path turns it back on, and success leaves the screen.
        btnSave.setEnabled(false);
        CommonUtils.showProgressDialog(mContext);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.disMissProgressDialog(mContext);
                // Shown for every action, edits included.
                Toast.makeText(mContext, " Post added successfully", Toast.LENGTH_LONG).show();
                onSaved();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.disMissProgressDialog(mContext);
                btnSave.setEnabled(true);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Every request carries the stored "tokenAuth" value as a bearer token.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // A coach logs for the client held in "userSelected"; for anyone else, no user_id
                // is sent.
                if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                    params.put("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));
                }
                // A null exerciseId, from a missing extra, is sent as an empty string.
                params.put("exercise_id", exerciseId == null ? "" : exerciseId);
                // These summary fields repeat, in total form, what details holds for each set: the
                // count, the summed reps and the rep-weighted average.
                params.put("sets", String.valueOf(sets.size()));
                params.put("reps", String.valueOf(totalReps()));
                params.put("highest_weight_moved", averageWeight());
                params.put("details", setDetails());
                if (action.startsWith("plan")) {
                    // Plan entries are placed by the day and week held in the int preferences
                    // "newDayTimeExe" and "newWeekExe", and no date is sent.
                    params.put("day", CommonUtils.getPreferencesInt(mContext, "newDayTimeExe") + "");
                    params.put("week", CommonUtils.getPreferencesInt(mContext, "newWeekExe") + "");
                    if (action.equals("planEdit")) {
                        params.put("entry_id", entryId);
                    }
                } else {
                    String date = etDate.getText().toString();
                    try {
                        // Converts etDate's dd-MMM-yyyy text back to yyyy-MM-dd; if parsing fails,
                        // the shown text is sent unchanged.
                        date = CommonUtils.convertDateFormat3(date, "dd-MMM-yyyy", "yyyy-MM-dd");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    params.put("entry_date", date);
                    if (action.equals("edit")) {
                        // A log edit names the entry as "id", while a plan edit names it as
                        // "entry_id" above.
                        params.put("id", entryId);
                    }
                }
                return params;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    /**
     * Saved: a plan entry returns to the exercise plan tab and leaves plan-building mode; a log
     * entry returns to the exercise day screen on the logged day.
     */
    protected void onSaved() {
        Intent intent;
        if (action.startsWith("plan")) {
            boolean isEdit = action.equals("planEdit");
            // Marks the return to the plan tabs as coming from setting a plan exercise. Resetting
            // "fromSetPanExe" to "0" means a later opening of this screen logs instead of
            // planning.
            CommonUtils.savePreferencesBoolean(mContext, "isFromSetPlanExe", true);
            CommonUtils.savePreferencesString(mContext, "fromSetPanExe", "0");
            CommonUtils.manageBackStackExe(mContext, isEdit);
            intent = new Intent(mContext, CoachingNutrationTabActivity.class);
            intent.putExtra("fromWhere", "Exercise");
        } else {
            // Stores the shown dd-MMM-yyyy date under "DATE" so the day screen opens on the logged
            // day.
            CommonUtils.savePreferencesString(mContext, "DATE", etDate.getText().toString());
            intent = new Intent(mContext, ExcerciseMain2.class);
            // "editData" is sent for a log edit and "postData" for a new log entry.
            intent.putExtra("fromWhere", action.equals("edit") ? "editData" : "postData");
        }
        // CLEAR_TOP removes any activities above an existing instance of the target, and finish
        // closes this screen in case no such instance existed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
