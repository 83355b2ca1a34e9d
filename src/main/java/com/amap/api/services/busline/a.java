package com.amap.api.services.busline;

import android.os.Parcel;

/**
 * Base of the bus segment (services.d.j); it holds no fields of its own, so it writes and reads
 * nothing.
 */
public class a {
    public a(Parcel parcel) {
    }

    public a() {
    }

    public void writeToParcel(Parcel parcel, int flags) {
    }
}
