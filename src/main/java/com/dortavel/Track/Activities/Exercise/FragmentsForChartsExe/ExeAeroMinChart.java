/*
 * Shows one week of exercise data at a time in a combined chart of bars, a target line and scatter
 * points, for the exercise type (1, 2 or 3) passed in the arguments. onCreateView binds the views,
 * registers listeners and requests the first page. Each non-empty response appends weeks to
 * wholeData, advances pageNo and redraws the chart. The arrow buttons move WEEK_CURRENT through
 * the loaded weeks, where index 0 is labelled "This Week", and the left arrow requests the next
 * page as the user nears the oldest loaded week. Tapping a chart value shows that day's date and
 * value against the target.
 */
package com.dortavel.Track.Activities.Exercise.FragmentsForChartsExe;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.DayWiseData;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.TargetFit;
import com.dortavel.parser.WeekData;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseFragment2;
import com.dortavel.utils.CommonUtils;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExeAeroMinChart extends BaseFragment2 implements OnChartValueSelectedListener {

    private static final String TAG = "ExeAeroMinChart";

    private Context mContext;

    private CombinedChart chart1;

    private TextView showdateTV;
    private TextView tvDate, tvSelectedData, tvSelectedData2, tvThisWeek, tvTotal, tvLeftY, tvTarget, tvValType;
    private ImageView ivLeft, ivRight;
    private LinearLayout llSelectedData, llChartDetails;
    private List<String> weekDays;
    /**
     * Weeks gathered across all pages, in the order the responses list them; index 0 is the week
     * labelled "This Week".
     */
    private List<WeekData> wholeData;

    /*
     * WEEK_LEFT = Whole data (left)
     * */
    private int WEEK_CURRENT;
    /**
     * WEEK_LEFT is reset to wholeData.size() after each page, so valid week indices run from 0 to
     * WEEK_LEFT - 1; WEEK_RIGHT is never assigned here, so it stays 0 and is the lowest index the
     * right arrow can reach.
     */
    private int WEEK_LEFT, WEEK_RIGHT;

    /**
     * Daily rows of the displayed week; onValueSelected uses a chart x index directly as an index
     * into this list, so it must be rebuilt whenever WEEK_CURRENT changes.
     */
    ArrayList<DayWiseData> dayWiseData;
    private float targetValues = 0;
    /**
     * How many weeks before the oldest loaded one the next page is requested. With 10 weeks
     * loaded, WEEK_LEFT is 10 and the request fires when WEEK_CURRENT reaches 10 - 1 - 4 = 5.
     */
    private int diffForCall = 4;
    /**
     * Further pages are requested only while this is "0"; the initial "1" does not block the first
     * call, because onCreateView calls the API directly.
     */
    private String isLast = "1";
    /**
     * Stops a second page request while one is pending; both the success and the error callbacks
     * clear it.
     */
    private boolean isLoading = false;
    /**
     * One-based page number in the URL, incremented only after a page that contains weeks.
     */
    private int pageNo = 1;
    private int EXERCISE_TYPE_SELECTED = 1;
    /**
     * Target from the latest response; getSecondText reads it, and getDataUpdated only reaches
     * that call once wholeData is non-empty, which happens after this is set.
     */
    private TargetFit target;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for preferences, toasts and resources, including inside the network callbacks.
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exe_aero_min_chart, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            EXERCISE_TYPE_SELECTED = bundle.getInt("exercise_type", 1);
        }
        // Order matters: views must be bound before listeners are set, and the lists must exist
        // before the API callback appends to wholeData.
        initViews(view);
        initialiseList();
        setListeners();
        callExercisesApi();
        return view;
    }

    @Override
    protected void initViews(View view) {
        chart1 = view.findViewById(R.id.char1t);
        showdateTV = (TextView) view.findViewById(R.id.tv_showdate);
        tvDate = view.findViewById(R.id.tvDate);
        tvSelectedData = view.findViewById(R.id.tvSelectedData);
        tvSelectedData2 = view.findViewById(R.id.tvSelectedData2);
        tvThisWeek = view.findViewById(R.id.tvThisWeek);
        tvTotal = view.findViewById(R.id.tvTotal);
        llSelectedData = view.findViewById(R.id.llSelectedData);
        ivLeft = view.findViewById(R.id.ivLeft);
        ivRight = view.findViewById(R.id.ivRight);
        tvLeftY = view.findViewById(R.id.tvLeftY);
        tvTarget = view.findViewById(R.id.tvTarget);
        tvValType = view.findViewById(R.id.tvValType);
        llChartDetails = view.findViewById(R.id.llChartDetails);
        // Hidden until the first week is drawn in getDataUpdated.
        llChartDetails.setVisibility(View.GONE);
    }

    private void initialiseList() {
        wholeData = new ArrayList<>();
        dayWiseData = new ArrayList<>();
        weekDays = new ArrayList<>();
    }

    @Override
    protected void setListeners() {
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        chart1.setOnChartValueSelectedListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ivRight:
                // The selection panel is hidden because the selected day belongs to the week being
                // left.
                llSelectedData.setVisibility(View.INVISIBLE);
                // Right moves toward index 0, the "This Week" end.
                if (WEEK_CURRENT > WEEK_RIGHT) {
                    WEEK_CURRENT--;
                    getDataUpdated();
                }
                break;
            case R.id.ivLeft:
                llSelectedData.setVisibility(View.INVISIBLE);
                // Left moves to an older week only while another loaded week exists past the
                // current one.
                if (WEEK_CURRENT < WEEK_LEFT - 1) {
                    WEEK_CURRENT++;
                    getDataUpdated();
                    // Equality means the request fires once, on reaching this exact index, and
                    // only if the server reported more pages and none is already loading.
                    if (WEEK_CURRENT == WEEK_LEFT - 1 - diffForCall) {
                        if (isLast.equalsIgnoreCase("0") && !isLoading) {
                            callExercisesApi();
                        }
                    }
                }
                break;
        }
    }

    private void callExercisesApi() {
        isLoading = true;
        // URL path segments are the user stored in preferences, the current page number and a
        // fixed 10.
        String url = RequestURL.ALL_EXE_CKT_WEEK + CommonUtils.getPreferencesString(mContext, "userSelected") + "/" + pageNo + "/" + 10;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Cleared before parsing so that a parse failure does not block later page
                // requests.
                isLoading = false;
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        Gson gson = new Gson();
                        ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);
                        // A page with no weeks changes nothing and shows no toast; pageNo and
                        // isLast stay as they were.
                        if (responseParser != null && responseParser.week_data.size() > 0) {
                            try {
                                target = responseParser.target;
                                targetValues = CommonUtils.parseFloat(CommonUtils.getExerciseVal(EXERCISE_TYPE_SELECTED, responseParser.target));
                                wholeData.addAll(responseParser.week_data);
                                // Keeps the bounds checks in onClick, getDataUpdated and
                                // getDateUpdated in step with the newly appended weeks.
                                WEEK_LEFT = wholeData.size();
                                pageNo = pageNo + 1;
                                // An empty is_last keeps the previous value.
                                if (!TextUtils.isEmpty(responseParser.is_last)) {
                                    isLast = responseParser.is_last;
                                }
                                // Redraws the week at WEEK_CURRENT, which is 0 after the first
                                // page.
                                getDataUpdated();
                            } catch (Exception e) {
                                e.printStackTrace();
                                CommonUtils.showToast(mContext, "Parsing Error");
                            }
                        }
                    } else {
                        // The toast is shown only for a blank body, not for a page without weeks.
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isLoading = false;
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The stored token is sent as a Bearer header; building the headers also dismisses
                // the progress dialog.
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return params;
            }
        };
        // 5000 ms timeout, 2 retries and Volley's default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Refreshes the date header, then rebuilds the chart for WEEK_CURRENT; nothing happens if
     * there is no data or the index is out of range.
     */
    private void getDataUpdated() {
        getDateUpdated();
        if (wholeData.size() > 0 && WEEK_CURRENT < WEEK_LEFT && WEEK_CURRENT >= 0) {
            String disText1 = " " + CommonUtils.getTotalTextExe(EXERCISE_TYPE_SELECTED, wholeData, WEEK_CURRENT);
            String disText2 = " " + getSecondText(EXERCISE_TYPE_SELECTED);
            CommonUtils.setColoredText(mContext, tvTotal, disText1, disText2);

            tvLeftY.setText(getLeftYText(EXERCISE_TYPE_SELECTED));

            CommonUtils.printLog(TAG, "WEEK_CURRENT = " + WEEK_CURRENT + " & EXERCISE_TYPE_SELECTED = " + EXERCISE_TYPE_SELECTED);
            // Clears and refills the same list objects so that onValueSelected reads the rows of
            // the week now shown.
            dayWiseData.clear();
            dayWiseData.addAll(wholeData.get(WEEK_CURRENT).daywise_data);

            weekDays.clear();
            weekDays.addAll(CommonUtils.getXAxisValuesExe(dayWiseData));

            // X labels come from the day rows; bars, the target line and the scatter points share
            // them.
            CombinedData combinedData = new CombinedData(weekDays);
            combinedData.setData(CommonUtils.barDataExe(mContext, CommonUtils.getExerciseType(EXERCISE_TYPE_SELECTED), wholeData, WEEK_CURRENT, EXERCISE_TYPE_SELECTED, chart1, weekDays, 30.0F));
            // The target line uses targetValues together with the unit suffix from getXAxisText.
            combinedData.setData(CommonUtils.lineDataTargetExe(mContext, getXAxisText(EXERCISE_TYPE_SELECTED), weekDays, Float.valueOf(targetValues)));
            combinedData.setData(CommonUtils.generateScatterDataExe(mContext, CommonUtils.getExerciseType(EXERCISE_TYPE_SELECTED), wholeData, WEEK_CURRENT, EXERCISE_TYPE_SELECTED));

            chart1.setData(combinedData);
            chart1.clearAnimation();
            CommonUtils.combinedGraphDesign(mContext, chart1);
            chart1.getLegend().setEnabled(false);
            llChartDetails.setVisibility(View.VISIBLE);
            // Target label shows the rounded target followed by the unit for the selected type.
            tvTarget.setText(mContext.getResources().getString(R.string.target) + CommonUtils.getRoundOfValue(targetValues) + " " + CommonUtils.getUnitTypeExe(EXERCISE_TYPE_SELECTED));
            tvValType.setText(CommonUtils.getExerciseType(EXERCISE_TYPE_SELECTED));
        }
    }

    // 1 = aerobic, 2 = strength, 3 = calories burned
    private String getSecondText(int exerciseType) {
        // Weekly target text for the header total; returns an empty string for a type other than
        // 1, 2 or 3.
        String text = "";
        switch (exerciseType) {
            case 1:
                text = target.week_aerobic + " min";
                break;
            case 2:
                text = target.week_strength;
                break;
            case 3:
                text = target.week_calories + " cal";
                break;
        }
        return text;
    }

    private void getDateUpdated() {
        if (wholeData.size() > 0 && WEEK_CURRENT < WEEK_LEFT && WEEK_CURRENT >= 0) {
            try {
                WeekData wd = wholeData.get(WEEK_CURRENT);
                String start = CommonUtils.convertDateFormat3(wd.week_summary.start_date, "yyyy-MM-dd", "MMM d");
                String end = CommonUtils.convertDateFormat3(wd.week_summary.end_date, "yyyy-MM-dd", "MMM d");
                // The first week shows long month names in a separate view, while older weeks show
                // a short "MMM d - MMM d" range in tvThisWeek.
                if (WEEK_CURRENT == 0) {
                    String showstart = CommonUtils.convertDateFormat3(wd.week_summary.start_date, "yyyy-MM-dd", "MMMM d");
                    String showend = CommonUtils.convertDateFormat3(wd.week_summary.end_date, "yyyy-MM-dd", "MMMM d");
                    showdateTV.setVisibility(View.VISIBLE);
                    tvThisWeek.setText("This Week");
                    showdateTV.setText(showstart + " - " + showend);
                } else {
                    showdateTV.setVisibility(View.GONE);
                    tvThisWeek.setText(start + " - " + end);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            CommonUtils.printLog(TAG, "WEEK_CURRENT = " + WEEK_CURRENT);
        }
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        if (null == e) {
            return;
        }
        // Hides the panel when the tapped x index has no matching day row or the row has no date,
        // for example a label beyond the week's rows.
        if (WEEK_CURRENT < 0 || e.getXIndex() >= dayWiseData.size() || dayWiseData.get(e.getXIndex()).entry_date == null) {
            llSelectedData.setVisibility(View.INVISIBLE);
            return;
        }
        try {
            DayWiseData dwd = dayWiseData.get(e.getXIndex());
            llSelectedData.setVisibility(View.VISIBLE);
            try {
                Gson gson = new Gson();
                String json = gson.toJson(e);
                CommonUtils.printLog(TAG, json + " & DATE = " + dwd.entry_date);
                String date = CommonUtils.convertDateFormat3(dwd.entry_date, "yyyy-MM-dd", "MMM d") + " : ";
                tvDate.setText(date);

                // Pairs the tapped value with the target so that setColoredText can style the two
                // parts separately.
                String disText1 = " " + CommonUtils.getSelectedDataExe(EXERCISE_TYPE_SELECTED, e.getVal());
                String disText2 = " " + CommonUtils.getSelectedDataExeTarget(EXERCISE_TYPE_SELECTED, targetValues);
                CommonUtils.setColoredText(mContext, tvSelectedData, disText1, disText2);

                // Circuit exercise names are shown only for type 3; other types clear the second
                // line.
                if (EXERCISE_TYPE_SELECTED == 3) {
                    tvSelectedData2.setText(dwd.circuit_exercise_names);
                } else {
                    tvSelectedData2.setText("");
                }

            } catch (ParseException e1) {
                e1.printStackTrace();
                llSelectedData.setVisibility(View.INVISIBLE);
            } catch (Exception e1) {
                e1.printStackTrace();
                llSelectedData.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            llSelectedData.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onNothingSelected() {
        // Clearing the selection hides the panel, just as the arrows do.
        llSelectedData.setVisibility(View.INVISIBLE);
    }

    /**
     * Y-axis caption for the selected type; an empty string for any other value.
     */
    private String getLeftYText(int exerciseType) {
        String text = "";
        switch (exerciseType) {
            case 1:
                text = "Aerobic minutes";
                break;
            case 3:
                text = "Cal";
                break;
            case 2:
                text = "No. of strength exercises";
                break;
        }
        return text;
    }

    /**
     * Unit suffix for the target line data, with a leading space; empty for an unknown type.
     */
    private String getXAxisText(int exerciseType) {
        String text = "";
        switch (exerciseType) {
            case 1:
                text = " min";
                break;
            case 3:
                text = " cal";
                break;
            case 2:
                text = " strength exercises";
                break;
        }
        return text;
    }
}
