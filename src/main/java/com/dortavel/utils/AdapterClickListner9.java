package com.dortavel.utils;

/**
 * Callback for a retry button shown after a failed load.
 */
public interface AdapterClickListner9 {
    void onClickOfRetry();
}
