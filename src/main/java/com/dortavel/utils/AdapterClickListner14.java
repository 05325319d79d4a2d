package com.dortavel.utils;

/**
 * Callback from user list and feed adapters to their host with the row position and a value.
 */
public interface AdapterClickListner14 {
    void onClickvpw(int position, String value);
}
