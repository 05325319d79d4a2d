package com.dortavel.utils;

import android.app.Dialog;

/**
 * Callback of CommonUtils.showEditText: the dialog and the text entered.
 */
public interface DialogClickInterface2 {
    void onClickOfOk(Dialog dialog, String text);
}
