// Stand-in for the Play services result status (shrunk members as the app calls them): a status
// code, where 0 or less is success.
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

public final class Status implements Parcelable {

    /** Success. */
    public static final Status h = new Status(0);
    /** Internal error: the sign-in screen gave no result. */
    public static final Status j = new Status(8);

    public final int code;

    public Status(int code) {
        this.code = code;
    }

    /** Whether this is a success. */
    public boolean F() {
        return code <= 0;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + code + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
    }

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in.readInt());
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };
}
