/*
 * Adds a name, two floats and an ordered list of h to the float and long of i. The parcel form is
 * i's fields first, then these in declaration order.
 */
package com.amap.api.services.d;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class f extends i implements Parcelable {
    public static final Creator<f> CREATOR = new ac();
    private String a;
    private float b;
    private float c;
    private List<h> d;

    public String a() {
        return this.a;
    }

    public void a(String name) {
        this.a = name;
    }

    public float b() {
        return this.b;
    }

    public void a(float distance) {
        this.b = distance;
    }

    public float d() {
        return this.c;
    }

    public void b(float height) {
        this.c = height;
    }

    public List<h> e() {
        return this.d;
    }

    public void a(List<h> steps) {
        this.d = steps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Must stay first: the Parcel constructor calls super(parcel) before reading anything of
        // its own, so the base values lead the stream.
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.a);
        parcel.writeFloat(this.b);
        parcel.writeFloat(this.c);
        parcel.writeTypedList(this.d);
    }

    public f(Parcel parcel) {
        super(parcel);
        this.a = parcel.readString();
        this.b = parcel.readFloat();
        this.c = parcel.readFloat();
        // h.CREATOR rebuilds each element, including its nested point and q lists.
        this.d = parcel.createTypedArrayList(h.CREATOR);
    }

    public f() {
    }
}
