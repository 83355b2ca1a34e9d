/*
 * Adds a float, an ordered list of c objects and a BusRouteQuery to the two points kept by l, and
 * can be sent through an Android Parcel.
 */
package com.amap.api.services.d;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.route.RouteSearchManager;

import java.util.List;

public class b extends l implements Parcelable {
    public static final Creator<b> CREATOR = new x();
    private float a_5;
    private List<c> b;
    private RouteSearchManager.BusRouteQuery c;

    public float a() {
        return this.a_5;
    }

    protected void a(float weight) {
        this.a_5 = weight;
    }

    public List<c> b() {
        return this.b;
    }

    protected void a(List<c> steps) {
        this.b = steps;
    }

    public RouteSearchManager.BusRouteQuery c() {
        return this.c;
    }

    public void a(RouteSearchManager.BusRouteQuery pathType) {
        this.c = pathType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only the float and the c list are written, in that order, and the Parcel constructor
        // reads the same two in the same order, so both sides must change together.
        parcel.writeFloat(this.a_5);
        parcel.writeTypedList(this.b);
    }

    public b(Parcel parcel) {
        this.a_5 = parcel.readFloat();
        this.b = parcel.createTypedArrayList(com.amap.api.services.d.c.CREATOR);
    }

    public b() {
    }
}
