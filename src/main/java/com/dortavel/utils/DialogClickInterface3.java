package com.dortavel.utils;

import android.app.Dialog;

/**
 * Callback of the group dialog: the dialog and the two values entered (name and description, or name and visibility).
 */
public interface DialogClickInterface3 {
    void onClickOfOk(Dialog dialog, String first, String second);
}
