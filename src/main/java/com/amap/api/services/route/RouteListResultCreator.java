/*
 * Parcelable.Creator that rebuilds RouteListResult objects from a Parcel through their Parcel
 * constructor and makes typed arrays of them.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

class RouteListResultCreator implements Parcelable.Creator<RouteListResult> {
	@Override
	public RouteListResult createFromParcel(Parcel source) {
		return new RouteListResult(source);
	}

	@Override
	public RouteListResult[] newArray(int size) {
		return new RouteListResult[size];
	}
}
