/*
 * Shows a date picker that opens on today's date and writes the chosen date into an EditText of
 * the host activity. The EditText's view id comes from the fragment arguments, and so do an
 * optional label id and an optional output pattern. The chosen day is first built as "d/M/yyyy"
 * text, parsed, and then formatted with the given pattern or with "dd-MMM-yyyy". The arguments
 * must be set before the date is chosen, because onDateSet reads them without a null check.
 */
package com.dortavel.Track.DateRelated;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Class date picker fragment.
 */
public class DatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    private boolean isComingFromAddFood;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        Date getDate = c.getTime();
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
        // DatePicker months are zero-based, so 1 is added before building the text: year 2024,
        // month 2 and day 5 give "5/3/2024".
        month = month + 1;
        String date = day + "/" + month + "/" + year;
        Bundle getExtra = getArguments();

        // With the "yy" pattern, SimpleDateFormat takes a year that is not exactly two digits as
        // written, so 2024 stays 2024 when parsed.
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
            // If parsing fails, date keeps its raw "d/M/yyyy" text; otherwise it becomes, for
            // example, "05-Mar-2024" under the default pattern in an English locale.
            date = newDateString;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        switch (month) {


            default:
                EditText editText = (EditText) getActivity().findViewById(getExtra.getInt("edittext"));

                Log.e("date is ", date + "jh");
                editText.setText(date);
                // Bundle.getInt returns 0 for a missing key, so the label is updated only when a
                // "textview" id was passed.
                if (getExtra.getInt("textview") != 0) {
                    ((TextView) getActivity().findViewById(getExtra.getInt("textview"))).setText("Your Nutrition Details for the date        " + date);
                }
                break;
        }
    }
}
