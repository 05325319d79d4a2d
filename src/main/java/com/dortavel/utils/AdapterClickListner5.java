package com.dortavel.utils;

/**
 * Click callback from a list adapter to its host, with the row position and a flag.
 */
public interface AdapterClickListner5 {
    void onClick(int position, boolean isChecked);
}
