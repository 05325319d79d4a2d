package com.dortavel.utils;

/**
 * Callback from the plan option adapters to their host that a change was made.
 */
public interface AdapterClickListner4 {
    void onClick();
}
