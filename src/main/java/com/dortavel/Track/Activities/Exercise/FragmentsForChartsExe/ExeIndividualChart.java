/*
 * Shows a user's training history for one chosen exercise or circuit as a combined bar-and-line
 * chart, one weekly block at a time. The list of choices is fetched once when the view is created.
 * Picking an item starts a paged download of weekly blocks into blocksList. WEEK_CURRENT indexes
 * that list, the arrow buttons move it, and each move rebuilds the chart from that block's
 * entries. A generation counter drops responses that belong to an earlier choice, and a second
 * picker switches the right-axis line between the two metrics a strength exercise offers.
 */
package com.dortavel.Track.Activities.Exercise.FragmentsForChartsExe;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.dortavel.Track.Model.Exercise;
import com.dortavel.Track.Model.ExerciseCircuitModel;
import com.dortavel.adapter.ExcerciseAdapter4Dialog;
import com.dortavel.parser.Blocks;
import com.dortavel.parser.DataExChart;
import com.dortavel.parser.ExeChart;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListner5;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseFragment2;
import com.dortavel.utils.CommonUtils;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click target for its own views and for both picker dialogs through
 * AdapterClickListner5, and as the chart's selection listener, so taps on bars or points fill the
 * detail row.
 */
public class ExeIndividualChart extends BaseFragment2 implements AdapterClickListner5, OnChartValueSelectedListener {
    private static final String TAG = ExeIndividualChart.class.getSimpleName();
    /**
     * Context captured in onAttach; every resource lookup, toast, preference read and dialog in
     * this class goes through it.
     */
    private Context mContext;
    CombinedChart chart;
    private TextView tvDetails, tvDetailsFull, tvThisWeek, tvDate, tvSelectedData, tvLeftY;
    private EditText etMeasurement;
    private TextView etMeasurementInner;
    private LinearLayout llDetails, llSelectedData, llYAxesDetails;
    private LinearLayout flSpinner;
    private FrameLayout flSpinnerInner;
    private ImageView ivLeft, ivRight, ivDropDown, ivDropDownInner;
    private FrameLayout idFlFromTo;
    private String exerciseId;
    /**
     * Next page of weekly blocks to request. It is reset to 1 on every new choice and advanced
     * only after a page parses successfully.
     */
    private int PAGE_NO = 1;
    /**
     * True when the current choice is an exercise and false for a circuit. It picks which loader
     * and which chart builder the arrow buttons call.
     */
    private boolean isExeNotCircuit;
    /**
     * Choices shown in the first picker: exercises followed by circuits, in the order the list
     * response gives them. Positions returned by the picker index straight into this list.
     */
    private List<ExerciseCircuitModel> exerciseTypes;
    /**
     * WEEK_LEFT is the number of blocks downloaded so far, WEEK_CURRENT is the block on screen,
     * and WEEK_RIGHT is the lowest index the right arrow may reach. WEEK_RIGHT is not assigned in
     * this class, so it keeps its default of 0.
     */
    private int WEEK_LEFT, WEEK_CURRENT, WEEK_RIGHT;
    /**
     * Last item picked in the first dialog; it is passed along when a tapped exercise entry is
     * turned into a detail line.
     */
    private ExerciseCircuitModel itemSelected;
    /**
     * Value of is_last from the latest page response. Only the value "0" (case-insensitive) lets
     * the left arrow fetch another page.
     */
    private String isLast = "0";
    /**
     * How many blocks before the last downloaded one the next page is requested, so data arrives
     * before the user reaches the end.
     */
    private int diffForCall = 4;
    private CombinedData combinedData;
    /**
     * Exercise header from the latest exercise page; its exercise_type and flag decide what the
     * bars and line show.
     */
    private ExeChart objExe;
    /**
     * All weekly blocks downloaded for the current choice, in response order and page after page;
     * cleared on each new choice.
     */
    ArrayList<Blocks> blocksList;
    /**
     * Entries of the block on screen, reversed and padded to seven. The same list is read back
     * when a chart value is tapped, so x indexes line up with it.
     */
    ArrayList<DataExChart> chartData;
    ArrayList<BarEntry> barEntries;
    String spinnerItemFirst, spinnerItemSecond;
    /**
     * Set while building the line data; true only for cardio, where the right axis shows intensity
     * words instead of numbers.
     */
    boolean showIntensityLabels;
    /**
     * True when the second picker selected its second item, so a strength chart plots the weight
     * line instead of sets.
     */
    private boolean isWeightPressed;
    private int selectedItemPositionFrom2ndSpinner;
    /**
     * Options offered by the second picker: one label, or two for strength exercises. Its size
     * decides whether that picker opens at all.
     */
    private List<String> spinnerItem;
    /**
     * Incremented on every new choice; each request remembers the value it started with and
     * ignores its response if the value has moved on.
     */
    private int loadGeneration;
    /**
     * True while a page request for the current generation is in flight; it stops the left arrow
     * from asking for the same page twice.
     */
    private boolean isPageLoading;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so that later callbacks can reach resources without asking the fragment for its
        // context.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_exe_individual_chart, container, false);
        // Views must be bound before setListeners and the chart calls below touch them.
        initViews(rootView);
        setListeners();
        // The lists must exist before setSpinnerAdapter clears exerciseTypes and before the list
        // response appends to it.
        initializeList();
        setSpinnerAdapter();
        changeColorOfIcons();
        // Asynchronous: the choices are appended to exerciseTypes when the response arrives, so
        // the picker may open with an empty list until then.
        loadExerciseList();
        // Starts with an empty chart and a prompt in the picker field, with the detail and axis
        // rows hidden until a choice is made.
        chart.clear();
        etMeasurement.setText(R.string.select_exe_ckt);
        llSelectedData.setVisibility(View.INVISIBLE);
        llYAxesDetails.setVisibility(View.INVISIBLE);
        return rootView;
    }

    private void changeColorOfIcons() {
        // LightingColorFilter multiplies each RGB channel by the first colour and adds the second.
        // Black makes every channel 0, then white adds 255, so both arrows draw white whatever
        // their original colour, with alpha kept.
        ivDropDown.getDrawable().setColorFilter(new LightingColorFilter(Color.BLACK, Color.WHITE));
        ivDropDownInner.getDrawable().setColorFilter(new LightingColorFilter(Color.BLACK, Color.WHITE));
    }


    // initialize list
    private void initializeList() {
        // Creates every list this fragment fills, so later code can clear and append without null
        // checks.
        exerciseTypes = new ArrayList<>();
        blocksList = new ArrayList<>();
        chartData = new ArrayList<>();
        barEntries = new ArrayList<>();
        spinnerItem = new ArrayList<>();
    }

    private void setSpinnerAdapter() {
        // Starts the picker empty; loadExerciseList fills it later.
        exerciseTypes.clear();
    }

    @Override
    protected void initViews(View rootView) {
        llDetails = (LinearLayout) rootView.findViewById(R.id.llDetails);
        llSelectedData = (LinearLayout) rootView.findViewById(R.id.llSelectedData);
        llYAxesDetails = (LinearLayout) rootView.findViewById(R.id.llYAxesDetails);
        flSpinner = (LinearLayout) rootView.findViewById(R.id.flSpinner);
        flSpinnerInner = (FrameLayout) rootView.findViewById(R.id.flSpinnerInner);
        idFlFromTo = (FrameLayout) rootView.findViewById(R.id.idFlFromTo);
        chart = (CombinedChart) rootView.findViewById(R.id.chartExercise);
        tvDetails = (TextView) rootView.findViewById(R.id.tvDetails);
        tvDetailsFull = (TextView) rootView.findViewById(R.id.tvDetailsFull);
        tvThisWeek = (TextView) rootView.findViewById(R.id.tvThisWeek);
        tvDate = (TextView) rootView.findViewById(R.id.tvDate);
        tvSelectedData = (TextView) rootView.findViewById(R.id.tvSelectedData);
        tvLeftY = (TextView) rootView.findViewById(R.id.tvLeftY);
        ivDropDown = (ImageView) rootView.findViewById(R.id.ivDropDown);
        ivDropDownInner = (ImageView) rootView.findViewById(R.id.ivDropDownInner);
        ivLeft = (ImageView) rootView.findViewById(R.id.ivLeft);
        ivRight = (ImageView) rootView.findViewById(R.id.ivRight);
        etMeasurement = (EditText) rootView.findViewById(R.id.etMeasurement);
        etMeasurementInner = (TextView) rootView.findViewById(R.id.etMeasurementInner);
        // The axis labels and the date range stay hidden until the first block has been drawn.
        llYAxesDetails.setVisibility(View.INVISIBLE);
        idFlFromTo.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setListeners() {
        // Every clickable view routes to onClick(View), which tells them apart by id.
        chart.setOnChartValueSelectedListener(this);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        tvDetailsFull.setOnClickListener(this);
        flSpinner.setOnClickListener(this);
        flSpinnerInner.setOnClickListener(this);
        etMeasurement.setOnClickListener(this);
        etMeasurementInner.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The left arrow steps forward in blocksList and the right arrow steps back toward index
        // WEEK_RIGHT. The other cases open a picker or the circuit detail dialog.
        switch (v.getId()) {
            case R.id.ivLeft:
                // Any shown detail row belongs to the block being left, so it is hidden before the
                // chart is rebuilt.
                llSelectedData.setVisibility(View.INVISIBLE);
                // Allows a move only while a later block is already downloaded. For example, with
                // WEEK_LEFT 10 the index can grow to 9 at most.
                if (WEEK_CURRENT < WEEK_LEFT - 1) {
                    WEEK_CURRENT++;
                    if (isExeNotCircuit) {
                        getDataUpdatedExe();
                    } else {
                        getDataUpdatedCkt();
                    }
                    // Prefetch happens only at one exact index. With 10 blocks loaded and
                    // diffForCall 4, moving from block 4 to block 5 gives 5 == 10 - 1 - 4, so page
                    // 2 is requested while blocks 6 to 9 can still be browsed.
                    if (WEEK_CURRENT == WEEK_LEFT - 1 - diffForCall && isLast.equalsIgnoreCase("0") && !isPageLoading) {
                        if (isExeNotCircuit) {
                            loadExeChart();
                        } else {
                            loadCircuitChart();
                        }
                    }
                }
                break;
            case R.id.ivRight:
                llSelectedData.setVisibility(View.INVISIBLE);
                // Stops at WEEK_RIGHT, so with its value of 0 the first downloaded block is the
                // last one reachable to the right.
                if (WEEK_CURRENT > WEEK_RIGHT) {
                    WEEK_CURRENT--;
                    if (isExeNotCircuit) {
                        getDataUpdatedExe();
                    } else {
                        getDataUpdatedCkt();
                    }

                }
                break;
            case R.id.tvDetailsFull:
                // exerciseId holds the circuit id while a circuit is chosen, so the dialog shows
                // that circuit's exercise list.
                showCircuitDetails(mContext, exerciseId);
                break;
            case R.id.flSpinner:
                // The true flag makes the picker answer through onClick(position, true), which
                // loads the chosen item.
                CommonUtils.callDialogExe(mContext,exerciseTypes,this,true);
                break;
            case R.id.flSpinnerInner:
                // The metric picker opens only when there are two metrics to choose between; with
                // one label a tap does nothing.
                if(spinnerItem.size()>1){
                    CommonUtils.callDialog(mContext,spinnerItem,this,false);
                }
                break;
            case R.id.etMeasurement:
                CommonUtils.callDialogExe(mContext,exerciseTypes,this,true);
                break;
            case R.id.etMeasurementInner:
                if(spinnerItem.size()>1){
                    CommonUtils.callDialog(mContext,spinnerItem,this,false);
                }
                break;
        }
    }

    void loadExerciseList() {
        // The selected user's id from preferences is appended to the list endpoint.
        String url = RequestURL.LIST_USER_EXERCISE + CommonUtils.getPreferencesString(mContext, "userSelected");
        StringRequest req = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject json = new JSONObject(response);
                            // Both arrays must be present; if either key is missing a
                            // JSONException skips the rest, and nothing is added.
                            JSONArray exeArray = json.getJSONArray("exercises");
                            JSONArray cktArray = json.getJSONArray("circuits");
                            // Exercises are appended before circuits, which fixes the positions
                            // the picker reports back.
                            for (int i = 0; i < exeArray.length(); i++) {
                                JSONObject itemSel = exeArray.getJSONObject(i);
                                String serverId = itemSel.getString("id");
                                String name = itemSel.getString("name");
                                String type = itemSel.getString("type");
                                String flag = itemSel.getString("flag");
                                ExerciseCircuitModel model = new ExerciseCircuitModel();
                                model.setExerciseId(serverId);
                                model.setExerciseType(type);
                                model.setExerciseName(name);
                                model.setExerciseFlag(flag);
                                // Marks the model as an exercise, so onClick(int, boolean) reads
                                // the exercise id and name rather than the circuit fields.
                                model.setExerciseOrCircuit(true);
                                exerciseTypes.add(model);
                            }
                            for (int i = 0; i < cktArray.length(); i++) {
                                JSONObject itemSelX = cktArray.getJSONObject(i);
                                String serverId = itemSelX.getString("id");
                                String name = itemSelX.getString("name");
                                ExerciseCircuitModel model = new ExerciseCircuitModel();
                                model.setCircuitId(serverId);
                                model.setCircuitName(name);
                                model.setExerciseOrCircuit(false);
                                exerciseTypes.add(model);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                // Headers are built when the request is sent, so any progress dialog is dismissed
                // at that point, before the response arrives.
                CommonUtils.disMissProgressDialog(mContext);
                return headers;
            }
        };
        // Five-second timeout, up to two retries, with Volley's default backoff multiplier.
        req.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(req);
    }

    void loadExeChart() {
        // Records which choice this request belongs to before anything can change it.
        final int generation = loadGeneration;
        isPageLoading = true;
        String url = RequestURL.INDI_EXE_CHART + CommonUtils.getPreferencesString(mContext, "userSelected")
                + "/" + PAGE_NO + "/10" + "/" + exerciseId;
        StringRequest req = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // A response for an earlier choice is dropped without touching state, and
                        // it does not clear isPageLoading for the current request.
                        if (generation != loadGeneration) {
                            return;
                        }
                        isPageLoading = false;
                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                Gson gson = new Gson();
                                ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);
                                if (responseParser != null) {
                                    // Replaced by each page, so the header of the latest page
                                    // drives how blocks are drawn.
                                    objExe = responseParser.exercise;
                                    // Appends rather than replaces, so indexes already shown stay
                                    // valid as later pages arrive.
                                    blocksList.addAll(responseParser.blocks);
                                    // After page 1 with 10 blocks this becomes 10, and after page
                                    // 2 with 10 more it becomes 20, widening how far the left
                                    // arrow can go.
                                    WEEK_LEFT = blocksList.size();
                                    PAGE_NO = PAGE_NO + 1;
                                    isLast = responseParser.is_last;
                                    // Redraws the block at WEEK_CURRENT, which is block 0 after a
                                    // new choice or the current block when a prefetched page
                                    // arrives.
                                    getDataUpdatedExe();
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
                // Clears the loading flag only for the current choice, so a failed stale request
                // cannot unblock or block the active one.
                if (generation == loadGeneration) {
                    isPageLoading = false;
                }
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return headers;
            }
        };
        req.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(req);
    }


    void loadCircuitChart() {
        // Same paging, generation check and loading flag as loadExeChart, against the circuit
        // endpoint.
        final int generation = loadGeneration;
        isPageLoading = true;

        String url = RequestURL.INDI_CKT_CHART + CommonUtils.getPreferencesString
                (mContext, "userSelected") + "/" + PAGE_NO + "/10" + "/" + exerciseId;
        StringRequest req = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        isPageLoading = false;
                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                Gson gson = new Gson();
                                ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);
                                if (responseParser != null) {
                                    // Circuit pages leave objExe alone; the circuit chart reads
                                    // only block entries.
                                    blocksList.addAll(responseParser.blocks);
                                    WEEK_LEFT = blocksList.size();
                                    PAGE_NO = PAGE_NO + 1;
                                    isLast = responseParser.is_last;
                                    getDataUpdatedCkt();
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
                if (generation == loadGeneration) {
                    isPageLoading = false;
                }
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return headers;
            }
        };
        req.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(req);
    }


    private void getDataUpdatedExe() {
        getDateUpdated();
        chartData.clear();
        // Throws IndexOutOfBoundsException if blocksList has no block at WEEK_CURRENT; the bounds
        // check in getDateUpdated covers only the date label.
        chartData.addAll(blocksList.get(WEEK_CURRENT).data);
        // Reversed before plotting and before taps are matched, so x index 0 is the last entry of
        // the block as the server sent it.
        Collections.reverse(chartData);

        String exercise_type = objExe.exercise_type;
        String flag = objExe.flag;
        ArrayList<String> xVals = CommonUtils.getXAxisValues(chartData);// week days
        // The same xVals list is passed to setDataInCharts, where padding appends blank labels to
        // it.
        combinedData = new CombinedData(xVals);
        // Type names are compared case-insensitively, and any other type, including unknown ones,
        // is drawn as strength training.
        if (exercise_type.equalsIgnoreCase("cardio")) {
            setDataInCharts(xVals, flag, "cardio", chartData);
        } else if (exercise_type.equalsIgnoreCase("running")) {
            setDataInCharts(xVals, flag, "running", chartData);
        } else if (exercise_type.equalsIgnoreCase("bodyweight")) {
            setDataInCharts(xVals, flag, "bodyweight", chartData);
        } else {
            setDataInCharts(xVals, flag, "strength_training", chartData);
        }
        chart.setData(combinedData);
        styleChart(chart);
        // Set after styling on each exercise redraw so the legend text stays white on the chart
        // background.
        chart.getLegend().setTextColor(mContext.getResources().getColor(R.color.white));
    }

    private void getDataUpdatedCkt() {
        getDateUpdated();
        chartData.clear();
        chartData.addAll(blocksList.get(WEEK_CURRENT).data);
        Collections.reverse(chartData);
        // Shows the comma-separated exercises of the first plotted entry, after the reversal; with
        // an empty block the previous text stays.
        if (chartData.size() > 0) {
            tvDetails.setText(CommonUtils.getCommaSeparated4(chartData.get(0).exercises));
        }

        ArrayList<String> xVals = CommonUtils.getXAxisValuesCircuit(chartData);// week days
        combinedData = new CombinedData(xVals);
        // Bars show each entry's total duration on the left axis, and the line shows rounds on the
        // right axis.
        BarDataSet barDataSet = barDataCircuit("strength_training", chartData, xVals);
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSet.setValueTextSize(0f);
        BarData barData = new BarData(xVals, barDataSet);
        combinedData.setData(barData);

        LineDataSet lineDataSet = lineDataCircuit("Rounds", chartData);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineDataSet.setValueTextSize(10f);
        LineData lineData = new LineData(xVals, lineDataSet);
        combinedData.setData(lineData);
        chart.setData(combinedData);
        styleChart(chart);
    }

    private void getDateUpdated() {
        idFlFromTo.setVisibility(View.VISIBLE);
        // Writes the label only for an index inside the downloaded blocks; otherwise the previous
        // range stays, though the frame is still made visible.
        if (blocksList.size() > 0 && WEEK_CURRENT < WEEK_LEFT && WEEK_CURRENT >= 0) {
            try {
                Blocks block = blocksList.get(WEEK_CURRENT);
                String end_date = CommonUtils.convertDateFormat3(block.summary.end_date, "yyyy-MM-dd", "MMM d");
                String start_date = CommonUtils.convertDateFormat3(block.summary.start_date, "yyyy-MM-dd", "MMM d");
                // The range is written end date first, for example "Mar 9 - Mar 3" for a block
                // whose summary starts on the 3rd and ends on the 9th.
                tvThisWeek.setText(end_date + " - " + start_date);
            } catch (ParseException p) {
                p.printStackTrace();
            }
            CommonUtils.printLog(TAG, "WEEK_CURRENT = " + WEEK_CURRENT);
        }
    }

    private void setDataInCharts(ArrayList<String> xVals, String flag, String exerciseType, ArrayList<DataExChart> chartData) {
        // Bars use the left axis and the line the right, and both value text sizes are 0 so no
        // numbers are drawn on them.
        BarDataSet bardataset = barData(exerciseType, chartData, flag, xVals);
        bardataset.setAxisDependency(YAxis.AxisDependency.LEFT);
        bardataset.setValueTextSize(0f);
        BarData barData = new BarData(xVals, bardataset);
        combinedData.setData(barData);
        LineDataSet lineDataSet = lineData(exerciseType, chartData);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineDataSet.setValueTextSize(0f);
        LineData lineData = new LineData(xVals, lineDataSet);
        combinedData.setData(lineData);
    }

    void styleChart(CombinedChart chart) {
        // Drops any highlight left from the previous block, whose index might now point at another
        // entry or a placeholder.
        chart.highlightValue(null);
        // Zero alpha makes the grid lines invisible while keeping the axes themselves.
        chart.getXAxis().setGridColor(0x00FFFFFF);
        chart.getXAxis().setTextSize(8f);
        chart.getAxisLeft().setGridColor(0x00FFFFFF);
        chart.getAxisRight().setGridColor(0x00FFFFFF);
        chart.setDescription("");
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setTextColor(mContext.getResources().getColor(R.color.white));
        chart.getXAxis().setAxisLineColor(mContext.getResources().getColor(R.color.white));
        // At most seven x positions are visible at once, matching the seven slots a padded week
        // holds.
        chart.setVisibleXRangeMaximum(7);
        chart.moveViewToX(175);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTextColor(Color.WHITE);
        rightAxis.setAxisLineColor(mContext.getResources().getColor(R.color.white));
        rightAxis.setAxisMinValue(0f);

        // Maps right-axis values to words: 1 gives Low, 2 gives Mod., anything above 2 gives High,
        // and other values such as 0 or 1.5 give an empty label.
        YAxisValueFormatter yAxisValueFormatter = new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                String tag = "";
                if (value == 1) {
                    tag = "Low";
                } else if (value == 2) {
                    tag = "Mod.";
                } else if (value > 2) {
                    tag = "High";
                }

                return tag;
            }
        };
        // Word labels apply only to cardio intensity; the other metrics get the default numeric
        // labels by setting the formatter to null.
        if (showIntensityLabels) {
            rightAxis.setValueFormatter(yAxisValueFormatter);
        } else {
            rightAxis.setValueFormatter(null);
        }

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setAxisLineColor(mContext.getResources().getColor(R.color.white));
        // Lets the chart recompute its ranges from the new data before the view is fit and
        // redrawn.
        chart.notifyDataSetChanged();
        //set scale properties
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        // Zoom and drag are switched off, so the chart stays on the fixed week view and only taps
        // select values.
        chart.setDragEnabled(false);
        chart.setHighlightPerTapEnabled(true);
        chart.setDrawValueAboveBar(false);
        chart.fitScreen();
        chart.setFitsSystemWindows(true);
        chart.invalidate();
    }

    // Bar data for the left Y axis: reps or duration, padded to a full week
    public BarDataSet barData(String exerciseType, ArrayList<DataExChart> dataExChartList, String repsFlag, ArrayList<String> xVals) {
        // Pads the week to seven slots with a blank label and a zeroed entry per slot. For
        // example, four entries get three placeholders: bars 4 to 6 are 0 and their entry_date is
        // null, so tapping them shows nothing. Both lists are changed in place.
        if (dataExChartList.size() < 7) {
            int len = 7 - dataExChartList.size();
            for (int i = 0; i < len; i++) {
                xVals.add("");
                DataExChart placeholder = new DataExChart();
                placeholder.reps = "0";
                placeholder.duration = "00:00:00";
                placeholder.total_duration = "00:00:00";
                dataExChartList.add(placeholder);
            }
        }
        ArrayList<BarEntry> bargroup = new ArrayList<>();
        int i = 0;
        String label = "Reps";
        if (exerciseType.equalsIgnoreCase("running")) {
            label = "Duration";
            for (DataExChart obj : dataExChartList) {
                // Running and cardio bars plot the entry's duration through getTimeInMCalc; the
                // left label reads Duration (min).
                BarEntry entry = new BarEntry(CommonUtils.getTimeInMCalc(obj.duration), i); // entry.yVal = Float value of data
                bargroup.add(entry);
                i++;
            }
        } else if (exerciseType.equalsIgnoreCase("cardio")) {
            label = "Duration";
            for (DataExChart obj : dataExChartList) {
                BarEntry entry = new BarEntry(CommonUtils.getTimeInMCalc(obj.duration), i); // entry.yVal = Float value of data
                bargroup.add(entry);
                i++;
            }
        } else if (exerciseType.equalsIgnoreCase("bodyweight")) {
            // For bodyweight, flag "0" plots reps and any other flag plots duration.
            if (repsFlag.equalsIgnoreCase("0")) {
                label = "Reps";
                for (DataExChart obj : dataExChartList) {
                    BarEntry entry = new BarEntry(CommonUtils.parseInt(obj.reps), i);
                    bargroup.add(entry);
                    i++;
                }
            } else {
                label = "Duration";
                for (DataExChart obj : dataExChartList) {
                    BarEntry entry = new BarEntry(CommonUtils.getTimeInMCalc(obj.duration), i);
                    bargroup.add(entry);
                    i++;
                }
            }
        } else {
            // Strength Training
            label = "Reps";
            for (DataExChart obj : dataExChartList) {
                BarEntry entry = new BarEntry(CommonUtils.parseInt(obj.reps), i); // entry.yVal = Float value of data
                bargroup.add(entry);
                i++;
            }
            // Only the strength branch stores its entries in this field; the other branches leave
            // it as it was.
            barEntries = bargroup;
        }
        // The left label follows the chosen metric, with minutes appended for durations.
        tvLeftY.setText(setLeftText(label));
        BarDataSet bardataset = new BarDataSet(bargroup, label);
        bardataset.setColor(mContext.getResources().getColor(R.color.blue_light_graph));
        bardataset.setBarSpacePercent(30);
        return bardataset;
    }

    /**
     * Circuit bars always plot total_duration, padded to seven slots the same way barData pads,
     * with placeholders holding only a zero total_duration.
     */
    public BarDataSet barDataCircuit(String exerciseType, ArrayList<DataExChart> dataExChartList, ArrayList<String> xVals) {
        if (dataExChartList.size() < 7) {
            int len = 7 - dataExChartList.size();
            for (int i = 0; i < len; i++) {
                xVals.add("");
                DataExChart placeholder = new DataExChart();
                placeholder.total_duration = "00:00:00";
                dataExChartList.add(placeholder);
            }
        }
        ArrayList<BarEntry> bargroup = new ArrayList<>();
        int i = 0;
        String label = "Duration";
        for (DataExChart obj : dataExChartList) {
            BarEntry entry = new BarEntry(CommonUtils.getTimeInMCalc(obj.total_duration), i); // entry.yVal = Float value of data
            bargroup.add(entry);
            i++;
        }
        tvLeftY.setText(setLeftText(label));
        BarDataSet bardataset = new BarDataSet(bargroup, label);
        bardataset.setColor(mContext.getResources().getColor(R.color.blue_light_graph));
        bardataset.setBarSpacePercent(30);
        return bardataset;
    }

    public LineDataSet lineData(String exerciseType, ArrayList<DataExChart> dataExChartList) {
        // Reset on every build so cardio word labels never carry over to another exercise type.
        showIntensityLabels = false;
        ArrayList<Entry> lineGroup = new ArrayList<Entry>();
        ArrayList<Entry> lineGroupWeight = new ArrayList<Entry>();// for weight
        LineDataSet lineDataSet;
        int i = 0;
        String label = "Sets";
        boolean isWeightPresent = true;
        if (exerciseType.equalsIgnoreCase("running")) {
            label = "Speed";
            for (DataExChart obj : dataExChartList) {
                String speed = obj.speed;
                // Entries without a value are skipped but the index still advances, so the line
                // has a gap at that slot instead of shifting later points left; placeholders have
                // no speed, sets or intensity and are skipped this way.
                if (speed != null) {
                    Entry entry = new Entry(CommonUtils.parseFloat(speed), i); // entry.yVal = Float value of data
                    lineGroup.add(entry);
                }
                i++;
            }
            isWeightPresent = false;
        } else if (exerciseType.equalsIgnoreCase("cardio")) {
            showIntensityLabels = true;
            label = "Intensity";

            for (DataExChart obj : dataExChartList) {
                String intensity = obj.intensity;
                if (intensity != null) {
                    Float value = CommonUtils.parseFloat(intensity);
                    // Intensity is capped at 3, so a recorded 5 plots as 3 and reads High on the
                    // right axis.
                    if (value >= 3)
                        value = 3f;
                    Entry entry = new Entry(value, i);
                    lineGroup.add(entry);
                }
                i++;
            }
            isWeightPresent = false;
        } else if (exerciseType.equalsIgnoreCase("bodyweight")) {
            label = "Sets";
            for (DataExChart obj : dataExChartList) {
                String sets = obj.sets;
                if (sets != null) {
                    Entry entry = new Entry(CommonUtils.parseFloat(sets), i); // entry.yVal = Float value of data
                    lineGroup.add(entry);
                }
                i++;
            }
            isWeightPresent = false;
        } else {
            // STRENGTH
            label = "Sets";
            for (DataExChart obj : dataExChartList) {
                String sets = obj.sets;
                if (sets != null) {
                    Entry entry = new Entry(CommonUtils.parseFloat(sets), i); // entry.yVal = Float value of data
                    lineGroup.add(entry);
                }
                // Strength builds both the sets line and the highest-weight line, so switching
                // metric needs no new request.
                String weight = obj.highest_weight_moved;
                if (weight != null) {
                    Entry entry = new Entry(CommonUtils.parseFloat(weight), i); // entry.yVal = Float value of data
                    lineGroupWeight.add(entry);
                }
                i++;
            }
            isWeightPresent = true;
        }

        // Only strength offers two metrics: the picker gets Sets and Avg Weight, and its arrow
        // becomes visible.
        if (isWeightPresent) {
            spinnerItemFirst = label;
            spinnerItemSecond = "Avg Weight"; // Weight
            updateSpinner2(spinnerItemFirst, spinnerItemSecond);
        }

        // isWeightPressed only ever becomes true through the second picker, which offers two items
        // only after this strength branch has run.
        if (isWeightPressed) {
            lineDataSet = new LineDataSet(lineGroupWeight, spinnerItemSecond);
        } else {
            lineDataSet = new LineDataSet(lineGroup, label);
        }
        // Other types get a single metric, which also hides the picker arrow.
        if (!isWeightPresent)
            updateSpinner(label);


        lineDataSet.setColor(mContext.getResources().getColor(R.color.yellowInChartLight));  // the colour of the line
        lineDataSet.setCircleColor(mContext.getResources().getColor(R.color.yellowInChartLight)); //Dot on the line
        lineDataSet.setCircleColorHole(mContext.getResources().getColor(R.color.yellowInChartDark));
        lineDataSet.setCircleRadius(5);
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.setDrawVerticalHighlightIndicator(false);
        return lineDataSet;
    }

    /**
     * The label passed in is used as both the legend label and the single picker entry, and
     * entries without rounds leave a gap as in lineData.
     */
    public LineDataSet lineDataCircuit(String exerciseType, ArrayList<DataExChart> dataExChartList) {
        showIntensityLabels = false;
        ArrayList<Entry> lineGroup = new ArrayList<Entry>(); // for rounds
        int i = 0;
        LineDataSet lineDataSet;
        for (DataExChart obj : dataExChartList) {
            String rounds = obj.rounds;
            if (rounds != null) {
                Entry entry = new Entry(CommonUtils.parseFloat(rounds), i); // entry.yVal = Float value of data
                lineGroup.add(entry);
            }
            i++;
        }
        lineDataSet = new LineDataSet(lineGroup, exerciseType);
        updateSpinner(exerciseType);
        lineDataSet.setColor(mContext.getResources().getColor(R.color.yellowInChartLight));  // the colour of the line
        lineDataSet.setCircleColor(mContext.getResources().getColor(R.color.yellowInChartLight)); //Dot on the line
        lineDataSet.setCircleColorHole(mContext.getResources().getColor(R.color.yellowInChartDark));
        lineDataSet.setCircleRadius(5);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.setDrawVerticalHighlightIndicator(false);
        return lineDataSet;
    }

    /**
     * A single option: the label is shown with its unit and the arrow hidden, so taps on the field
     * do nothing.
     */
    private void updateSpinner(String label) {
        spinnerItem.clear();
        spinnerItem.add(label);
        etMeasurementInner.setText(setRightText(label));
        ivDropDownInner.setVisibility(View.INVISIBLE);
    }

    /**
     * Two options: the label shown follows isWeightPressed, so a redraw keeps the metric the user
     * last picked.
     */
    private void updateSpinner2(String s1, String s2) {
        spinnerItem.clear();
        spinnerItem.add(s1);
        spinnerItem.add(s2);
        etMeasurementInner.setText(setRightText(isWeightPressed ? s2 : s1));
        ivDropDownInner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // Passing null to highlightValue in styleChart can lead here with no entry; nothing is
        // shown then.
        if (e == null)
            return;
        // The x index must fall inside chartData, which holds the reversed and padded entries of
        // the block on screen.
        if (WEEK_CURRENT >= 0 && e.getXIndex() < chartData.size()) {
            // Padding placeholders have no entry_date, so taps on empty days hide the detail row.
            if (chartData.get(e.getXIndex()).entry_date != null) {
                try {
                    DataExChart data = chartData.get(e.getXIndex());
                    llSelectedData.setVisibility(View.VISIBLE);
                    try {
                        CommonUtils.printLog(TAG, new Gson().toJson(e) + " & DATE = " + data.entry_date);
                        tvDate.setText(CommonUtils.convertDateFormat3(data.entry_date, "yyyy-MM-dd", "MMM d") + " : ");
                        // Entries without an exercises list are treated as exercise data and
                        // described with the picked item; entries that have one show total
                        // duration and rounds.
                        if (data.exercises == null) {
                            tvSelectedData.setText(CommonUtils.getExeDetails(itemSelected, data));
                        } else {
                            // For example, an entry with 3 rounds shows the formatted total
                            // duration followed by ", 3 rounds".
                            tvSelectedData.setText(CommonUtils.getTimeInHMS(data.total_duration) + ", " + data.rounds + " rounds");
                        }
                    } catch (ParseException p) {
                        p.printStackTrace();
                        llSelectedData.setVisibility(View.INVISIBLE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        llSelectedData.setVisibility(View.INVISIBLE);
                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                    llSelectedData.setVisibility(View.INVISIBLE);
                }
            } else {
                llSelectedData.setVisibility(View.INVISIBLE);
            }
        } else {
            llSelectedData.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onNothingSelected() {
        llSelectedData.setVisibility(View.INVISIBLE);
    }

    /**
     * Only Duration gets a unit, giving "Duration (min)"; Reps and other labels pass through
     * unchanged.
     */
    private String setLeftText(String label) {
        if (label.equalsIgnoreCase("Duration")) {
            label = label + " (min)";
        }
        return label;
    }

    /**
     * Speed becomes "Speed (km/hr)" and Avg Weight becomes "Avg Weight (kg)"; other labels pass
     * through unchanged.
     */
    private String setRightText(String label) {
        if (label.equalsIgnoreCase("Speed")) {
            label = label + " (km/hr)";
        } else if (label.equalsIgnoreCase("Avg Weight")) {
            label = label + " (kg)";
        }
        return label;
    }

    void showCircuitDetails(Context mContext, String id) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // Translucent full-width dialog, centred, with the activity behind dimmed to 75 percent
        // and dismissable by tapping outside.
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp2 = dialog.getWindow().getAttributes();
        lp2.dimAmount = 0.75f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow();
        dialog.getWindow().setAttributes(lp2);
        dialog.setContentView(mInflater.inflate(R.layout.dialog_details_circuit, null));
        TextView tvCircuitName = (TextView) dialog.findViewById(R.id.tvCircuitName);
        RecyclerView rvCircuits = (RecyclerView) dialog.findViewById(R.id.rvCircuits);
        ImageView ivCancel = (ImageView) dialog.findViewById(R.id.ivCancel);
        rvCircuits.setLayoutManager(new LinearLayoutManager(mContext));
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The request is sent before the dialog shows, so the dialog first appears empty and fills
        // in when the response arrives.
        fetchCircuitDetails(mContext, id, tvCircuitName, rvCircuits);
        dialog.show();
    }

    void fetchCircuitDetails(final Context context, String id, final TextView tvCircuitName, final RecyclerView rvCircuits) {
        // Here the circuit id comes before the user id, unlike the chart endpoints.
        String url = RequestURL.GET_CIRCUIT_DETAILS + id + "/" + CommonUtils.getPreferencesString(context, "userSelected");
        StringRequest req = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {

                            // if response is not null, then parse the response data.
                            if (response != null && response.toString().trim().length() > 0) {
                                Gson gson = new Gson();
                                ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);
                                if (responseParser != null) {
                                    // The name is set only when it is not empty; the exercise list
                                    // is filled either way.
                                    if (!TextUtils.isEmpty(responseParser.circuit.circuit_name))
                                        tvCircuitName.setText(responseParser.circuit.circuit_name);
                                    List<Exercise> exerciseList = new ArrayList<>();
                                    exerciseList.addAll(responseParser.circuit.exercises);
                                    // A new adapter is created for each response, copying the
                                    // circuit's exercises into a fresh list.
                                    ExcerciseAdapter4Dialog excerciseAdapter4Dialog = new ExcerciseAdapter4Dialog(context, exerciseList);
                                    rvCircuits.setAdapter(excerciseAdapter4Dialog);
                                }
                            } else {
                                CommonUtils.showToast(context, context.getString(R.string.data_not_available));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.showToast(context, context.getString(R.string.something_went_wrong));
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.handleResponseFailure(context, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(context, "tokenAuth"));
                CommonUtils.disMissProgressDialog(context);
                return headers;
            }
        };
        req.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(req);
    }

    @Override
    public void onClick(int position, boolean isItemClicked) {
        // True comes from the exercise or circuit picker, false from the metric picker.
        if(isItemClicked){
            itemSelected = exerciseTypes.get(position);
            llSelectedData.setVisibility(View.INVISIBLE);
            isWeightPressed = false;
            spinnerItem.clear();
            llYAxesDetails.setVisibility(View.VISIBLE);
            if (itemSelected.isExerciseOrCircuit()) {
                etMeasurement.setText(itemSelected.getExerciseName());
                PAGE_NO = 1;
                llDetails.setVisibility(View.GONE);
                exerciseId = itemSelected.getExerciseId();
                isExeNotCircuit = true;
                // Bumping the generation makes responses to requests already in flight be ignored.
                loadGeneration++;
                // Clears downloaded blocks and resets the index and count, so browsing starts
                // again at block 0 of the new choice.
                blocksList.clear();
                WEEK_CURRENT = 0;
                WEEK_LEFT = 0;
                loadExeChart();
            } else {
                etMeasurement.setText(itemSelected.getCircuitName());
                PAGE_NO = 1;
                llDetails.setVisibility(View.VISIBLE);
                exerciseId = itemSelected.getCircuitId();
                isExeNotCircuit = false;
                loadGeneration++;
                blocksList.clear();
                WEEK_CURRENT = 0;
                WEEK_LEFT = 0;
                loadCircuitChart();
            }
        }else{
            // Position 0 is the sets line and position 1 the weight line, following the order
            // updateSpinner2 adds them.
            selectedItemPositionFrom2ndSpinner = position;
            if (selectedItemPositionFrom2ndSpinner == 0) {
                isWeightPressed = false;
            } else {
                isWeightPressed = true;
            }
            // Only the exercise chart is rebuilt, because two metrics exist only for strength
            // exercises; the label is then set from the chosen item.
            getDataUpdatedExe();
            // Sets the text to the chosen item once getDataUpdatedExe has rebuilt the line
            // data.
            etMeasurementInner.setText(setRightText(spinnerItem.get(position).trim()));
        }
    }
}
