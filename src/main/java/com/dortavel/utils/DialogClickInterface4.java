package com.dortavel.utils;

/**
 * Callback with a single value chosen in a dialog (for example a group id).
 */
public interface DialogClickInterface4 {
    void onClickOfOk(String id);
}
