/*
 * Shows one week of sunlight tracking for the selected user. It fetches a week summary, per-day
 * rows and comments from the server, fills the target, actual and percentage views, and lets the
 * user page between weeks and post or edit comments. callApi builds its URL from todayDate, and
 * each reply sets StartDate, EndDate and PostDAte. setDAte and compareDate shift those by one day
 * to load the previous or next week. postComment reads fromWhere and idComment, which onClickEdit
 * sets from the comment adapter, and resets fromWhere after a successful post before reloading.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import com.dortavel.VolleySingleton;
import com.dortavel.parser.CommentSunlight;
import com.dortavel.parser.DayDataSunlight;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for its own arrow and post icons, and as the edit listener passed to
 * SunlightCommentAdapter.
 */
public class SunLightTrackFragmnet extends Fragment implements View.OnClickListener, AdapterClickListner3 {
    private Context mContext;
    private Spinner chooseWeekSpinner;
    private EditText et_weekSpinner, etComment;
    private RecyclerView commentRLV, daySunlightRLV;
    private List<CommentSunlight> commentSunlights;
    private SunlightCommentAdapter sunlightCommentAdapter;
    private List<DayDataSunlight> dayDataSunlights;
    private DaySunlightDataAdapter daySunlightDataAdapter;
    private TextView tvFromDate, tvComment, tvDayAnalysis, tvSunlightIndirectPer, tvSunlightIndirectTarget, tvSunlightIndirectActual,
            tvSunlightDirectPer, tvSunlightDirectTarget, tvSunlightDirectActual, tvSunlightTotalPer, tvSunlightTotalTarget, tvSunlightTotalActual;
    private ImageView ivLeft, ivRight, ivPostComment;

    /**
     * todayDate is the date sent to the server and moves with paging, while CurrentDate stays at
     * the device date and caps forward paging. StartDate and EndDate bound the loaded week,
     * PostDAte is the date comments are posted against, and fromWhere selects new versus edit
     * mode.
     */
    private String todayDate, StartDate, EndDate, CurrentDate, PostDAte, fromWhere = "fromFragment";
    private boolean isLeftRightClicked;
    private LinearLayout commentholderLL;
    /**
     * Id of the comment being edited, sent as the "id" parameter while fromWhere is not
     * "fromFragment".
     */
    private String idComment = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sunlight_track_fragment, container, false);
        // Views must be bound before listeners are set, and both lists must exist before callApi's
        // reply fills them. mContext is already set, because onAttach runs before onCreateView.
        initViews(rootView);
        initilizeList();
        setListner();
        // Both start at the device date, but only todayDate is changed later by the arrow buttons.
        todayDate = CommonUtils.getCurrentDate("yyyy-MM-dd");
        CurrentDate = CommonUtils.getCurrentDate("yyyy-MM-dd");
        setAdapter();
        callApi();
        return rootView;
    }


    private void initilizeList() {
        dayDataSunlights = new ArrayList<>();
        commentSunlights = new ArrayList<>();
    }

    /**
     * Only layout managers are set here; adapters are attached in updateUI once data arrives.
     */
    private void setAdapter() {
        commentRLV.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        daySunlightRLV.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    private void setListner() {
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        ivPostComment.setOnClickListener(this);

    }

    private void initViews(View rootView) {
        chooseWeekSpinner = (Spinner) rootView.findViewById(R.id.chooseWeekSpinner);
        et_weekSpinner = (EditText) rootView.findViewById(R.id.et_weekSpinner);
        etComment = (EditText) rootView.findViewById(R.id.etComment);
        tvFromDate = (TextView) rootView.findViewById(R.id.tvFromDate);
        tvComment = (TextView) rootView.findViewById(R.id.tvComment);
        tvDayAnalysis = (TextView) rootView.findViewById(R.id.tvDayAnalysis);
        ivRight = (ImageView) rootView.findViewById(R.id.ivRight);
        ivLeft = (ImageView) rootView.findViewById(R.id.ivLeft);
        commentRLV = (RecyclerView) rootView.findViewById(R.id.commentRLV);
        daySunlightRLV = (RecyclerView) rootView.findViewById(R.id.daySunlightRLV);
        ivPostComment = (ImageView) rootView.findViewById(R.id.ivPostComment);
        commentholderLL = (LinearLayout) rootView.findViewById(R.id.commentholderLL);
        // Restores focusability on every touch and returns false, so the EditText still handles
        // the touch itself (cursor and keyboard).
        etComment.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                etComment.setFocusableInTouchMode(true);
                etComment.setFocusable(true);

                return false;
            }
        });

        tvSunlightIndirectPer = (TextView) rootView.findViewById(R.id.tvSunlightIndirectPer);
        tvSunlightIndirectTarget = (TextView) rootView.findViewById(R.id.tvSunlightIndirectTarget);
        tvSunlightIndirectActual = (TextView) rootView.findViewById(R.id.tvSunlightIndirectActual);
        tvSunlightDirectPer = (TextView) rootView.findViewById(R.id.tvSunlightDirectPer);
        tvSunlightDirectTarget = (TextView) rootView.findViewById(R.id.tvSunlightDirectTarget);
        tvSunlightDirectActual = (TextView) rootView.findViewById(R.id.tvSunlightDirectActual);
        tvSunlightTotalPer = (TextView) rootView.findViewById(R.id.tvSunlightPerTotal);
        tvSunlightTotalTarget = (TextView) rootView.findViewById(R.id.tvSunlightTargetTotal);
        tvSunlightTotalActual = (TextView) rootView.findViewById(R.id.tvSunlightActualTotal);

    }

    private void setSpinnerData() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item2) {

            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                int count = getCount();
                return v;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        // Items keep insertion order, so position 0 is the week summary and position 1 the day
        // summary.
        adapter.add("Week Summary");
        adapter.add("Day Summary");
        chooseWeekSpinner.setAdapter(adapter);
        chooseWeekSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This context is used by every later request, toast, preference read and adapter.
        this.mContext = context;

    }

    public void callApi() {
        // Base URL plus the selected user's id from preferences, then "/" and todayDate in
        // yyyy-MM-dd, so paging only needs to change todayDate.
        String url = RequestURL.PROGRESS_TRACK_SUNLIGHT + CommonUtils.getPreferencesString(mContext, "userSelected") + "/" + todayDate;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // An empty or blank body shows the data-not-available toast and leaves
                            // the screen as it was.
                            if (response != null && response.toString().trim().length() > 0) {
                                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                                if (responseParser != null) {
                                    // Both lists are cleared and refilled in place rather than
                                    // replaced, because the adapters hold these same list objects.
                                    // A missing or empty array from the server therefore leaves an
                                    // empty list instead of the previous week's rows.
                                    dayDataSunlights.clear();
                                    if (responseParser.day_data_sunlight != null && responseParser.day_data_sunlight.size() > 0) {
                                        dayDataSunlights.addAll(responseParser.day_data_sunlight);
                                    }
                                    commentSunlights.clear();
                                    if (responseParser.comments_sunlight != null && responseParser.comments_sunlight.size() > 0) {
                                        commentSunlights.addAll(responseParser.comments_sunlight);
                                    }
                                    // If sunlight_week_summary is absent, the NullPointerException
                                    // is caught below and the something-went-wrong toast is shown.
                                    StartDate = responseParser.sunlight_week_summary.start_date;
                                    // New comments are attached to the start date of the week
                                    // being shown.
                                    PostDAte = StartDate;

                                    EndDate = responseParser.sunlight_week_summary.end_date;
                                    updateUI(responseParser);
                                }


                            } else {
                                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                        }

                    }

                },


                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonUtils.handleResponseFailure(mContext, error);
                    }


                }


        ) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // Sends the stored token as a Bearer header. The progress dialog is dismissed
                // here, when Volley builds the request headers, not when the reply arrives.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return headers;
            }
        };
        // 5000 ms timeout, two retries, default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    private void updateUI(ResponseParser responseParser) {
        // Resets the nine figure views to "0" before the new values are written.
        clear();
        String startDate = null;
        try {
            // Turns yyyy-MM-dd into a short month name and day. On a ParseException the date range
            // and the day count keep their old text.
            startDate = CommonUtils.convertDateFormat3(responseParser.sunlight_week_summary.start_date, "yyyy-MM-dd", "MMM d");
            String endDate = CommonUtils.convertDateFormat3(responseParser.sunlight_week_summary.end_date, "yyyy-MM-dd", "MMM d");
            tvFromDate.setText(startDate +" - " + endDate);
            tvDayAnalysis.setText(responseParser.sunlight_week_summary.no_of_day_counted+" days data alalysis");


        } catch (ParseException e) {
            e.printStackTrace();
        }

        tvSunlightTotalActual.setText(responseParser.sunlight_week_summary.total_sunlight);
        tvSunlightDirectActual.setText(responseParser.sunlight_week_summary.direct);
        tvSunlightIndirectActual.setText(responseParser.sunlight_week_summary.indirect);

        int direcTarget = 0, indirectTarget = 0, totalTarget = 0;
        // Zero counted days gives all targets 0, which the percentage branches below rely on to
        // avoid dividing by zero. Otherwise each target is days times the daily target: 4 days
        // with a daily direct target of 30 and indirect of 20 gives 120 direct, 80 indirect and
        // 200 total.
        if (responseParser.sunlight_week_summary.no_of_day_counted.equalsIgnoreCase("0")) {
            direcTarget = 0;
            indirectTarget = 0;
            totalTarget = 0;
        } else {
            direcTarget = CommonUtils.parseInt(responseParser.sunlight_week_summary.no_of_day_counted) * CommonUtils.parseInt(responseParser.target_sunlight_day.direct);
            indirectTarget = CommonUtils.parseInt(responseParser.sunlight_week_summary.no_of_day_counted) * (CommonUtils.parseInt(responseParser.target_sunlight_day.indirect));
            totalTarget = direcTarget + indirectTarget;
        }

        tvSunlightDirectTarget.setText(direcTarget + "");
        tvSunlightIndirectTarget.setText(indirectTarget + "");
        tvSunlightTotalTarget.setText(totalTarget + "");
        // Integer division truncates: an actual of 90 against a target of 120 gives 9000 / 120 =
        // 75 %.
        if (indirectTarget == 0) {
            tvSunlightIndirectPer.setText("0 %");
        } else {
            tvSunlightIndirectPer.setText((CommonUtils.parseInt(responseParser.sunlight_week_summary.indirect) * 100 / indirectTarget) + " %");
        }
        if (direcTarget == 0) {
            tvSunlightDirectPer.setText("0 %");
        } else {
            tvSunlightDirectPer.setText((CommonUtils.parseInt(responseParser.sunlight_week_summary.direct) * 100) / direcTarget + " %");
        }

        if (totalTarget == 0) {
            tvSunlightTotalPer.setText("0 %");

        } else {
            tvSunlightTotalPer.setText((CommonUtils.parseInt(responseParser.sunlight_week_summary.total_sunlight) * 100) / totalTarget + " %");
        }

        // A new adapter is built on every load. The fragment is passed twice, once so the adapter
        // can reload after a delete and once as its edit listener. With no comments, the list and
        // its title hide and the placeholder layout shows.
        if (commentSunlights.size() > 0) {
            commentRLV.setVisibility(View.VISIBLE);
            commentholderLL.setVisibility(View.GONE);
            sunlightCommentAdapter = new SunlightCommentAdapter(mContext, commentSunlights, SunLightTrackFragmnet.this, SunLightTrackFragmnet.this);
            commentRLV.setAdapter(sunlightCommentAdapter);
            sunlightCommentAdapter.notifyDataSetChanged();
            tvComment.setVisibility(View.VISIBLE);

        } else {
            commentRLV.setVisibility(View.GONE);
            commentholderLL.setVisibility(View.VISIBLE);
            tvComment.setVisibility(View.GONE);
        }
        // With no day rows, an existing adapter is only notified, so it redraws the now-cleared
        // shared list and the old rows disappear.
        if (dayDataSunlights.size() > 0) {
            daySunlightDataAdapter = new DaySunlightDataAdapter(mContext, dayDataSunlights);
            daySunlightRLV.setAdapter(daySunlightDataAdapter);
            daySunlightDataAdapter.notifyDataSetChanged();
        } else if (daySunlightDataAdapter != null) {
            daySunlightDataAdapter.notifyDataSetChanged();
        }

    }

    private void clear() {
        tvSunlightIndirectPer.setText("0");
        tvSunlightIndirectTarget.setText("0");
        tvSunlightIndirectActual.setText("0");
        tvSunlightDirectPer.setText("0");
        tvSunlightDirectTarget.setText("0");
        tvSunlightDirectActual.setText("0");
        tvSunlightTotalPer.setText("0");
        tvSunlightTotalTarget.setText("0");
        tvSunlightTotalActual.setText("0");
    }

    @Override
    public void onClick(View v) {
        // Left loads the previous week and right loads the next. Posting waits until PostDAte has
        // been set by a first successful load.
        switch (v.getId()) {
            case R.id.et_weekSpinner:
                chooseWeekSpinner.setVisibility(View.VISIBLE);
                chooseWeekSpinner.performClick();
                break;
            case R.id.ivPostComment:
                if (PostDAte != null) {
                    postComment(fromWhere);
                }
                break;
            case R.id.ivLeft:
                isLeftRightClicked = true;
                setDAte();
                break;
            case R.id.ivRight:
                isLeftRightClicked = true;
                compareDate(EndDate);
                break;
        }
    }

    /**
     * An empty comment only shows a field error and sends nothing. The URL depends on the mode:
     * "fromFragment" posts a new comment, anything else edits one.
     */
    private void postComment(String commentFrom) {
        if (etComment.getText().toString().isEmpty()) {
            etComment.setError("Please Write Comment");
        } else {
            String url = "";
            if (commentFrom.equalsIgnoreCase("fromFragment")) {
                url = RequestURL.USER_COMMENT;
            } else {
                url = RequestURL.EDIT_TRACK_COMMENT;
            }


            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // On success the fragment returns to new-comment mode and reloads the week so
                    // the comment list shows the change. The reply body is not inspected.
                    fromWhere = "fromFragment";

                    callApi();
                    etComment.setText("");
                    CommonUtils.hideSoftKeyboard(getActivity());

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The progress dialog is dismissed on failure too, then the shared failure
                    // handler reports the error.
                    CommonUtils.disMissProgressDialog(mContext);
                    CommonUtils.handleResponseFailure(mContext, error);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                    return params;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    // Parameters are read when Volley sends the request. New comments carry
                    // user_type and edits carry the comment id. Coaches also send the selected
                    // user's id, since they comment on another user's track.
                    if(fromWhere.equalsIgnoreCase("fromFragment")){
                        params.put("user_type", CommonUtils.getUerType(mContext));
                    }else {
                        params.put("id", idComment);
                    }
                    if(CommonUtils.getPreferencesBoolean(mContext,"isCoach")){
                        params.put("user_id", CommonUtils.getPreferencesString(mContext,"userSelected"));

                    }
                    params.put("type", "sunlight");
                    params.put("date", PostDAte);
                    params.put("comment", etComment.getText().toString());
                    return params;
                }
            };
            VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);

        }
    }

    /**
     * Advances only when the device date is after the loaded week's end, so the user cannot page
     * past the current week. Date.compareTo returns exactly 1 when the receiver is later.
     */
    private void compareDate(String endDate) {
        if (endDate == null) {
            return;
        }
        Date todayDateCurrent = null;
        Date weekEndDate = null;

        try {
            todayDateCurrent = new SimpleDateFormat("yyyy-MM-dd").parse(CurrentDate);
            weekEndDate = new SimpleDateFormat("yyyy-MM-dd").parse(endDate);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        int compareRes = todayDateCurrent.compareTo(weekEndDate);
        if (compareRes == 1) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

            Calendar c = Calendar.getInstance();
            try {
                c.setTime(simpleDateFormat.parse(endDate));


            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Calendar handles month and year rollover. A week ending on the 31st loads from the
            // 1st of the next month.
            c.add(Calendar.DATE, 1);

            // The day after the week's end falls in the following week, which callApi then
            // requests.
            todayDate = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());

            callApi();
        }
    }


    /**
     * Does nothing until a week has loaded. Otherwise it steps one day before the week's start, so
     * a week starting on the 8th reloads with the 7th, which lies in the week before.
     */
    private void setDAte() {
        if (StartDate == null) {
            return;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Calendar c = Calendar.getInstance();
        try {
            c.setTime(simpleDateFormat.parse(StartDate));


        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DATE, -1);

        todayDate = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());

        callApi();
    }

    /**
     * Switches to edit mode: the existing text fills the input and the id is kept, so the next
     * post goes to the edit URL with "id". A successful post switches back to new-comment mode.
     */
    @Override
    public void onClickEdit(String comment, String idComment) {
        fromWhere = "Adapter";
        etComment.setText(comment);
        this.idComment = idComment;
        etComment.requestFocus();
        CommonUtils.showSoftKeyboard(getActivity());
    }
}
