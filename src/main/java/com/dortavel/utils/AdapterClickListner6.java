package com.dortavel.utils;

/**
 * Click callback from the filter adapters to their host, with the row position, a second index and the chosen value.
 */
public interface AdapterClickListner6 {
    void onClick(int position, int type, String value);
}
