/*
 * Shows a user's weekly sunlight minutes one week at a time, as a combined chart of stacked bars
 * and scatter markers. Weeks are loaded from the server in pages of ten. callSunlightApi appends
 * each page to wholeData and advances pageNo. getDataUpdated then rebuilds the header text, bars,
 * no-entry markers and target line for the week at index WEEK_CURRENT, where 0 is shown as This
 * Week and higher indexes are older. The left arrow steps to older weeks and fetches the next page
 * as the end of the loaded data nears; the right arrow steps back toward week 0, and tapping a day
 * shows its direct and indirect minutes.
 */
package com.dortavel.Track.Activities.sunlight;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.DayWiseDataSunlight;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.TargetSunLight;
import com.dortavel.parser.WeekDataSunlight;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SunLightChart extends BaseActivity2 implements OnChartValueSelectedListener {

    private static final String TAG = "SunLightChart";
    private Context mContext;
    private CombinedChart mChart;

    private TextView tvLeftY, showdateTV;
    private ImageView ivLeft, ivRight;
    private View view1, view2, view3;
    private TextView tvChart1, tvChart2, tvChart3, tvTotal;
    private TextView tvDate, tvSelectedData, tvThisWeek;
    private LinearLayout llChartDetails, llSelectedData;
    private ArrayList<DayWiseDataSunlight> exerciseLinkedList;
    private List<String> weekDays;

    private List<WeekDataSunlight> wholeData;
    /**
     * Index of the shown week in wholeData; index 0 is labelled This Week and each step left adds
     * one.
     */
    private int WEEK_CURRENT = 0;
    /**
     * Count of loaded weeks, set from wholeData.size() after each page; valid indexes run from 0
     * to WEEK_LEFT - 1.
     */
    private int WEEK_LEFT = 0;
    /**
     * Lowest index the right arrow may reach; it stays 0.
     */
    private int WEEK_RIGHT = 0;

    /**
     * Prefetch margin. With 10 weeks loaded, the next page is requested on reaching index 10 - 1 -
     * 4 = 5. The check fires on that index or any older one while no page request is pending.
     */
    private int diffForCall = 4;
    /**
     * True while a page request is in flight, so the left arrow does not queue a second request
     * for the same page.
     */
    private boolean isLoading = false;
    private TargetSunLight targetSunlight;
    /**
     * Server flag copied from each response; only "0" lets the left arrow fetch more. It starts as
     * "1", so no prefetch happens until a response reports "0".
     */
    private String isLast = "1";
    /**
     * Next page to request. It advances only after a non-empty page arrives, so after a failed or
     * empty request the same page is asked for again.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sun_light_chart);
        mContext = this;

        initViews();
        // The lists must exist before the request below, since its response appends to wholeData.
        initialiseList();

        // Listeners are set after initViews because they attach to the views it looks up.
        setListeners();

        callSunlightApi();
    }



    @Override
    protected void initViews() {
        CommonUtils.setToolbar(this, "Sunlight Chart");

        mChart = (CombinedChart) findViewById(R.id.mChart);
        showdateTV = (TextView) findViewById(R.id.tv_showdate);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvSelectedData = (TextView) findViewById(R.id.tvSelectedData);
        tvThisWeek = (TextView) findViewById(R.id.tvThisWeek);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        llSelectedData = (LinearLayout) findViewById(R.id.llSelectedData);

        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivRight = (ImageView) findViewById(R.id.ivRight);
        tvLeftY = (TextView) findViewById(R.id.tvLeftY);

        tvChart1 = (TextView) findViewById(R.id.tvChart1);
        tvChart2 = (TextView) findViewById(R.id.tvChart2);
        tvChart3 = (TextView) findViewById(R.id.tvChart3);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);

        llChartDetails = (LinearLayout) findViewById(R.id.llChartDetails);

        // The legend row stays hidden until getDataUpdated has drawn a week.
        llChartDetails.setVisibility(View.GONE);

    }

    private void initialiseList() {
        wholeData = new ArrayList<>();
        exerciseLinkedList = new ArrayList<>();
        weekDays = new ArrayList<>();

    }

    @Override
    protected void setListeners() {
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        mChart.setOnChartValueSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft: {
                llSelectedData.setVisibility(View.INVISIBLE);
                // Moves one week older only while a loaded week lies past the current one; with 10
                // weeks loaded, WEEK_CURRENT stops at 9 until the next page extends WEEK_LEFT.
                if (WEEK_CURRENT < (WEEK_LEFT - 1)) {
                    WEEK_CURRENT++;
                    getDataUpdated();
                    // The check uses the index after the move, so the fetch starts before the user
                    // reaches the last loaded week.
                    if (WEEK_CURRENT >= (WEEK_LEFT - 1) - diffForCall && !isLoading){
                        if (isLast.equalsIgnoreCase("0")){
                            callSunlightApi();
                        }
                    }
                }
                break;
            }
            case R.id.ivRight: {
                llSelectedData.setVisibility(View.INVISIBLE);
                // Moves one week newer, stopping at WEEK_RIGHT; newer weeks are already loaded, so
                // no request is needed.
                if (WEEK_CURRENT > WEEK_RIGHT) {
                    WEEK_CURRENT--;
                    getDataUpdated();
                }
                break;
            }

        }
    }

    private void callSunlightApi() {
        // Page size is fixed at 10 in the URL path, after the selected user id and the page
        // number.
        String urlStr = RequestURL.SUNLIGHT_CHART_WEEK + CommonUtils.getPreferencesString(mContext, "userSelected") + "/" + pageNo + "/" + "10";
        isLoading = true;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, urlStr, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                isLoading = false;
                try {
                    // An empty body shows the not-available toast, while a parsed response with no
                    // weeks leaves all state unchanged and shows nothing.
                    if (response != null && response.toString().trim().length() > 0) {
                        Gson gson = new Gson();
                        ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);
                        if (responseParser != null && responseParser.sunlight_week_data.size() > 0) {
                            try {
                                targetSunlight = responseParser.sunlight_target;
                                wholeData.addAll(responseParser.sunlight_week_data);
                                WEEK_LEFT = wholeData.size() ;
                                pageNo++;
                                // An empty is_last keeps the previous flag.
                                if (!TextUtils.isEmpty(responseParser.is_last)){
                                    isLast = responseParser.is_last;
                                }

                                // Redraws the shown week: week 0 after the first page, or the
                                // user's current week after later pages.
                                getDataUpdated();
                            } catch (Exception e) {
                                e.printStackTrace();
                                CommonUtils.showToast(mContext, "Parsing Error");
                            }
                        }
                    } else {
                        CommonUtils.showToast(mContext,mContext.getString(R.string.data_not_available));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext,mContext.getString(R.string.something_went_wrong));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isLoading = false;
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Each request carries the stored token as a bearer Authorization header.
                String auth = "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth");
                params.put("Authorization", auth);
                return params;
            }
        };
        int socketTimeOut = 5000;
        // Uses a 5000 ms timeout and at most 2 retries, with Volley's default backoff multiplier.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeOut, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(retryPolicy);
        AppController.getInstance().addToRequestQueue(stringRequest);


    }

    /**
     * Rebuilds everything shown for WEEK_CURRENT. The header runs first, and the chart is rebuilt
     * only when the index is inside the loaded range, so an out-of-range index leaves the previous
     * chart in place.
     */
    private void getDataUpdated() {
        CommonUtils.printLog(TAG, "WEEK_CURRENT = " + WEEK_CURRENT);
        getDateUpdated();
        if (wholeData.size() > 0 && WEEK_CURRENT < WEEK_LEFT && WEEK_CURRENT >= 0) {
            exerciseLinkedList.clear();
            // exerciseLinkedList is kept in step with the chart so onValueSelected can map a
            // tapped x index back to its day.
            exerciseLinkedList.addAll(wholeData.get(WEEK_CURRENT).daywise_data);

            weekDays.clear();
            weekDays.addAll(CommonUtils.getXAxisValuesSun(exerciseLinkedList));
            // Pad the current week with the following days so the axis always shows seven labels
            if (WEEK_CURRENT == 0 && weekDays.size() < 7){
                int missingDays = 7 - weekDays.size();
                String year = wholeData.get(WEEK_CURRENT).week_summary.start_date.substring(0, 4);
                for (int i = 0;i<missingDays;i++){
                    // Each new label parses the previous last label with the year from start_date
                    // and hour 12, adds 86400 seconds (one day), and formats the result back as
                    // MMM d. A 4-day week thus gets 3 labels, each one day after the one before.
                    String tempDate=  CommonUtils.convertTimeStampToDate(CommonUtils.convertDateToTimeStamp(weekDays.get(weekDays.size() - 1) + " " + year + " 12", "MMM d yyyy HH") + 86400L, "MMM d");
                    weekDays.add(tempDate);
                }
            }
            CombinedData combinedData = new CombinedData(weekDays);
            // Bars must be built before styleChart, because barDataSleep sets valMax, which
            // styleChart uses for the top of the y axis.
            combinedData.setData(barDataSleep(mContext, "", wholeData, WEEK_CURRENT, mChart, weekDays, 30));
            combinedData.setData(generateScatterDataSleep(mContext, wholeData, WEEK_CURRENT));
            mChart.setData(combinedData);
            mChart.clearAnimation();
            tvLeftY.setText("Min");
            // The daily target is the direct target plus the indirect target; 20 + 10 gives a
            // limit line and legend value of 30 min.
            float max = (CommonUtils.parseFloat(targetSunlight.direct) + CommonUtils.parseFloat(targetSunlight.indirect));
            styleChart(mContext, mChart, max);

            mChart.getLegend().setEnabled(false);
            llChartDetails.setVisibility(View.VISIBLE);
            tvChart1.setText("Direct");
            tvChart2.setText("Indirect");
            tvChart3.setText("Target (Direct+Indirect) = " + CommonUtils.getRoundOfValue(max) + " min");
            view1.setBackgroundColor(mContext.getResources().getColor(R.color.toolbar));
            view2.setBackgroundColor(mContext.getResources().getColor(R.color.blue_light_graph_sun));
            view3.setBackgroundColor(mContext.getResources().getColor(R.color.yellow));
        }

    }

    /**
     * Writes the date range and the total for WEEK_CURRENT, using the same bounds check as
     * getDataUpdated.
     */
    private void getDateUpdated() {

        if (wholeData.size() > 0 && WEEK_CURRENT < WEEK_LEFT && WEEK_CURRENT >= 0) {
            try {
                WeekDataSunlight weekDataSunlight = wholeData.get(WEEK_CURRENT);
                String tempDateStart = CommonUtils.convertDateFormat3(weekDataSunlight.week_summary.start_date, "yyyy-MM-dd", "MMM d");
                String tempDateEnd = CommonUtils.convertDateFormat3(weekDataSunlight.week_summary.end_date, "yyyy-MM-dd", "MMM d");
                // The current week shows This Week, with full month names on a second line; older
                // weeks show the short range in place of This Week.
                if (WEEK_CURRENT == 0) {

                    String tempDateStart2 = CommonUtils.convertDateFormat3(weekDataSunlight.week_summary.start_date, "yyyy-MM-dd", "MMMM d");
                    String tempDateEnd2 = CommonUtils.convertDateFormat3(weekDataSunlight.week_summary.end_date, "yyyy-MM-dd", "MMMM d");
                    showdateTV.setVisibility(View.VISIBLE);
                    tvThisWeek.setText("This Week");
                    showdateTV.setText(tempDateStart2 + " - " + tempDateEnd2);
                } else {
                    showdateTV.setVisibility(View.GONE);
                    tvThisWeek.setText(tempDateStart + " - " + tempDateEnd);
                }
                // The week total is indirect plus direct minutes, truncated to an int.
                int currentDist = (int) (CommonUtils.parseFloat(weekDataSunlight.week_summary.indirect) + CommonUtils.parseFloat(weekDataSunlight.week_summary.direct));

                // The weekly target scales the daily target by the days with data; a 30 min daily
                // target over 5 days gives 150 min.
                int currentExerciseTargetMulti = (int) ((CommonUtils.parseFloat(targetSunlight.indirect) + CommonUtils.parseFloat(targetSunlight.direct)) * CommonUtils.parseFloat(weekDataSunlight.week_summary.no_of_days_data));

                tvTotal.setText(currentDist + " min of " + currentExerciseTargetMulti + " min");
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Maps the tapped x index to a day in exerciseLinkedList. Padded days past the end of the
     * list, and days with no entry_date, hide the detail row instead.
     */
    @Override
    public void onValueSelected(Entry entry, int dataSetIndex, Highlight highlight) {
        if (WEEK_CURRENT < 0 || entry.getXIndex() >= exerciseLinkedList.size() || exerciseLinkedList.get(entry.getXIndex()).entry_date == null) {
            llSelectedData.setVisibility(View.INVISIBLE);
            return;
        }
        try {
            DayWiseDataSunlight dayWiseData = exerciseLinkedList.get(entry.getXIndex());
            llSelectedData.setVisibility(View.VISIBLE);
            try {
                CommonUtils.printLog(TAG, new Gson().toJson(entry) + " & DATE = " + dayWiseData.entry_date);
                tvDate.setText(CommonUtils.convertDateFormat3(dayWiseData.entry_date, "yyyy-MM-dd", "MMM d") + " : ");
                int direct = CommonUtils.parseInt(dayWiseData.direct);
                int indirect = CommonUtils.parseInt(dayWiseData.indirect);
                tvSelectedData.setText(direct + " min direct, " + indirect + " min indirect sunlight");
            } catch (ParseException e) {
                e.printStackTrace();
                llSelectedData.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                llSelectedData.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            llSelectedData.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Clearing the selection hides the detail row.
     */
    @Override
    public void onNothingSelected() {
        llSelectedData.setVisibility(View.INVISIBLE);

    }


    /**
     * Bar set whose colour depends only on index parity. With two stack values per bar, direct and
     * indirect, even indexes take the first colour and odd ones the second.
     */
    public class MyBarDataSet extends BarDataSet {

        public MyBarDataSet(List<BarEntry> yVals, String label) {
            super(yVals, label);
        }

        @Override
        public int getColor(int index) {
            if (index % 2 == 0) {
                return mColors.get(0);
            } else {
                return mColors.get(1);
            }
        }
    }

    /**
     * Largest daily direct+indirect total of the last built week. barDataSleep sets it and
     * styleChart reads it for the y-axis range.
     */
    private float valMax = 0;

    /**
     * Builds one stacked bar per day of the given week from direct and indirect minutes; a day
     * whose is_entry is not "1" gets a zero-height bar. The parameters shadow the fields with the
     * same names.
     */
    public BarData barDataSleep(Context context, String title, List<WeekDataSunlight> wholeData, int week, CombinedChart mChart, List<String> xValues, float eachBarWidth) {
        List<DayWiseDataSunlight> exerciseLinkedList = wholeData.get(week).daywise_data;

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        // Reset on each call so a quiet week does not inherit the scale of a busier week shown
        // before it.
        valMax = 0;
        for (int i = 0; i < exerciseLinkedList.size(); i++) {
            DayWiseDataSunlight exerciseData = exerciseLinkedList.get(i);
            float direct = 0f, indirect = 0f;
            if ("1".equalsIgnoreCase(exerciseData.is_entry)) {
                direct = CommonUtils.parseFloat(exerciseData.direct);
                indirect = CommonUtils.parseFloat(exerciseData.indirect);
            }
            yVals1.add(new BarEntry(new float[]{direct, indirect}, i));
            if (valMax < (direct + indirect)) {
                valMax = (direct + indirect);
            }
        }

        BarDataSet set1;

        set1 = new MyBarDataSet(yVals1, title);
        set1.setColors(new int[]{context.getResources().getColor(R.color.toolbar), context.getResources().getColor(R.color.blue_light_graph_sun)});
        set1.setStackLabels(new String[]{"", ""});
        // The value is applied as bar spacing in percent, not as width; the caller passes 30.
        set1.setBarSpacePercent(eachBarWidth);

        mChart.invalidate();
        mChart.refreshDrawableState();
        BarData d = new BarData(xValues, set1);
        d.setValueTextSize(0f);
        return d;
    }

    /**
     * Adds a small square at y = 0 for each day whose is_entry is null or "0", marking days with
     * no record on the baseline. A day with any other value that is not "1" gets neither bar
     * height nor a marker.
     */
    public ScatterData generateScatterDataSleep(Context context, List<WeekDataSunlight> exerciseLinkedList, int week) {

        ScatterData d = new ScatterData();

        ArrayList<Entry> entries = new ArrayList<Entry>();
        int count = 0;
        for (DayWiseDataSunlight dayWiseData : exerciseLinkedList.get(week).daywise_data) {
            // count follows the loop position, so each marker's x index matches the bar for its
            // day.
            String isEntry = exerciseLinkedList.get(week).daywise_data.get(count).is_entry;
            if (isEntry == null || isEntry.equalsIgnoreCase("0")){
                entries.add(new Entry(0, count));
            }
            count++;
        }

        ScatterDataSet set = new ScatterDataSet(entries, "");
        set.setScatterShape(ScatterChart.ScatterShape.SQUARE);
        set.setScatterShapeHoleRadius(0);
        set.setDrawHorizontalHighlightIndicator(false);
        set.setDrawVerticalHighlightIndicator(false);
        set.setColors(new int[]{context.getResources().getColor(R.color.blue_light_graph)});
        set.setScatterShapeSize(4);
        set.setDrawValues(false);
        set.setValueTextSize(10f);
        d.addDataSet(set);


        return d;
    }

    /**
     * Styles the axes for the current week; it expects barDataSleep to have run first so that
     * valMax is current.
     */
    void styleChart(final Context context, final CombinedChart mChart, float goalValLine) {
        // Clears any previous highlight so a selection does not carry over to the new week.
        mChart.highlightValue(null);
        mChart.getXAxis().setGridColor(0x00FFFFFF);
        mChart.getXAxis().setTextSize(8f);
        mChart.getAxisLeft().setGridColor(0x00FFFFFF);
        mChart.getAxisRight().setGridColor(0x00FFFFFF);
        mChart.setDescription("");
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mChart.getXAxis().setTextColor(context.getResources().getColor(R.color.white));
        mChart.getXAxis().setAxisLineColor(context.getResources().getColor(R.color.white));
        // Seven slots are visible, one for each day label.
        mChart.setVisibleXRangeMaximum(7f);
        mChart.moveViewToX(175);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinValue(0f); // this replaces setStartAtZero(true)
        rightAxis.setEnabled(false);
        rightAxis.setAxisLineColor(context.getResources().getColor(R.color.white));
        LimitLine limitLine = getLimitLine(context, goalValLine, "");


        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setAxisMaxValue(getMaxValForY(valMax, goalValLine));
        leftAxis.setEnabled(true);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setAxisLineColor(context.getResources().getColor(R.color.white));
        // Earlier lines are removed first, so each redraw on a week change leaves a single target
        // line.
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(limitLine);

        mChart.notifyDataSetChanged();
        mChart.setPinchZoom(false);
        mChart.setScaleEnabled(false);
        // Drag and zoom are off, so week changes come only from the arrow buttons.
        mChart.setDragEnabled(false);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setDrawValueAboveBar(false);
        mChart.fitScreen();
        mChart.setFitsSystemWindows(true);


        mChart.invalidate();
    }

    @NonNull
    private LimitLine getLimitLine(Context context, float goalValLine, String title) {
        LimitLine limitLine = new LimitLine(goalValLine, title);
        limitLine.setLineWidth(1f);
        limitLine.setLineColor(context.getResources().getColor(R.color.yellow));
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        limitLine.setTextSize(10f);
        limitLine.setTextColor(context.getResources().getColor(R.color.white));
        return limitLine;
    }

    /**
     * The top of the y axis is 10% above the larger of the week's highest day and the target. A
     * valMax of 50 with a target of 30 gives 55; a valMax of 20 with a target of 30 gives 33.
     */
    private float getMaxValForY(float totalActualVal, float goalLimit) {
        if (totalActualVal > goalLimit) {
            return totalActualVal * 1.1f;
        } else {
            return goalLimit * 1.1f;
        }
    }
}
