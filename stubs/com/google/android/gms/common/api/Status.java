package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for Play services' Status: a status code (0 success, 4 sign-in required, 13 error) and its message. */
public class Status implements Parcelable {
    public static final Status q = new Status(0, null, null, null);
    public static final Status s = new Status(13, null, null, null);
    public final int m;
    public final String message;

    /**
     * Keeps only the code and message; Play services' Status also keeps the resolution for
     * hasResolution and getResolution.
     */
    public Status(int code, String message, PendingIntent resolution, Object result) {
        this.m = code;
        this.message = message;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel out, int flags) {
        out.writeInt(m);
        out.writeString(message);
    }

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override public Status createFromParcel(Parcel in) {
            return new Status(in.readInt(), in.readString(), null, null);
        }

        @Override public Status[] newArray(int size) {
            return new Status[size];
        }
    };
}
