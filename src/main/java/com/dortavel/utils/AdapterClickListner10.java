package com.dortavel.utils;

/**
 * Callback from the user and plan adapters to their host: an id, a flag and a value for the action to perform.
 */
public interface AdapterClickListner10 {
    void actionPerform(String id, boolean isChecked, String value);
}
