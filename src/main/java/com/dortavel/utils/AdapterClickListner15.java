package com.dortavel.utils;

/**
 * Callback from the coach selection adapters to their host: an id, a flag and a value.
 */
public interface AdapterClickListner15 {
    void putCoachData(String id, boolean isChecked, String value);
}
