package com.dortavel.utils;

/**
 * Callback from the user list adapter to its host: a user id, a flag and a value.
 */
public interface AdapterClickListner19 {
    void actionPerformUser(String id, boolean isChecked, String value);
}
