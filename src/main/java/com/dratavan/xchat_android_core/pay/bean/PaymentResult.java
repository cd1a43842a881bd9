/*
 * An immutable code and message pair that can be passed through a Parcel between Android
 * components.
 */
package com.dratavan.xchat_android_core.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the payment screen answers: a result code and its message.
 */
public class PaymentResult implements Parcelable {

    private final String code;
    private final String msg;

    public PaymentResult(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match createFromParcel: code first, then msg.
        dest.writeString(code);
        dest.writeString(msg);
    }

    public static final Creator<PaymentResult> CREATOR = new Creator<PaymentResult>() {
        @Override
        public PaymentResult createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString fills code and the
            // second msg, matching writeToParcel.
            return new PaymentResult(in.readString(), in.readString());
        }

        @Override
        public PaymentResult[] newArray(int size) {
            return new PaymentResult[size];
        }
    };
}
