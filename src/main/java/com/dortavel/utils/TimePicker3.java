package com.dortavel.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Duration picker with two wheels, hours (0-23) and minutes (0-59). It also keeps the seconds it
 * was opened with, which MyTimePickerDialog3 reports back unchanged.
 */
public class TimePicker3 extends LinearLayout {

    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private int second;

    public TimePicker3(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        hourPicker = addWheel(context, 23, "h");
        minutePicker = addWheel(context, 59, "min");
    }

    private NumberPicker addWheel(Context context, int max, String unit) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format("%02d", value);
            }
        });
        addView(picker);
        TextView label = new TextView(context);
        label.setText(unit);
        label.setPadding(8, 0, 16, 0);
        addView(label);
        return picker;
    }

    /**
     * Sets the wheels (a value outside a wheel's range is clamped to it) and the carried seconds.
     */
    void setTime(int hour, int minute, int second) {
        hourPicker.setValue(Math.max(0, Math.min(hourPicker.getMaxValue(), hour)));
        minutePicker.setValue(Math.max(0, Math.min(minutePicker.getMaxValue(), minute)));
        this.second = second;
    }

    int getHour() {
        return hourPicker.getValue();
    }

    int getMinute() {
        return minutePicker.getValue();
    }

    int getSecond() {
        return second;
    }
}
