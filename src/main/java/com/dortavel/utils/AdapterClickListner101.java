package com.dortavel.utils;

import com.dortavel.parser.OptionPlan;

/**
 * Callback from the plan item adapters to their host with the chosen option, a flag and a value.
 */
public interface AdapterClickListner101 {
    void actionPerform1(OptionPlan optionPlan, boolean isChecked, String value);
}
