/*
 * Works like a date picker fragment that formats the chosen day the same way, but writes into the
 * target EditText only if the date lies between one year ago and today. A future date or an older
 * date shows a toast and leaves the field unchanged. The view ids and the optional output pattern
 * come from the fragment arguments, which must be set before the date is chosen.
 */
package com.dortavel.Track.DateRelated;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Build;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dortavel.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Class date picker fragment.
 */
public class DatePickerFragment2 extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    private boolean isComingFromAddFood;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        if (Build.VERSION.SDK_INT == 21)
            return new DatePickerDialog(getActivity(), this, year, month, day);
        else
            return new DatePickerDialog(getActivity(),
                    AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Do something with the date chosen by the user

        Calendar cc = Calendar.getInstance();
        cc.set(year, month, day);
        // Converts the zero-based picker month to a calendar month before building "d/M/yyyy".
        month = month + 1;
        String date = day + "/" + month + "/" + year;
        Bundle getExtra = getArguments();

        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yy");
        Date startDate;
        try {
            startDate = df.parse(date);
            String newDateString;
            if (getExtra.getString("dateFormat") != null) {
                df = new SimpleDateFormat(getExtra.getString("dateFormat"));
                newDateString = df.format(startDate);
            } else {
                df = new SimpleDateFormat("dd-MMM-yyyy");
                newDateString = df.format(startDate);
            }
            // The formatted string is also what the range check below converts back from
            // "dd-MMM-yyyy".
            date = newDateString;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        switch (month) {


            default:
                EditText editText = (EditText) getActivity().findViewById(getExtra.getInt("edittext"));

                long currentTimeStamp = Long.parseLong(CommonUtils.getCurrentTimeStamp());
                CommonUtils.getCurrentTimeStampFloat();
                // Earliest selectable date: one year (in seconds) before now
                long yearInterval = currentTimeStamp - 31536000;
                java.util.Date newdate = null;
                java.util.Date currentDate = null;
                java.util.Date newDate22 = null;
                try {
                    // All three dates are parsed at day precision, so picking today gives
                    // compareTo 0 and passes the future check.
                    newdate = new SimpleDateFormat("dd/MM/yyyy").parse(CommonUtils.convertDateFormat3(date, "dd-MMM-yyyy", "dd/MM/yyyy"));
                    currentDate = new SimpleDateFormat("dd/MM/yyyy").parse(CommonUtils.getCurrentDate("dd/MM/yyyy"));
                    String newDate = CommonUtils.convertTimeStampToDate(yearInterval, "dd/MM/yyyy");
                    newDate22 = new SimpleDateFormat("dd/MM/yyyy").parse(newDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A ParseException above leaves these dates null, and the comparison then fails.
                if (newdate.compareTo(currentDate) > 0) {
                    Toast.makeText(getActivity(), "Future date can not be selected", Toast.LENGTH_SHORT).show();
                } else if (newdate.compareTo(newDate22) < 0) {
                    Toast.makeText(getActivity(), "Previous date can not be selected", Toast.LENGTH_SHORT).show();
                } else {
                    editText.setText(date);
                    // The label is updated only when the date was accepted.
                    if (getExtra.getInt("textview") != 0) {
                        ((TextView) getActivity().findViewById(getExtra.getInt("textview"))).setText("Your Nutrition Details for the date        " + date);
                    }
                }
                break;
        }
    }
}
