package com.amap.api.services.route;

import android.os.Parcel;

/**
 * Base of RouteListResult; it holds no fields of its own, so it writes and reads nothing.
 */
public class ResultListBase {
	public ResultListBase() {
	}

	public ResultListBase(Parcel source) {
	}

	public void writeToParcel(Parcel dest, int flags) {
	}
}
