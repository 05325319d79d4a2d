package com.dortavel.utils;

/**
 * Callback from the coach adapters to their host with two values of the clicked item.
 */
public interface AdapterClickListner11 {
    void onClickVp(String id, String value);
}
