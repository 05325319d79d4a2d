package com.dortavel.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialog around a TimePicker3 (hours and minutes of a duration). Its OK button reports, in this
 * order, the seconds it was opened with, the hours and the minutes to the OnTimeSetListener;
 * Cancel just closes it. The hour wheel always counts 0-23.
 */
public class MyTimePickerDialog3 extends AlertDialog implements DialogInterface.OnClickListener {

    /**
     * Receives the picked duration when the dialog's OK button is pressed.
     */
    public interface OnTimeSetListener {
        void onTimeSet(TimePicker3 view, int seconds, int hourOfDay, int minute);
    }

    private final OnTimeSetListener callBack;
    private final TimePicker3 timePicker;

    /**
     * @param theme an AlertDialog theme constant (e.g. THEME_DEVICE_DEFAULT_LIGHT) or style id
     */
    public MyTimePickerDialog3(Context context, int theme, OnTimeSetListener callBack, int hourOfDay,
                               int minute, int seconds, boolean is24HourView) {
        super(context, theme);
        this.callBack = callBack;
        timePicker = new TimePicker3(getContext());
        timePicker.setTime(hourOfDay, minute, seconds);
        setView(timePicker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && callBack != null) {
            timePicker.clearFocus();
            callBack.onTimeSet(timePicker, timePicker.getSecond(), timePicker.getHour(), timePicker.getMinute());
        }
    }
}
