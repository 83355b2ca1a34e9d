/*
 * Parcelable list of routes layered on ResultListBase's parcelled state.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.d.d;

import java.util.List;

public class RouteListResult extends ResultListBase implements Parcelable {
	public List<d> getRoutes() {
		return routes;
	}

	public void setRoutes(List<d> routes) {
		this.routes = routes;
	}

	List<d> routes;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Superclass state goes first and routes after it; the Parcel constructor reads in the
		// same order, so both must change together.
		super.writeToParcel(dest, flags);
		dest.writeTypedList(routes);
	}

	public RouteListResult(Parcel source) {
		super(source);
		// A routes list written as null comes back as null, not as an empty list.
		this.routes = source.createTypedArrayList(d.CREATOR);
	}

	public RouteListResult() {
	}
	
	public static final Creator<RouteListResult> CREATOR = new RouteListResultCreator();
}
