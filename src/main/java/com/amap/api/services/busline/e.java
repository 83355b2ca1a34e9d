package com.amap.api.services.busline;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bus stop of a segment (services.d.j); it carries no fields, so it writes and reads nothing.
 */
public class e implements Parcelable {
    public static final Creator<e> CREATOR = new Creator<e>() {
        @Override
        public e createFromParcel(Parcel parcel) {
            return new e();
        }

        @Override
        public e[] newArray(int size) {
            return new e[size];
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
