/*
 * Holds a title string and a LatLonPoint and moves both through a Parcel, string first.
 */
package com.amap.api.services.d;

import android.os.Parcel;
import android.os.Parcelable;

public class e implements Parcelable {
    public static final Creator<e> CREATOR = new ab();
    private String a;
    private com.amap.api.services.core.LatLonPoint b;

    public String a() {
        return this.a;
    }

    public void a(String title) {
        this.a = title;
    }

    public com.amap.api.services.core.LatLonPoint b() {
        return this.b;
    }

    public void a(com.amap.api.services.core.LatLonPoint location) {
        this.b = location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.a);
        // writeParcelable records the point's class name ahead of its data, so readParcelable with
        // LatLonPoint's class loader rebuilds the same type; a null point reads back as null.
        parcel.writeParcelable(this.b, flags);
    }

    public e(Parcel parcel) {
        this.a = parcel.readString();
        this.b = (com.amap.api.services.core.LatLonPoint)parcel.readParcelable(com.amap.api.services.core.LatLonPoint.class.getClassLoader());
    }

    public e() {
    }
}
