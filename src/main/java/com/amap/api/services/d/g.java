/*
 * Adds an ordered list of f segments and a RouteQuery to the two points of l. Only the segment
 * list goes into a Parcel, and the Parcel constructor reads back just that list with f.CREATOR.
 */
package com.amap.api.services.d;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.route.RouteSearchManager;

import java.util.List;

public class g extends l implements Parcelable {
    public static final Creator<g> CREATOR = new ae();
    private List<f> a;
    private RouteSearchManager.RouteQuery b;

    public List<f> a() {
        return this.a;
    }

    protected void a(List<f> segments) {
        this.a = segments;
    }

    public RouteSearchManager.RouteQuery b() {
        return this.b;
    }

    public void a(RouteSearchManager.RouteQuery mode) {
        this.b = mode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(this.a);
    }

    public g(Parcel parcel) {
        // createTypedArrayList builds a new list; a list written as null reads back as null rather
        // than empty.
        this.a = parcel.createTypedArrayList(f.CREATOR);
    }

    public g() {
    }
}
