/*
 * Parcelable.Creator for RouteStep2 that rebuilds each step through its Parcel constructor and
 * allocates typed arrays on request.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

class RouteStep2Creator implements Parcelable.Creator<RouteStep2> {
	@Override
	public RouteStep2 createFromParcel(Parcel source) {
		return new RouteStep2(source);
	}

	@Override
	public RouteStep2[] newArray(int size) {
		return new RouteStep2[size];
	}
}
