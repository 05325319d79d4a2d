/*
 * Shows a user's nutrition values one week at a time as a combined bar, target-line and scatter
 * chart, loading weeks from a server page by page and letting the user step between them.
 * onCreateView reads the nutrition type and daily target from the arguments, sets up the views and
 * lists, then requests the first page. Each page's weeks are appended to wholeData, and
 * getDataUpdated redraws the week at index WEEK_CURRENT. The arrow buttons move that index between
 * 0 and WEEK_LEFT - 1 and can trigger the next page, while chart taps fill the selected-day row.
 * pageNo, isLoading and isLast are shared between the request callbacks and the click handler.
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
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseFragment2;
import com.dortavel.utils.CommonUtils;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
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

public class WeekFragment extends BaseFragment2 implements OnChartValueSelectedListener {

    private static final String TAG = WeekFragment.class.getSimpleName();
    private Context mContext;

    private TextView showdateTV, tvWeekAvg, tvAvg, tvWeekTotal, tvTotal, tvDate, tvSelectedData, tvThisWeek, tvLeftY, tvTarget, tvValType;
    private CombinedChart chart1;
    private LinearLayout llSelectedData, llChartDetails;
    private ImageView ivLeft, ivRight;

    /**
     * Weeks loaded so far across all pages, in the order the server returned them; the week at
     * index 0 is the one labelled This Week.
     */
    private List<ChartDataItem> wholeData;
    /**
     * X-axis labels in MON to SUN order, passed to every chart data builder and to CombinedData.
     */
    private List<String> weekDays;

    /**
     * Nutrition type code from the arguments, default 1, which CommonUtils uses to pick values,
     * labels and units.
     */
    private int NUTRITION_TYPE_SELECTED = 1;
    /**
     * Daily target from the arguments, default 0; it is drawn as the target line and multiplied
     * into the weekly total.
     */
    private float targetValues = 0f;

    /**
     * WEEK_LEFT is the count of loaded weeks and the exclusive upper bound for WEEK_CURRENT,
     * WEEK_RIGHT is the lower bound, and WEEK_CURRENT is the displayed week's index; all start at
     * 0.
     */
    private int WEEK_LEFT, WEEK_RIGHT = 0, WEEK_CURRENT;
    /**
     * How many weeks before the last loaded one the next page is requested; with 10 weeks loaded,
     * the call fires when WEEK_CURRENT reaches 10 - 1 - 4 = 5.
     */
    private int diffForCall = 4;
    /**
     * Page to request next; it advances only after a page with weeks is parsed, so an empty or
     * failed response leaves the same page for the next call.
     */
    private int pageNo = 1;
    /**
     * True from the moment a request is queued until either listener runs, so the click handler
     * cannot queue a second page at the same time.
     */
    private boolean isLoading;
    /**
     * Flag string from the last parsed page; further pages are requested only while it equals "0",
     * ignoring case.
     */
    private String isLast;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_week, container, false);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            NUTRITION_TYPE_SELECTED = bundle.getInt("nutrition_type", 1);
            targetValues = bundle.getFloat("targetValues", 0.0f);
        }

        initViews(view);
        initialiseList();
        setListeners();

        // Keeps this fragment instance across configuration changes instead of recreating it.
        setRetainInstance(true);

        callCaloriesApi();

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

        // Stays hidden until getDataUpdated draws a week and makes it visible.
        llChartDetails.setVisibility(View.GONE);

        tvWeekAvg.setText("Week Average : ");
        tvWeekTotal.setText("Week Total : ");
    }

    @Override
    protected void setListeners() {
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        chart1.setOnChartValueSelectedListener(this);
    }

    private void initialiseList() {
        wholeData = new ArrayList<>();
        weekDays = new ArrayList<>();
        weekDays.add("MON");
        weekDays.add("TUE");
        weekDays.add("WED");
        weekDays.add("THU");
        weekDays.add("FRI");
        weekDays.add("SAT");
        weekDays.add("SUN");
    }

    private void callCaloriesApi() {
        String url = null;

        // The address joins the week endpoint, the stored selected user and the page number, so
        // successive calls ask for page 1, then 2, and so on.
        url = RequestURL.CHART_WEEK + CommonUtils.getPreferencesString(mContext, "userSelected") + "/" + pageNo;
        isLoading = true;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        isLoading = false;
                        try {
                            // A null or blank body shows the data-not-available toast, while a
                            // parsed body with zero weeks adds nothing and shows no message.
                            if (response != null && response.toString().trim().length() > 0) {
                                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                                if (responseParser != null && responseParser.chart_data.size() > 0) {
                                    try {
                                        for (int i = 0; i < responseParser.chart_data.size(); i++) {
                                            // Each week's day list is reversed in place before
                                            // storing, so wholeData only ever holds the reversed
                                            // order that onValueSelected indexes into.
                                            Collections.reverse(responseParser.chart_data.get(i).day_data);
                                        }

                                        wholeData.addAll(responseParser.chart_data);

                                        // Keeping WEEK_LEFT equal to the list size lets the
                                        // navigation bounds grow with every page.
                                        WEEK_LEFT = wholeData.size();

                                        pageNo++;
                                        isLast = responseParser.is_last;
                                        // Redraws the current index; after the first page this
                                        // shows index 0.
                                        getDataUpdated();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        CommonUtils.showToast(mContext, "Parsing Error");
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
                Map<String, String> headers = new HashMap<String, String>();
                // The bearer token is read from preferences each time the headers are built, so a
                // token stored later is picked up by retries.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return headers;
            }
        };
        // 5000 ms initial timeout, up to 2 retries, with Volley's default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        if (e == null)
            return;

        // The entry's x index is the day position in the displayed week; it is checked against
        // that week's day list, and days without an entry_date leave the row unchanged.
        if (WEEK_CURRENT >= 0 && e.getXIndex() < wholeData.get(WEEK_CURRENT).day_data.size()) {
            if (wholeData.get(WEEK_CURRENT).day_data.get(e.getXIndex()).entry_date != null) {
                llSelectedData.setVisibility(View.VISIBLE);

                try {
                    CommonUtils.printLog(TAG, new Gson().toJson(e) + " & DATE = " + wholeData.get(WEEK_CURRENT).day_data.get(e.getXIndex()).entry_date);
                    // Turns the yyyy-MM-dd entry date into a short month-and-day label followed by
                    // a colon.
                    tvDate.setText(CommonUtils.convertDateFormat3(wholeData.get(WEEK_CURRENT).day_data.get(e.getXIndex()).entry_date, "yyyy-MM-dd", "MMM d") + " : ");
                    // The shown text is built from the tapped value and the daily target for the
                    // selected nutrition type.
                    tvSelectedData.setText(CommonUtils.getSelectedData(NUTRITION_TYPE_SELECTED, e.getVal(), targetValues));
                } catch (ParseException e1) {
                    e1.printStackTrace();
                    // Any failure while formatting hides the row instead of showing partial text.
                    llSelectedData.setVisibility(View.INVISIBLE);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    llSelectedData.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onNothingSelected() {
        llSelectedData.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                // The selection row is hidden on every arrow tap because the highlighted bar
                // belonged to the week being left.
                llSelectedData.setVisibility(View.INVISIBLE);
                // Left moves to a higher index, stopping at the last loaded week, WEEK_LEFT - 1.
                if (WEEK_CURRENT < WEEK_LEFT - 1) {
                    WEEK_CURRENT++;

                    getDataUpdated();
                    // Load the next page of older weeks before reaching the end of the loaded data.
                    // isLast is only set by a loaded page; the guard above keeps this unreachable
                    // before the first page, because WEEK_LEFT starts at 0 and WEEK_CURRENT < -1
                    // never holds.
                    if (WEEK_CURRENT == ((WEEK_LEFT - 1) - diffForCall) && isLast.equalsIgnoreCase("0") && !isLoading) {
                        callCaloriesApi();
                    }
                }
                break;
            case R.id.ivRight:
                llSelectedData.setVisibility(View.INVISIBLE);
                // Right moves back toward index 0 and never goes below WEEK_RIGHT.
                if (WEEK_CURRENT > WEEK_RIGHT) {
                    WEEK_CURRENT--;
                    getDataUpdated();
                }
                break;
        }
    }

    private void getDataUpdated() {
        // Draws only when data exists and WEEK_CURRENT is within 0 to WEEK_LEFT - 1, so calls
        // before the first page arrives do nothing.
        if (wholeData.size() > 0 && WEEK_CURRENT < WEEK_LEFT && WEEK_CURRENT >= 0) {
            try {
                ChartDataItem item = wholeData.get(WEEK_CURRENT);
                String startDate = CommonUtils.convertDateFormat3(item.week_summary.start_date, "yyyy-MM-dd", "MMM d");
                String endDate = CommonUtils.convertDateFormat3(item.week_summary.end_date, "yyyy-MM-dd", "MMM d");

                // Index 0 gets the This Week title plus a full-month date range in its own view;
                // other weeks put the short range in the title and hide that view.
                if (WEEK_CURRENT == 0) {
                    String startDate2 = CommonUtils.convertDateFormat3(item.week_summary.start_date, "yyyy-MM-dd", "MMMM d");
                    String endDate2 = CommonUtils.convertDateFormat3(item.week_summary.end_date, "yyyy-MM-dd", "MMMM d");

                    showdateTV.setVisibility(View.VISIBLE);
                    tvThisWeek.setText("This Week");
                    showdateTV.setText(startDate2 + " - " + endDate2);
                } else {
                    showdateTV.setVisibility(View.GONE);
                    tvThisWeek.setText(startDate + " - " + endDate);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }


            tvAvg.setText(" " + CommonUtils.getAvgText(NUTRITION_TYPE_SELECTED, wholeData, WEEK_CURRENT));

            CommonUtils.printLog(TAG, "WEEK_CURRENT = " + WEEK_CURRENT + " & NUTRITION_TYPE_SELECTED = " + NUTRITION_TYPE_SELECTED);

            // Builds the combined data with the seven weekday labels as its x values, then layers
            // bars, the target line and scatter points onto it.
            CombinedData data = new CombinedData(weekDays);

            BarData someData = CommonUtils.barData(mContext, CommonUtils.getNutritionType(NUTRITION_TYPE_SELECTED), wholeData, WEEK_CURRENT, NUTRITION_TYPE_SELECTED, chart1, weekDays, 30);
            data.setData(someData);
            data.setData(CommonUtils.lineDataTarget(mContext, CommonUtils.getNutritionType(NUTRITION_TYPE_SELECTED), weekDays, targetValues));
            data.setData(CommonUtils.generateScatterData(mContext, CommonUtils.getNutritionType(NUTRITION_TYPE_SELECTED), wholeData, WEEK_CURRENT, NUTRITION_TYPE_SELECTED));

            // Weekly target counts only the days that have logged values
            int count = 0;
            try {
                // Inside this try, wholeData is a local list of the first bar data set's entries
                // and shadows the field; after the block the name refers to the field again.
                List<BarEntry> wholeData = data.getBarData().getDataSets().get(0).getYVals();
                for (int i = 0; i < wholeData.size(); i++) {
                    if (wholeData.get(i).getVal() > 0) {
                        count++;
                    }
                }
            } catch (Exception e) {
                // If no bar data set is present, count stays 0 and the weekly target total becomes
                // 0.
                e.printStackTrace();
            }
            // For example, 5 days with values above 0 and a daily target of 2000 give a weekly
            // target of 5 × 2000 = 10000.
            float total = count * targetValues;
            tvTotal.setText(" " + CommonUtils.getTotalText(NUTRITION_TYPE_SELECTED, wholeData, WEEK_CURRENT, total));

            chart1.setData(data);
            chart1.clearAnimation();
            // Styling is applied after setData, and the legend is turned off afterwards so that
            // the styling step does not switch it back on.
            CommonUtils.combinedGraphDesign(mContext, chart1);
            chart1.getLegend().setEnabled(false);

            llChartDetails.setVisibility(View.VISIBLE);
            tvLeftY.setText(CommonUtils.getUnitTypeCaps(NUTRITION_TYPE_SELECTED));
            // The target label combines the target string resource, the rounded daily target and
            // the unit for the selected nutrition type.
            tvTarget.setText(mContext.getResources().getString(R.string.target) + CommonUtils.getRoundOfValue(targetValues) + " " + CommonUtils.getUnitType(NUTRITION_TYPE_SELECTED));
            tvValType.setText(CommonUtils.getNutritionType(NUTRITION_TYPE_SELECTED));
        }
    }
}
