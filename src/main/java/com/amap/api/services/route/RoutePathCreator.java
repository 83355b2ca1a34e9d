/*
 * Parcelable.Creator for RoutePath2 that builds each instance through RoutePath2's Parcel
 * constructor and allocates typed arrays on request.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

class RoutePathCreator implements Parcelable.Creator<RoutePath2> {
	@Override
	public RoutePath2 createFromParcel(Parcel source) {
		return new RoutePath2(source);
	}

	@Override
	public RoutePath2[] newArray(int size) {
		return new RoutePath2[size];
	}
}
