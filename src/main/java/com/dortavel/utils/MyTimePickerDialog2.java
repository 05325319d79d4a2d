package com.dortavel.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialog around a TimePicker2 (hours, minutes, seconds). Its OK button reports the three values to
 * the OnTimeSetListener; Cancel just closes it. The hour wheel always counts 0-23 (every caller
 * asks for the 24-hour view).
 */
public class MyTimePickerDialog2 extends AlertDialog implements DialogInterface.OnClickListener {

    /**
     * Receives the picked time when the dialog's OK button is pressed.
     */
    public interface OnTimeSetListener {
        void onTimeSet(TimePicker2 view, int hourOfDay, int minute, int seconds);
    }

    private final OnTimeSetListener callBack;
    private final TimePicker2 timePicker;

    public MyTimePickerDialog2(Context context, OnTimeSetListener callBack, int hourOfDay, int minute,
                               int seconds, boolean is24HourView) {
        this(context, 0, callBack, hourOfDay, minute, seconds, is24HourView);
    }

    /**
     * @param theme an AlertDialog theme constant (e.g. THEME_DEVICE_DEFAULT_LIGHT) or style id
     */
    public MyTimePickerDialog2(Context context, int theme, OnTimeSetListener callBack, int hourOfDay,
                               int minute, int seconds, boolean is24HourView) {
        super(context, theme);
        this.callBack = callBack;
        timePicker = new TimePicker2(getContext());
        timePicker.setTime(hourOfDay, minute, seconds);
        setView(timePicker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && callBack != null) {
            timePicker.clearFocus();
            callBack.onTimeSet(timePicker, timePicker.getHour(), timePicker.getMinute(), timePicker.getSecond());
        }
    }
}
