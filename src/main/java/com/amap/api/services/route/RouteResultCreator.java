/*
 * Parcelable.Creator for RouteResult that rebuilds each result through its Parcel constructor and
 * allocates typed arrays on request.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

class RouteResultCreator implements Parcelable.Creator<RouteResult> {
	@Override
	public RouteResult createFromParcel(Parcel source) {
		return new RouteResult(source);
	}

	@Override
	public RouteResult[] newArray(int size) {
		return new RouteResult[size];
	}
}
