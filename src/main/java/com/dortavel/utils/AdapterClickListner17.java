package com.dortavel.utils;

/**
 * Callback from the coach and group adapters to their host with the row position and a flag.
 */
public interface AdapterClickListner17 {
    void coachClick(int position, boolean isChecked);
}
