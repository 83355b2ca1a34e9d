package com.amap.api.services.d;

import android.os.Parcel;

/**
 * Base of k; it holds no fields of its own, so it writes and reads nothing.
 */
public class s {
    public s(Parcel parcel) {
    }

    public s() {
    }

    public void writeToParcel(Parcel parcel, int flags) {
    }
}
