package com.dortavel.utils;

/**
 * Click callback from a list adapter to its host, with the row position, a flag and a value.
 */
public interface AdapterClickListner7 {
    void onClick(int position, boolean isChecked, String value);
}
