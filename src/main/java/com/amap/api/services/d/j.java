/*
 * Extends busline.a with two busline.e values, a LatLonPoint list, an int, a list of busline.e and
 * a float, and parcels them after the data of busline.a. c keeps j objects as its segment list and
 * rebuilds them with j.CREATOR.
 */
package com.amap.api.services.d;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class j extends com.amap.api.services.busline.a implements Parcelable {
    public static final Creator<j> CREATOR = new ai();
    private com.amap.api.services.busline.e a_5;
    private com.amap.api.services.busline.e b;
    private List<com.amap.api.services.core.LatLonPoint> c;
    private int d;
    private List<com.amap.api.services.busline.e> e_4;
    private float f;

    /**
     * Getters are named p to u, while setters reuse a, b, d and e, relying on parameter types to
     * pick the overload.
     */
    public com.amap.api.services.busline.e p() {
        return this.a_5;
    }

    public void a(com.amap.api.services.busline.e start) {
        this.a_5 = start;
    }

    public com.amap.api.services.busline.e q() {
        return this.b;
    }

    public void b(com.amap.api.services.busline.e end) {
        this.b = end;
    }

    public List<com.amap.api.services.core.LatLonPoint> r() {
        return this.c;
    }

    public void d(List<com.amap.api.services.core.LatLonPoint> points) {
        this.c = points;
    }

    public int s() {
        return this.d;
    }

    public void a(int stopCount) {
        this.d = stopCount;
    }

    public List<com.amap.api.services.busline.e> t() {
        return this.e_4;
    }

    public void e(List<com.amap.api.services.busline.e> stops) {
        this.e_4 = stops;
    }

    public float u() {
        return this.f;
    }

    public void d(float distance) {
        this.f = distance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The base data goes first because the Parcel constructor reads it through super(parcel)
        // before anything here.
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(this.a_5, flags);
        parcel.writeParcelable(this.b, flags);
        parcel.writeTypedList(this.c);
        parcel.writeInt(this.d);
        parcel.writeTypedList(this.e_4);
        parcel.writeFloat(this.f);
    }

    public j(Parcel parcel) {
        super(parcel);
        // Each nested value is read in the order writeToParcel wrote it: the two busline.e, the
        // point list, the int, the busline.e list and the float.
        this.a_5 = (com.amap.api.services.busline.e)parcel.readParcelable(com.amap.api.services.busline.e.class.getClassLoader());
        this.b = (com.amap.api.services.busline.e)parcel.readParcelable(com.amap.api.services.busline.e.class.getClassLoader());
        this.c = parcel.createTypedArrayList(com.amap.api.services.core.LatLonPoint.CREATOR);
        // readInt matches writeInt; a different width here would shift the list and float read
        // after it.
        this.d = parcel.readInt();
        this.e_4 = parcel.createTypedArrayList(com.amap.api.services.busline.e.CREATOR);
        this.f = parcel.readFloat();
    }

    public j() {
    }
}
