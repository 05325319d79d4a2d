/*
 * Shows a user's daily water intake as a weekly bar chart and pages through older weeks fetched
 * from a web service. callWaterApi appends each page of weeks to wholeData, where index 0 is the
 * newest week, and then redraws. The arrow buttons move WEEK_CURRENT through that list, and each
 * move rebuilds the chart through getDataUpdated. getDataUpdated writes the week header and
 * totals, builds bars for days that have an entry and small squares for days without one, and then
 * styles the axes around the daily target. Tapping a bar shows that day's intake against the
 * target.
 */
package com.dortavel.Track.Activities.water;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.DayWiseDataWater;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.TargetWater;
import com.dortavel.parser.WeekDataWater;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.dortavel.webservices.ServiceAsync;
import com.dortavel.webservices.ServiceStatus;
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
import java.util.List;

public class WaterChart extends BaseActivity2 implements OnChartValueSelectedListener {
    private static final String TAG = "WaterChart";
    private Context mContext;
    private CombinedChart mChart;
    private TextView showdateTV, tvDate, tvSelectedData, tvThisWeek, tvTotal, tvLeftY, tvTarget, tvValType;
    private LinearLayout llChartDetails;
    private List<String> weekDays;
    private List<WeekDataWater> wholeData;
    private LinearLayout llSelectedData;
    private ImageView ivLeft, ivRight;
    /**
     * WEEK_CURRENT is the index in wholeData of the week on screen, where 0 is the newest week and
     * larger values are older weeks. WEEK_LEFT is the number of weeks loaded so far. WEEK_RIGHT is
     * never assigned, so it stays 0 and is the lower bound for the right arrow.
     */
    private int WEEK_CURRENT, WEEK_LEFT, WEEK_RIGHT;
    /**
     * Holds the day entries of the week on screen, so onValueSelected can map a tapped x index
     * back to its day.
     */
    private ArrayList<DayWiseDataWater> exerciseLinkedList;
    /**
     * The next page is requested once the user is this many weeks short of the oldest loaded week.
     */
    private int diffForCall = 4;
    /**
     * Another page is fetched only after a response has set this to "0". With the initial "1", no
     * paging happens until then.
     */
    private String isLast = "1";
    private int pageNo = 1;
    private boolean isPageLoading = false;
    private TargetWater targetWater ;
    /**
     * The largest bar value of the week on screen. barDataSleep sets it and styleChart reads it,
     * so bars must be built before the chart is styled.
     */
    private float valMax ;

    /**
     * initViews must run before setListeners, because the listeners are attached to the views it
     * finds. initialiseList must run before callWaterApi, because the response is appended to
     * those lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_chart);


        mContext = WaterChart.this;
        initViews();
        initialiseList();
        setListeners();
        callWaterApi();
    }
    

    @Override
    protected void initViews() {
        CommonUtils.setToolbar(this, "Water Chart");

        mChart = (CombinedChart) findViewById(R.id.mChart);
        showdateTV = (TextView) findViewById(R.id.tv_showdate);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvSelectedData = (TextView) findViewById(R.id.tvSelectedData);
        tvThisWeek = (TextView) findViewById(R.id.tvThisWeek);
        tvTotal= (TextView) findViewById(R.id.tvTotal);
        llSelectedData= (LinearLayout) findViewById(R.id.llSelectedData);
        ivLeft= (ImageView) findViewById(R.id.ivLeft);
        ivRight= (ImageView) findViewById(R.id.ivRight);
        tvLeftY= (TextView) findViewById(R.id.tvLeftY);
        tvTarget= (TextView) findViewById(R.id.tvTarget);
        tvValType= (TextView) findViewById(R.id.tvValType);
        llChartDetails= (LinearLayout) findViewById(R.id.llChartDetails);

        // Stays hidden until the first week has been drawn.
        llChartDetails.setVisibility(View.GONE);
    }

    @Override
    protected void setListeners() {
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        mChart.setOnChartValueSelectedListener(this);

    }

    private void initialiseList() {
        wholeData = new ArrayList<>();
        exerciseLinkedList= new ArrayList<>();
        weekDays= new ArrayList<>();
    }


    /**
     * Requests page pageNo, 10 weeks per page, for the user id stored under "userSelected". On
     * success it appends the weeks and advances pageNo, so each call fetches the next older page.
     */
    private void callWaterApi() {

        String userId = CommonUtils.getPreferencesString(mContext, "userSelected");
        String URL = RequestURL.WATER_CHART_WEEK + userId + "/" + pageNo + "/10";
        // Blocks a second page request from the arrow handler while this one is in flight.
        isPageLoading = true;
        new ServiceAsync(mContext, "", URL, "GET", new ServiceStatus() {
            @Override
            public void onSuccess(Object response) {

                isPageLoading = false;
                CommonUtils.disMissProgressDialog(mContext);
                String jsonResponse = (String) response;

                try {

                    if (jsonResponse != null && jsonResponse.toString().trim().length() > 0) {

                        Gson gson = new Gson();
                        ResponseParser resParser = gson.fromJson(jsonResponse, ResponseParser.class);
                        if (resParser!=null){
                            // If the page has no weeks, nothing is drawn and neither pageNo nor
                            // isLast changes.
                            if (resParser.water_week_data.size()>0){

                                try {

                                    targetWater=resParser.water_target;
                                    wholeData.addAll(resParser.water_week_data);
                                    // The target is replaced by the value in each new page, and
                                    // the week bound grows with every page appended.
                                    WEEK_LEFT= wholeData.size();
                                    pageNo++;
                                    if (!TextUtils.isEmpty(resParser.is_last)) {
                                        isLast = resParser.is_last;
                                    }
                                    // Redraws the week at WEEK_CURRENT, which does not change, so
                                    // the loaded page sits behind the week already being viewed.
                                    getDataUpdated();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CommonUtils.showToast(mContext, "Parsing Error");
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

            @Override
            public void onFailed(Object failResponse) {
                // Clearing the flag lets a later left-arrow press that reaches the trigger index
                // try the request again.
                isPageLoading = false;
                String jsonResponse = (String) failResponse;
                CommonUtils.showToast(mContext, jsonResponse);
            }
        }).execute();
    }



    @Override
    public void onClick(View view) {
        int idView = view.getId();
        switch (idView) {
            case R.id.ivLeft:
                llSelectedData.setVisibility(View.INVISIBLE);
                // Moves one week older, but only while an older week is already loaded.
                if (WEEK_CURRENT < (WEEK_LEFT - 1)) {
                    WEEK_CURRENT = WEEK_CURRENT + 1;
                    getDataUpdated();

                    //Load the next page when nearing the last loaded week
                    if (WEEK_CURRENT == (WEEK_LEFT-1 - diffForCall) && (isLast.equalsIgnoreCase("0")) && !isPageLoading) {
                        // For example, with 10 weeks loaded, WEEK_LEFT is 10 and the request fires
                        // when WEEK_CURRENT reaches 10 - 1 - 4 = 5. The check is for equality, so
                        // it fires only on reaching that exact week.
                        callWaterApi();
                    }
                }
                break;
            case R.id.ivRight:
                llSelectedData.setVisibility(View.INVISIBLE);

                // Moves one week newer, stopping at week 0.
                if (WEEK_CURRENT > WEEK_RIGHT) {
                    WEEK_CURRENT = WEEK_CURRENT - 1;
                    getDataUpdated();
                }
                break;
        }
    }

    /**
     * Refreshes the header text first, then rebuilds the chart for WEEK_CURRENT. The range check
     * skips drawing when nothing is loaded.
     */
    private void getDataUpdated() {
        CommonUtils.printLog(TAG,"WEEK_CURRENT = "+WEEK_CURRENT);
        getDateUpdated();
        if (wholeData.size()>0 && WEEK_CURRENT < (WEEK_LEFT)&& WEEK_CURRENT >=0){

            exerciseLinkedList.clear();
            exerciseLinkedList.addAll(wholeData.get(WEEK_CURRENT).daywise_data);

            //Fill up the current week with following days if it has fewer than 7
            weekDays.clear();
            weekDays.addAll(CommonUtils.getXAxisValuesWater(exerciseLinkedList));


            // Only the newest week can be partial, so only it is padded with later dates to give
            // seven x labels.
            if (WEEK_CURRENT == 0){

                if (weekDays.size()< 7) {
                    int remainingDays = 7 - weekDays.size();
                    String year = wholeData.get(WEEK_CURRENT).week_summary.start_date.substring(0, 4);

                    for (int i = 0; i < remainingDays; i++) {
                        // Each pass parses the last label plus the year from start_date at hour
                        // 12, adds 86400 and formats the result. For example, labels "Jan 5", "Jan
                        // 6" and "Jan 7" give 4 extra days, from "Jan 8" to "Jan 11". Those padded
                        // days have no bar and no data behind them.
                        long dateLongNew = CommonUtils.convertDateToTimeStamp(weekDays.get(weekDays.size() - 1) + " " + year + " 12", "MMM d yyyy HH");
                        long oneDayNew = 86400;
                        dateLongNew = dateLongNew + oneDayNew;
                        String nextDate = CommonUtils.convertTimeStampToDate(dateLongNew, "MMM d");
                        weekDays.add(nextDate);
                    }
                }

            }


            // The bar set and the scatter set share the x labels, so index i in each refers to the
            // same day.
            CombinedData data = new CombinedData(weekDays);
            data.setData(barDataSleep(mContext, "Water", wholeData, WEEK_CURRENT, mChart, weekDays, 30f));
            data.setData(generateScatterDataSleep(mContext, wholeData, WEEK_CURRENT));
            mChart.setData(data);
            mChart.clearAnimation();

            tvLeftY.setText("Ml");

            // The daily target drives the limit line, the y-axis maximum and the target text.
            // styleChart is called after barDataSleep because it reads valMax.
            float yLimit = CommonUtils.parseFloat(targetWater.water_consumed);
            styleChart(mContext, mChart, yLimit);
            mChart.getLegend().setEnabled(false);
            llChartDetails.setVisibility(View.VISIBLE);

            tvTarget.setText(mContext.getResources().getString(R.string.target)+ CommonUtils.getRoundOfValue(yLimit) +" ml");
            tvValType.setText("Water" + " Consumed");
        }
    }


    /**
     * Builds one bar per day, with x index equal to the day's position in the list, and records
     * the largest bar in valMax. The other arguments only set the legend label, the colour and the
     * spacing.
     */
    public BarData barDataSleep(Context mContext, String valType, List<WeekDataWater> WEEK_DATA, int WEEK_CURRENT,
                                CombinedChart mChart, List<String> xAxisValues, float widthLimit) {

        List<DayWiseDataWater> exerciseList = WEEK_DATA.get(WEEK_CURRENT).daywise_data;
        ArrayList<BarEntry> yVals1 = new ArrayList<>();


        valMax=0;

        for (int i = 0; i < exerciseList.size(); i++) {
            DayWiseDataWater exerciseData = exerciseList.get(i);

            float value = 0;
            // A day counts only when is_entry is "1". Any other value draws a zero-height bar.
            if ("1".equalsIgnoreCase(exerciseData.is_entry)) {
                value=CommonUtils.parseFloat(exerciseData.water_consumed);
            }

            yVals1.add(new BarEntry(value, i));


            if (valMax<value){
                valMax=value;
            }

        }

        BarDataSet set1 = new BarDataSet(yVals1, valType);
        set1.setColor(mContext.getResources().getColor(R.color.blue_light_graph));
        set1.setBarSpacePercent(widthLimit);
        mChart.invalidate();
        mChart.refreshDrawableState();
        BarData d = new BarData(xAxisValues, set1);
        // A text size of 0 hides the value labels on the bars.
        d.setValueTextSize(0);

        return d;
    }


    /**
     * Adds a small square at y 0 for each day with no entry, so such days still show a marker
     * where no bar appears. Days that have an entry get no point.
     */
    public ScatterData generateScatterDataSleep(Context mContext, List<WeekDataWater> WEEK_DATA, int WEEK_CURRENT) {
        ScatterData d = new ScatterData();

        int count = 0;
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (DayWiseDataWater weekData : WEEK_DATA.get(WEEK_CURRENT).daywise_data) {
            String isEntry = WEEK_DATA.get(WEEK_CURRENT).daywise_data.get(count).is_entry;
            float value = 0;
            // A null is_entry counts the same as "0", so the day is marked as having no entry.
            if ((isEntry == null) || (isEntry.equalsIgnoreCase("0"))) {
                entries.add(new Entry(value, count));
            }
            count++;
        }

        ScatterDataSet set = new ScatterDataSet(entries, "");
        set.setScatterShape(ScatterChart.ScatterShape.SQUARE);
        set.setScatterShapeHoleRadius(0f);
        set.setDrawHorizontalHighlightIndicator(false);
        set.setDrawVerticalHighlightIndicator(false);

        set.setColors(new int[]{mContext.getResources().getColor(R.color.blue_light_graph)});
        set.setScatterShapeSize(4f);
        set.setDrawValues(false);
        set.setValueTextSize(10f);
        d.addDataSet(set);

        return d;
    }




    /**
     * Sets axis colours, limits and interaction for the chart on every redraw. Zooming and
     * dragging are turned off and tapping stays on, which is what triggers onValueSelected.
     */
    void styleChart(Context mContext, CombinedChart mChart, float limit) {
        this.mChart.highlightValue(null);

        // 0xFFFFFF has a zero alpha byte, so the grid colour is fully transparent.
        mChart.getXAxis().setGridColor(0xFFFFFF);
        mChart.getXAxis().setTextSize(8f);
        mChart.getAxisLeft().setGridColor(0xFFFFFF);
        mChart.getAxisRight().setGridColor(0xFFFFFF);
        mChart.setDescription("");
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mChart.getXAxis().setTextColor(mContext.getResources().getColor(R.color.white));
        mChart.getXAxis().setAxisLineColor(mContext.getResources().getColor(R.color.white));

        // At most seven x slots are shown at once, which matches one week.
        mChart.setVisibleXRangeMaximum(7);
        mChart.moveViewToX(175);

        //right axis

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinValue(0);
        rightAxis.setEnabled(false);
        rightAxis.setAxisLineColor(mContext.getResources().getColor(R.color.white));

        LimitLine yLimitLineRight = getLimitLine(mContext, limit, "");


        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinValue(0);
        // The left axis reaches 10% above the larger of the week's largest bar and the target, so
        // both the bars and the limit line fit.
        leftAxis.setAxisMaxValue(getMaxValForY(valMax,limit));
        leftAxis.setEnabled(true);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setAxisLineColor(mContext.getResources().getColor(R.color.white));
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(yLimitLineRight);

        mChart.notifyDataSetChanged();
        mChart.setPinchZoom(false);
        mChart.setScaleEnabled(false);
        mChart.setDragEnabled(false);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setDrawValueAboveBar(false);

        mChart.fitScreen();
        mChart.setFitsSystemWindows(true);
        mChart.invalidate();
    }



    /**
     * For week 0 the header reads "This Week", with the full month range shown in showdateTV. For
     * older weeks, showdateTV is hidden and the short range replaces the header. On a
     * ParseException the dates and the totals are left unchanged.
     */
    private void getDateUpdated() {
        if (wholeData.size()>0 && WEEK_CURRENT < (WEEK_LEFT)&& WEEK_CURRENT >=0) {

            try {

                WeekDataWater workWeekData=wholeData.get(WEEK_CURRENT);
                String startDate = CommonUtils.convertDateFormat3(workWeekData.week_summary.start_date, "yyyy-MM-dd", "MMM d");
                String endDate = CommonUtils.convertDateFormat3(workWeekData.week_summary.end_date, "yyyy-MM-dd", "MMM d");


                if (WEEK_CURRENT==0){
                    String startDateLong = CommonUtils.convertDateFormat3(workWeekData.week_summary.start_date, "yyyy-MM-dd", "MMMM d");
                    String endDateLong = CommonUtils.convertDateFormat3(workWeekData.week_summary.end_date, "yyyy-MM-dd", "MMMM d");


                    showdateTV.setVisibility(View.VISIBLE);
                    tvThisWeek.setText("This Week");
                    showdateTV.setText(startDateLong + " - " + endDateLong);
                }else {
                    showdateTV.setVisibility(View.GONE);
                    tvThisWeek.setText(startDate + " - " + endDate);
                }

                int totalEntered= (int)CommonUtils.parseFloat(workWeekData.week_summary.total_intake);
                // The weekly target is the daily target times the number of days that have data,
                // cut to an int. For example, 2000 ml times 5 days gives 10000, so the text reads
                // "X ml of 10000 ml".
                int  totalTarget=(int)(CommonUtils.parseFloat(targetWater.water_consumed) * CommonUtils.parseFloat(workWeekData.week_summary.no_of_days_data));


                tvTotal.setText(totalEntered + " ml of "+ totalTarget +" ml" );

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Shows the tapped day's intake against the daily target. Taps on padded days beyond the day
     * list, or on days with no entry_date, hide the panel instead.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

        // The index check turns away padded label slots, which have no matching day entry.
        if (WEEK_CURRENT >= 0 && e.getXIndex() < exerciseLinkedList.size())
            if (exerciseLinkedList.get(e.getXIndex()).entry_date != null) {

                try {
                    final DayWiseDataWater workData = exerciseLinkedList.get(e.getXIndex());
                    llSelectedData.setVisibility(View.VISIBLE);
                    try {
                        CommonUtils.printLog(TAG, new Gson().toJson(e) + " & DATE = " + workData.entry_date);

                        String date = CommonUtils.convertDateFormat3(workData.entry_date, "yyyy-MM-dd", "MMM d");

                        tvDate.setText(date +" : ");
                        int consumedWater= CommonUtils.parseInt(workData.water_consumed);
                        tvSelectedData.setText(consumedWater +" ml of " +CommonUtils.getRoundOfValue(targetWater.water_consumed) + " ml" );

                    } catch (ParseException e2) {
                        e2.printStackTrace();
                        llSelectedData.setVisibility(View.INVISIBLE);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        llSelectedData.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    llSelectedData.setVisibility(View.INVISIBLE);
                }
            }else {
                llSelectedData.setVisibility(View.INVISIBLE);
            }else {
                llSelectedData.setVisibility(View.INVISIBLE);
            }
    }

    @Override
    public void onNothingSelected() {
        llSelectedData.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the target line at value limit: 1 px wide and yellow, with its label at the top left.
     */
    @NonNull
    private LimitLine getLimitLine(Context mContext, float limit, String title) {
        LimitLine yLimitLineRight = new LimitLine(limit, title);
        yLimitLineRight.setLineWidth(1f);
        yLimitLineRight.setLineColor(mContext.getResources().getColor(R.color.yellow));
        yLimitLineRight.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        yLimitLineRight.setTextSize(10f);
        yLimitLineRight.setTextColor(mContext.getResources().getColor(R.color.white));
        return yLimitLineRight;
    }

    /**
     * For example, a largest bar of 2500 and a target of 2000 give 2750. A largest bar of 1500
     * with the same target gives 2200.
     */
    private float getMaxValForY(float maxVal, float limit) {

        if (maxVal>limit){
            return maxVal * 1.1f;
        }else {
            return limit * 1.1f;
        }
    }




}
