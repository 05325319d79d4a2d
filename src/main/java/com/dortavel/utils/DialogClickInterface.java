package com.dortavel.utils;

import android.app.AlertDialog;

/**
 * Callback of CommonUtils.showAlertDialog: the dialog builder and the index of the chosen item.
 */
public interface DialogClickInterface {
    void onClickOfOk(AlertDialog.Builder builder, int which);
}
