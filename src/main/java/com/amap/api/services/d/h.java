/*
 * Describes one step with six strings, four floats, a list of LatLonPoint and a list of q,
 * flattened to a Parcel in a fixed order. A Parcel carries no field names, so writeToParcel and
 * the Parcel constructor must walk the twelve fields in the same sequence; moving a line on one
 * side alone makes every later value come from the wrong position.
 */
package com.amap.api.services.d;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class h implements Parcelable {
    public static final Creator<h> CREATOR = new ag();
    private String a_4;
    private String b;
    private String c;
    private float d;
    private float e;
    private float f;
    private String g;
    private float h;
    private List<com.amap.api.services.core.LatLonPoint> i;
    private String j;
    private String k;
    private List<q> l;

    public String a() {
        return this.a_4;
    }

    public void a(String instruction) {
        this.a_4 = instruction;
    }

    public String b() {
        return this.b;
    }

    public void b(String roadName) {
        this.b = roadName;
    }

    public String c() {
        return this.c;
    }

    public void c(String action) {
        this.c = action;
    }

    public float d() {
        return this.d;
    }

    public void a(float distance) {
        this.d = distance;
    }

    public float e() {
        return this.e;
    }

    public void b(float duration) {
        this.e = duration;
    }

    public float f() {
        return this.f;
    }

    public void c(float cost) {
        this.f = cost;
    }

    public String g() {
        return this.g;
    }

    /**
     * Setter names do not follow the fields: d(String) sets g and d(float) sets h, while d() reads
     * field d.
     */
    public void d(String direction) {
        this.g = direction;
    }

    public float h() {
        return this.h;
    }

    public void d(float weight) {
        this.h = weight;
    }

    public List<com.amap.api.services.core.LatLonPoint> i() {
        return this.i;
    }

    public void a(List<com.amap.api.services.core.LatLonPoint> points) {
        this.i = points;
    }

    public String j() {
        return this.j;
    }

    public void e(String entrance) {
        this.j = entrance;
    }

    public String k() {
        return this.k;
    }

    public void f(String exit) {
        this.k = exit;
    }

    public List<q> l() {
        return this.l;
    }

    public void b(List<q> events) {
        this.l = events;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Write order: a_4, b, c, then the floats d, e, f, then g, h, the point list, j, k and the
        // q list.
        parcel.writeString(this.a_4);
        parcel.writeString(this.b);
        parcel.writeString(this.c);
        parcel.writeFloat(this.d);
        parcel.writeFloat(this.e);
        parcel.writeFloat(this.f);
        parcel.writeString(this.g);
        parcel.writeFloat(this.h);
        parcel.writeTypedList(this.i);
        parcel.writeString(this.j);
        parcel.writeString(this.k);
        parcel.writeTypedList(this.l);
    }

    public h(Parcel parcel) {
        this.a_4 = parcel.readString();
        this.b = parcel.readString();
        this.c = parcel.readString();
        this.d = parcel.readFloat();
        this.e = parcel.readFloat();
        this.f = parcel.readFloat();
        this.g = parcel.readString();
        this.h = parcel.readFloat();
        // createTypedArrayList builds a new list using each element type's CREATOR; a list written
        // as null comes back as null, not as an empty list.
        this.i = parcel.createTypedArrayList(com.amap.api.services.core.LatLonPoint.CREATOR);
        this.j = parcel.readString();
        this.k = parcel.readString();
        // The q list is the last value, so new fields can be appended after it on both sides
        // without shifting earlier positions.
        this.l = parcel.createTypedArrayList(q.CREATOR);
    }

    public h() {
    }
}
