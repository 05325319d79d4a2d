// Stand-in for the PayUmoney SDK (com.payumoney.core.entity.TransactionResponse).
package com.payumoney.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The outcome of a payment as the payment screen returns it in its result Intent. The stand-in
 * payment screen never returns one (it ends cancelled); only a test builds one, to report a
 * payment to the app's own result handling.
 */
public class TransactionResponse implements Parcelable {

    private final TransactionStatus transactionStatus;
    private final String payuResponse;
    private final String transactionDetails;

    public TransactionResponse(TransactionStatus transactionStatus, String payuResponse, String transactionDetails) {
        this.transactionStatus = transactionStatus;
        this.payuResponse = payuResponse;
        this.transactionDetails = transactionDetails;
    }

    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    /** The payment gateway's response (JSON text). */
    public String getPayuResponse() {
        return payuResponse;
    }

    /** The merchant's success or failure URL's response. */
    public String getTransactionDetails() {
        return transactionDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionStatus == null ? null : transactionStatus.name());
        dest.writeString(payuResponse);
        dest.writeString(transactionDetails);
    }

    public static final Creator<TransactionResponse> CREATOR = new Creator<TransactionResponse>() {
        @Override
        public TransactionResponse createFromParcel(Parcel in) {
            String status = in.readString();
            return new TransactionResponse(status == null ? null : TransactionStatus.valueOf(status),
                    in.readString(), in.readString());
        }

        @Override
        public TransactionResponse[] newArray(int size) {
            return new TransactionResponse[size];
        }
    };

    /** Whether the payment went through. */
    public enum TransactionStatus {
        SUCCESSFUL, FAILED
    }
}
