/*
 * Shows a user's sleep week by week as a stacked bar chart with one bar per day. Each bar has an
 * invisible lower part that reaches the bed time and a visible part that spans the sleep duration,
 * coloured by sleep quality or waking energy. Weeks arrive in pages from a Volley GET request and
 * are appended to wholeData, where index 0 is the week titled "This Week" and higher indices are
 * older weeks. Arrow clicks move WEEK_CURRENT and call getDataUpdated, which refreshes the header
 * summary, rebuilds the bars for that week and then sets the axes and target lines in setupChart.
 * Hours use a shifted scale where times up to noon get 24 added, so a night from 23:00 to 07:00
 * runs from 23 to 31 without wrapping.
 */
package com.dortavel.Track.Activities.Sleep;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.DayWiseData;
import com.dortavel.parser.Deficit;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.TargetFit;
import com.dortavel.parser.WeekData;
import com.dortavel.utils.AdapterClickListner6;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles arrow and selector clicks, the selector dialog's choice, and taps on chart bars, which
 * fill a detail panel for one day.
 */
public class SleepChart2 extends BaseActivity2 implements AdapterClickListner6, OnChartValueSelectedListener {

    private static final String TAG = "SleepChart2";
    private Context mContext;
    private BarChart mChart;
    /**
     * Index into wholeData of the week on screen; 0 is the newest loaded week and larger values
     * are older weeks.
     */
    private int WEEK_CURRENT;
    private CombinedData combinedData;
    private TextView tvThisWeek, showdateTV;
    private ImageView ivLeft, ivRight;
    private List<String> weekDays;
    /**
     * Number of loaded weeks, reset after each page arrives; the left arrow stops at WEEK_LEFT -
     * 1.
     */
    private int WEEK_LEFT;
    /**
     * Lower bound for WEEK_CURRENT when the right arrow moves toward newer weeks.
     */
    private int WEEK_RIGHT;
    private TextView tvSleepHrs, tvQuality, tvDate, tvSleepAvg, tvSleepTotal, tvSleepDeficit, tvSleepExceeded;

    private List<WeekData> wholeData;
    /**
     * Days of the shown week, copied from wholeData in getDataUpdated; MyBarDataSet and
     * onValueSelected read it by bar index, so it must hold the same week that was passed to
     * barDataSleep.
     */
    ArrayList<DayWiseData> dayWiseData;
    private LinearLayout llSelectedData;
    private LinearLayout llChartDetails;

    private TextView etMeasurementInner;
    private List<String> spinnerItem;
    private TargetFit target;
    /**
     * Set in barDataSleep to three quarters of the week's earliest shifted bed time; it becomes
     * the left axis minimum and the height of the scatter markers. Example: an earliest bed time
     * of 22 gives 16.5.
     */
    private float subtractingValue;
    /**
     * Largest bed time plus duration in the shown week on the shifted hour scale; setupChart uses
     * it to place the top of the axis.
     */
    private float valMax;

    private boolean isWeightPressed;

    private ArrayAdapter<String> adapterInner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_chart2);
        mContext = this;
        // Views must be found before changeColorOfIcons tints one and before listeners are
        // attached; the lists must exist before callSleepApi, whose response appends to wholeData.
        initViews();
        changeColorOfIcons();
        initialiseList();
        setListeners();
        callSleepApi();
    }

    private void initialiseList() {
        wholeData = new ArrayList<>();
        dayWiseData = new ArrayList<>();
        weekDays = new ArrayList<>();
        spinnerItem = new ArrayList<>();
        // This label contains "waking", the word MyBarDataSet.getColor looks for to colour bars by
        // waking energy instead of sleep quality.
        spinnerItem.add("Sleep Quality");
        spinnerItem.add("Waking Energy");
    }

    private void changeColorOfIcons() {
        // Index 2 is the right-hand compound drawable, so the selector view needs one. Multiplying
        // by black and then adding white turns every pixel white.
        Drawable drawable = etMeasurementInner.getCompoundDrawables()[2];
        drawable.setColorFilter(new LightingColorFilter(Color.BLACK, Color.WHITE));
    }

    @Override
    protected void initViews() {
        CommonUtils.setToolbar(this, "Sleep Chart");

        mChart = (BarChart) findViewById(R.id.chart_bar);
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivRight = (ImageView) findViewById(R.id.ivRight);
        showdateTV = (TextView) findViewById(R.id.tv_showdate);
        tvThisWeek = (TextView) findViewById(R.id.tvThisWeek);
        llSelectedData = (LinearLayout) findViewById(R.id.llSelectedData);
        etMeasurementInner = (TextView) findViewById(R.id.etMeasurementInner);
        tvDate = (TextView) findViewById(R.id.tvDate);

        tvSleepHrs = (TextView) findViewById(R.id.tvSleepHrs);
        tvQuality = (TextView) findViewById(R.id.tvQuality);
        tvSleepAvg = (TextView) findViewById(R.id.tvSleepAvg);
        tvSleepTotal = (TextView) findViewById(R.id.tvSleepTotal);
        tvSleepDeficit = (TextView) findViewById(R.id.tvSleepDeficit);
        tvSleepExceeded = (TextView) findViewById(R.id.tvSleepExceeded);
        llChartDetails = (LinearLayout) findViewById(R.id.llChartDetails);
        // Stays hidden until getDataUpdated has drawn a week.
        llChartDetails.setVisibility(View.GONE);
    }

    @Override
    protected void setListeners() {
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        etMeasurementInner.setOnClickListener(this);
        mChart.setOnChartValueSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The selector opens a dialog listing spinnerItem, and the user's choice comes back
            // through onClick(int, int, String).
            case R.id.etMeasurementInner:
                CommonUtils.callDialog2(mContext,spinnerItem,this,0);
                break;
            case R.id.ivLeft: {
                llSelectedData.setVisibility(View.INVISIBLE);
                // Left moves to an older week, and only while WEEK_CURRENT is below the last
                // loaded index.
                if (WEEK_CURRENT < WEEK_LEFT-1) {
                    ++WEEK_CURRENT;
                    getDataUpdated();
                    // Load the next page when nearing the oldest loaded week
                    if (WEEK_CURRENT == (WEEK_LEFT-1)-diffForCall && isLast.equalsIgnoreCase("0") && !isLoading) {
                        callSleepApi();
                    }
                }
                break;
            }
            case R.id.ivRight: {
                llSelectedData.setVisibility(View.INVISIBLE);
                // Right moves back toward newer weeks, stopping at WEEK_RIGHT.
                if (WEEK_CURRENT > WEEK_RIGHT) {
                    --WEEK_CURRENT;
                    getDataUpdated();
                }
                break;
            }
        }
    }

    /**
     * How many weeks before the oldest loaded one the next page is fetched.
     */
    private int diffForCall = 4;
    /**
     * Starts as "1", so no further page is requested until a response sets is_last to "0".
     */
    private String isLast = "1";
    /**
     * Page number sent in the URL; it advances only after a page that contained at least one week.
     */
    private int pageNo = 1;
    /**
     * True while a request is running, so arrow clicks don't start a second one.
     */
    private boolean isLoading;
    /**
     * Requests the next page of weeks for the user saved under "userSelected", appends them and
     * redraws the current week. isLoading is cleared on both success and error.
     */
    private void callSleepApi() {
        isLoading = true;
        // The URL ends with the page number and a fixed "10" path segment.
        String url = RequestURL.SLEEP_CHART_WEEK+CommonUtils.getPreferencesString(mContext, "userSelected")+"/"+pageNo+"/10";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        isLoading = false;
                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                Gson gson = new Gson();
                                ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);
                                // A page with no weeks changes nothing: pageNo, isLast and the
                                // chart stay as they were.
                                if (responseParser != null && responseParser.week_data.size() > 0) {

                                    try {
                                        // The target from the newest response replaces the earlier
                                        // one and drives the target lines and expected totals.
                                        target = responseParser.target;
                                        wholeData.addAll(responseParser.week_data);
                                        // WEEK_LEFT equals the number of weeks loaded so far, so
                                        // the bound for the left arrow grows with each page.
                                        WEEK_LEFT = wholeData.size();
                                        pageNo++;
                                        if (!TextUtils.isEmpty(responseParser.is_last)){
                                            isLast = responseParser.is_last;
                                        }
                                        // Redraws the week at WEEK_CURRENT; it is 0 after the
                                        // first page, and after later pages it stays wherever the
                                        // user navigated.
                                        getDataUpdated();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        CommonUtils.showToast(mContext,"Parsing Error");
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
                isLoading = false;
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap();
                // The saved auth token is sent as a bearer token with the request.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        // 5-second timeout, up to two retries, default Volley backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Builds one two-value stacked entry per day of week i: the shifted bed time, then the
     * duration in hours. As side effects it sets subtractingValue and valMax, which setupChart
     * reads, so it must run before setupChart. Example: bed at 23 with 8 hours gives {23, 8}; bed
     * at 1.5 with 6 hours becomes {25.5, 6}, a total of 31.5.
     */
    public BarData barDataSleep(Context context, String labelStr, List<WeekData> wholeDatas, int i, BarChart chartBar,
                                List<String> xValsStr, float widthDefault) {
        BarData barData = null;
        List<DayWiseData> dayWiseData1 = wholeDatas.get(i).daywise_data;

        ArrayList<BarEntry> barDataEntries = new ArrayList<>();
        valMax = 0f;
        // Starts far above any hour value, so the first day always replaces it.
        float maxBedTime = 1000000f;
        float diffTime = 0;
        float valuee = 0;
        for (int j = 0; j < dayWiseData1.size(); j++) {
            valuee = CommonUtils.getTimeInHCalc(CommonUtils.getValueParsedStringTime(dayWiseData1.get(j).bed_time));
            valuee = getValLessThan12(valuee);
            // Track the earliest bed time of the week
            if (maxBedTime>valuee){
                maxBedTime = valuee;
            }
            diffTime = CommonUtils.getTimeInHCalc(CommonUtils.getValueParsedStringTime(dayWiseData1.get(j).duration));

            // Recomputed for each day, so after the loop it reflects the earliest bed time of the
            // whole week.
            subtractingValue = maxBedTime*.75f;
            // Stack: transparent offset up to bed time, then the sleep duration
            barDataEntries.add(new BarEntry(new float[]{valuee,diffTime}, j));
            float total = valuee+diffTime;
            // valMax is reset to 0 on every call, so it covers only the week being built.
            if (valMax<total){
                valMax = total;
            }
        }

        MyBarDataSet barDataSet = new MyBarDataSet(barDataEntries, labelStr);
        // Position matters: getColor uses 0 for the offset, 1 to 3 for the low, moderate and high
        // levels, and 4 for days with no level.
        int[] colors = { context.getResources().getColor(R.color.transparent),context.getResources().getColor(R.color.redShadeBarFrontLight),context.getResources().getColor(R.color.yellow),context.getResources().getColor(R.color.green),context.getResources().getColor(R.color.white)};
        barDataSet.setColors(colors);

        barDataSet.setStackLabels(new String[]{"",""});
        barDataSet.setBarSpacePercent(widthDefault);
        chartBar.invalidate();
        chartBar.refreshDrawableState();

        barData = new BarData(xValsStr, barDataSet);
        // A text size of zero keeps per-bar numbers from being drawn.
        barData.setValueTextSize(0f);
        return barData;
    }

    /**
     * Colours each stack segment from the matching day's level instead of cycling through the
     * colour list by position.
     */
    public class MyBarDataSet extends BarDataSet {

        public MyBarDataSet(List<BarEntry> yVals, String label) {
            super(yVals, label);
        }

        @Override
        public int getColor(int index) {
            // Even indices are the transparent offset part of each stacked bar
            if (index % 2 == 0) {
                return mColors.get(0);
            }
            String sleep_quality = "";
            // Each entry has two stack values, so odd index 5 maps to day 2; Math.round has no
            // effect on the already truncated int division.
            int indexNew = Math.round(index/2);
            // Reads the selector's text at draw time, so changing the selection and redrawing
            // recolours the bars.
            if (etMeasurementInner.getText().toString().trim().toLowerCase().contains("waking")) {
                sleep_quality = dayWiseData.get(indexNew).waking_energy;
            } else {
                sleep_quality = dayWiseData.get(indexNew).sleep_quality;
            }
            if (!TextUtils.isEmpty(sleep_quality)) {
                // Level 1 or below is red, 2 is yellow and 3 or above is green; an empty value
                // falls through to white.
                int level = CommonUtils.parseInt(sleep_quality);
                if (level <= 1) {
                    return mColors.get(1);
                }
                if (level == 2) {
                    return mColors.get(2);
                }
                if (level >= 3) {
                    return mColors.get(3);
                }
            }
            return mColors.get(4);
        }
    }

    /**
     * Places a small square at height subtractingValue for each day of week i whose is_entry is
     * null or "0", marking days without a record at the axis floor. Call it after barDataSleep so
     * that subtractingValue belongs to the same week.
     */
    public ScatterData generateScatterDataSleep(Context context, List<WeekData> wholeData, int i) {
        ScatterData data = new ScatterData();
        ArrayList<Entry> scatterDataPoints0 = new ArrayList<>();
        int index = 0;
        for (DayWiseData dailyData : wholeData.get(i).daywise_data) {
            String isEntry = wholeData.get(i).daywise_data.get(index).is_entry;
            if (isEntry ==null || isEntry.equalsIgnoreCase("0")) {
                scatterDataPoints0.add(new Entry(subtractingValue, index));
            }
            index++;
        }
        ScatterDataSet scatterSet = new ScatterDataSet(scatterDataPoints0, "");
        scatterSet.setScatterShape(ScatterChart.ScatterShape.SQUARE);
        scatterSet.setScatterShapeHoleRadius(0f);
        scatterSet.setDrawHorizontalHighlightIndicator(false);
        scatterSet.setDrawVerticalHighlightIndicator(false);
        scatterSet.setColors(new int[]{context.getResources().getColor(R.color.blue_light_graph)});
        scatterSet.setScatterShapeSize(4f);
        scatterSet.setDrawValues(false);
        scatterSet.setValueTextSize(10f);
        data.addDataSet(scatterSet);
        return data;
    }

    /**
     * Draws a flat line at the target value with one point per x label; with no labels it returns
     * an empty LineData rather than null.
     */
    public	static LineData	lineDataTargetSleep(Context	context, String	labelStr, List<String> xVals,	Float target) {
        LineData lineData = null;
        ArrayList<Entry> targetWeightEntries = new ArrayList<>();

        if (xVals.size() > 0) {
            for (int i = 0; i < xVals.size(); i++) {
                targetWeightEntries.add(new Entry(target, i));
            }
            LineDataSet lineDataSet = CommonUtils.getLineDataSet(context, targetWeightEntries, target, labelStr);
            lineData = CommonUtils.getLineData(xVals, lineDataSet);
            return	lineData;
        }
        return	new LineData();
    }

    @Override
    public void onClick(int	position,	int call,String value) {
        etMeasurementInner.setText(spinnerItem.get(position));
        getDataUpdated();
    }

    /**
     * Builds seven points that rise by one per day from value, for example 20, 21 up to 26 for
     * value 20, drawn as a yellow line on the left axis.
     */
    private LineData generateLineData(float value) {

        LineData d = new LineData();

        ArrayList<Entry> entries = new ArrayList<>();

        for (int index = 0; index < 7; index++)
            entries.add(new Entry(index+value, index));

        LineDataSet set = new LineDataSet(entries, "Line DataSet");
        set.setColor(Color.rgb(240, 238, 70));
        set.setLineWidth(1f);
        set.setCircleColor(Color.rgb(240, 238, 70));
        set.setCircleRadius(0f);
        set.setDrawValues(false);
        set.setValueTextSize(10f);
        set.setValueTextColor(Color.rgb(240, 238, 70));
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set);

        return d;
    }

    /**
     * Refreshes the header, then rebuilds the chart for WEEK_CURRENT when it points at a loaded
     * week; otherwise nothing changes. The header call sits outside the try, so its exceptions
     * other than ParseException reach the caller.
     */
    private void getDataUpdated() {
        getDateUpdated();
        if (wholeData.size() > 0 && WEEK_CURRENT < WEEK_LEFT && WEEK_CURRENT >= 0) {
            try {
                CommonUtils.printLog(TAG, "WEEK_CURRENT = " +WEEK_CURRENT);
                // Copies the week instead of referencing it, because MyBarDataSet and
                // onValueSelected read this list.
                dayWiseData.clear();
                dayWiseData.addAll(wholeData.get(WEEK_CURRENT).daywise_data);
                weekDays.clear();
                ArrayList<String> weekDays1 = CommonUtils.getXAxisValuesExe(dayWiseData);
                weekDays.addAll(weekDays1);
                // Pad the current week with the remaining days
                if (WEEK_CURRENT == 0 && weekDays.size()<7){
                    // Each pass parses the last label at noon in the week's start year and adds
                    // 86400 before formatting, so each pass appends the following day's label.
                    int diffDays = 7-weekDays.size();
                    String year = wholeData.get(WEEK_CURRENT).week_summary.start_date.substring(0, 4);
                    for (int i = 0; i <diffDays ; i++) {
                        String timestamp = CommonUtils.convertTimeStampToDate(CommonUtils.convertDateToTimeStamp(weekDays.get(weekDays.size()-1)+" "+year+" 12","MMM d yyyy HH")+86400,"MMM d");
                        weekDays.add(timestamp);
                    }
                }

                //Bedtime hour
                float valLessThan12 = getValLessThan12(CommonUtils.getTimeDifferenceHr(target.bed_time,"0:0:0"));
                //Waking time hour
                float valGreaterThan12 = valLessThan12 + CommonUtils.getTimeDifferenceHr(target.duration,"0:0:0");
                // Target bed and wake times use the same shifted scale: a 22:30 target with 8
                // hours gives 22.5 and 30.5, drawn as the two yellow limit lines. barDataSleep
                // must run before setupChart because it sets the axis floor and valMax.
                mChart.setData(barDataSleep(mContext, "", wholeData, WEEK_CURRENT, mChart,
                        weekDays, 30f));


                mChart.clearAnimation();
                setupChart(mContext, mChart, valLessThan12, valGreaterThan12);
                mChart.getLegend().setEnabled(false);
                // The summary section appears only after a week has been drawn without error.
                llChartDetails.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
                CommonUtils.showToast(mContext,"Parsing error");
            }
        }
    }

    private void getDateUpdated() {
        // Fills the week title and summary texts under the same bounds check as getDataUpdated;
        // only ParseException is caught here.
        if (wholeData.size() > 0 && WEEK_CURRENT < WEEK_LEFT && WEEK_CURRENT >= 0) {

            try {
                WeekData weekData = wholeData.get(WEEK_CURRENT);
                String displayDate = CommonUtils.convertDateFormat3(weekData.week_summary.start_date, "yyyy-MM-dd", "MMM d");
                String endDate = CommonUtils.convertDateFormat3(weekData.week_summary.end_date, "yyyy-MM-dd", "MMM d");

                // The newest week is titled "This Week" and shows its range with full month names
                // on a second line; older weeks show the short range as the title and hide that
                // line.
                if (WEEK_CURRENT == 0) {
                    String displayDateLong = CommonUtils.convertDateFormat3(weekData.week_summary.start_date, "yyyy-MM-dd", "MMMM d");
                    String endDateLong = CommonUtils.convertDateFormat3(weekData.week_summary.end_date, "yyyy-MM-dd", "MMMM d");
                    showdateTV.setVisibility(View.VISIBLE);
                    tvThisWeek.setText("This Week");
                    showdateTV.setText(displayDateLong + " - " + endDateLong);
                } else {
                    showdateTV.setVisibility(View.GONE);
                    tvThisWeek.setText(displayDate + " - " + endDate);
                }
                tvSleepAvg.setText(CommonUtils.getTimeInM(weekData.week_summary.average_sleep));
                int days = CommonUtils.parseInt(weekData.week_summary.no_of_days_data);
                String totalSleepTxt = CommonUtils.getTimeInM(weekData.week_summary.total_sleep)+" of ";
                // Expected sleep is the target duration in minutes times the number of days with
                // data. Example: a 7 h 30 min target over 5 days gives 450 * 5 = 2250 minutes,
                // shown as "37 hrs 30 min".
                int expectedMin = (CommonUtils.getTimeInHrs(target.duration)*60+CommonUtils.getTimeInMin(target.duration))*days;
                String expectedSleepTxt = expectedMin/60+" hrs "+expectedMin%60+" min";
                CommonUtils.setColoredText(mContext, tvSleepTotal, totalSleepTxt, expectedSleepTxt);
                tvSleepDeficit.setText(getDeficit(weekData.week_summary.deficit));
                tvSleepExceeded.setText(CommonUtils.getTimeInM(weekData.week_summary.total_target_bedtime_exceeded));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            CommonUtils.printLog(TAG, "WEEK_CURRENT = " +WEEK_CURRENT);
        }
    }

    /**
     * Besides the stack index, a tap must land on a day with positive duration, an index inside
     * the shown week and a non-null entry date; any other tap hides the panel and clears the
     * highlight so no bar stays marked.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // Only the sleep duration part of a bar shows details
        if (h.getStackIndex()==1 && ((BarEntry)e).getVals()[1]>0f&&WEEK_CURRENT >= 0 && e.getXIndex() < dayWiseData.size() && dayWiseData.get(e.getXIndex()).entry_date!=null) {
            try {
                DayWiseData dailyData = dayWiseData.get(e.getXIndex());
                llSelectedData.setVisibility(View.VISIBLE);
                try {
                    tvDate.setText(CommonUtils.convertDateFormat3(dailyData.entry_date, "yyyy-MM-dd", "MMM d") + " : ");
                    String timeStr = getTimeInAmAm(CommonUtils.convertTimeToAmPm(dailyData.bed_time)) + " to " + getTimeInAmAm(CommonUtils.convertTimeToAmPm(dailyData.walking_time));
                    tvSleepHrs.setText(CommonUtils.getTimeInM(dailyData.duration) + ", " + timeStr);
                    // Both levels use the Low, Moderate and High wording from getIntensity.
                    tvQuality.setText(getIntensity(dailyData.sleep_quality) + " Sleep Quality, " + getIntensity(dailyData.waking_energy) + " Waking Energy");
                } catch (ParseException e1) {
                    e1.printStackTrace();
                    llSelectedData.setVisibility(View.INVISIBLE);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    llSelectedData.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e3) {
                e3.printStackTrace();
                llSelectedData.setVisibility(View.INVISIBLE);
            }
        } else {
            llSelectedData.setVisibility(View.INVISIBLE);
            mChart.highlightValue(null);
        }
    }

    @Override
    public void onNothingSelected() {
        llSelectedData.setVisibility(View.INVISIBLE);
    }

    /**
     * Turns dotted forms such as "10 p.m." into "10 pm"; other text passes through unchanged.
     */
    private String getTimeInAmAm(String timeInAmPm) {
        return timeInAmPm.replace("a.m.","am").replace("p.m.","pm");
    }
    /**
     * Uses the same thresholds as the bar colours: 1 or below is Low, 2 is Moderate, above 2 is
     * High.
     */
    private String getIntensity(String sleep_quality) {
        String intensity = "";
        int x = CommonUtils.parseInt(sleep_quality);
        if (x<=1) intensity ="Low";
        else if (x==2) intensity ="Moderate";
        else if (x>2) intensity ="High";
        return intensity;
    }

    /**
     * Only a deficit of type "1" shows its value; any other type reads "No Deficit".
     */
    private String getDeficit(Deficit deficit) {
        if (deficit.type.equalsIgnoreCase("1")) {
            return CommonUtils.getTimeInM(deficit.value);
        }
        return "No Deficit";
    }

    /**
     * Styles the chart and sets the left axis from subtractingValue up to 10% above the larger of
     * valMax and the target wake time. It adds limit lines at the target bed and wake times, turns
     * off zoom, pinch and drag, and keeps tap highlighting on.
     */
    void setupChart(Context mContext, BarChart chart, float minRange, float maxRange) {
        mChart.highlightValue(null);
        // 0xffffff has a zero alpha byte, so the grid lines are drawn fully transparent.
        chart.getXAxis().setGridColor(0xffffff);
        chart.getXAxis().setTextSize(8f);
        chart.getAxisLeft().setGridColor(0xffffff);
        chart.getAxisRight().setGridColor(0xffffff);
        chart.setDescription("");
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        XAxis xAxis = chart.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(mContext.getResources().getColor(R.color.white));
        xAxis.setAxisLineColor(mContext.getResources().getColor(R.color.white));
        chart.setVisibleXRangeMaximum(7);
        chart.moveViewToX(175f);
        YAxis	rightAxis	=	chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinValue(0f);
        // The right axis is disabled, so only the left axis shows hour labels.
        rightAxis.setEnabled(false);
        rightAxis.setAxisLineColor(mContext.getResources().getColor(R.color.white));
        LimitLine llYmax = getLimitLine(mContext, maxRange, "");

        LimitLine llYmin = getLimitLine(mContext, minRange, "");

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinValue(subtractingValue);
        float		maxAxisWeight	=	subtractingValue;
        // Example: a valMax of 31.5 and a target wake time of 30.5 give an axis top of 31.5 * 1.1
        // = 34.65.
        leftAxis.setAxisMaxValue(getMaxValForY(valMax, maxRange));
        leftAxis.setEnabled(true);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setAxisLineColor(mContext.getResources().getColor(R.color.white));
        // Old limit lines are removed first because this runs on every week change.
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(llYmax);
        leftAxis.addLimitLine(llYmin);
        leftAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                // Each label comes from getTimeString, which turns shifted hours into clock hours.
                return getTimeString(value);
            }
        });
        chart.notifyDataSetChanged();
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.setDragEnabled(false);
        chart.setHighlightPerTapEnabled(true);
        chart.setDrawValueAboveBar(false);
        chart.fitScreen();
        chart.setFitsSystemWindows(true);
        chart.invalidate();
    }

    // Converts an hour on the shifted axis (after-midnight hours are 24+) to a label
    @NonNull
    private String getTimeString(float value) {
        // Truncates to whole hours: 22 gives "10 pm", 24.5 "12 am", 30 "6 am", 36 "12 pm" and 40
        // "4 pm"; from 48 up the label is empty.
        if (value < 24) {
            return (int)Math.abs(value - 12) + " pm";
        } else if (value >= 24 && value < 25) {
            return (int)Math.abs(value - 12) + " am";
        } else if (value >= 25 && value < 36) {
            return (int)Math.abs(value - 24) + " am";
        } else if (value >= 36 && value < 37) {
            return (int)Math.abs(value - 24) + " pm";
        } else  if (value >= 37 && value < 48) {
            return (int)Math.abs(value - 36) + " pm";
        } else {
            return "";
        }
    }

    @NonNull
    private LimitLine getLimitLine(Context mContext, float maxReading, String title) {
        LimitLine ll	=	new LimitLine(maxReading, title);
        ll.setLineWidth(1f);
        ll.setLineColor(mContext.getResources().getColor(R.color.yellow));
        ll.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        ll.setTextSize(10f);
        ll.setTextColor(mContext.getResources().getColor(R.color.white));
        return ll;
    }

    /**
     * Adds 10% headroom above the higher of the data peak and the target wake time; equal values
     * take the else branch and give the same result.
     */
    private float getMaxValForY(float valMax2, float maxRange) {
        if (valMax2>maxRange){
            return valMax2*1.1f;
        }
        else return maxRange*1.1f;
    }

    // Moves hours up to noon past midnight so a night's sleep stays continuous
    private static	float	getValLessThan12(float	valuee)	{

        // The test includes 12, so noon becomes 36 and midnight becomes 24, while 13 stays 13.
        if	(valuee	<=	12)	{

            valuee	+=	24f;

        }
        return	valuee;

    }
}
