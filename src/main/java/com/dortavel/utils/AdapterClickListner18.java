package com.dortavel.utils;

/**
 * Callback from the user list adapter to its host with the row position and a value.
 */
public interface AdapterClickListner18 {
    void onClickvpwl(int position, String value);
}
