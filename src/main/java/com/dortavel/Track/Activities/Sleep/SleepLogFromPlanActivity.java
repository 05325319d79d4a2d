/*
 * Collects one night's sleep log (bed time, waking time, date, sleep quality and waking energy)
 * and posts it to the server as a new entry or as an edit of an existing one. Tapping a time field
 * opens a picker through CommonUtils.showTime. The chosen hour and minute come back through
 * onClickEdit, which writes a 24-hour and a 12-hour form of the time. Once both times are set,
 * onClickEdit calls setHourSlept to recompute the hours and minutes slept into tvShowHr and
 * tvShowMin. The two spinners turn their selection into the codes "1" to "3" kept in sleepQuality
 * and energyLevel. validateFields checks both times and both ratings before sendData builds the
 * form from the views' current text, so those views are the state the request reads.
 */
package com.dortavel.Track.Activities.Sleep;

import android.app.FragmentManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.DateRelated.DatePickerFragment2;
import com.dortavel.VolleySingleton;
import com.dortavel.utils.AdapterClickListner8;
import com.dortavel.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements View.OnClickListener for the tappable views and AdapterClickListner8, whose
 * onClickEdit takes a chosen hour and minute; the activity passes itself to CommonUtils.showTime
 * as that listener.
 */
public class SleepLogFromPlanActivity extends AppCompatActivity implements View.OnClickListener, AdapterClickListner8 {

    /**
     * tvTime and tvTime1 hold the bed and waking times as 24-hour text such as "22:30 " with a
     * trailing space, tvTimeD and tvTime1D hold the same times in 12-hour form with a zero-padded
     * hour, and tvShowHr and tvShowMin hold the computed sleep duration that sendData posts.
     */
    private TextView tvShowAmPm, tvTime, tvShowAmPmD, tvTimeD,
            tvShowAmPm1, tvShowAmPm1D, tvShowHr, tvShowMin, tvTime1, tvTime1D, tvTotal, tvLogText;

    private EditText badTimeET, walkingTimeET, etDatepicker;
    private Spinner chooseSpinner, wakingEnergySPN;

    private Context mContext;
    /**
     * hour and minute2 are the starting values handed to the time picker and are reset before each
     * opening; hourBed and minBed keep the last picked bed time so the picker can reopen on it.
     */
    private int hour = 0, minute2 = 0, hourBed = 0, minBed = 0, count = 0;

    private String hrFinal = "", minFinal = "";
    /**
     * Last picked waking time in 24-hour form, reused as the picker's starting value once tvTime1
     * has text.
     */
    private int hrs, mins;
    /**
     * sleepQuality and energyLevel hold "1", "2" or "3" from the spinners and stay empty until a
     * real option is picked, which validateFields relies on; id identifies the entry sent with an
     * edit.
     */
    private String sleepQuality = "", energyLevel = "", id = "";
    /**
     * In edit mode the duration is computed from these numeric bed and waking times instead of
     * from the text views; both picker callbacks update them while isEdit is set.
     */
    private int bedTimehr = 0, bedtimeMin = 0, wakeupHr = 0, wakeupMin = 0;
    /**
     * Set by getIntentData when the "fromWhere" extra equals "edit".
     */
    private boolean isEdit = false;

    /**
     * Names which time the next picked value belongs to: "wakeup" means the waking time, and
     * anything else, including the initial empty string, means the bed time.
     */
    private String val1 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_plan);

        mContext = this;

        // init must run first, because setAdapter and setListner call methods on the views it
        // looks up.
        init();
        setAdapter();
        setListner();
        // The default date uses the same dd-MMM-yyyy pattern that getParams parses before sending.
        etDatepicker.setText(CommonUtils.getCurrentDate("dd-MMM-yyyy"));

    }

    /**
     * Fills the form from an edit intent. The "fromWhere" extra must be present because
     * equalsIgnoreCase is called on it directly, and any value other than "edit" leaves the form
     * blank. The "badTime" and "wakingTime" extras are split on ":", and the picker start values
     * change only when the split gives exactly two parts.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent.getStringExtra("fromWhere").equalsIgnoreCase("edit")) {
            isEdit = true;
            tvTime.setText(intent.getStringExtra("badTime"));
            String time[] = intent.getStringExtra("badTime").split(":");
            if (time.length == 2) {
                hourBed = CommonUtils.parseInt(time[0]);
                minBed = CommonUtils.parseInt(time[1]);
            }
            // The separate actual bed and waking hour and minute extras feed the edit-mode
            // duration math; tvTime is then overwritten with them as "H:M:0", replacing the
            // badTime text set above.
            bedTimehr = CommonUtils.parseInt(intent.getStringExtra("actualBedHr"));
            bedtimeMin = CommonUtils.parseInt(intent.getStringExtra("actualBedMin"));
            tvTime.setText(bedTimehr + ":" + bedtimeMin + ":" + 0);
            wakeupHr = CommonUtils.parseInt(intent.getStringExtra("actualWakeuphr"));
            wakeupMin = CommonUtils.parseInt(intent.getStringExtra("actualWakeupMin"));
            tvTimeD.setText(intent.getStringExtra("badTime"));
            tvShowAmPm.setText(intent.getStringExtra("badTimeType"));
            tvShowAmPmD.setText(intent.getStringExtra("badTimeType"));
            tvTime1.setText(intent.getStringExtra("wakingTime"));
            String time1[] = intent.getStringExtra("wakingTime").split(":");
            if (time1.length == 2) {
                hrs = CommonUtils.parseInt(time1[0]);
                mins = CommonUtils.parseInt(time1[1]);
            }
            tvTime1D.setText(intent.getStringExtra("wakingTime"));
            tvShowAmPm1D.setText(intent.getStringExtra("wakingTimeType"));
            // Selecting the matching items also drives the spinners' item-selected listeners,
            // which is how sleepQuality and energyLevel get their codes in edit mode.
            setSpinnerItem(intent.getStringExtra("sleepQuality"), "sleep");
            setSpinnerItem(intent.getStringExtra("wakingEnergy"), "wakeup");
            tvShowHr.setText(intent.getStringExtra("hoursActual"));
            tvShowMin.setText(intent.getStringExtra("minActual"));
            // validateFields checks for this "Save" label to choose the edit request.
            tvLogText.setText("Save");
            id = intent.getStringExtra("id");
        }
    }

    /**
     * Maps a rating word, ignoring case, to index 0, 1 or 2, matching the Low, Moderate, High
     * order added in setAdapter; any other word leaves the current selection, normally the
     * placeholder. node "sleep" targets the quality spinner and anything else the energy spinner.
     */
    private void setSpinnerItem(String val, String node) {
        if (node.equalsIgnoreCase("sleep")) {
            if (val.equalsIgnoreCase("low"))
                chooseSpinner.setSelection(0);
            else if (val.equalsIgnoreCase("moderate"))
                chooseSpinner.setSelection(1);
            else if (val.equalsIgnoreCase("high"))
                chooseSpinner.setSelection(2);
        } else {
            if (val.equalsIgnoreCase("low"))
                wakingEnergySPN.setSelection(0);
            else if (val.equalsIgnoreCase("moderate"))
                wakingEnergySPN.setSelection(1);
            else if (val.equalsIgnoreCase("high"))
                wakingEnergySPN.setSelection(2);
        }
    }

    private void setAdapter() {
        // An adapter that hides its last item: getCount reports one fewer than the stored items,
        // so with four items the dropdown lists three and index 3, "Select Intensity", serves as a
        // placeholder.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item13) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View view;
                view = super.getView(position, convertView, parent);

                // position equals getCount() only for the hidden placeholder, index 3 here; its
                // text is cleared and shown as a grey hint instead.
                if (position == getCount()) {
                    ((TextView) view.findViewById(android.R.id.text1)).setText("");
                    ((TextView) view.findViewById(android.R.id.text1)).setHint(getItem(getCount()));
                }

                return view;
            }

            @Override
            public int getCount() {
                return super.getCount() - 1; // you dont display last item. It is used as hint.
            }

        };

        new ArrayList<String>();
        adapter.add("Low");
        adapter.add("Moderate");
        adapter.add("High");
        // The placeholder has to be added last, because getCount drops the final item.
        adapter.add("Select Intensity");


        chooseSpinner.setAdapter(adapter);
        // adapter.getCount() is 3 at this point, so this selects the placeholder and no rating
        // code is set until the user picks one.
        chooseSpinner.setSelection(adapter.getCount());

        // Both spinners share one adapter instance, so any change to its items shows in both
        // lists.
        wakingEnergySPN.setAdapter(adapter);
        wakingEnergySPN.setSelection(adapter.getCount());


        chooseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Matches on the item text, so the placeholder matches no case and leaves
                // sleepQuality as it was; picking "Moderate", for example, stores "2".
                if (chooseSpinner.getSelectedItem().toString().equalsIgnoreCase("low")) {
                    sleepQuality = "1";
                } else if (chooseSpinner.getSelectedItem().toString().equalsIgnoreCase("moderate")) {
                    sleepQuality = "2";
                } else if (chooseSpinner.getSelectedItem().toString().equalsIgnoreCase("high")) {
                    sleepQuality = "3";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        wakingEnergySPN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same text-to-code mapping as the quality spinner, stored in energyLevel.
                if (wakingEnergySPN.getSelectedItem().toString().equalsIgnoreCase("low")) {
                    energyLevel = "1";
                } else if (wakingEnergySPN.getSelectedItem().toString().equalsIgnoreCase("moderate")) {
                    energyLevel = "2";
                } else if (wakingEnergySPN.getSelectedItem().toString().equalsIgnoreCase("high")) {
                    energyLevel = "3";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }


    /**
     * All five views go to onClick, which switches on the view id.
     */
    private void setListner() {
        badTimeET.setOnClickListener(this);
        walkingTimeET.setOnClickListener(this);
        etDatepicker.setOnClickListener(this);
        tvLogText.setOnClickListener(this);
        tvTotal.setOnClickListener(this);
    }


    private void init() {
        tvShowAmPm = (TextView) findViewById(R.id.tvShowAmPm);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvShowAmPmD = (TextView) findViewById(R.id.tvShowAmPmD);
        tvTimeD = (TextView) findViewById(R.id.tvTimeD);
        tvShowAmPm1 = (TextView) findViewById(R.id.tvShowAmPm1);
        tvShowAmPm1D = (TextView) findViewById(R.id.tvShowAmPm1D);
        tvShowHr = (TextView) findViewById(R.id.tvShowHr);
        tvShowMin = (TextView) findViewById(R.id.tvShowMin);
        tvTime1 = (TextView) findViewById(R.id.tvTime1);
        tvTime1D = (TextView) findViewById(R.id.tvTime1D);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        tvLogText = (TextView) findViewById(R.id.tvLogText);
        badTimeET = (EditText) findViewById(R.id.badTimeET);
        walkingTimeET = (EditText) findViewById(R.id.walkingTimeET);
        etDatepicker = (EditText) findViewById(R.id.etDatepicker);
        chooseSpinner = (Spinner) findViewById(R.id.chooseSpinner);
        wakingEnergySPN = (Spinner) findViewById(R.id.wakingEnergySPN);


    }

    /**
     * Opens a platform TimePickerDialog for type "wakeup" or "sleep", starting at the current
     * clock when that time is still blank and otherwise at the last picked value; its callback
     * does the same work as onClickEdit.
     */
    private void showDuration(final String type) {
        if (type.equalsIgnoreCase("wakeup")) {
            if (tvTime1.getText().toString().isEmpty()) {
                Calendar calendar = Calendar.getInstance();
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minute2 = calendar.get(Calendar.MINUTE);
            } else {
                hour = hrs;
                minute2 = mins;
            }
        } else if (type.equalsIgnoreCase("sleep")) {
            if (tvTime.getText().toString().isEmpty()) {
                Calendar calendar = Calendar.getInstance();
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minute2 = calendar.get(Calendar.MINUTE);
            } else {
                hour = hourBed;
                minute2 = minBed;
            }
        }
        int theme = 0;
        int android_version = Build.VERSION.SDK_INT;
        // On API level 21 the theme argument is 0, which lets the dialog resolve its default
        // theme; other levels use the light device-default theme.
        if (android_version == 21) {
            theme = 0;
        } else {
            theme = TimePickerDialog.THEME_DEVICE_DEFAULT_LIGHT;
        }

        // The final false argument asks for a 12-hour picker, but the callback still receives
        // hourOfDay from 0 to 23.
        TimePickerDialog timePickerDialog = new TimePickerDialog(mContext,
                theme, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay,
                                  int minute) {
                // Storing the pick first makes the next opening of the picker start from it.
                if (type.equalsIgnoreCase("wakeup")) {
                    hrs = hourOfDay;
                    mins = minute;
                } else {
                    hourBed = hourOfDay;
                    minBed = minute;
                }
                String amPm = "";
                int hr;
                // Worked example: hourOfDay 0 gives AM with hr 0, 13 gives PM with hr 1, and 12
                // gives PM with hr 0; an hr of 0 is later displayed as "12".
                if (hourOfDay < 12) {
                    amPm = "AM";
                    hr = hourOfDay;
                } else {
                    amPm = "PM";
                    hr = getTimeConvert(hourOfDay);
                }


                // The 24-hour text pads only the minute, so 7:05 becomes "7:05 ". The 12-hour text
                // also pads the hour, so 19:05 becomes "07:05 " and 0:30 becomes "12:30 ". Both
                // branches write the same text; the non-empty branch also records hrFinal and
                // minFinal.
                if (type.equalsIgnoreCase("wakeup")) {
                    if (tvTime1.getText().toString().isEmpty()) {
                        if (minute < 10) {
                            tvTime1.setText(hourOfDay + ":0" + minute + " ");
                            String hrString = setZeroToTextView(hr);
                            if (hrString.equalsIgnoreCase("00"))
                                tvTime1D.setText("12" + ":0" + minute + " ");
                            else
                                tvTime1D.setText(hrString + ":0" + minute + " ");
                        } else {
                            tvTime1.setText(hourOfDay + ":" + minute + " ");
                            String hrString = setZeroToTextView(hr);
                            if (hrString.equalsIgnoreCase("00"))
                                tvTime1D.setText("12" + ":" + minute + " ");
                            else
                                tvTime1D.setText(hrString + ":" + minute + " ");
                        }
                    } else {
                        hrFinal = "" + hourOfDay;
                        minFinal = "" + minute;
                        if (minute < 10) {
                            tvTime1.setText(hourOfDay + ":0" + minute + " ");
                            String hrString = setZeroToTextView(hr);
                            if (hrString.equalsIgnoreCase("00"))
                                tvTime1D.setText("12" + ":0" + minute + " ");
                            else
                                tvTime1D.setText(hrString + ":0" + minute + " ");
                        } else {
                            tvTime1.setText(hourOfDay + ":" + minute + " ");
                            String hrString = setZeroToTextView(hr);
                            if (hrString.equalsIgnoreCase("00"))
                                tvTime1D.setText("12" + ":" + minute + " ");
                            else
                                tvTime1D.setText(hrString + ":" + minute + " ");
                        }
                    }


                    // The duration is recomputed only when the bed time is already set; in edit
                    // mode the bed time comes from bedTimehr and bedtimeMin instead of from
                    // tvTime's text.
                    if (!tvTime.getText().toString().isEmpty()) {
                        if (isEdit) {
                            wakeupHr = hourOfDay;
                            wakeupMin = minute;
                            setHourSlept(wakeupHr, wakeupMin, bedTimehr + ":" + bedtimeMin + ":" + 0, "wakeUp");
                        } else {
                            setHourSlept(hourOfDay, minute, tvTime.getText().toString(), "wakeUp");
                        }
                    }
                    tvShowAmPm1.setText(amPm);
                    tvShowAmPm1D.setText(amPm);
                } else {
                    // The bed-time branch mirrors the waking branch above, writing tvTime and
                    // tvTimeD.
                    if (tvTime.getText().toString().isEmpty()) {
                        if (minute < 10) {
                            tvTime.setText(hourOfDay + ":0" + minute + " ");
                            String hrString = setZeroToTextView(hr);
                            if (hrString.equalsIgnoreCase("00"))
                                tvTimeD.setText("12" + ":0" + minute + " ");
                            else
                                tvTimeD.setText(hrString + ":0" + minute + " ");
                        } else {
                            tvTime.setText(hourOfDay + ":" + minute + " ");
                            String hrString = setZeroToTextView(hr);
                            if (hrString.equalsIgnoreCase("00"))
                                tvTimeD.setText("12" + ":" + minute + " ");
                            else
                                tvTimeD.setText(hrString + ":" + minute + " ");
                        }
                    } else {
                        hrFinal = "" + hourOfDay;
                        minFinal = "" + minute;
                        if (minute < 10) {
                            tvTime.setText(hourOfDay + ":0" + minute + " ");
                            String hrString = setZeroToTextView(hr);
                            if (hrString.equalsIgnoreCase("00"))
                                tvTimeD.setText("12" + ":0" + minute + " ");
                            else
                                tvTimeD.setText(hrString + ":0" + minute + " ");
                        } else {
                            tvTime.setText(hourOfDay + ":" + minute + " ");
                            String hrString = setZeroToTextView(hr);
                            if (hrString.equalsIgnoreCase("00"))
                                tvTimeD.setText("12" + ":" + minute + " ");
                            else
                                tvTimeD.setText(hrString + ":" + minute + " ");
                        }
                    }


                    // Here the waking time is the third argument, and node "bedTime" tells
                    // setHourSlept that its first two arguments are the bed time.
                    if (!tvTime1.getText().toString().isEmpty()) {
                        if (isEdit) {
                            bedTimehr = hourOfDay;
                            bedtimeMin = minute;
                            setHourSlept(bedTimehr, bedtimeMin, wakeupHr + ":" + wakeupMin + ":" + 0, "bedTime");
                        } else {
                            setHourSlept(hourOfDay, minute, tvTime1.getText().toString(), "bedTime");
                        }
                    }
                    tvShowAmPm.setText(amPm);
                    tvShowAmPmD.setText(amPm);
                }


            }
        }, hour, minute2, false);
        timePickerDialog.setTitle("Select Time");
        timePickerDialog.show();
    }

    /**
     * Left-pads a single digit: 7 gives "07", 0 gives "00" and 12 stays "12"; callers turn "00"
     * into "12" for display.
     */
    private String setZeroToTextView(int input) {
        if (input < 10) {
            return "0" + input;
        } else {
            return String.valueOf(input);
        }
    }

    /**
     * Writes the hours and minutes slept into tvShowHr and tvShowMin. The integer pair is the time
     * just picked, and the string is the other time as "H:M..." text. node "wakeUp" means the pair
     * is the waking time; anything else means it is the bed time. When the waking hour is lower
     * than the bed hour, the sleep is read as crossing midnight and summed in two parts; otherwise
     * the plain same-day difference is used.
     */
    private void setHourSlept(int hrs, int min, String bedTIme, String node) {
        if (node.equalsIgnoreCase("wakeUp")) {
            String time1 = hrs + ":" + min + ":" + 0;
            String time2 = bedTIme.trim() + ":" + 0;
            // waking hour before bed hour: the sleep crosses midnight
            if (hrs < CommonUtils.parseInt(bedTIme.split(":")[0].trim())) {
                String diff = getTimeDifference(time1, time2, "24:00:00", "wake");
                String splitTime[] = diff.split(":");

                // Adds bed-to-midnight time to midnight-to-waking time. With bed 22:30 and wake
                // 7:15, getTimeDifference returns 01:30, so the hours are 7+1 and the minutes
                // 15+30, shown as 8 and 45.
                int wakeUp = hrs + CommonUtils.parseInt(splitTime[0].trim());
                int min1 = min + CommonUtils.parseInt(splitTime[1].trim());
                // Carries one hour when the minutes reach 60. Bed 22:20 gives 01:40 to midnight;
                // with wake 7:50 that is 8 hours and 90 minutes, shown as 9 and 30. The largest
                // sum is 59+59, so one carry is enough.
                if (min1 >= 60) {
                    tvShowHr.setText("" + (wakeUp + 1));
                    tvShowMin.setText("" + (min1 - 60));
                } else {
                    tvShowHr.setText("" + wakeUp);
                    tvShowMin.setText("" + min1);
                }
            } else {
                // Same-day case: bed 1:00 and wake 8:30 give 07:30, and getTimeDifference1 writes
                // the views itself.
                getTimeDifference1(time1, time2, "wake");
            }
        } else {
            String time1 = hrs + ":" + min + ":" + 0;
            String time2 = bedTIme.trim() + ":" + 0;
            // In this branch the string is the waking time, so res holds the waking hour and
            // minute, and hrs is the bed hour.
            String res[] = bedTIme.split(":");
            // bed hour after waking hour: the sleep crosses midnight
            if (hrs > CommonUtils.parseInt(res[0].trim())) {
                // Bed 23:20 and wake 6:50: midnight minus the bed time is 00:40, so the hours are
                // 0+6 and the minutes 40+50=90, which the carry below shows as 7 and 30.
                String diff = getTimeDifference(time1, time2, "24:00:00", "sleep");
                String splitTime[] = diff.split(":");
                int sleep = CommonUtils.parseInt(splitTime[0].trim()) + CommonUtils.parseInt(res[0]);
                // Integer.parseInt throws NumberFormatException unless each part is digits after
                // trimming; res[1] is "50" both for "6:50 " and for "6:50:0".
                int min1 = Integer.parseInt(splitTime[1].trim()) + Integer.parseInt(res[1].trim());

                if (min1 >= 60) {
                    tvShowHr.setText("" + (sleep + 1));
                    tvShowMin.setText("" + (min1 - 60));
                } else {
                    tvShowHr.setText("" + sleep);
                    tvShowMin.setText("" + min1);
                }
            } else {
                // Same-day case: waking minus bed, so bed 0:15 and wake 6:45 give 06:30.
                getTimeDifference1(time1, time2, "sleep");
            }

        }
    }

    /**
     * Parses both "HH:mm:ss" strings and subtracts bed from waking in milliseconds; for "wake"
     * time1 is the waking time, otherwise time2 is. The zero-padded hour and minute go straight
     * into tvShowHr and tvShowMin, for example "06" and "30", and the whole value is returned as
     * "HH:mm:ss".
     */
    private String getTimeDifference1(String time1, String time2, String node) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        long difference = 0;
        String finalTime = "";

        try {
            Date date1 = format.parse(time1);
            Date date2 = format.parse(time2);

            if (node.equalsIgnoreCase("wake")) {
                difference = date1.getTime() - date2.getTime();
            } else {
                difference = date2.getTime() - date1.getTime();
            }
        } catch (ParseException e1) {
            // If parsing fails, difference stays 0, so the views show 00 and 00.
            e1.printStackTrace();
        }

        // Hours are taken modulo 24; the seconds come out as 00 because every input ends in ":0".
        finalTime = String.format("%02d:%02d:%02d", ((difference / (1000 * 60 * 60)) % 24), ((difference / (1000 * 60)) % 60), ((difference / 1000) % 60));

        String splitTime[] = finalTime.split(":");
        tvShowHr.setText("" + splitTime[0].trim());
        tvShowMin.setText("" + splitTime[1].trim());


        return finalTime;

    }

    /**
     * Returns the time from the bed time to midnight as "HH:mm:ss". time3 is "24:00:00", which the
     * default lenient SimpleDateFormat accepts as midnight at the end of the parsed day. The bed
     * time is time2 for "wake" and time1 otherwise, matching the argument order setHourSlept uses;
     * bed 22:30, for example, gives "01:30:00".
     */
    private String getTimeDifference(String time1, String time2, String time3, String node) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        long difference = 0;

        try {
            Date date1 = format.parse(time1);
            Date date2 = format.parse(time2);
            Date date3 = format.parse(time3);

            if (node.equalsIgnoreCase("wake")) {
                difference = date3.getTime() - date2.getTime();
            } else {
                difference = date3.getTime() - date1.getTime();
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        String totalTime = String.format("%02d:%02d:%02d", ((difference / (1000 * 60 * 60)) % 24), ((difference / (1000 * 60)) % 60), ((difference / 1000) % 60));

        return totalTime;

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTotal:
                // The total view opens the same picker at 10:30 without changing val1, so the
                // result goes to whichever time val1 last named, and to the bed time before either
                // time field has been tapped.
                CommonUtils.showTime(mContext, 10, 30, SleepLogFromPlanActivity.this);
                break;
            case R.id.badTimeET:
                // val1 has to be set before setTime so onClickEdit knows which time the result
                // belongs to; the field's error is cleared once the field is tapped.
                val1 = "sleep";
                setTime(val1);
                badTimeET.setError(null);
                break;

            case R.id.walkingTimeET:
                walkingTimeET.setError(null);
                val1 = "wakeup";
                setTime(val1);
                break;

            case R.id.etDatepicker:
                setDate();
                break;

            case R.id.tvLogText:
                validateFields();
                break;
        }
    }

    /**
     * Chooses the picker's starting time the same way showDuration does: the current clock when
     * the target field is blank, otherwise the last picked hour and minute. It then opens
     * CommonUtils.showTime with this activity as the listener whose onClickEdit takes the result.
     */
    private void setTime(String node) {
        {
            if (node.equalsIgnoreCase("wakeup")) {
                if (tvTime1.getText().toString().isEmpty()) {
                    Calendar calendar = Calendar.getInstance();
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    minute2 = calendar.get(Calendar.MINUTE);
                } else {
                    hour = hrs;
                    minute2 = mins;
                }
            } else if (node.equalsIgnoreCase("sleep")) {
                if (tvTime.getText().toString().isEmpty()) {
                    Calendar calendar = Calendar.getInstance();
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    minute2 = calendar.get(Calendar.MINUTE);
                } else {
                    hour = hourBed;
                    minute2 = minBed;
                }
            }
            CommonUtils.showTime(mContext, hour, minute2, SleepLogFromPlanActivity.this);

        }
    }

    /**
     * Checks bed time, waking time, sleep quality and energy level in that order and stops at the
     * first gap; a blank time puts an error on its tap field, and a missing rating shows a toast.
     */
    private void validateFields() {
        if (tvTime.getText().toString().isEmpty()) {
            badTimeET.setError("please select your sleeping time ");
        } else if (tvTime1.getText().toString().isEmpty()) {
            walkingTimeET.setError("please select your sleeping time ");
        } else if (sleepQuality.isEmpty()) {
            Toast.makeText(mContext, "Please Select Sleep quality", Toast.LENGTH_SHORT).show();
        } else if (energyLevel.isEmpty()) {
            Toast.makeText(mContext, "Please Select Energy level", Toast.LENGTH_SHORT).show();
        } else {
            // The button label decides the mode: "Save", set by getIntentData, sends an edit, and
            // any other label sends a new entry.
            if (tvLogText.getText().toString().equalsIgnoreCase("Save")) {
                // The button is disabled before the request and re-enabled in both response
                // listeners, so it cannot be tapped again while a request is pending.
                disableLog();
                sendData("edit");
            } else {
                disableLog();
                sendData("noraml");
            }

        }
    }

    private void disableLog() {
        tvLogText.setClickable(false);
        tvLogText.setEnabled(false);
    }

    /**
     * Posts the log to RequestURL.ADD_SLEEP, or for "edit" to RequestURL.SLEEP_EDIT with the
     * entry's id, with a bearer token from the "tokenAuth" preference. On success the screen
     * closes. On failure it stays open with the button enabled.
     */
    private void sendData(final String node) {
        // Any node other than "edit", including the one passed for new entries, posts to
        // ADD_SLEEP.
        String URL = node.equalsIgnoreCase("edit") ? RequestURL.SLEEP_EDIT : RequestURL.ADD_SLEEP;

        CommonUtils.showProgressDialog(mContext);
        StringRequest postRequest = null;
        postRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.disMissProgressDialog(mContext);
                        Toast.makeText(mContext, "Post added successfully", Toast.LENGTH_LONG).show();
                        enableLog();
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonUtils.disMissProgressDialog(mContext);
                        enableLog();
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }
        ) {


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));

                return headers;
            }

            @Override
            protected Map<String, String> getParams() {

                // The date field's dd-MMM-yyyy text is turned into yyyy-MM-dd; if it fails to
                // parse, the original text is sent unchanged. The month abbreviation is read with
                // the device's default locale.
                String strDate = etDatepicker.getText().toString();
                SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy");
                try {
                    final Date date = format.parse(strDate);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    strDate = simpleDateFormat.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Map<String, String> params = new HashMap<String, String>();

                // Coach accounts log for the user held in the "userSelected" preference; for other
                // accounts no user_id is sent.
                if (CommonUtils.getPreferencesBoolean(mContext, "isCoach"))
                    params.put("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));

                // Duration is sent as hours:minutes:0, such as "8:45:0" after a midnight-crossing
                // calculation or "06:30:0" after a same-day one.
                params.put("duration", tvShowHr.getText().toString() + ":" + tvShowMin.getText().toString() + ":" + "0");
                // The 24-hour bed text loses its trailing space and gains seconds, so "22:30 "
                // becomes "22:30:0".
                params.put("time_to_sleep", tvTime.getText().toString().trim() + ":" + 0);
                params.put("date", strDate);
                params.put("waking_energy", energyLevel);
                params.put("sleep_quality", sleepQuality);
                // Only edits carry the entry id taken from the intent.
                if (node.equalsIgnoreCase("edit"))
                    params.put("id", id);

                return params;
            }
        };


        // The request is queued on the app-wide Volley queue, and its outcome arrives through the
        // listeners above.
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(postRequest);

    }

    private void enableLog() {
        tvLogText.setEnabled(true);
        tvLogText.setClickable(true);
    }

    /**
     * Shows DatePickerFragment2 with the date field's id under "edittext" and 0 under "textview";
     * getParams parses etDatepicker as dd-MMM-yyyy, so any date written there has to keep that
     * form.
     */
    private void setDate() {
        FragmentManager manager = getFragmentManager();
        DatePickerFragment2 newFragment = new DatePickerFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("edittext", R.id.etDatepicker);
        bundle.putInt("textview", 0);
        newFragment.setArguments(bundle);
        newFragment.show(manager, "datePicker");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The toolbar home arrow acts like the back key, and super is still called afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Takes the picked hour (0 to 23) and minute and applies them to the time val1 names, with the
     * same formatting and duration update as the TimePickerDialog callback in showDuration, whose
     * worked examples apply here too.
     */
    @Override
    public void onClickEdit(int hrs, int mins) {
        if (val1.equalsIgnoreCase("wakeup")) {
            this.hrs = hrs;
            this.mins = mins;
        } else {
            this.hourBed = hrs;
            this.minBed = mins;
        }
        String am_pm = "";
        int hr = 0;
        // Splits the hour into a 12-hour value and a suffix; midnight and noon both produce hr 0,
        // which the "00" checks below display as 12.
        if (hrs < 12) {
            am_pm = "AM";
            hr = hrs;
        } else {
            am_pm = "PM";
            hr = getTimeConvert(hrs);
        }

        if (val1.equalsIgnoreCase("wakeup")) {
            if (tvTime1.getText().toString().isEmpty()) {
                if (mins < 10) {
                    tvTime1.setText(hrs + ":0" + mins + " ");
                    String hrString = setZeroToTextView(hr);
                    if (hrString.equalsIgnoreCase("00"))
                        tvTime1D.setText("12" + ":0" + mins + " ");
                    else
                        tvTime1D.setText(hrString + ":0" + mins + " ");
                } else {
                    tvTime1.setText(hrs + ":" + mins + " ");
                    String hrString = setZeroToTextView(hr);
                    if (hrString.equalsIgnoreCase("00"))
                        tvTime1D.setText("12" + ":" + mins + " ");
                    else
                        tvTime1D.setText(hrString + ":" + mins + " ");
                }
            } else {
                hrFinal = "" + hrs;
                minFinal = "" + mins;
                if (mins < 10) {
                    tvTime1.setText(hrs + ":0" + mins + " ");
                    String hrString = setZeroToTextView(hr);
                    if (hrString.equalsIgnoreCase("00"))
                        tvTime1D.setText("12" + ":0" + mins + " ");
                    else
                        tvTime1D.setText(hrString + ":0" + mins + " ");
                } else {
                    tvTime1.setText(hrs + ":" + mins + " ");
                    String hrString = setZeroToTextView(hr);
                    if (hrString.equalsIgnoreCase("00"))
                        tvTime1D.setText("12" + ":" + mins + " ");
                    else
                        tvTime1D.setText(hrString + ":" + mins + " ");
                }
            }


            // Once both times exist the duration is refreshed; in edit mode wakeupHr and wakeupMin
            // are updated and paired with the stored bed time.
            if (!tvTime.getText().toString().isEmpty()) {
                if (isEdit) {
                    wakeupHr = hrs;
                    wakeupMin = mins;
                    setHourSlept(wakeupHr, wakeupMin, bedTimehr + ":" + bedtimeMin + ":" + 0, "wakeUp");
                } else {
                    setHourSlept(hrs, mins, tvTime.getText().toString(), "wakeUp");
                }
            }
            tvShowAmPm1.setText(am_pm);
            tvShowAmPm1D.setText(am_pm);
        } else {
            if (tvTime.getText().toString().isEmpty()) {
                if (mins < 10) {
                    tvTime.setText(hrs + ":0" + mins + " ");
                    String hrString = setZeroToTextView(hr);
                    if (hrString.equalsIgnoreCase("00"))
                        tvTimeD.setText("12" + ":0" + mins + " ");
                    else
                        tvTimeD.setText(hrString + ":0" + mins + " ");
                } else {
                    tvTime.setText(hrs + ":" + mins + " ");
                    String hrString = setZeroToTextView(hr);
                    if (hrString.equalsIgnoreCase("00"))
                        tvTimeD.setText("12" + ":" + mins + " ");
                    else
                        tvTimeD.setText(hrString + ":" + mins + " ");
                }
            } else {
                hrFinal = "" + hrs;
                minFinal = "" + mins;
                if (mins < 10) {
                    tvTime.setText(hrs + ":0" + mins + " ");
                    String hrString = setZeroToTextView(hr);
                    if (hrString.equalsIgnoreCase("00"))
                        tvTimeD.setText("12" + ":0" + mins + " ");
                    else
                        tvTimeD.setText(hrString + ":0" + mins + " ");
                } else {
                    tvTime.setText(hrs + ":" + mins + " ");
                    String hrString = setZeroToTextView(hr);
                    if (hrString.equalsIgnoreCase("00"))
                        tvTimeD.setText("12" + ":" + mins + " ");
                    else
                        tvTimeD.setText(hrString + ":" + mins + " ");
                }
            }


            // For the bed time the waking time is passed as text; in edit mode it is rebuilt from
            // wakeupHr and wakeupMin as "H:M:0", and setHourSlept reads only the first two parts
            // of its split.
            if (!tvTime1.getText().toString().isEmpty()) {
                if (isEdit) {
                    bedTimehr = hrs;
                    bedtimeMin = mins;
                    setHourSlept(bedTimehr, bedtimeMin, wakeupHr + ":" + wakeupMin + ":" + 0, "bedTime");
                } else {
                    setHourSlept(hrs, mins, tvTime1.getText().toString(), "bedTime");
                }
            }
            tvShowAmPm.setText(am_pm);
            tvShowAmPmD.setText(am_pm);

        }
    }

    /**
     * Maps afternoon hours to the 12-hour clock: 13 gives 1 and 23 gives 11, while 12 gives 0,
     * which callers display as 12.
     */
    private int getTimeConvert(int hrs) {
        return hrs - 12;
    }
}
