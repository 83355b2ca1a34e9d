/*
 * Holds two LatLonPoint values that only this package and subclasses such as b and g can set,
 * through protected setters; d() and e() read them. Both are parcelled in field order.
 */
package com.amap.api.services.d;

import android.os.Parcel;
import android.os.Parcelable;

public class l implements Parcelable {
    public static final Creator<l> CREATOR = new al();
    private com.amap.api.services.core.LatLonPoint a_4;
    private com.amap.api.services.core.LatLonPoint b;

    public com.amap.api.services.core.LatLonPoint d() {
        return this.a_4;
    }

    protected void a(com.amap.api.services.core.LatLonPoint origin) {
        this.a_4 = origin;
    }

    public com.amap.api.services.core.LatLonPoint e() {
        return this.b;
    }

    protected void b(com.amap.api.services.core.LatLonPoint destination) {
        this.b = destination;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeParcelable stores each point with its class name; the Parcel constructor reads them
        // back with LatLonPoint's class loader in the same order, first a_4 then b.
        parcel.writeParcelable(this.a_4, flags);
        parcel.writeParcelable(this.b, flags);
    }

    public l(Parcel parcel) {
        this.a_4 = (com.amap.api.services.core.LatLonPoint)parcel.readParcelable(com.amap.api.services.core.LatLonPoint.class.getClassLoader());
        this.b = (com.amap.api.services.core.LatLonPoint)parcel.readParcelable(com.amap.api.services.core.LatLonPoint.class.getClassLoader());
    }

    public l() {
    }
}
