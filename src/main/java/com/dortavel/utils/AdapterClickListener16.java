package com.dortavel.utils;

/**
 * Callback from the filter adapters to their host with the chosen filter value.
 */
public interface AdapterClickListener16 {
    void getData(String value);
}
