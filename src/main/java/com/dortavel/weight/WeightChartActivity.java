/*
 * Shows a month-by-month weight line chart for the selected user, loading months from the server
 * page by page and moving through them with left and right arrows. callWeightApiMonth fetches the
 * next page with Volley, reverses each month's day list, appends the months to wholeData and calls
 * getDataUpdated. MONTH_CURRENT indexes wholeData, and index 0 is labelled "This Month".
 * getDataUpdated rebuilds the x labels through getDays and builds the line through lineDataWeight,
 * which also fills the shared valMax and weightAvg fields that configureChart and the summary
 * texts read afterwards. Tapping a point makes onValueSelected show that day's weight.
 */
package com.dortavel.weight;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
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
import com.dortavel.parser.ChartDataItem;
import com.dortavel.parser.DayData;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeightChartActivity extends BaseActivity2 implements OnChartValueSelectedListener {
    private String TAG = WeightChartActivity.class.getSimpleName();
    private Context mContext;

    private TextView tvWeekAvg, tvAvg, tvWeekTotal, tvTotal, tvDate, tvSelectedData, tvThisWeek, tvLeftY, tvTarget, tvValType, showdateTV;
    private CombinedChart chart1;
    private ImageView ivLeft, ivRight;

    /**
     * X-axis labels for the month on screen, one per day, rebuilt by getDays on every redraw.
     */
    private List<String> monthDays;

    /**
     * Months from every page loaded so far, kept in response order.
     */
    private List<ChartDataItem> wholeData;


    /**
     * MONTH_RIGHT stays 0 and is the lowest index the right arrow can reach. MONTH_LEFT is set to
     * wholeData.size() after each load. MONTH_CURRENT is the index of the month being shown.
     */
    private int MONTH_RIGHT = 0;
    private int MONTH_LEFT = 0;
    private int MONTH_CURRENT = 0;
    private LinearLayout llSelectedData, llChartDetails;
    /**
     * The next page to request. It advances only after a page that contains months.
     */
    private int pageNo = 1;
    /**
     * The is_last value from the latest response. onClick requests another page only when this
     * equals "0".
     */
    private String isLast;
    /**
     * True while a request is in flight, which stops onClick from starting a second load.
     */
    private boolean isLoading;
    /**
     * Views and lists must exist before listeners are attached and before the request whose
     * callback fills them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_chart);
        mContext = WeightChartActivity.this;
        initViews();
        initialiseList();
        setListeners();
        callWeightApiMonth();
    }
    protected void initViews() {
        CommonUtils.setToolbar(this, "Weight Chart");
        showdateTV = findViewById(R.id.tv_showdate);
        tvWeekAvg = findViewById(R.id.tvWeekAvg);
        tvAvg = findViewById(R.id.tvAvg);
        tvWeekTotal = findViewById(R.id.tvWeekTotal);
        tvTotal = findViewById(R.id.tvTotal);
        tvDate = findViewById(R.id.tvDate);
        tvSelectedData = findViewById(R.id.tvSelectedData);
        llSelectedData = findViewById(R.id.llSelectedData);
        tvThisWeek = findViewById(R.id.tvThisWeek);
        ivLeft = findViewById(R.id.ivLeft);
        ivRight = findViewById(R.id.ivRight);
        chart1 = findViewById(R.id.char1t);
        tvLeftY = findViewById(R.id.tvLeftY);
        tvTarget = findViewById(R.id.tvTarget);
        tvValType = findViewById(R.id.tvValType);
        llChartDetails = findViewById(R.id.llChartDetails);
        llChartDetails.setVisibility(View.GONE);
        tvWeekAvg.setText("Month Average : ");
        tvWeekTotal.setText("Month's Change in weight : ");

    }
    private void initialiseList() {
        wholeData=new ArrayList<ChartDataItem>();
        monthDays=new ArrayList<String>();
    }
    protected void setListeners() {
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);

        chart1.setOnChartValueSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        // The left arrow raises the index and the right arrow lowers it. When a left step lands
        // exactly five months before the end of the loaded data and more pages exist, the code
        // fetches the next page and moves one extra month instead of redrawing at once, and the
        // response callback draws. For example, with 10 months loaded, stepping from 4 to 5 starts
        // a load and sets the index to 6. Page 2 then raises MONTH_LEFT to 20 and month 6 is
        // drawn.
        switch (v.getId()) {
            case R.id.ivLeft:
                llSelectedData.setVisibility(View.INVISIBLE);
                // Keeps the index inside the loaded months, so with 10 months it stops at 9.
                if (MONTH_CURRENT < MONTH_LEFT-1) {
                    MONTH_CURRENT++;
                    if(MONTH_CURRENT==MONTH_LEFT -5 && isLast.equalsIgnoreCase("0") && !isLoading) {
                        MONTH_CURRENT++;
                        callWeightApiMonth();
                    }
                    else
                        getDataUpdated();
                }
                break;
            case R.id.ivRight:
                llSelectedData.setVisibility(View.INVISIBLE);
                if (MONTH_CURRENT > MONTH_RIGHT) {
                    MONTH_CURRENT--;
                    getDataUpdated();
                }
                break;
        }
    }

    /**
     * Builds the URL from the base, the selected user id from preferences, then "/" + pageNo +
     * "/10".
     */
    private void callWeightApiMonth() {
        String apiName= RequestURL.WEIGHT_CHART_MONTH+ CommonUtils.getPreferencesString(mContext,"userSelected")+"/"+pageNo+"/10" ;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, apiName, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Cleared first, so paging can request again even if parsing below fails.
                isLoading = false;
                try {
                    // An empty body shows the data-not-available toast. A page with no chart_data
                    // changes nothing, so pageNo and isLast keep their values.
                    if (response != null && response.toString().trim().length() > 0) {
                        Gson gson=new Gson();
                        ResponseParser responseParser=gson.fromJson(response,ResponseParser.class);
                        if (responseParser != null) {
                            if(responseParser.chart_data.size()>0) {
                                try {
                                    // Each month's day_data is reversed in place once, at load
                                    // time, so every stored month keeps the reversed order used by
                                    // the chart and by tap lookups.
                                    for(int i=0;i<responseParser.chart_data.size();i++)
                                        Collections.reverse(responseParser.chart_data.get(i).day_data);
                                    // Every page overwrites the target, so the latest response
                                    // wins.
                                    targetWeight = CommonUtils.parseFloat(responseParser.target_weight.weight);
                                    wholeData.addAll(responseParser.chart_data);
                                    // Becomes the upper bound for the left arrow.
                                    MONTH_LEFT=wholeData.size();
                                    pageNo=pageNo+1;
                                    isLast=responseParser.is_last;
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

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isLoading = false;
                CommonUtils.handleResponseFailure(mContext, error);
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization","Bearer "+ CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }
        };
        //Setting timeout to 5 seconds and retries to 2
        //No back off multiplier
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Set just before queueing and cleared in both the success and the error callback.
        isLoading = true;
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * lineDataWeight writes these fields. getDataUpdated reads weightAvg and configureChart reads
     * valMax, so lineDataWeight must run before either of them.
     */
    private float valMax,valFirst,valLast,weightAvg;
    private void getDataUpdated() {
        getDays();
        String changeInWeight="";
        // Draws only when MONTH_CURRENT points at a loaded month.
        if(wholeData.size()>0&&MONTH_CURRENT<MONTH_LEFT&&MONTH_CURRENT>=0) {
            try {
                ChartDataItem data = wholeData.get(MONTH_CURRENT);
                changeInWeight = data.month_summary.change_in_weight;
                String start=CommonUtils.convertDateFormat3(data.month_summary.start_date,"yyyy-MM-dd","MMM d");
                String end=CommonUtils.convertDateFormat3(data.month_summary.end_date,"yyyy-MM-dd","MMM d");
                // Index 0 shows "This Month" as the title, with a separate line of full month
                // names ("MMMM d"). Other months put abbreviated "MMM d" dates in the title and
                // hide that line.
                if(MONTH_CURRENT==0) {
                    int noOfDays=CommonUtils.getNumberOfDaysInCurrentMonth();
                    String startde=CommonUtils.convertDateFormat3(data.month_summary.start_date,"yyyy-MM-dd","MMMM d");
                    String enddde=CommonUtils.convertDateFormat3(data.month_summary.end_date,"yyyy-MM-dd","MMMM d");
                    showdateTV.setVisibility(View.VISIBLE);
                    tvThisWeek.setText("This Month");
                    showdateTV.setText(startde+" - "+enddde);
                }
                else {
                    showdateTV.setVisibility(View.GONE);
                    tvThisWeek.setText(start+" - "+end);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            CommonUtils.printLog(TAG,"MONTH_CURRENT = "+ MONTH_CURRENT);
            CombinedData data = new CombinedData(monthDays);

            ArrayList<DayData> weekDataTmp = new ArrayList<>();
            weekDataTmp.clear();
            // A copy is used so the padding added in lineDataWeight does not grow the stored
            // day_data.
            weekDataTmp.addAll(wholeData.get(MONTH_CURRENT).day_data);
            LineDataSet setLineWeight = lineDataWeight("Weight", weekDataTmp);
            setLineWeight.setAxisDependency(YAxis.AxisDependency.LEFT);
            setLineWeight.setValueTextSize(10f);

            // " 0 kg" remains only when the day list is empty.
            String value=" 0 kg";
            if(weekDataTmp.size()>=1)
                value=" "+ CommonUtils.getFloatByDecimal(weightAvg,1)+" kg";
            tvAvg.setText(value);

            value=" 0 kg";
            // The change text needs at least two days. A positive change_in_weight is shown as a
            // decrease and a negative one as an increase, so "-1.5" becomes "Increased by 1.5 kg"
            // after Math.abs and one-decimal formatting.
            if(weekDataTmp.size()>=2) {
                float val = CommonUtils.parseFloat(changeInWeight);
                String str= CommonUtils.getFloatByDecimal(Math.abs(val), 1);
                if(val==0)
                    value=" No change in weight";
                else if(val>0)
                    value=" Decreased by "+str+" kg";
                else
                    value=" Increased by "+str+" kg";
            }
            tvTotal.setText(value);


            // getXAxisValuesWeight receives the days in the opposite order. The line set was
            // already built from the original order, so its entries are unaffected.
            Collections.reverse(weekDataTmp);
            ArrayList<String> datesDash = new ArrayList<>();
            datesDash.addAll(CommonUtils.getXAxisValuesWeight(weekDataTmp));
            Collections.reverse(weekDataTmp);
            data.setData(new LineData(datesDash, setLineWeight));
            chart1.setData(data);
            chart1.clearAnimation();
            configureChart(chart1);

            chart1.getLegend().setEnabled(false);
            llChartDetails.setVisibility(View.VISIBLE);
            tvLeftY.setText("Kg");
            // Uses the target from the most recently loaded page.
            tvTarget.setText(mContext.getResources().getString(R.string.target) + CommonUtils.getRoundOfValue(targetWeight)+" kg");
            tvValType.setText("Weight");
        }
    }

    /**
     * Creates one "MMM d" label per stored day. For month 0 it pads the labels up to the number of
     * days in the current month, continuing the numbering with the three-letter prefix of the last
     * stored day. For example, 12 stored days in a 30-day month get labels "<abbr> 13" through
     * "<abbr> 30".
     */
    private void getDays(){
            monthDays.clear();
            String month = "";
           for (int i = 0; i < wholeData.get(MONTH_CURRENT).day_data.size(); i++) {
            try {
                monthDays.add(CommonUtils.convertDateFormat3(wholeData.get(MONTH_CURRENT).day_data.get(i).entry_date,"yyyy-MM-dd","MMM d"));
                if(MONTH_CURRENT == 0)
                    month = CommonUtils.convertDateFormat3(wholeData.get(MONTH_CURRENT).day_data.get(i).entry_date,"yyyy-MM-dd","MMM d").substring(0, 3);
            } catch (ParseException e) {
                e.printStackTrace();
                // An empty label keeps the label count equal to the day count.
                monthDays.add("");
            }
        }
        List<DayData> tempDays = wholeData.get(MONTH_CURRENT).day_data;
        int days = CommonUtils.getNumberOfDaysInCurrentMonth();
        if (MONTH_CURRENT == 0 && tempDays.size() < days) {
            int toSubtract = days - tempDays.size();
            int basePos = monthDays.size();
            for (int i = 0; i < toSubtract; i++) {
                monthDays.add(month + " " + (basePos + i + 1));
            }
        }
    }

    /**
     * For month 0 this pads the copy with new DayData objects up to the number of days in the
     * current month, so the x range covers the whole month. Each day with a weight becomes an
     * Entry whose x index is its position in the list, and days without one still advance counter,
     * leaving a gap. For example, weights 70, none and 72 give entries at 0 and 2, valMax 72 and
     * weightAvg 71.
     */
    private LineDataSet lineDataWeight(String lable, ArrayList<DayData> entries) {
        int days = CommonUtils.getNumberOfDaysInCurrentMonth();
        if (MONTH_CURRENT == 0 && entries.size() < days) {
            int toSubtract = days - entries.size();
            int basePos = monthDays.size();
            for (int i = 0; i < toSubtract; i++) {
                entries.add(new DayData());
            }
        }

        ArrayList<Entry> values = new ArrayList<Entry>();
        boolean isFirst = true;
        int counter=0;
        float valTot=0;float daysWithWeight=0;
        valMax = 0;
        for (DayData data : entries) {
            if(data.weight!=null) {
                float val = CommonUtils.parseFloat(data.weight);
                values.add(new Entry(val, counter));
                if (valMax < val)
                    valMax = val;
                valTot = valTot + val;
                daysWithWeight = daysWithWeight + 1;
                if (isFirst) {
                    valFirst = val;
                    isFirst = false;
                }
                valLast = val;
            }
            counter++;
        }

        // weightAvg is 0 when no day has a weight.
        if(valTot>0&&daysWithWeight>0)
            weightAvg=valTot/daysWithWeight;
        else
            weightAvg=0;

        LineDataSet set1 = new LineDataSet(values, lable);
        set1.setCircleColor(mContext.getResources().getColor(R.color.blue_light_graph));
        set1.setCircleColorHole(mContext.getResources().getColor(R.color.blue_light_graph));
        set1.setCircleRadius(6f);
        set1.setDrawValues(false);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setDrawVerticalHighlightIndicator(true);
        set1.setHighLightColor(mContext.getResources().getColor(R.color.grayLighterNew));

        return set1;
    }

    /**
     * Shows up to 31 x values with drag, zoom and scaling turned off. The y axis runs from 0 to
     * 10% above the larger of valMax and targetWeight, and the target is drawn as a yellow limit
     * line.
     */
    void configureChart(CombinedChart chart) {
        chart.highlightValue(null);
        // Fully transparent white grid lines
        chart.getXAxis().setGridColor(0x00FFFFFF);
        chart.getXAxis().setTextSize(8);
        chart.getAxisLeft().setGridColor(0x00FFFFFF);
        chart.getAxisRight().setGridColor(0x00FFFFFF);
        chart.setDescription("");
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        YAxis rightAxis, leftAxis;
        XAxis xAxis = chart.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(mContext.getResources().getColor(R.color.white));
        xAxis.setAxisLineColor(mContext.getResources().getColor(R.color.white));
        chart.setVisibleXRangeMaximum(31);
        chart.moveViewToX(175);
        rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinValue(0f);
        rightAxis.setEnabled(false);
        rightAxis.setAxisLineColor(mContext.getResources().getColor(R.color.white));
        LimitLine llTarget = getLimitLine(mContext, targetWeight, "", true);
        leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setAxisMaxValue(getMaxValForY(valMax, targetWeight));
        leftAxis.setAxisLineColor(mContext.getResources().getColor(R.color.white));
        // Removing the old lines before adding keeps a single target line across redraws.
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(llTarget);
        chart.notifyDataSetChanged();
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.setDragEnabled(false);

        chart.setHighlightPerTapEnabled(true);
        chart.setDrawValueAboveBar(false);

        chart.fitScreen();
        chart.setFitsSystemWindows(true);
        chart.invalidate();
        chart.getLegend().setEnabled(false);

    }

    @NonNull
    private LimitLine getLimitLine(Context mContext, float limitVal, String title, boolean flag) {
        LimitLine ll1;
        ll1 = new LimitLine(limitVal, title);
        ll1.setLineWidth(1f);
        if (flag)
            ll1.setLineColor(mContext.getResources().getColor(R.color.yellow));
        else
            ll1.setLineColor(mContext.getResources().getColor(R.color.redShadeBarFrontLight));
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        ll1.setTextSize(10f);
        ll1.setTextColor(mContext.getResources().getColor(R.color.white));
        return ll1;
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        if(e==null)
            return;

        // getXIndex maps back to the stored day because lineDataWeight numbers entries by their
        // position in the same order.
        DayData dayData=wholeData.get(MONTH_CURRENT).day_data.get(e.getXIndex());

        // The panel is shown only for days that have a weight, and is hidden otherwise or if
        // formatting fails.
        if (MONTH_CURRENT >= 0 && e.getXIndex() < wholeData.get(MONTH_CURRENT).day_data.size() && dayData.weight!= null) {
            llSelectedData.setVisibility(View.VISIBLE);
            try {
                Gson gson=new Gson();
                CommonUtils.printLog(TAG,gson.toJson(e));

                String date=CommonUtils.convertDateFormat3(dayData.entry_date,"yyyy-MM-dd","MMM d");
                tvDate.setText( date+ " : ");
                tvSelectedData.setText(dayData.weight+ " kg");
            } catch (ParseException e1) {
                e1.printStackTrace();
                llSelectedData.setVisibility(View.INVISIBLE);
            }catch (Exception e2){
                e2.printStackTrace();
                llSelectedData.setVisibility(View.INVISIBLE);
            }
        }
        else
            llSelectedData.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onNothingSelected() {
        llSelectedData.setVisibility(View.INVISIBLE);
    }

    /**
     * Adds 10% headroom above the larger value: valMax 80 with target 75 gives 88, and valMax 70
     * with target 75 gives 82.5.
     */
    private float getMaxValForY(float valMax, float target) {
        if (valMax > target)
            return valMax * (float) 1.1;
        else
            return target * (float) 1.1;
    }

    /**
     * Set from each response and read by getDataUpdated and configureChart. It is 0 until the
     * first page arrives.
     */
    private float targetWeight;
}
