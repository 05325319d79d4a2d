/*
 * Shows upcoming consultations next to a week-ahead day picker and three fixed groups of time
 * slots. onCreate sets up views, then lists, then adapters, then listeners, in that order. It then
 * fills seven day entries and selects the first. Each onResume refetches consultations from the
 * server and keeps only the future ones not yet done in the scheduled list. The chosen day goes
 * into the static dateSelected and the chosen coach into the static YourCoachesAdapter.coachId.
 * Picks from the dialogs come back through onClick(int, boolean), and onClick(int) triggers a
 * refetch.
 */
package com.dortavel.Coaching.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.Coach;
import com.dortavel.parser.Consultation;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListener;
import com.dortavel.utils.AdapterClickListner5;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.dortavel.webservices.ServiceAsync;
import com.dortavel.webservices.ServiceStatus;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class YourConsultationActivity extends BaseActivity2 implements AdapterClickListener, AdapterClickListner5 {

    /**
     * Stamp of the chosen day, copied from alDatesLong by getDateSelected; it is static, so it can
     * be read without a reference to this activity.
     */
    public static long dateSelected;
    private RecyclerView rvSlotsScheduled;
    private SlotsScheduledAdapter adapterSlots;
    private List<Consultation> alSlots;
    /**
     * Index of the shown day in alDates and alDatesLong; the arrow handlers keep it between
     * MIN_DAYTIMING_SEL and MAX_DAYTIMING_SEL.
     */
    private int posDaySel;
    /**
     * The labels here and the stamps in alDatesLong are filled together, so index i of each list
     * describes the same day.
     */
    private List<String> alDates;
    private List<Long> alDatesLong;
    private EditText etDateShown;
    private Context mContext;
    private TextView tvNoData;
    private List<Coach> alCoaches;
    /**
     * Bounds for posDaySel; onCreate sets the maximum to 6 once seven days are added.
     */
    private int MIN_DAYTIMING_SEL = 0, MAX_DAYTIMING_SEL = 0;
    private TextView tvChooseCoach;
    private NestedScrollView scrollViewNested;
    private ImageView ivLeft, ivRight;
    private RecyclerView rvSlotsAvailable1, rvSlotsAvailable2, rvSlotsAvailable3;
    private List<Long> alSlotsAvailable1, alSlotsAvailable2, alSlotsAvailable3;
    private SlotsAvailableAdapter adapterSlotsAvailable1, adapterSlotsAvailable2, adapterSlotsAvailable3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_consultation);
        mContext = this;

        // initViews must run before setAdapter and setListeners, which use the views, and
        // initializeList must run before setAdapter, which passes the lists to the adapters.
        initViews();
        initializeList();
        setAdapter();
        setListeners();

        for (int i = 1; i < 8; i++) {
            // Adds i * 86400 (one day in seconds) to the current stamp, so i = 1..7 gives seven
            // days in a row starting one day ahead; the label is formatted from the same stamp.
            long day = com.dortavel.utils.CommonUtils.getCurrentTimeStampLong() + i * 1 * 24 * 60 * 60;
            alDatesLong.add(day);
            alDates.add(com.dortavel.utils.CommonUtils.convertTimeStampToDate(day, "EEEE, MMMM dd"));
        }
        // With seven days this is 6, the last index the arrows can wrap to.
        MAX_DAYTIMING_SEL = alDates.size() - 1;
        // Shows the first generated day and sets dateSelected before the user does anything.
        getDateSelected(0);

        if (com.dortavel.utils.CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
            tvChooseCoach.setVisibility(View.GONE);

        } else {
            tvChooseCoach.setVisibility(View.VISIBLE);
            // For non-coach users the coach list from the launching intent replaces the empty list
            // made in initializeList, and the first coach's text is shown by default.
            alCoaches = (List<Coach>) getIntent().getSerializableExtra("coaches");
            if (alCoaches.size() > 0)
                tvChooseCoach.setText(alCoaches.get(0).toString());


        }

    }

    private void initializeList() {
        alSlots = new ArrayList<>();

        alSlotsAvailable1 = new ArrayList<>();
        alSlotsAvailable2 = new ArrayList<>();
        alSlotsAvailable3 = new ArrayList<>();

        alDates = new ArrayList<>();
        alDatesLong = new ArrayList<>();
        alCoaches = new ArrayList<>();
    }

    private void setAdapter() {
        setupRecyclerView(rvSlotsScheduled);
        adapterSlots = new SlotsScheduledAdapter(mContext, alSlots, this);
        rvSlotsScheduled.setAdapter(adapterSlots);

        setupRecyclerView(rvSlotsAvailable1);
        setupRecyclerView(rvSlotsAvailable2);
        setupRecyclerView(rvSlotsAvailable3);

        // The three blocks start at 9, 14 and 17 o'clock of the current day; for example
        // setTime(9) gives 9:00, 9:20 and 9:40.
        adapterSlotsAvailable1 = new SlotsAvailableAdapter(mContext, setTime(9), this);
        rvSlotsAvailable1.setAdapter(adapterSlotsAvailable1);

        adapterSlotsAvailable2 = new SlotsAvailableAdapter(mContext, setTime(14), this);
        rvSlotsAvailable2.setAdapter(adapterSlotsAvailable2);

        adapterSlotsAvailable3 = new SlotsAvailableAdapter(mContext, setTime(17), this);
        rvSlotsAvailable3.setAdapter(adapterSlotsAvailable3);
    }

    void setupRecyclerView(RecyclerView recyclerView) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so these lists move with the enclosing NestedScrollView
        // instead of scrolling on their own.
        recyclerView.setNestedScrollingEnabled(false);
    }

    // Three 20-minute slots starting at the given hour of today, as Unix seconds
    private List<Long> setTime(int hour) {
        // Calendar.getInstance() starts from now in the default time zone and only the time fields
        // are overwritten, so the stamp is today at hour:00:00.000; milliseconds divided by 1000
        // give seconds, and each step adds 1200 s.
        List<Long> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long activityTime = calendar.getTime().getTime() / 1000;

        for (int i = 0; i < 3; i++) {
            list.add(activityTime);
            activityTime = activityTime + 20 * 60;
        }
        return list;
    }


    @Override
    protected void initViews() {
        com.dortavel.utils.CommonUtils.setToolbar(this, "Your Consultation");
        rvSlotsScheduled = (RecyclerView) findViewById(R.id.rvSlotsScheduled);

        rvSlotsAvailable1 = (RecyclerView) findViewById(R.id.rvSlotsAvailable1);
        rvSlotsAvailable2 = (RecyclerView) findViewById(R.id.rvSlotsAvailable2);
        rvSlotsAvailable3 = (RecyclerView) findViewById(R.id.rvSlotsAvailable3);


        etDateShown = (EditText) findViewById(R.id.etDateShown);
        tvChooseCoach = (TextView) findViewById(R.id.tvChooseCoach);
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivRight = (ImageView) findViewById(R.id.ivRight);
        scrollViewNested = (NestedScrollView) findViewById(R.id.scrollViewNested);
    }

    @Override
    protected void setListeners() {
        etDateShown.setOnClickListener(this);
        tvChooseCoach.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
    }
 public    void callGetConsultationApi() {
        String url = RequestURL.GET_CONSULTATION + "0";
        new ServiceAsync(mContext, "", url, "GET", new ServiceStatus() {
            @Override
            public void onSuccess(Object object) {

                String response = (String) object;
                try {
                    // A null or blank body shows the data_not_available toast; a failed parse or
                    // any other exception below falls to the catch and shows something_went_wrong.
                    if (response != null && response.toString().trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        if (responseParser != null) {
                            // The list is cleared only after a successful parse, so a failed
                            // request leaves the previous rows on screen.
                            alSlots.clear();
                            for (int i = 0; i < responseParser.consultation.size(); i++) {
                                Consultation consultation = responseParser.consultation.get(i);
                                String currentDate = null;
                                try {
                                    // Rewrites entry_date from yyyy-MM-dd to yyyy/MM/dd for
                                    // convertDateToTimeStamp2; on a ParseException currentDate
                                    // stays null and is still passed on.
                                    currentDate = CommonUtils.convertDateFormat3(consultation.entry_date, "yyyy-MM-dd", "yyyy/MM/dd");
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                long currentDateInTimeStamp = CommonUtils.convertDateToTimeStamp2(currentDate);
                                // A consultation is kept only when its date stamp is later than
                                // now and is_done is "0".
                                if (currentDateInTimeStamp > CommonUtils.getCurrentTimeStampFloat() && consultation.is_done.equalsIgnoreCase("0"))
                                    alSlots.add(consultation);
                            }

                            adapterSlots.notifyDataSetChanged();
                            // tvNoData follows the adapter's count after the refresh; when rows
                            // exist, the scroll view goes back to the top.
                            if (adapterSlots.getItemCount() <= 0) {
                                tvNoData.setVisibility(View.VISIBLE);
                            } else {
                                tvNoData.setVisibility(View.GONE);
                                scrollViewNested.scrollTo(0, 0);
                            }

                        }
                    } else
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailed(Object object) {
                // The failure payload is cast to String and shown as the toast text.
                String failed = (String) object;
                CommonUtils.showToast(mContext, failed);
            }
        }).execute();
    }


    @Override
    public void onClick(final View v) {

        switch (v.getId()) {
            case R.id.etDateShown:
                // The last argument is true here and false for the coach list; onClick(int,
                // boolean) uses isDate to tell picks from the two lists apart.
                CommonUtils.callDialog(mContext, alDates, this, true);
                break;
            case R.id.tvChooseCoach:
                final List<String> list = new ArrayList<>();
                // Names are built in alCoaches order, so a picked index maps straight back to
                // alCoaches in onClick(int, boolean).
                for (int i = 0; i < alCoaches.size(); i++)
                    list.add(alCoaches.get(i).first_name + " " + alCoaches.get(i).last_name);
                CommonUtils.callDialog(mContext, list, this, false);
                break;

            case R.id.ivLeft:
                // Steps back one day and wraps from index 0 to MAX_DAYTIMING_SEL; for example, at
                // 0 it goes to 6.
                if (posDaySel > MIN_DAYTIMING_SEL)
                    posDaySel -= 1;
                else
                    posDaySel = MAX_DAYTIMING_SEL;
                getDateSelected(posDaySel);
                break;

            case R.id.ivRight:
                // Steps forward one day and wraps from the last index back to 0.
                if (posDaySel < MAX_DAYTIMING_SEL)
                    posDaySel += 1;
                else
                    posDaySel = MIN_DAYTIMING_SEL;
                getDateSelected(posDaySel);
                break;

        }
    }

    /**
     * The parameter hides the field, hence the explicit this; the index, the date field text and
     * dateSelected are updated together so they stay in step.
     */
    private void getDateSelected(int posDaySel) {
        this.posDaySel = posDaySel;
        etDateShown.setText(alDates.get(this.posDaySel));
        dateSelected = alDatesLong.get(this.posDaySel);
    }

    @Override
    public void onClick(int pos, boolean isDate) {
        if (isDate) {
            getDateSelected(pos);
        } else {
            // pos indexes alCoaches because the dialog list was built in the same order; the
            // choice is stored in the static YourCoachesAdapter.coachId.
            Coach coach = alCoaches.get(pos);
            tvChooseCoach.setText(coach.toString());
            YourCoachesAdapter.coachId = coach.id;
        }
    }

    @Override
    public void onClick(int which) {

        // Calling onResume runs callGetConsultationApi again, so the scheduled list is reloaded.
        onResume();
    }




    @Override
    protected void onResume() {
        super.onResume();

        // Fetching here, not only in onCreate, reloads the list every time the screen comes back
        // to the foreground.
        callGetConsultationApi();
    }


}
