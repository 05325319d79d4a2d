/*
 * Shows one month at a time of a nutrition value as a combined bar, target-line and scatter chart,
 * loading months page by page from a chart API. The months in each response are appended to
 * wholeData, with each month's days reversed. Index 0 is shown as "This Month" and higher indices
 * are reached with the left arrow. MONTH_CURRENT selects the displayed month, and getDataUpdated
 * rebuilds the labels, header, average, total and chart for it. Stepping left loads the next page
 * when it nears the end of the loaded months, while the server's is_last flag is "0" and no
 * request is in flight. Tapping a bar shows that day's date and value against the target.
 */
package com.dortavel.Track.Activities.Nutrition.fragmentsForChart;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.dortavel.utils.BaseFragment2;
import com.dortavel.utils.CommonUtils;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonthFragment extends BaseFragment2 implements OnChartValueSelectedListener {

    /**
     * Distance from the last loaded month at which the next page is requested. With 12 months
     * loaded (MONTH_LEFT 12), arriving at index 12 - 1 - 4 = 7 triggers the fetch.
     */
    int preloadThreshold = 4;
    private Context mContext;
    private CombinedChart chart1;

    private TextView showdateTV, tvThisWeek, tvWeekAvg, tvAvg, tvWeekTotal, tvTotal, tvDate, tvSelectedData, tvLeftY, tvValType, tvTarget;
    private ImageView ivLeft, ivRight;

    /**
     * X-axis labels for the displayed month, rebuilt by getDays before each redraw.
     */
    private List<String> monthDays;

    private static final String TAG = "MonthFragment";
    /**
     * The is_last value from the most recent non-empty page; "0" allows further preloading.
     */
    private String isLast;

    /**
     * Per-day target for the selected nutrition type, taken from the arguments.
     */
    private float targetValues = 0;
    /**
     * Index into wholeData of the month being drawn.
     */
    private int MONTH_CURRENT;
    /**
     * Number of months loaded so far; it is the upper bound for the left arrow.
     */
    private int MONTH_LEFT;
    /**
     * Lowest index the right arrow may reach; it keeps its default of 0 here.
     */
    private int MONTH_RIGHT;
    /**
     * pageNo is the next page to request and only advances after a non-empty response.
     */
    private int NUTRITION_TYPE_SELECTED = 1, pageNo = 1;
    /**
     * True while a request is in flight, so a preload cannot start a second one.
     */
    private boolean isLoading;

    /**
     * Every loaded month, in the order the pages arrived.
     */
    private List<ChartDataItem> wholeData;
    private LinearLayout llSelectedData, llChartDetails;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        // Reuses the week layout; initViews changes its labels to month wording.
        View view = layoutInflater.inflate(R.layout.fragment_week, parent, false);

        Bundle args = getArguments();

        if (args != null) {
            NUTRITION_TYPE_SELECTED = args.getInt("nutrition_type", 1);
            targetValues = args.getFloat("targetValues", 0);
        }

        initViews(view);

        initialiseList();
        setListeners();
        // Fetches the first page; the chart details stay hidden until data arrives.
        callCaloriesApiMonth();

        return view;
    }

    @Override
    protected void initViews(View view) {
        showdateTV = (TextView) view.findViewById(R.id.tv_showdate);
        tvWeekAvg = (TextView) view.findViewById(R.id.tvWeekAvg);
        tvAvg = (TextView) view.findViewById(R.id.tvAvg);
        tvWeekTotal = (TextView) view.findViewById(R.id.tvWeekTotal);
        tvTotal = (TextView) view.findViewById(R.id.tvTotal);
        tvDate = (TextView) view.findViewById(R.id.tvDate);
        tvSelectedData = (TextView) view.findViewById(R.id.tvSelectedData);
        llSelectedData = (LinearLayout) view.findViewById(R.id.llSelectedData);
        tvThisWeek = (TextView) view.findViewById(R.id.tvThisWeek);
        ivLeft = (ImageView) view.findViewById(R.id.ivLeft);
        ivRight = (ImageView) view.findViewById(R.id.ivRight);
        chart1 = (CombinedChart) view.findViewById(R.id.char1t);

        tvLeftY = (TextView) view.findViewById(R.id.tvLeftY);
        tvTarget = (TextView) view.findViewById(R.id.tvTarget);
        tvValType = (TextView) view.findViewById(R.id.tvValType);

        llChartDetails = (LinearLayout) view.findViewById(R.id.llChartDetails);
        // Kept hidden until getDataUpdated has a month to draw.
        llChartDetails.setVisibility(View.GONE);

        tvWeekAvg.setText("Month Average : ");
        tvWeekTotal.setText("Month Total : ");
    }

    @Override
    protected void setListeners() {
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        chart1.setOnChartValueSelectedListener(this);
    }

    private void initialiseList() {
        wholeData = new ArrayList<>();
        monthDays = new ArrayList<>();
    }

    private void callCaloriesApiMonth() {

        // The URL is the month endpoint, then the selected-user preference, "/", and the page
        // number.
        String url = RequestURL.CHART_MONTH + CommonUtils.getPreferencesString(mContext, "userSelected") + "/" + pageNo;
        isLoading = true;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Cleared before parsing, so a failed parse still allows a later preload.
                        isLoading = false;
                        try {
                            if(response != null && response.toString().trim().length() > 0) {

                                Gson gson = new Gson();
                                ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);

                                // An empty chart_data leaves pageNo, isLast and the view
                                // unchanged, and shows no toast.
                                if(responseParser != null && responseParser.chart_data.size() > 0) {

                                    try {
                                        for(int i = 0 ; i < responseParser.chart_data.size() ; i ++){
                                            // Each month's day_data is reversed in place, so
                                            // getDays and onValueSelected index days in the
                                            // reversed order.
                                            Collections.reverse(responseParser.chart_data.get(i).day_data);
                                        }

                                        wholeData.addAll(responseParser.chart_data);
                                        // The left-arrow bound grows with every page, which also
                                        // moves the preload point further out.
                                        MONTH_LEFT = wholeData.size();
                                        pageNo++;
                                        isLast = responseParser.is_last;
                                        // Redraws the month at MONTH_CURRENT; a later page leaves
                                        // the displayed month index unchanged.
                                        getDataUpdated();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        CommonUtils.showToast(mContext, "Parsing Error");
                                    }
                                }
                            } else {
                                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                            }
                        } catch (Exception e){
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
                Map<String, String> headers = new HashMap<>();
                // Sends the stored token from preferences as a bearer token.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return headers;
            }
        };
        // 5000 ms timeout, 2 retries, default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * getDays runs first because the bar and target-line builders take monthDays. getDays indexes
     * wholeData directly, so it depends on callers having data and a valid MONTH_CURRENT: both the
     * response handler and the arrow checks provide them.
     */
    private void getDataUpdated(){

        getDays();

        if(wholeData.size() > 0 && MONTH_CURRENT >= 0 && MONTH_CURRENT < MONTH_LEFT) {
            try {
                ChartDataItem item = wholeData.get(MONTH_CURRENT);

                String start_date = CommonUtils.convertDateFormat3(item.month_summary.start_date, "yyyy-MM-dd", "MMM d");
                String end_date = CommonUtils.convertDateFormat3(item.month_summary.end_date, "yyyy-MM-dd", "MMM d");

                // The newest month uses full month names and shows its range under the "This
                // Month" title; older months put a short range in the title and hide showdateTV.
                if(MONTH_CURRENT == 0) {
                    int numberOfDays = CommonUtils.getNumberOfDaysInCurrentMonth();
                    start_date = CommonUtils.convertDateFormat3(item.month_summary.start_date, "yyyy-MM-dd", "MMMM d");
                    end_date = CommonUtils.convertDateFormat3(item.month_summary.end_date, "yyyy-MM-dd", "MMMM d");
                    showdateTV.setVisibility(View.VISIBLE);
                    tvThisWeek.setText("This Month");
                    showdateTV.setText(start_date + " - " + end_date);
                } else {
                    showdateTV.setVisibility(View.GONE);
                    tvThisWeek.setText(start_date + " - " + end_date);
                }
            } catch(ParseException e){
                e.printStackTrace();
            }

            tvAvg.setText(" " + CommonUtils.getAvgText(NUTRITION_TYPE_SELECTED, wholeData, MONTH_CURRENT));

            CommonUtils.printLog(TAG, "MONTH_CURRENT = " + MONTH_CURRENT + " & NUTRITION_TYPE_SELECTED = " + NUTRITION_TYPE_SELECTED);

            CombinedData data = new CombinedData(monthDays);

            data.setData(CommonUtils.barData(mContext, CommonUtils.getNutritionType(NUTRITION_TYPE_SELECTED), wholeData, MONTH_CURRENT, NUTRITION_TYPE_SELECTED, chart1, monthDays, 10));
            data.setData(CommonUtils.lineDataTarget(mContext, CommonUtils.getNutritionType(NUTRITION_TYPE_SELECTED), monthDays, targetValues));
            data.setData(CommonUtils.generateScatterData(mContext, CommonUtils.getNutritionType(NUTRITION_TYPE_SELECTED), wholeData, MONTH_CURRENT, NUTRITION_TYPE_SELECTED));

            // number of days with a logged value, used to scale the target total
            int count = 0;

            try {
                // Counts days in the first bar data set with a value above zero; if that set is
                // missing, the caught exception leaves count at 0 and the target total at 0.
                List<BarEntry> valsComp1 = data.getBarData().getDataSets().get(0).getYVals();
                for (int i = 0 ; i < valsComp1.size() ; i++) {
                    if (valsComp1.get(i).getVal() > 0) {
                        count++;
                    }
                }

            } catch (Exception e){
                e.printStackTrace();
            }

            // For example, 12 logged days with a target of 2000 give a target total of 24000.
            float targetTotal = (float) count * targetValues;

            tvTotal.setText(" " + CommonUtils.getTotalText(NUTRITION_TYPE_SELECTED, wholeData, MONTH_CURRENT, targetTotal));

            chart1.setData(data);
            chart1.clearAnimation();
            // Styling is applied after setData so it acts on the chart's new data.
            CommonUtils.combinedGraphDesign(mContext, chart1);
            chart1.getLegend().setEnabled(false);

            llChartDetails.setVisibility(View.VISIBLE);

            tvLeftY.setText(CommonUtils.getUnitTypeCaps(NUTRITION_TYPE_SELECTED));

            tvTarget.setText(mContext.getResources().getString(R.string.target) + CommonUtils.getRoundOfValue(targetValues) + " " + CommonUtils.getUnitType(NUTRITION_TYPE_SELECTED));
            tvValType.setText(CommonUtils.getNutritionType(NUTRITION_TYPE_SELECTED));
        }
    }

    /**
     * Builds "MMM d" labels from the displayed month's days. Days with a null date get no label,
     * and a date that fails to parse adds an empty label so positions stay aligned. For index 0 it
     * also keeps the month prefix used for padding.
     */
    private void getDays() {
        monthDays.clear();
        String prefix = "";

        int size = wholeData.get(MONTH_CURRENT).day_data.size();

        for (int i = 0 ; i < size ; i++) {
            String data = wholeData.get(MONTH_CURRENT).day_data.get(i).entry_date;
            if (null != data) {
                try {
                    monthDays.add(CommonUtils.convertDateFormat3(data, "yyyy-MM-dd", "MMM d"));
                    if(MONTH_CURRENT == 0){
                        // Takes the first three characters of the label, e.g. "Mar 5" gives "Mar";
                        // it is only set for the newest month.
                        prefix = CommonUtils.convertDateFormat3(data, "yyyy-MM-dd", "MMM d").substring(0, 3);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    monthDays.add("");
                }
            }
        }

        List<DayData> dayData = wholeData.get(MONTH_CURRENT).day_data;

        int requiredSize = CommonUtils.getNumberOfDaysInCurrentMonth();

        // pad the current month with labels for the days that have no data yet
        if(MONTH_CURRENT == 0 && dayData.size() < requiredSize){
            // Example: with requiredSize 31 and 10 dated days, 21 labels "Mar 11" through "Mar 31"
            // are appended, numbered on from the labels already present.
            int addersize = requiredSize - dayData.size();

            size = monthDays.size();

            for(int i = 0 ; i < addersize ; i++) {
                monthDays.add(prefix + " " + (size + i + 1));
            }
        }
    }

    /**
     * The entry's x index points into the displayed month's day_data. Taps on padded days beyond
     * that list, or on days with a null date, change nothing; any error while formatting hides the
     * panel.
     */
    @Override
    public void onValueSelected(Entry entry, int dataIndex, Highlight h) {

        if(null == entry) {
            return;
        }

        if(MONTH_CURRENT >= 0) {
            if (entry.getXIndex() < wholeData.get(MONTH_CURRENT).day_data.size()) {
                if (null != wholeData.get(MONTH_CURRENT).day_data.get(entry.getXIndex()).entry_date) {
                    llSelectedData.setVisibility(View.VISIBLE);

                    try {
                        CommonUtils.printLog(TAG, new Gson().toJson(entry));
                        tvDate.setText(CommonUtils.convertDateFormat3(wholeData.get(MONTH_CURRENT).day_data.get(entry.getXIndex()).entry_date, "yyyy-MM-dd", "MMM d") + " : ");
                        // Formats the tapped value together with the daily target for the selected
                        // type.
                        tvSelectedData.setText(CommonUtils.getSelectedData(NUTRITION_TYPE_SELECTED, entry.getVal(), targetValues));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        llSelectedData.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        llSelectedData.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }


    @Override
    public void onNothingSelected() {
        // Clears the detail panel when the chart loses its highlight.
        llSelectedData.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivLeft:
                // Hides the panel because its selection belongs to the month being left.
                llSelectedData.setVisibility(View.INVISIBLE);
                // Stops at the oldest loaded month, index MONTH_LEFT - 1.
                if (MONTH_CURRENT < MONTH_LEFT - 1) {
                    MONTH_CURRENT += 1;

                    getDataUpdated();
                    // near the oldest loaded month: fetch the next page if there is one
                    if(MONTH_CURRENT == MONTH_LEFT - 1 - preloadThreshold && isLast.equalsIgnoreCase("0") && !isLoading) {
                        callCaloriesApiMonth();
                    }
                }
                break;

            case R.id.ivRight:
                llSelectedData.setVisibility(View.INVISIBLE);
                // Steps toward newer months and stops at MONTH_RIGHT, which is 0 here.
                if (MONTH_CURRENT > MONTH_RIGHT) {
                    MONTH_CURRENT -= 1;
                    getDataUpdated();
                }
                break;
        }
    }
}
