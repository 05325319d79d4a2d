/*
 * Loads one user's sleep-tracking summary from the server for the period that contains todayDate,
 * and shows it as a week summary or as a list of daily entries. The week summary covers total and
 * target duration, bedtime target, deficit and exceeded-bedtime counts, and the waking-energy and
 * sleep-quality breakdowns. callApi is the single data path: every response refills the shared
 * lists, records the period bounds and rebuilds the UI through updateUI. The left and right arrows
 * move todayDate to one day outside the shown period and fetch again. Comments are posted or
 * edited through one input; fromWhere and idComment switch postComment between the two endpoints.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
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
import com.dortavel.parser.CommentSleep;
import com.dortavel.parser.DayDataSleep;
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
 * Implements View.OnClickListener for the arrows, the spinner trigger and the post button.
 * Implements AdapterClickListner3 so that edit taps from the comment list reach onClickEdit.
 */
public class SleepTrackFragmnet extends Fragment implements View.OnClickListener, AdapterClickListner3 {
    private Context mContext;
    private ImageView ivLeft,ivRight,ivPostComment;
    private LinearLayout weekDataLL;
    private TextView tvSleepDurationHour, tvSleepDurationMin, tvSleepDurationDeficitHour,tvSleepDeficittext,
            tvSleepDurationDeficitMin, tvwakingEnergyHigh,tvwakingEnergyHighPer,tvTargetHour,tvTargetMin,tvBedTimeTargetHour,
            tvwakingEnergyLow,tvwakingEnergyLowPer,tvwakingEnergyModerate,tvwakingEnergyModeratePer,tvAmPm,tvDayAnalysis,tvComment;
    private TextView tvSleepQualityHighPer, tvSleepQualityHigh, tvSleepQualityLow,tvFromDate,
            tvSleepQualityLowPer,tvSleepQualityModerate,tvSleepQualityModeratePer,tvExceededBedtime,tvExceededBed;
    private Spinner chooseWeekSpinner;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView commentRLV,daySleppDataRLV;
    private EditText etComment;
    private LinearLayout commentholderLL,llWeekHolder,llDeficit;
    /**
     * Both lists are created once and then cleared and refilled in place on each response, so the
     * adapters built in updateUI always wrap these same instances.
     */
    private List<DayDataSleep> dayDataSleeps;
    private List<CommentSleep> commentSleeps;
    private EditText et_weekSpinner;
    private CommentTrackSleepAdapter commentTrackSleepAdapter;
    private SleepDayDataAdapter sleepDayDataAdapter;
    /**
     * StartDate and EndDate are the bounds of the last loaded period and stay null until the first
     * successful response. PostDAte is the date sent with comments. CurrentDate is fixed at
     * creation and acts as the upper limit for forward navigation.
     */
    private String StartDate,EndDate,CurrentDate,PostDAte;
    /**
     * The date appended to the request path. It starts as today and is then moved by setDAte and
     * compareDate to one day before or after the shown period.
     */
    private String todayDate = "";
    private boolean isLeftRightClicked;
    /**
     * "fromFragment" means the next post creates a comment. onClickEdit sets it to "Adapter" to
     * edit instead, and a successful post sets it back.
     */
    private String fromWhere="fromFragment";
    /**
     * Id of the comment being edited; it is sent as "id" only in edit mode.
     */
    private String idComment="";
    private CardView cardCommentCV, cardWeekCV;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be found before listeners and layout managers are attached, and todayDate
        // must be set before callApi because the request URL is built from it.
        View view = inflater.inflate(R.layout.sleep_track_fragment, container, false);
        initViews(view);
        initilizeList();
        setListner();
        setAdapter();
        setSpinnerData();
        // Both dates start as today; only todayDate moves afterwards, so CurrentDate keeps
        // limiting how far forward the arrows can go.
        todayDate=CommonUtils.getCurrentDate("yyyy-MM-dd");
        CurrentDate=CommonUtils.getCurrentDate("yyyy-MM-dd");
        callApi();
        return view;
    }

    private void setAdapter() {
        // A RecyclerView needs its own LayoutManager, so a second one is created for the day list;
        // the field ends up holding that second instance.
        linearLayoutManager =  new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        commentRLV.setLayoutManager(linearLayoutManager);

        linearLayoutManager =  new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        daySleppDataRLV.setLayoutManager(linearLayoutManager);
    }

    private void initilizeList() {
        dayDataSleeps=new ArrayList<>();
        commentSleeps=new ArrayList<>();
    }

    private void setListner() {
        et_weekSpinner.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        ivPostComment.setOnClickListener(this);
    }

    private void initViews(View view) {
        chooseWeekSpinner = view.findViewById(R.id.chooseWeekSpinner);
        et_weekSpinner = view.findViewById(R.id.et_weekSpinner);
        tvFromDate = view.findViewById(R.id.tvFromDate);
        tvSleepDurationHour = view.findViewById(R.id.tvSleepDurationHour);
        tvSleepDurationMin = view.findViewById(R.id.tvSleepDurationMin);
        tvSleepDurationDeficitHour = view.findViewById(R.id.tvSleepDurationDeficitHour);
        tvSleepDurationDeficitMin = view.findViewById(R.id.tvSleepDurationDeficitMin);
        tvTargetHour=view.findViewById(R.id.tvTargetHour);
        tvTargetMin=view.findViewById(R.id.tvTargetMin);
        tvAmPm=view.findViewById(R.id.tvAmPm);
        tvBedTimeTargetHour=view.findViewById(R.id.tvBedTimeTargetHour);
        tvDayAnalysis=view.findViewById(R.id.tvDayAnalysis);
        ivRight=view.findViewById(R.id.ivRight);
        ivLeft=view.findViewById(R.id.ivLeft);
        ivPostComment=view.findViewById(R.id.ivPostComment);
        tvSleepDeficittext=view.findViewById(R.id.tvSleepDeficittext);
        tvExceededBedtime=view.findViewById(R.id.tvExceeded);
        tvComment=view.findViewById(R.id.tvComment);
        llDeficit=view.findViewById(R.id.llDeficit);
        tvExceededBed=view.findViewById(R.id.tvExceededBed);

        tvwakingEnergyHighPer = view.findViewById(R.id.tvwakingEnergyHighPer);
        tvwakingEnergyHigh = view.findViewById(R.id.tvwakingEnergyHigh);
        tvwakingEnergyLow = view.findViewById(R.id.tvwakingEnergyLow);
        tvwakingEnergyLowPer = view.findViewById(R.id.tvwakingEnergyLowPer);
        tvwakingEnergyModerate = view.findViewById(R.id.tvwakingEnergyModerate);
        tvwakingEnergyModeratePer = view.findViewById(R.id.tvwakingEnergyModeratePer);

        tvSleepQualityHighPer = view.findViewById(R.id.tvSleepQualityHighPer);
        tvSleepQualityHigh = view.findViewById(R.id.tvSleepQualityHigh);
        tvSleepQualityLow = view.findViewById(R.id.tvSleepQualityLow);
        tvSleepQualityLowPer = view.findViewById(R.id.tvSleepQualityLowPer);
        tvSleepQualityModerate = view.findViewById(R.id.tvSleepQualityModerate);
        tvSleepQualityModeratePer = view.findViewById(R.id.tvSleepQualityModeratePer);
        commentRLV=view.findViewById(R.id.commentRLV);
        daySleppDataRLV=view.findViewById(R.id.daySleppDataRLV);
        etComment=view.findViewById(R.id.etComment);
        // The listener makes the comment box focusable when touched and returns false, so normal
        // touch handling still places the cursor and opens the keyboard.
        etComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etComment.setFocusableInTouchMode(true);
                etComment.setFocusable(true);
                return false;
            }
        });
        commentholderLL=view.findViewById(R.id.commentholderLL);
        llWeekHolder=view.findViewById(R.id.llWeekHolder);
        weekDataLL=view.findViewById(R.id.weekDataLL);
        cardCommentCV=view.findViewById(R.id.cardCommentCV);
        cardWeekCV=view.findViewById(R.id.cardWeekCV);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is stored here, before onCreateView, so the setup steps and requests there
        // can use it.
        mContext=context;
    }

    private void setSpinnerData() {
        final ArrayAdapter<String> spinnerAdapter;
        // The getView and getCount overrides only delegate to super, so this adapter behaves like
        // a plain ArrayAdapter; the getCount result inside getView is discarded.
        spinnerAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item10) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);

                getCount();
                return v;
            }


            @Override
            public int getCount() {
                return super.getCount();

            }
        };
        // Item order matters: position 0 selects the week layout and any other position selects
        // the day list in onItemSelected.
        spinnerAdapter.add("Week Summary");
        spinnerAdapter.add("Day Summary");


        // on below line we are setting adapter to our spinner.
        chooseWeekSpinner.setAdapter(spinnerAdapter);

        chooseWeekSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The week branch does not change cardCommentCV, so it keeps whatever visibility
                // it had before; the day branch makes it visible.
                if(position==0){
                    llWeekHolder.setVisibility(View.VISIBLE);
                    daySleppDataRLV.setVisibility(View.GONE);
                    tvDayAnalysis.setVisibility(View.VISIBLE);
                    weekDataLL.setVisibility(View.VISIBLE);
                    cardWeekCV.setVisibility(View.VISIBLE);

                }
                else{
                    llWeekHolder.setVisibility(View.GONE);
                    daySleppDataRLV.setVisibility(View.VISIBLE);
                    tvDayAnalysis.setVisibility(View.GONE);
                    weekDataLL.setVisibility(View.GONE);
                    cardCommentCV.setVisibility(View.VISIBLE);
                    cardWeekCV.setVisibility(View.GONE);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Fetches the period for todayDate and the selected user with a bearer token. An empty body
     * shows a "not available" toast. Any exception while parsing or rendering, for example a
     * missing summary object or a duration without a colon, is caught and shown as a generic error
     * toast. Network failures go to handleResponseFailure.
     */
    public void callApi() {
        String Link = "";

                Link = RequestURL.PROGRESS_TRACK_SLEEP + CommonUtils.getPreferencesString(mContext, "userSelected")
                        + "/"+ todayDate;



        StringRequest stringRequest = new StringRequest(Request.Method.GET, Link,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                Gson gson = new Gson();
                                ResponseParser responseSet = gson.fromJson(response, ResponseParser.class);
                                if (responseSet!=null) {
                                    // Clearing before the size check means a period with no
                                    // entries leaves both lists empty instead of keeping the
                                    // previous period's rows.
                                    dayDataSleeps.clear();
                                    if(responseSet.day_data_sleep!=null && responseSet.day_data_sleep.size()>0){
                                        dayDataSleeps.addAll(responseSet.day_data_sleep);
                                    }
                                    commentSleeps.clear();
                                    if(responseSet.comments_sleep!=null && responseSet.comments_sleep.size()>0){
                                        commentSleeps.addAll(responseSet.comments_sleep);
                                    }
                                    // PostDAte is reset to the loaded period's start on every
                                    // load, so a comment is always filed against the period
                                    // currently shown.
                                    StartDate=responseSet.sleep_week_summary.start_date;
                                    PostDAte=StartDate;
                                    EndDate=responseSet.sleep_week_summary.end_date;
                                    updateUI(responseSet);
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
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return headers;
            }
        };

        // Each attempt waits 5000 ms, with up to 2 retries and Volley's default backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Durations are "H:MM"-style strings split on ':'; the hour and minute parts are shown exactly
     * as received, so "07:45" shows hour "07" and minutes "45".
     */
    private void updateUI(ResponseParser responseSet) {

        // Resetting first means labels that this method does not set again still show "0" instead
        // of the previous period's values.
        clear();

        try {
            // Converts both bounds from yyyy-MM-dd to the short "MMM d" form. A parse failure only
            // skips the range and day-count labels; the rest of the method still runs.
            String fromDAte= CommonUtils.convertDateFormat3(responseSet.sleep_week_summary.start_date,"yyyy-MM-dd","MMM d");
            String toDate= CommonUtils.convertDateFormat3(responseSet.sleep_week_summary.end_date,"yyyy-MM-dd","MMM d");
            tvFromDate.setText(fromDAte+" - "+toDate);
            tvDayAnalysis.setText(responseSet.sleep_week_summary.no_of_day_counted+" days data analysis");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String total_duration=responseSet.sleep_week_summary.total_duration;
        String[] total_durationArr= total_duration.split(":");
        tvSleepDurationMin.setText(total_durationArr[1]);
        tvSleepDurationHour.setText(total_durationArr[0]);

        // target_sleep.week_duration is split like total_duration; both parts are required, or an
        // exception propagates to callApi's catch.
        String target_duration=responseSet.target_sleep.week_duration;
        String[] target_durationArr= target_duration.split(":");

        tvTargetHour.setText(target_durationArr[0]);
        tvTargetMin.setText(target_durationArr[1]);

        String bed_end_time=responseSet.target_sleep.day_bed_time;
        String[] bed_end_timeArr= bed_end_time.split(":");
        // This turns a 24-hour bed time into 12-hour form, so "22:30" becomes "10:30" PM, "12:30"
        // stays "12:30" PM and "00:30" becomes "12:30" AM.
        if(CommonUtils.parseInt(bed_end_timeArr[0])>=12){
            int hour=CommonUtils.parseInt(bed_end_timeArr[0])-12;
            tvBedTimeTargetHour.setText((hour==0?12:hour)+ ":"+bed_end_timeArr[1]);
            tvAmPm.setText("PM");
        }
        else{
            tvBedTimeTargetHour.setText((CommonUtils.parseInt(bed_end_timeArr[0])==0?"12":bed_end_timeArr[0])+ ":"+bed_end_timeArr[1]);
            tvAmPm.setText("AM");
        }

        // Only type "1" shows the deficit duration. Any other value hides the duration row and
        // shows "No Sleep Deficit" without changing the label's visibility.
        if(responseSet.sleep_week_summary.deficit.type.equalsIgnoreCase("1")){
            llDeficit.setVisibility(View.VISIBLE);
            tvSleepDeficittext.setVisibility(View.VISIBLE);
            String sleepDefectDuration=responseSet.sleep_week_summary.deficit.value;
            String[] sleepDefectDurationArr= sleepDefectDuration.split(":");
            tvSleepDurationDeficitHour.setText(sleepDefectDurationArr[0]);
            tvSleepDurationDeficitMin.setText(sleepDefectDurationArr[1]);
            tvSleepDeficittext.setText("Sleep Deficit");
        }
        else{
            llDeficit.setVisibility(View.GONE);
            tvSleepDeficittext.setText("No Sleep Deficit");
        }

        // The count is compared as text, so only the exact string "0" hides the detail line. Any
        // other value requires exceeded_bedtime_by_duration to contain a colon.
        tvExceededBedtime.setText("Exceeded Bedtime Target "+ responseSet.sleep_week_summary.no_of_time_exceeded_bedtime_target+" times");
        if(!responseSet.sleep_week_summary.no_of_time_exceeded_bedtime_target.equalsIgnoreCase("0")) {
            tvExceededBed.setVisibility(View.VISIBLE);
            String exceeded_durationBy=responseSet.sleep_week_summary.exceeded_bedtime_by_duration;
            String[] exceeded_durationByArr= exceeded_durationBy.split(":");
            tvExceededBed.setText("Exceeded Bedtime Target by "+exceeded_durationByArr[0]+" hour "+exceeded_durationByArr[1]+" min");
        }
        else{
            tvExceededBed.setVisibility(View.GONE);
        }

        // Counts days by waking energy: "3" is high, "2" is moderate and "1" is low. Days with any
        // other value are left out of both the counts and the total.
        int higRate=0;
        int moderateRate=0;
        int lowRate=0;
        for(int i=0;i<dayDataSleeps.size();i++){
            if(dayDataSleeps.get(i).waking_energy.equalsIgnoreCase("3"))
                higRate=higRate+1;
            else if(dayDataSleeps.get(i).waking_energy.equalsIgnoreCase("2"))
                moderateRate=moderateRate+1;
            else if(dayDataSleeps.get(i).waking_energy.equalsIgnoreCase("1"))
                lowRate=lowRate+1;
        }

        // Percentages use integer division and truncate. For one day at each level, total is 3 and
        // each label shows 100/3 = 33 %, which sums to 99.
        int total=lowRate+higRate+moderateRate;

        tvwakingEnergyHigh.setText(""+higRate);
        tvwakingEnergyLow.setText(""+lowRate);
        tvwakingEnergyModerate.setText(""+moderateRate);
        // The zero check also guards the division: a non-zero count means total is at least 1, and
        // total can be 0 only when every count is 0.
        if(higRate==0){
            tvwakingEnergyHighPer.setText("0 %");
        }
        else{
            tvwakingEnergyHighPer.setText(higRate*100/total+" %");
        }

        if(moderateRate==0){
            tvwakingEnergyModeratePer.setText("0 %");
        }
        else{
            tvwakingEnergyModeratePer.setText(moderateRate*100/total+" %");
        }

        if(lowRate==0){
            tvwakingEnergyLowPer.setText("0 %");
        }
        else{
            tvwakingEnergyLowPer.setText(lowRate*100/total+" %");
        }


        // Same tallying as waking energy, applied to sleep_quality with the same "3"/"2"/"1" codes
        // and the same truncating percentages.
        int higQuality=0;
        int moderateQuality=0;
        int lowQuality=0;
        for(int i=0;i<dayDataSleeps.size();i++){
            if(dayDataSleeps.get(i).sleep_quality.equalsIgnoreCase("3"))
                higQuality=higQuality+1;
            else if(dayDataSleeps.get(i).sleep_quality.equalsIgnoreCase("2"))
                moderateQuality=moderateQuality+1;
            else if(dayDataSleeps.get(i).sleep_quality.equalsIgnoreCase("1"))
                lowQuality=lowQuality+1;
        }

        int totalQuality=lowQuality+higQuality+moderateQuality;

        tvSleepQualityHigh.setText(""+higQuality);
        tvSleepQualityLow.setText(""+lowQuality);
        tvSleepQualityModerate.setText(""+moderateQuality);
        if(higQuality==0){
            tvSleepQualityHighPer.setText("0 %");
        }
        else{
            tvSleepQualityHighPer.setText(higQuality*100/totalQuality+" %");
        }

        if(moderateQuality==0){
            tvSleepQualityModeratePer.setText("0 %");
        }
        else{
            tvSleepQualityModeratePer.setText(moderateQuality*100/totalQuality+" %");
        }

        if(lowQuality==0){
            tvSleepQualityLowPer.setText("0 %");
        }
        else{
            tvSleepQualityLowPer.setText(lowQuality*100/totalQuality+" %");
        }

        // A new comment adapter is built on every load over the shared list, with this fragment
        // passed for both callback arguments. The empty-state holder replaces the list when there
        // are no comments.
        if(commentSleeps.size()>0 ) {

        commentRLV.setVisibility(View.VISIBLE);
        commentholderLL.setVisibility(View.GONE);
        commentTrackSleepAdapter = new CommentTrackSleepAdapter(mContext, commentSleeps,this,this);
        commentRLV.setAdapter(commentTrackSleepAdapter);
        tvComment.setVisibility(View.VISIBLE);
            commentTrackSleepAdapter.notifyDataSetChanged();
        }
        else{
            commentRLV.setVisibility(View.GONE);
            commentholderLL.setVisibility(View.VISIBLE);
            tvComment.setVisibility(View.GONE);
        }

        // The day adapter is also rebuilt on every load over the same dayDataSleeps list.
        sleepDayDataAdapter = new SleepDayDataAdapter(mContext, dayDataSleeps);
        daySleppDataRLV.setAdapter(sleepDayDataAdapter);
        sleepDayDataAdapter.notifyDataSetChanged();

    }

    /**
     * Resets the count and percentage labels to a bare "0", without the " %" suffix, and resets
     * the target labels. The date range, deficit, exceeded-bedtime and AM/PM labels are left for
     * updateUI to overwrite.
     */
    private void clear() {


        tvSleepDurationHour.setText("0");
        tvSleepDurationMin.setText("0");

        tvwakingEnergyHighPer.setText("0");
        tvwakingEnergyHigh.setText("0");
        tvwakingEnergyLow.setText("0");
        tvwakingEnergyLowPer.setText("0");
        tvwakingEnergyModerate.setText("0");
        tvwakingEnergyModeratePer.setText("0");

        tvSleepQualityHighPer.setText("0");
        tvSleepQualityHigh.setText("0");
        tvSleepQualityLow.setText("0");
        tvSleepQualityLowPer.setText("0");
        tvSleepQualityModerate.setText("0");
        tvSleepQualityModeratePer.setText("0");

        tvTargetHour.setText("0");
        tvTargetMin.setText("0");
        tvBedTimeTargetHour.setText("0");


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The text field acts as the visible trigger for the spinner: it shows the spinner and
            // opens its dropdown programmatically.
            case R.id.et_weekSpinner:
                chooseWeekSpinner.setVisibility(View.VISIBLE);
                chooseWeekSpinner.performClick();
                break;

            case R.id.ivLeft:
                isLeftRightClicked=true;
                // StartDate is null until the first response, so arrow taps before then do
                // nothing.
                if (StartDate != null) {
                    setDAte();
                }
                break;

            case R.id.ivRight:
                isLeftRightClicked=true;
                // Forward movement is limited inside compareDate, which fetches only if the shown
                // period ended before CurrentDate.
                if (EndDate != null) {
                    compareDate(EndDate);
                }
                break;

            case R.id.ivPostComment:
                // PostDAte is set together with StartDate, so posting is ignored until a period
                // has loaded.
                if (PostDAte != null) {
                    postComment(fromWhere);
                }
                break;
        }
    }

    /**
     * Empty text shows an inline error and sends nothing. Otherwise the mode picks the create or
     * edit endpoint. On success the fragment returns to create mode, reloads the same period
     * (todayDate is unchanged), clears the input and hides the keyboard; the response body is not
     * inspected.
     */
    private void postComment(String fromWhere) {
        if(etComment.getText().toString().isEmpty()){
            etComment.setError("Please Write Comment");
        }
        else {
            String link=RequestURL.USER_COMMENT;
           if(fromWhere.equalsIgnoreCase("fromFragment")){
               link=RequestURL.USER_COMMENT;
           }
           else{
               link=RequestURL.EDIT_TRACK_COMMENT;
           }
            StringRequest request = new StringRequest(Request.Method.POST, link, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    SleepTrackFragmnet.this.fromWhere="fromFragment";
                    callApi();

                    etComment.setText("");
                    CommonUtils.hideSoftKeyboard(getActivity());

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    CommonUtils.disMissProgressDialog(mContext);
                    CommonUtils.handleResponseFailure(mContext, error);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // getParams reads the field, not the method parameter. New comments send
                    // user_type and edits send the stored comment id.
                    if(SleepTrackFragmnet.this.fromWhere.equalsIgnoreCase("fromFragment")){
                        params.put("user_type", CommonUtils.getUerType(mContext));
                    }
                    else{
                        params.put("id", idComment);
                    }



                    // When the current user is a coach, the selected user's id is added so the
                    // comment is attached to that user rather than to the coach.
                    if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                        params.put("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));
                    }
                    params.put("type","sleep");
                    // Comments are keyed to the start date of the shown period, via PostDAte,
                    // rather than to a single day.
                    params.put("date",PostDAte);
                    params.put("comment", etComment.getText().toString());


                    return params;
                }
            };
            VolleySingleton.getInstance(mContext).addToRequestQueue(request);

        }
    }

    /**
     * Date.compareTo returns 1 only when CurrentDate is strictly after EndDate, that is, when the
     * shown period ended before today. In that case todayDate becomes EndDate plus one day and the
     * next period is fetched; otherwise nothing happens, which keeps navigation from going past
     * the current period. The parameter shadows the field of the same name.
     */
    private void compareDate(String EndDate) {

        Date date1 = null, date2 = null;

        try {
            date1 = new SimpleDateFormat("yyyy-MM-dd").parse(CurrentDate);
            date2 = new SimpleDateFormat("yyyy-MM-dd").parse(EndDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date1.compareTo(date2) == 1) {

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

            Calendar c = Calendar.getInstance();
            try {
                c.setTime(simpleDateFormat.parse(EndDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            c.add(Calendar.DATE, 1);  // number of days to add
            // Formatting back to yyyy-MM-dd keeps todayDate in the form the request path and the
            // later parsing expect.
            todayDate= new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
            callApi();
        }
    }

    /**
     * Moves todayDate to the day before the loaded period's start, so the next fetch returns the
     * preceding period. There is no lower limit on how far back this goes.
     */
    private void setDAte() {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Calendar c = Calendar.getInstance();
        try {
            c.setTime(simpleDateFormat.parse(StartDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DATE, -1);  // go back one day
        todayDate= new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());

        callApi();

    }

    @Override
    public void onClickEdit(String activityCommentString, String id) {
        fromWhere="Adapter";
        etComment.setText(activityCommentString);
        idComment=id;
        etComment.requestFocus();
        CommonUtils.showSoftKeyboard(getActivity());
    }
}
