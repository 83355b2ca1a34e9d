/*
 * Pairs two strings and parcels them a then b; the Parcel constructor reads them back in that
 * order, and a null string comes back as null. The no-argument constructor leaves both null for
 * the setters to fill.
 */
package com.amap.api.services.d;

import android.os.Parcel;
import android.os.Parcelable;

public class d implements Parcelable {
    public static final Creator<d> CREATOR = new aa();
    private String a;
    private String b;

    public String a() {
        return this.a;
    }

    public void a(String name) {
        this.a = name;
    }

    public String b() {
        return this.b;
    }

    public void b(String code) {
        this.b = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.a);
        parcel.writeString(this.b);
    }

    public d(Parcel parcel) {
        this.a = parcel.readString();
        this.b = parcel.readString();
    }

    public d() {
    }
}
