/*
 * Shows one day's logged sleep (actual versus target duration, bed and wake times in 12-hour form,
 * quality and energy) and lets the user step day by day, pick a date, edit, delete, save the day
 * as a template or apply a saved template. callGetLogApi fetches a list of days around
 * CURRENT_DATE into wholeData, where index 0 is the newest day and higher indexes are older.
 * WEEK_CURRENT picks the shown day, and getDataUpdated draws it. The arrows move WEEK_CURRENT;
 * four days before either end they set a click flag and fetch more days, so the response handler
 * appends or prepends instead of replacing. Edit, delete and template actions end by reloading the
 * day in entryDateSelected.
 */
package com.dortavel.Track.Activities.Exercise.fragmentForSleep;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Sleep.SleepLog2;
import com.dortavel.Track.DateRelated.DatePickerFragment;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.SLEEP_DETAIL;
import com.dortavel.parser.SleepDetails;
import com.dortavel.parser.SleepTargetData;
import com.dortavel.parser.SleepTemplate;
import com.dortavel.utils.AdapterClickListner5;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.utils.DialogClickInterface2;
import com.dortavel.webservices.AppConstants;
import com.dortavel.webservices.ServiceAsync;
import com.dortavel.webservices.ServiceStatus;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens for its own view clicks, for text changes on the date field so it can react to the date
 * picker, and for template picks from the quick-add dialog through AdapterClickListner5.
 */
public class TodayFragmentForSleep extends Fragment implements View.OnClickListener, TextWatcher,
        AdapterClickListner5 {
    /**
     * Header date field; tapping it opens the picker, which writes its result back here and so
     * fires afterTextChanged.
     */
    private EditText dayDate;
    private Context mContext;
    private TextView horsActualTV, minActualTV, showBadTimeTV, showWalkingTv, sleepQuatityTV, walkingenergyTV,
            hoursTargetTV, hoursTargetTV2, tvTargetMIN, tvShowBedTime, tvShowWakeupTime, tvWakeupTime, tvquickStart;
    private ProgressBar progressBarCalExcr;
    /**
     * wholeData holds the loaded days, index 0 the newest and the last index the oldest; tempData
     * is scratch space used only while newer days are put in front.
     */
    private List<SLEEP_DETAIL> wholeData, tempData;
    /**
     * WEEK_CURRENT is the index in wholeData of the day on screen and WEEK_LEFT is wholeData's
     * size after each load; WEEK_RIGHT is read but never assigned in this class, so it stays 0,
     * the newest index.
     */
    private int WEEK_RIGHT, WEEK_LEFT, WEEK_CURRENT;
    /**
     * CURRENT_DATE is the yyyy-MM-dd date sent with the log request, currentDate is the header
     * text saved before the picker opens so it can be restored, and entryDateSelected is the
     * yyyy-MM-dd date of the day on screen.
     */
    private String CURRENT_DATE, currentDate, entryDateSelected;
    /**
     * How many days before either end of the loaded list the arrows fetch more; with 21 days
     * loaded, stepping left to index 16 starts a load.
     */
    private int diffForCall = 4;
    /**
     * The left and right flags tell the next log response to append or prepend instead of
     * replacing; isDateClicked makes afterTextChanged act only on picker input.
     */
    private boolean isRightClicked, isLeftClicked, isDateClicked;
    private ImageView IVgotoLog, ivLeft, ivRight, ivEditSleep;
    private CardView cardNodata;
    private LinearLayout showDataLL, noDataLL, llDate;
    /**
     * Id of the entry on screen, empty when that day has none; used by edit and delete.
     */
    private String entry_id = "";
    private SleepTargetData sleepTargetdata;
    /**
     * Raw 24-hour bed and wake hour and minute strings of the shown entry, handed to the edit
     * screen next to the 12-hour text.
     */
    private String bedTimehr = "", bedtimeMin = "", wakeupHr = "", wakeupMin = "";
    private List<SleepTemplate> sleepTemplates;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sleep_today_fragmnet, container, false);
        // Views must be bound and lists created before listeners and the first load, because the
        // load's response fills both.
        initView(rootView);
        listInitilize();
        setListner();

        try {
            // The DATE preference holds the sentinel value DATE when no other screen chose a day;
            // otherwise it carries a dd-MMM-yyyy date, which is converted and then reset to the
            // sentinel so the choice applies to this opening only.
            if (CommonUtils.getPreferencesString(mContext, "DATE").equalsIgnoreCase("DATE")) {
                CURRENT_DATE = CommonUtils.getCurrentDate("yyyy-MM-dd");
                dayDate.setText("Today, " + CommonUtils.convertTimeStampToDateToday(Long.parseLong(CommonUtils.getCurrentTimeStamp()))); // by default current date
            } else {
                CURRENT_DATE = CommonUtils.convertDateFormat3(CommonUtils.getPreferencesString(mContext, "DATE"), "dd-MMM-yyyy", "yyyy-MM-dd");
                CommonUtils.savePreferencesString(mContext, "DATE", "DATE");
            }
            // Neither click flag is set yet, so the response replaces wholeData and draws the day.
            callGetLogApi();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    private void setListner() {
        dayDate.setOnClickListener(this);
        dayDate.addTextChangedListener(this);
        IVgotoLog.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        ivEditSleep.setOnClickListener(this);
        tvquickStart.setOnClickListener(this);
    }

    private void listInitilize() {
        wholeData = new ArrayList<>();
        tempData = new ArrayList<>();
        sleepTemplates = new ArrayList<>();
    }

    private void initView(View rootView) {
        dayDate = rootView.findViewById(R.id.etDateShown);
        IVgotoLog = rootView.findViewById(R.id.ivAddButton);
        ivLeft = rootView.findViewById(R.id.ivLeft);
        ivRight = rootView.findViewById(R.id.ivRight);
        ivEditSleep = rootView.findViewById(R.id.ivEditSleep);

        horsActualTV = rootView.findViewById(R.id.horsActualTV);
        minActualTV = rootView.findViewById(R.id.minActualTV);
        showBadTimeTV = rootView.findViewById(R.id.showBadTimeTV);
        showWalkingTv = rootView.findViewById(R.id.showWalkingTv);
        sleepQuatityTV = rootView.findViewById(R.id.sleepQuatityTV);
        walkingenergyTV = rootView.findViewById(R.id.walkingenergyTV);

        hoursTargetTV = rootView.findViewById(R.id.hoursTargetTV);
        hoursTargetTV2 = rootView.findViewById(R.id.hoursTargetTV2);
        tvTargetMIN = rootView.findViewById(R.id.tvTargetMin);

        tvShowBedTime = rootView.findViewById(R.id.tvShowBedTime);
        // tvWakeupTime holds the AM/PM label for the wake time.
        tvWakeupTime = rootView.findViewById(R.id.tvShowWakeupTime);

        progressBarCalExcr = rootView.findViewById(R.id.progressBarCalExcr);

        showDataLL = rootView.findViewById(R.id.showDataLL);
        noDataLL = rootView.findViewById(R.id.noDataLL);
        cardNodata = rootView.findViewById(R.id.cardNodata);

        // The quick-start button lives in the host activity's layout, not in this fragment's, and
        // is made visible whenever this fragment builds its view.
        tvquickStart = getActivity().findViewById(R.id.tvquickStart);
        tvquickStart.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used for every preference, dialog and request call; onAttach runs before onCreateView,
        // so it is set before the first load.
        this.mContext = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etDateShown:
                getDatePickerFragment();
                break;

            case R.id.ivAddButton:
                Intent sleepLog = new Intent(mContext, SleepLog2.class);
                // Opens the log screen for the day on screen, which is not always today.
                sleepLog.putExtra("date_is", entryDateSelected);
                sleepLog.putExtra("fromWhere", "main");
                startActivity(sleepLog);
                break;

            case R.id.ivEditSleep:
                // Passes the id of the shown entry, empty when the day has no entry.
                showEditDialog(entry_id);
                break;

            case R.id.ivLeft:
                // Arrow moves leave picker mode so a later header update does not start a reload.
                isDateClicked = false;
                // Left moves to an older day; WEEK_LEFT - 1 is the last index, so stepping stops
                // at the oldest loaded day.
                if (WEEK_CURRENT < WEEK_LEFT - 1) {
                    WEEK_CURRENT = (WEEK_CURRENT + 1);
                    getDataUpdated();

                    // Four days before the oldest loaded day, the day before that oldest entry is
                    // requested; with 21 days loaded this fires on reaching index 16, leaving days
                    // to step through while the load runs.
                    if (WEEK_CURRENT == (WEEK_LEFT - 1 - diffForCall)) {
                        // Subtracts 86400 (24*60*60), one day when the timestamp is in seconds,
                        // from the oldest entry and formats it back to a date.
                        CURRENT_DATE = CommonUtils.convertTimeStampToDatePayment(CommonUtils.
                                convertDateToTimeStamp(wholeData.get(WEEK_LEFT - 1).entry_date) - 24 * 60 * 60);
                        // The flag is set before the request so the response appends instead of
                        // replacing wholeData.
                        leftClickedOnly();
                        callGetLogApi();  // call get log Api
                    }
                }
                break;

            case R.id.ivRight:
                isDateClicked = false;
                // Right moves to a newer day; at index WEEK_RIGHT, the newest loaded day, the
                // toast below is shown instead.
                if (WEEK_CURRENT > WEEK_RIGHT) { // don't hit this condtion if current date is there means today
                    WEEK_CURRENT = (WEEK_CURRENT - 1);
                    getDataUpdated();

                    // Four days from the newest loaded day, the day after it is requested unless
                    // that lies in the future, in which case nothing more loads and the user can
                    // still step down to index 0.
                    if (WEEK_CURRENT == (WEEK_RIGHT + diffForCall)) {
                        CURRENT_DATE = CommonUtils.convertTimeStampToDatePayment(CommonUtils.
                                convertDateToTimeStamp(wholeData.get(WEEK_RIGHT).entry_date) + 24 * 60 * 60);
                        if (!CommonUtils.isFutureDateSelected(mContext, CURRENT_DATE)) {
                            rightClickedOnly();
                            callGetLogApi();  // call get log Api
                        }
                    }

                } else {
                    CommonUtils.showToastShort(mContext, "Future date can't be selected");
                }

                break;

            case R.id.tvquickStart:
                // Fetches the saved templates and opens the quick-add picker.
                callApi();
                break;
        }
    }

    /**
     * The dialog lists AppConstants.OPTIONS4; index 0 edits, 1 deletes, and any other index saves
     * the shown day as a template.
     */
    private void showEditDialog(String entryId) {
        CommonUtils.showAlertDialog(mContext, AppConstants.OPTIONS4, new DialogClickInterface() {
            @Override
            public void onClickOfOk(AlertDialog.Builder dialog, int which) {
                if (which == 0) {
                    // The edit screen gets the texts on screen, including the 12-hour times and
                    // AM/PM labels, plus the raw 24-hour parts and the entry id.
                    Intent intent = new Intent(mContext, SleepLog2.class);
                    intent.putExtra("fromWhere", "edit");
                    intent.putExtra("sleepQuality", sleepQuatityTV.getText().toString());
                    intent.putExtra("wakingEnergy", walkingenergyTV.getText().toString());
                    intent.putExtra("hoursActual", horsActualTV.getText().toString());
                    intent.putExtra("minActual", minActualTV.getText().toString());
                    intent.putExtra("badTime", showBadTimeTV.getText().toString());
                    intent.putExtra("wakingTime", showWalkingTv.getText().toString());
                    intent.putExtra("badTimeType", tvShowBedTime.getText().toString());
                    intent.putExtra("wakingTimeType", tvWakeupTime.getText().toString());
                    intent.putExtra("actualBedHr", bedTimehr);
                    intent.putExtra("actualBedMin", bedtimeMin);
                    intent.putExtra("actualWakeuphr", wakeupHr);
                    intent.putExtra("actualWakeupMin", wakeupMin);
                    intent.putExtra("id", entryId);
                    startActivity(intent);
                } else if (which == 1) {
                    // Deletes by appending the entry id to the delete URL; a response of 0 counts
                    // as success and reloads the same day with no click flag set, rebuilding the
                    // whole list.
                    CommonUtils.Remove(mContext, RequestURL.DELETE_SLEEP + entryId, new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String response) {
                            if (response.equalsIgnoreCase("0")) {
                                CURRENT_DATE = entryDateSelected;
                                callGetLogApi();
                            }
                        }
                    });
                } else {
                    // Saving a template needs a logged entry; showDataLL is hidden whenever the
                    // shown day has none.
                    if (showDataLL.getVisibility() == View.GONE) {
                        Toast.makeText(mContext, "Please Add Entry first", Toast.LENGTH_SHORT).show();

                    } else {
                        // Asks for a template name and passes the name dialog on so saveTemplate
                        // can close it after success.
                        CommonUtils.showEditText(mContext, new DialogClickInterface2() {
                            @Override
                            public void onClickOfOk(Dialog dialog, String title) {
                                saveTemplate(title, dialog);
                            }
                        }, "sleep");
                    }
                }
            }
        });
    }

    /**
     * Posts the template name and the shown day's date; the name dialog is closed only on success,
     * so after an error it stays open for another try.
     */
    private void saveTemplate(final String title, final Dialog templateDialog) {
        String url = RequestURL.SAVE_SLEEP_TEMPLATE + CommonUtils.getPreferencesString(mContext, "userSelected");

        final ProgressDialog pd = ProgressDialog.show(mContext, "", "Please wait..");
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pd.dismiss();
                        templateDialog.dismiss();
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                String creds = CommonUtils.getPreferencesString(mContext, "tokenAuth");
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + creds);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("template_name", title);
                params.put("date", entryDateSelected);

                // A coach also sends the selected user's id as from_user_id.
                if (CommonUtils.getPreferencesBoolean(mContext, "isCoach"))
                    params.put("from_user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));

                return params;
            }
        };
        // Five-minute timeout with zero retries, so a slow POST is not sent twice; each call
        // builds a new request queue.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(mContext).add(postRequest);
    }

    /**
     * Marks the next log response as newer days to put in front.
     */
    private void rightClickedOnly() {
        isRightClicked = true;
        isLeftClicked = false;
    }

    /**
     * Marks the next log response as older days to append.
     */
    private void leftClickedOnly() {
        isRightClicked = false;
        isLeftClicked = true;
    }

    private void getDatePickerFragment() {
        // Set before the picker opens so afterTextChanged treats the picker's text as a new date.
        isDateClicked = true;
        // Header text kept to restore if a future date is picked.
        currentDate = dayDate.getText().toString().trim();

        FragmentManager manager = getActivity().getFragmentManager();
        DatePickerFragment newFragment = new DatePickerFragment();
        Bundle args = new Bundle();
        // The picker writes into the view with this id, in the EEEE, MMMM dd, yyyy format that
        // afterTextChanged parses.
        args.putInt("edittext", R.id.etDateShown);
        args.putInt("textview", 0);
        args.putString("dateFormat", "EEEE, MMMM dd, yyyy");
        newFragment.setArguments(args);
        newFragment.show(manager, "datePicker");

    }

    /**
     * Requests the user's sleep log for CURRENT_DATE with a trailing 10 and merges the list into
     * wholeData by the click flags; only the replace path redraws, because after an arrow load the
     * day on screen is still the same record.
     */
    private void callGetLogApi() {
        String url = RequestURL.SLEEP_TODAY + CommonUtils.getPreferencesString(mContext, "userSelected") + "/" + CURRENT_DATE
                + "/10";
        CommonUtils.printApiLog(mContext, url);
        StringRequest strRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiResponse(mContext, response);
                        try {

                            if (response != null && response.toString().trim().length() > 0) {
                                Gson gson = new Gson();
                                ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);
                                if (responseParser != null) {
                                    // Target data is replaced on every response and read for the
                                    // target duration whenever a day is drawn.
                                    sleepTargetdata = responseParser.sleep_target_data;
                                    List<SLEEP_DETAIL> SLEEP_DETAILS = responseParser.sleep_target_data.sleep_data;

                                    // Newer days: the first size - 10 items go in front of the
                                    // existing list and WEEK_CURRENT rises by the same count so it
                                    // still points at the day on screen; 21 items add 11 days and
                                    // move WEEK_CURRENT from 4 to 15.
                                    if (isRightClicked) {
                                        isRightClicked = false;
                                        tempData.clear();
                                        tempData.addAll(wholeData);
                                        wholeData.clear();

                                        for (int i = 0; i < SLEEP_DETAILS.size() - 10; i++) {
                                            wholeData.add(SLEEP_DETAILS.get(i));
                                            WEEK_CURRENT++;
                                        }


                                        // Existing days follow the new ones, so index 0 stays the
                                        // newest.
                                        wholeData.addAll(tempData);

                                    } else if (isLeftClicked) {
                                        // Older days: items from index 10 on are appended and the
                                        // first ten skipped; WEEK_CURRENT stays put because
                                        // appending shifts no existing index.
                                        isLeftClicked = false;
                                        for (int k = 10; k < SLEEP_DETAILS.size(); k++) {
                                            wholeData.add(SLEEP_DETAILS.get(k));
                                        }

                                    } else {
                                        // Fresh load: WEEK_CURRENT becomes size - 11, which is 10
                                        // for a 21-item list, or 0 when there are 11 items or
                                        // fewer because the loop then never runs.
                                        wholeData.clear();
                                        wholeData.addAll(SLEEP_DETAILS);

                                        WEEK_CURRENT = 0;
                                        for (int i = 0; i < (SLEEP_DETAILS.size() - 11); i++) {
                                            WEEK_CURRENT++;
                                        }
                                        // An empty list makes getDataUpdated throw on its index
                                        // lookup, and the catch below then shows the generic error
                                        // toast.
                                        getDataUpdated();
                                    }

                                    // Recomputed after every merge so the left arrow's bound and
                                    // load point follow the list.
                                    WEEK_LEFT = wholeData.size();

                                }

                            } else {
                                // An empty body also clears both flags so the next response is not
                                // merged as a page.
                                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                                isRightClicked = false;
                                isLeftClicked = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                            isRightClicked = false;
                            isLeftClicked = false;

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Both flags are cleared on failure for the same reason, so a later response
                // replaces the list.
                isRightClicked = false;
                isLeftClicked = false;
                CommonUtils.handleResponseFailure(mContext, error);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String accessToken = CommonUtils.getPreferencesString(mContext, "tokenAuth");
                params.put("Authorization", "Bearer " + accessToken);
                // Building the headers also dismisses the shared progress dialog.
                CommonUtils.disMissProgressDialog(mContext);
                return params;
            }
        };
        // Five-second timeout with two retries, sent through the app-wide queue instead of a new
        // one.
        int socketTimeout = 5000; // 5 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strRequest);
    }


    /**
     * Draws wholeData at WEEK_CURRENT: clears the previous day's values, updates the header date
     * and the sleepdate preference, then shows either the target-only layout or the full entry.
     */
    private void getDataUpdated() {
        // At index 0, the newest loaded day, the right arrow is greyed.
        if (WEEK_CURRENT == 0) {
            ivRight.setImageResource(R.mipmap.left_grey);
        } else {
            ivRight.setImageResource(R.mipmap.icon_right);
        }
        entry_id = "";

        progressBarCalExcr.setMax(0);
        progressBarCalExcr.setProgress(0);

        horsActualTV.setText("0");
        minActualTV.setText("0");


        hoursTargetTV.setText("0");

        // WEEK_CURRENT must be a valid index in wholeData here.
        SLEEP_DETAIL sleepDetail = wholeData.get(WEEK_CURRENT);

        entryDateSelected = sleepDetail.entry_date;
        try {
            // Today shows as Today plus the date; other days as weekday, month and day.
            if (CommonUtils.getCurrentDate("yyyy-MM-dd").equalsIgnoreCase(entryDateSelected)) {
                dayDate.setText("Today, " + CommonUtils.convertTimeStampToDateToday(Long.parseLong(CommonUtils.getCurrentTimeStamp())));
            } else
                dayDate.setText(CommonUtils.convertDateFormat3(entryDateSelected, "yyyy-MM-dd", "EEEE, MMM dd"));
            // The shown day is stored under sleepdate each time a day is drawn.
            CommonUtils.savePreferencesString(mContext, "sleepdate", entryDateSelected);

        } catch (ParseException e) {
            e.printStackTrace();
            dayDate.setText("");
        }

        // is_entry 0 means nothing logged: only the target is shown and the edit button is hidden.
        if (sleepDetail.is_entry.equalsIgnoreCase("0")) {
            showDataLL.setVisibility(View.GONE);
            cardNodata.setVisibility(View.GONE);
            noDataLL.setVisibility(View.VISIBLE);
            progressBarCalExcr.setVisibility(View.VISIBLE);
            ivEditSleep.setVisibility(View.INVISIBLE);
            // Target is split on colons; the minute views show only when minutes are not 00, so
            // 07:30 shows 07 and 30 while 08:00 shows just 08.
            String[] target = sleepTargetdata.target_sleep_duration.split(":");
            hoursTargetTV.setText(target[0]);
            if (target[1].equalsIgnoreCase("00")) {
                hoursTargetTV2.setVisibility(View.GONE);
                tvTargetMIN.setVisibility(View.GONE);
            } else {
                hoursTargetTV2.setVisibility(View.VISIBLE);
                hoursTargetTV2.setText(target[1]);
                tvTargetMIN.setVisibility(View.VISIBLE);
            }

        } else {
            showDataLL.setVisibility(View.VISIBLE);
            ivEditSleep.setVisibility(View.VISIBLE);
            progressBarCalExcr.setVisibility(View.VISIBLE);
            cardNodata.setVisibility(View.GONE);
            noDataLL.setVisibility(View.GONE);
            // for single item show data
            SleepDetails details = sleepDetail.details;
            // sleep_duration needs at least one colon, otherwise reading index 1 throws.
            String[] actual = details.sleep_duration.split(":");
            horsActualTV.setText(actual[0]);
            minActualTV.setText(actual[1]);

            entry_id = details.entry_id;

            String[] target = sleepTargetdata.target_sleep_duration.split(":");
            hoursTargetTV.setText(target[0]);
            if (target[1].equalsIgnoreCase("00")) {
                hoursTargetTV2.setVisibility(View.GONE);
                tvTargetMIN.setVisibility(View.GONE);
            } else {
                hoursTargetTV2.setVisibility(View.VISIBLE);
                hoursTargetTV2.setText(target[1]);
                tvTargetMIN.setVisibility(View.VISIBLE);
            }
            // Bed time goes from 24-hour to 12-hour form: 22:15 becomes 10:15 PM, 13:05 becomes
            // 01:05 PM after zero-padding the single digit, 12:40 stays 12:40 PM, and hours below
            // 12 such as 00:30 keep their text with AM.
            String[] actualBedTime = details.bed_time.split(":");
            bedTimehr = actualBedTime[0];
            bedtimeMin = actualBedTime[1];
            Log.e("values are", actualBedTime[0] + "bed time hr" + actualBedTime[1] + "bed time min");
            if ((CommonUtils.parseInt(actualBedTime[0].trim())) > 12) { // means AM - PM calculation here
                String badHr = calculateTime("bedTime", actualBedTime[0]);
                if (badHr.length() == 2) {
                    showBadTimeTV.setText(badHr.trim() + ":" + actualBedTime[1]);
                    tvShowBedTime.setText("PM");
                } else {
                    showBadTimeTV.setText("0" + badHr.trim() + ":" + actualBedTime[1]);
                    tvShowBedTime.setText("PM");
                }
            } else if ((CommonUtils.parseInt(actualBedTime[0].trim())) == 12) {
                showBadTimeTV.setText(actualBedTime[0] + ":" + actualBedTime[1]);
                tvShowBedTime.setText("PM");

            } else {
                showBadTimeTV.setText(actualBedTime[0] + ":" + actualBedTime[1]);
                tvShowBedTime.setText("AM");
            }
            // Wake time is converted without padding: 14:00 becomes 2:00 PM, and any hour up to 12
            // keeps its text with AM.
            String[] actualWakeUp = details.waking_time.split(":");
            wakeupHr = actualWakeUp[0];
            wakeupMin = actualWakeUp[1];
            if ((CommonUtils.parseInt(actualWakeUp[0].trim())) > 12) { // means AM - PM calculation here
                String badHr = calculateTime("wakeUp", actualWakeUp[0]);
                showWalkingTv.setText(badHr.trim() + ":" + actualWakeUp[1]);
                tvWakeupTime.setText("PM");

            } else {
                showWalkingTv.setText(actualWakeUp[0] + ":" + actualWakeUp[1]);
                tvWakeupTime.setText("AM");
            }

            // The bar compares slept minutes with target minutes.
            setProgressBarValue(sleepTargetdata.target_sleep_duration, details.sleep_duration);
            getQuality(details.sleep_quality);
            getEnergy(details.waking_energy);

        }

    }

    /**
     * Both types subtract 12 from the parsed hour, turning 13 to 23 into 1 to 11; 23 returns 11.
     */
    private String calculateTime(String type, String hr) {
        String temp = null;
        if (type.equalsIgnoreCase("bedTime")) {
            temp = String.valueOf(CommonUtils.parseInt(hr) - 12);
        } else
            temp = String.valueOf(CommonUtils.parseInt(hr) - 12);
        return temp;
    }

    /**
     * Converts both HH:MM values to minutes; a target of 08:00 gives a max of 480 and 06:30 slept
     * gives progress 390, and ProgressBar caps progress at the max, so longer sleep shows a full
     * bar.
     */
    private void setProgressBarValue(String targetTime, String sleptTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        String[] target = targetTime.split(":");
        String[] slept = sleptTime.split(":");
        int minutes = CommonUtils.parseInt(target[0]) * 60;
        int actualSleepedMin = CommonUtils.parseInt(slept[0]) * 60;

        int sum = minutes + CommonUtils.parseInt(target[1]);
        int sum2 = actualSleepedMin + CommonUtils.parseInt(slept[1]);
        progressBarCalExcr.setMax(sum);
        progressBarCalExcr.setProgress(sum2);

    }

    /**
     * Maps waking energy 1, 2 and 3 to Low, Moderate and High and hides the label for 0;
     * visibility is reset first because the view is reused between days, and any other value
     * leaves the previous text showing.
     */
    private void getEnergy(String waking_energy) {
        walkingenergyTV.setVisibility(View.VISIBLE);
        if (waking_energy.equalsIgnoreCase("0"))
            walkingenergyTV.setVisibility(View.GONE);
        else if (waking_energy.equalsIgnoreCase("1"))
            walkingenergyTV.setText("Low");
        else if (waking_energy.equalsIgnoreCase("2"))
            walkingenergyTV.setText("Moderate");
        else if (waking_energy.equalsIgnoreCase("3"))
            walkingenergyTV.setText("High");

    }

    /**
     * Same mapping and reset for sleep quality.
     */
    private void getQuality(String sleep_quality) {
        sleepQuatityTV.setVisibility(View.VISIBLE);
        if (sleep_quality.equalsIgnoreCase("0"))
            sleepQuatityTV.setVisibility(View.GONE);
        else if (sleep_quality.equalsIgnoreCase("1"))
            sleepQuatityTV.setText("Low");
        else if (sleep_quality.equalsIgnoreCase("2"))
            sleepQuatityTV.setText("Moderate");
        else if (sleep_quality.equalsIgnoreCase("3"))
            sleepQuatityTV.setText("High");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Acts only on text written by the date picker; other setText calls, as in getDataUpdated,
     * leave isDateClicked false and are ignored.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (isDateClicked) {
            // Cleared first because the setText calls below fire this method again, which would
            // otherwise re-parse its own output.
            isDateClicked = false;
            String date = s.toString();
            try {
                // Drops the year from the header display.
                dayDate.setText(CommonUtils.convertDateFormat3(s.toString(), "EEEE, MMMM dd, yyyy", "EEEE, MMMM dd"));
            } catch (ParseException e) {
                e.printStackTrace();
                dayDate.setText("");
            }

            try {
                // The picker text becomes yyyy/MM/dd for the timestamp comparison.
                date = CommonUtils.convertDateFormat3(date, "EEEE, MMMM dd, yyyy", "yyyy/MM/dd");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            long c = CommonUtils.convertDateToTimeStamp2(date);
            long today = CommonUtils.getCurrentTimeStampLong();
            // A future date restores the header text saved when the picker opened and loads
            // nothing.
            if (c > today) {
                CommonUtils.showToast(mContext, "Please select date from last days only");
                dayDate.setText(currentDate);
                return;
            }

            try {
                // Otherwise the chosen day becomes CURRENT_DATE and days are loaded around it.
                CURRENT_DATE = CommonUtils.convertDateFormat3(date, "yyyy/MM/dd", "yyyy-MM-dd");
                callGetLogApi();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Loads the user's saved sleep templates with a trailing /0 and shows them; the button is
     * disabled while the load runs so repeated taps start no parallel loads.
     */
    public void callApi() {
        String url = RequestURL.SHOW_SLEEP_TEMPLATE + CommonUtils.getPreferencesString(mContext, "userSelected") + "/0";

        tvquickStart.setClickable(false);
        CommonUtils.showProgressDialog(mContext);
        ServiceAsync service = new ServiceAsync(mContext, "", url, "GET", new ServiceStatus() {
            @Override
            public void onSuccess(Object result) {
                CommonUtils.disMissProgressDialog(mContext);
                // Re-enabled at the start of every success callback, and also in the failure
                // callback, so the button never stays disabled.
                tvquickStart.setClickable(true);
                String response = (String) result;
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        Gson gson = new Gson();
                        ResponseParser rp = gson.fromJson(response, ResponseParser.class);
                        if (rp != null) {
                            // The list is replaced, not appended, so positions match the dialog
                            // built from it.
                            sleepTemplates.clear();
                            if (rp.sleep_template != null && rp.sleep_template.size() > 0) {
                                sleepTemplates.addAll(rp.sleep_template);
                            }
                            showDialog();
                            tvquickStart.setClickable(true);
                        }
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                        CommonUtils.disMissProgressDialog(mContext);
                        tvquickStart.setClickable(true);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                    tvquickStart.setClickable(true);
                }
            }

            @Override
            public void onFailed(Object result) {
                String response = (String) result;
                CommonUtils.showToast(mContext, response);
                CommonUtils.disMissProgressDialog(mContext);
                tvquickStart.setClickable(true);
            }
        });
        service.execute();

    }

    /**
     * With templates, the quick-add dialog reports the chosen position back to onClick(int,
     * boolean) on this fragment; otherwise a no-data dialog is shown.
     */
    private void showDialog() {
        if (sleepTemplates.size() > 0)
            CommonUtils.sleepQuickAdd(mContext, sleepTemplates, this, true);
        else
            CommonUtils.noDataDialog(mContext, "sleep");
    }

    /**
     * Applies the chosen template to the day on screen with a GET carrying the template id, user
     * and date; pos must index sleepTemplates as it was when the dialog opened.
     */
    @Override
    public void onClick(final int pos, final boolean isPublic) {
        String url = RequestURL.ADD_SLEEP_TEMPLATE + sleepTemplates.get(pos).id + "/" +
                CommonUtils.getPreferencesString(mContext, "userSelected") +
                "/" + entryDateSelected;

        final ProgressDialog pd = ProgressDialog.show(mContext, "", "Please wait..");
        final StringRequest strReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        pd.dismiss();
                        // Reloads from the shown day with no flag set, so the list is rebuilt
                        // around it and the applied entry appears.
                        CURRENT_DATE = entryDateSelected;
                        callGetLogApi();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                CommonUtils.handleResponseFailure(mContext, error);
            }


        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                String creds = CommonUtils.getPreferencesString(mContext, "tokenAuth");
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + creds);
                return headers;
            }
        };

        // Five-minute timeout and no retry, so a slow response does not apply the template twice.
        strReq.setRetryPolicy(new DefaultRetryPolicy(300000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueue requestQueue = Volley.newRequestQueue(mContext);
        requestQueue.add(strReq);
    }

}
