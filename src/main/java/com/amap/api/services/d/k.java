/*
 * Adds two LatLonPoint values to s and parcels them after s's own data, which the Parcel
 * constructor reads first through super(parcel). c stores a k as its header and reads it back with
 * k's class loader.
 */
package com.amap.api.services.d;

import android.os.Parcel;
import android.os.Parcelable;

public class k extends s implements Parcelable {
    public static final Creator<k> CREATOR = new aj();
    private com.amap.api.services.core.LatLonPoint a;
    private com.amap.api.services.core.LatLonPoint b;

    public com.amap.api.services.core.LatLonPoint a() {
        return this.a;
    }

    public void a(com.amap.api.services.core.LatLonPoint origin) {
        this.a = origin;
    }

    public com.amap.api.services.core.LatLonPoint b() {
        return this.b;
    }

    public void b(com.amap.api.services.core.LatLonPoint destination) {
        this.b = destination;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Either point may be null; writeParcelable then writes a null marker and the matching
        // readParcelable returns null.
        parcel.writeParcelable(this.a, flags);
        parcel.writeParcelable(this.b, flags);
    }

    public k(Parcel parcel) {
        super(parcel);
        this.a = (com.amap.api.services.core.LatLonPoint)parcel.readParcelable(com.amap.api.services.core.LatLonPoint.class.getClassLoader());
        this.b = (com.amap.api.services.core.LatLonPoint)parcel.readParcelable(com.amap.api.services.core.LatLonPoint.class.getClassLoader());
    }

    public k() {
    }
}
