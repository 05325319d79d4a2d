package com.dortavel.utils;

/**
 * Callback from comment and list adapters to their host with two values of the clicked row (for example text and id).
 */
public interface AdapterClickListner3 {
    void onClickEdit(String value, String id);
}
