// Stand-in for the PayUmoney SDK (com.payumoney.sdkui.ui.utils.ResultModel).
package com.payumoney.sdkui.ui.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.payumoney.core.response.PayumoneyError;

/**
 * The error a payment screen returns in its result Intent under "result", when it has one.
 */
public class ResultModel implements Parcelable {

    private final PayumoneyError error;

    public ResultModel(PayumoneyError error) {
        this.error = error;
    }

    public PayumoneyError getError() {
        return error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(error == null ? 0 : 1);
        if (error != null) {
            dest.writeString(error.getTransactionResponse());
        }
    }

    public static final Creator<ResultModel> CREATOR = new Creator<ResultModel>() {
        @Override
        public ResultModel createFromParcel(Parcel in) {
            return new ResultModel(in.readInt() == 0 ? null : new PayumoneyError(in.readString()));
        }

        @Override
        public ResultModel[] newArray(int size) {
            return new ResultModel[size];
        }
    };
}
