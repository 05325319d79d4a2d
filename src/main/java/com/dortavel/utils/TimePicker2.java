/*
 * Builds a horizontal row of three NumberPicker wheels, each followed by its unit label, and reads
 * or writes a time through them. The wheels themselves hold the state, so setTime and the getters
 * work on the same pickers.
 */
package com.dortavel.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Time picker with three wheels: hours (0-23), minutes (0-59) and seconds (0-59). It is the view
 * that MyTimePickerDialog2 shows and hands back to its OnTimeSetListener.
 */
public class TimePicker2 extends LinearLayout {

    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final NumberPicker secondPicker;

    public TimePicker2(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        hourPicker = addWheel(context, 23, "h");
        minutePicker = addWheel(context, 59, "min");
        secondPicker = addWheel(context, 59, "sec");
    }

    /**
     * Adds a wheel running from 0 to max with its label after it, so the order of calls fixes the
     * on-screen order h, min, sec.
     */
    private NumberPicker addWheel(Context context, int max, String unit) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Two digits with a leading zero: 5 shows as 05.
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
     * Sets the wheels; a value outside a wheel's range is clamped to it.
     */
    void setTime(int hour, int minute, int second) {
        // Clamps before setting, e.g. hour 25 becomes 23 and -3 becomes 0.
        hourPicker.setValue(Math.max(0, Math.min(hourPicker.getMaxValue(), hour)));
        minutePicker.setValue(Math.max(0, Math.min(minutePicker.getMaxValue(), minute)));
        secondPicker.setValue(Math.max(0, Math.min(secondPicker.getMaxValue(), second)));
    }

    int getHour() {
        return hourPicker.getValue();
    }

    int getMinute() {
        return minutePicker.getValue();
    }

    int getSecond() {
        return secondPicker.getValue();
    }
}
