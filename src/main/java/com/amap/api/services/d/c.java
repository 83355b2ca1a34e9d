/*
 * Groups a k header, an ordered list of j segments and two e entries, and parcels them in that
 * order. Outside callers reach the list only through its first element: b() reads it and a(j)
 * replaces it, while the whole list is set by the protected a(List).
 */
package com.amap.api.services.d;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class c implements Parcelable {
    public static final Creator<c> CREATOR = new z();
    private k a;
    private List<j> b;
    private e c;
    private e d;

    public k a() {
        return this.a;
    }

    public void a(k header) {
        this.a = header;
    }

    public j b() {
        // Gives null both when no list is set and when the list is empty.
        return this.b != null && this.b.size() != 0 ? this.b.get(0) : null;
    }

    // Replaces the first segment, adding it first when the list is empty.
    public void a(j firstSegment) {
        // With no list set the call changes nothing; on an empty list the segment is added and
        // then set again at index 0.
        if(this.b != null) {
            if(this.b.size() == 0) {
                this.b.add(firstSegment);
            }

            this.b.set(0, firstSegment);
        }
    }

    protected void a(List<j> segments) {
        this.b = segments;
    }

    public e c() {
        return this.c;
    }

    public void a(e startPoint) {
        this.c = startPoint;
    }

    public e d() {
        return this.d;
    }

    public void b(e endPoint) {
        this.d = endPoint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.a, flags);
        parcel.writeTypedList(this.b);
        parcel.writeParcelable(this.c, flags);
        parcel.writeParcelable(this.d, flags);
    }

    public c(Parcel parcel) {
        this.a = (k)parcel.readParcelable(k.class.getClassLoader());
        this.b = parcel.createTypedArrayList(j.CREATOR);
        this.c = (e)parcel.readParcelable(e.class.getClassLoader());
        this.d = (e)parcel.readParcelable(e.class.getClassLoader());
    }

    public c() {
    }
}
