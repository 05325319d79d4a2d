package com.dortavel.utils;

/**
 * Callback from the quick-track adapters to their host with the row position, a value and a flag.
 */
public interface Adapterlistner144 {
    void onClickvpw(int position, String value, boolean isChecked);
}
