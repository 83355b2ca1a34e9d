/*
 * Holds a float and a long and parcels them float first. f calls this writeToParcel and this
 * Parcel constructor before its own fields, so in f's parcel these two values come first.
 */
package com.amap.api.services.d;

import android.os.Parcel;
import android.os.Parcelable;

public class i implements Parcelable {
    public static final Creator<i> CREATOR = new ah();
    private float a;
    private long b;

    public float c() {
        return this.a;
    }

    public void d(float price) {
        this.a = price;
    }

    public long g() {
        return this.b;
    }

    public void a(long duration) {
        this.b = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeFloat(this.a);
        parcel.writeLong(this.b);
    }

    public i(Parcel parcel) {
        this.a = parcel.readFloat();
        this.b = parcel.readLong();
    }

    public i() {
    }
}
