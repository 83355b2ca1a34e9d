package com.amap.api.services.d;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Only the weight and step list are parcelled; the path type and the inherited origin and
 * destination are not written, so they stay null after unparcelling.
 */
public class b extends l implements Parcelable {
    public static final Creator<b> CREATOR = new x();
    private float a_5;
    private List<a> b;
    private m.a c;

    public float a() {
        return this.a_5;
    }

    protected void a(float weight) {
        this.a_5 = weight;
    }

    public List<a> b() {
        return this.b;
    }

    protected void a(List<a> steps) {
        this.b = steps;
    }

    public m.a c() {
        return this.c;
    }

    public void a(m.a pathType) {
        this.c = pathType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeFloat(this.a_5);
        parcel.writeTypedList(this.b);
    }

    /**
     * Reads must follow the order writeToParcel used: the float first, then the typed list.
     */
    public b(Parcel parcel) {
        this.a_5 = parcel.readFloat();
        this.b = parcel.createTypedArrayList(a.CREATOR);
    }

    public b() {
    }
}
