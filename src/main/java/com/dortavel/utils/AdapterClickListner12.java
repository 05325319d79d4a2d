package com.dortavel.utils;

/**
 * Callback from the pager adapters to their host with two values of the clicked page.
 */
public interface AdapterClickListner12 {
    void onClickvpw(String id, String value);
}
