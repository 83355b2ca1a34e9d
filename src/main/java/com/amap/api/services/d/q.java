package com.amap.api.services.d;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An event of a step (h); it carries no fields, so it writes and reads nothing.
 */
public class q implements Parcelable {
    public static final Creator<q> CREATOR = new Creator<q>() {
        @Override
        public q createFromParcel(Parcel parcel) {
            return new q();
        }

        @Override
        public q[] newArray(int size) {
            return new q[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
