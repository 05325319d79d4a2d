/*
 * Collects bed time, wake time, sleep quality and waking energy, works out the time slept, and
 * posts them as one sleep entry. onCreate builds the views and listeners, and then getIntentData
 * decides between adding and editing and fills in the form. The time pickers write into the shared
 * hour and minute fields, and showTimes redraws the labels from them. validateFields lets sendData
 * run only once both times are picked, and a successful request stores the entry's day and reopens
 * SleepMain2. Both spinners use the levels order, so a selected position maps straight to a 1 to 3
 * code.
 */
package com.dortavel.Track.Activities.Sleep;

import android.app.FragmentManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.DateRelated.DatePickerFragment;
import com.dortavel.VolleySingleton;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * Adds a night's sleep (ADD_SLEEP) or, with extra fromWhere "edit", changes the entry "id"
 * (SLEEP_EDIT): bed time and wake time (time pickers), the hours slept worked out from them, sleep
 * quality and waking energy (Low, Moderate, High sent as 1, 2, 3). An added entry goes on the
 * date in extra "date_is" (yyyy-MM-dd) or today, changeable with the date picker. After saving,
 * the sleep screen opens again on the entry's day.
 */
public class SleepLog2 extends BaseActivity2 {

    /**
     * Set to this activity in onCreate.
     */
    private Context mContext;
    private EditText etDate;
    private TextView tvBedTime, tvWakeTime, tvDuration;
    private Spinner spQuality, spEnergy;
    private Button btnSave;
    /**
     * Sent as 1, 2 and 3, the codes SleepLogFromPlanActivity sends.
     */
    private final String[] levels = {"Low", "Moderate", "High"};
    /**
     * Set once by getIntentData. It chooses the endpoint, whether the id or the date is sent, and
     * how shownDate finds the day.
     */
    private boolean isEdit = false;
    /**
     * Sent as "id", and only in edit mode.
     */
    private String entryId = "";
    /**
     * Picked times in 24-hour form; -1 until picked.
     */
    private int bedHr = -1, bedMin = -1, wakeHr = -1, wakeMin = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_log2);
        mContext = SleepLog2.this;
        initViews();
        setListeners();
        // Runs after initViews because it selects spinner items and sets text on the views that
        // initViews looked up.
        getIntentData();
    }

    @Override
    protected void initViews() {
        CommonUtils.setToolbar(this, getString(R.string.screens_log_sleep));
        etDate = findViewById(R.id.etDate);
        tvBedTime = findViewById(R.id.tvBedTime);
        tvWakeTime = findViewById(R.id.tvWakeTime);
        tvDuration = findViewById(R.id.tvDuration);
        spQuality = findViewById(R.id.spQuality);
        spEnergy = findViewById(R.id.spEnergy);
        btnSave = findViewById(R.id.btnSave);
        // Both spinners share the levels array, so positions 0, 1 and 2 are always Low, Moderate
        // and High.
        spQuality.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_dropdown_item, levels));
        spEnergy.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_dropdown_item, levels));
    }

    @Override
    protected void setListeners() {
        etDate.setOnClickListener(this);
        tvBedTime.setOnClickListener(this);
        tvWakeTime.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    /**
     * "edit" fills the form from the shown entry: actualBedHr/actualBedMin and
     * actualWakeuphr/actualWakeupMin are the 24-hour times, sleepQuality and wakingEnergy the shown
     * labels. Any other fromWhere adds an entry on date_is, or today.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        // A missing extra gives null, which equalsIgnoreCase treats as no match, so the screen
        // adds a new entry.
        if ("edit".equalsIgnoreCase(intent.getStringExtra("fromWhere"))) {
            isEdit = true;
            entryId = intent.getStringExtra("id");
            // The four times arrive as strings and go through CommonUtils.parseInt. The form
            // counts a time as picked only when its hour comes out as 0 or more.
            bedHr = CommonUtils.parseInt(intent.getStringExtra("actualBedHr"));
            bedMin = CommonUtils.parseInt(intent.getStringExtra("actualBedMin"));
            wakeHr = CommonUtils.parseInt(intent.getStringExtra("actualWakeuphr"));
            wakeMin = CommonUtils.parseInt(intent.getStringExtra("actualWakeupMin"));
            setLevel(spQuality, intent.getStringExtra("sleepQuality"));
            setLevel(spEnergy, intent.getStringExtra("wakingEnergy"));
            // An edit keeps its day, so the date field is hidden and no date is sent.
            etDate.setVisibility(View.GONE);
            btnSave.setText(R.string.screens_save);
            // Fills the time labels and the slept duration from the values just read.
            showTimes();
        } else {
            // Today is the default. A date_is in yyyy-MM-dd form replaces it, and if that fails to
            // parse, today stays.
            String date = CommonUtils.getCurrentDate("dd-MMM-yyyy");
            if (!TextUtils.isEmpty(intent.getStringExtra("date_is"))) {
                try {
                    date = CommonUtils.convertDateFormat3(intent.getStringExtra("date_is"), "yyyy-MM-dd", "dd-MMM-yyyy");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            etDate.setText(date);
        }
    }

    private void setLevel(Spinner spinner, String label) {
        // The match ignores case. A label that matches no level leaves the spinner on its first
        // item, Low.
        for (int i = 0; i < levels.length; i++) {
            if (levels[i].equalsIgnoreCase(label)) {
                spinner.setSelection(i);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.etDate:
                showDate();
                break;
            case R.id.tvBedTime:
                showTime(true);
                break;
            case R.id.tvWakeTime:
                showTime(false);
                break;
            case R.id.btnSave:
                // Saving goes through validateFields rather than straight to sendData.
                validateFields();
                break;
        }
    }

    private void showDate() {
        FragmentManager manager = getFragmentManager();
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putInt("edittext", R.id.etDate);
        args.putInt("textview", 0);
        fragment.setArguments(args);
        fragment.show(manager, "datePicker");
    }

    private void showTime(final boolean bed) {
        // When a time is not yet picked, the dialog opens at 22:00 for bed time or 06:00 for wake
        // time, with minutes defaulting to 0.
        int hour = bed ? (bedHr < 0 ? 22 : bedHr) : (wakeHr < 0 ? 6 : wakeHr);
        int minute = bed ? Math.max(bedMin, 0) : Math.max(wakeMin, 0);
        // The trailing false shows a 12-hour clock, but onTimeSet still receives hourOfDay from 0
        // to 23, so the stored hours stay in 24-hour form.
        new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                if (bed) {
                    bedHr = hourOfDay;
                    bedMin = minuteOfHour;
                } else {
                    wakeHr = hourOfDay;
                    wakeMin = minuteOfHour;
                }
                // Redraws after each pick, so the duration appears as soon as both times exist.
                showTimes();
            }
        }, hour, minute, false).show();
    }

    /**
     * Shows both times and, once both are picked, the time slept (past midnight when the wake
     * time is earlier than the bed time).
     */
    private void showTimes() {
        if (bedHr >= 0) {
            // Formats the time as zero-padded hours and minutes; for example, 7 and 5 become
            // "07:05".
            tvBedTime.setText(getString(R.string.screens_bed_time_value, String.format("%02d:%02d", bedHr, bedMin)));
        }
        if (wakeHr >= 0) {
            tvWakeTime.setText(getString(R.string.screens_wake_time_value, String.format("%02d:%02d", wakeHr, wakeMin)));
        }
        if (bedHr >= 0 && wakeHr >= 0) {
            int minutes = sleptMinutes();
            tvDuration.setText(getString(R.string.screens_slept, minutes / 60, minutes % 60));
        }
    }

    private int sleptMinutes() {
        // Minutes from bed time to wake time, wrapped into one day: adding 1440 keeps the
        // difference positive, and % 1440 removes the extra day again. Bed 23:30 (1410) and wake
        // 06:15 (375) give 375 − 1410 + 1440 = 405 minutes, which is 6 h 45 min. Bed 01:00 and
        // wake 07:00 give 1800 % 1440 = 360, and equal times give 0, never 24 hours.
        return ((wakeHr * 60 + wakeMin) - (bedHr * 60 + bedMin) + 24 * 60) % (24 * 60);
    }

    /**
     * The same checks as SleepLogFromPlanActivity: both times must be picked.
     */
    private void validateFields() {
        // Bed time is checked first, so only one error shows at a time.
        if (bedHr < 0) {
            tvBedTime.setError(getString(R.string.screens_select_sleep_time));
        } else if (wakeHr < 0) {
            tvWakeTime.setError(getString(R.string.screens_select_sleep_time));
        } else {
            sendData();
        }
    }

    /**
     * POST ADD_SLEEP (date) or SLEEP_EDIT (id) with duration "H:M:0", time_to_sleep "H:M:0",
     * sleep_quality and waking_energy (1 to 3), and user_id for a coach.
     */
    private void sendData() {
        // New entries and edits differ only in the endpoint and in sending the date or the id.
        String url = isEdit ? RequestURL.SLEEP_EDIT : RequestURL.ADD_SLEEP;
        // Disabled while the request runs. The error path re-enables it, and success closes the
        // screen.
        btnSave.setEnabled(false);
        CommonUtils.showProgressDialog(mContext);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.disMissProgressDialog(mContext);
                Toast.makeText(mContext, "Post added successfully", Toast.LENGTH_LONG).show();
                // Stores the entry's day under "DATE" before SleepMain2 opens, so the sleep screen
                // shows that day.
                CommonUtils.savePreferencesString(mContext, "DATE", shownDate());
                Intent intent = new Intent(mContext, SleepMain2.class);
                // CLEAR_TOP brings back an existing SleepMain2 and removes this screen above it,
                // and finish closes this screen either way.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.disMissProgressDialog(mContext);
                btnSave.setEnabled(true);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Every request carries the stored "tokenAuth" value as a bearer token.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // A coach logs for the client held in "userSelected"; for anyone else, no user_id
                // is sent.
                if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                    params.put("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));
                }
                int minutes = sleptMinutes();
                // For example, 405 minutes are sent as "06:45:00".
                params.put("duration", String.format("%02d:%02d:00", minutes / 60, minutes % 60));
                // Only the bed time is sent; the wake time is implied by the bed time plus the
                // duration.
                params.put("time_to_sleep", String.format("%02d:%02d:00", bedHr, bedMin));
                // The spinner position plus one gives the code: Low is 1, Moderate 2 and High 3.
                params.put("sleep_quality", String.valueOf(spQuality.getSelectedItemPosition() + 1));
                params.put("waking_energy", String.valueOf(spEnergy.getSelectedItemPosition() + 1));
                if (isEdit) {
                    params.put("id", entryId == null ? "" : entryId);
                } else {
                    String date = etDate.getText().toString();
                    try {
                        // Converts the shown date back to yyyy-MM-dd; if parsing fails, the shown
                        // text is sent unchanged.
                        date = CommonUtils.convertDateFormat3(date, "dd-MMM-yyyy", "yyyy-MM-dd");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    params.put("date", date);
                }
                return params;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    /**
     * The entry's day in the dd-MMM-yyyy form the sleep screen takes from "DATE": the picked date,
     * or for an edit the day the sleep screen was showing ("sleepdate", yyyy-MM-dd).
     */
    private String shownDate() {
        if (!isEdit) {
            // For a new entry, the date field already holds dd-MMM-yyyy text.
            return etDate.getText().toString();
        }
        try {
            // For an edit, the day the sleep screen was showing is read from "sleepdate" and
            // converted to dd-MMM-yyyy.
            return CommonUtils.convertDateFormat3(CommonUtils.getPreferencesString(mContext, "sleepdate"), "yyyy-MM-dd", "dd-MMM-yyyy");
        } catch (ParseException e) {
            e.printStackTrace();
            return "DATE";
        }
    }
}
