/*
 * An immutable coordinate pair that compares by exact double values and parcels as two doubles,
 * latitude then longitude; CREATOR reads them back in that order.
 */
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A latitude/longitude pair of the search services.
 */
public class LatLonPoint implements Parcelable {
	private double latitude;
	private double longitude;

	public LatLonPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof LatLonPoint)) {
			return false;
		}
		LatLonPoint p = (LatLonPoint) o;
		return p.latitude == latitude && p.longitude == longitude;
	}

	@Override
	public int hashCode() {
		// Mixes both coordinates' Double hashes with the factor 31, so swapping latitude and
		// longitude usually gives a different hash.
		return Double.valueOf(latitude).hashCode() * 31 + Double.valueOf(longitude).hashCode();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
	}

	public static final Parcelable.Creator<LatLonPoint> CREATOR = new Parcelable.Creator<LatLonPoint>() {
		@Override
		public LatLonPoint createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so the first readDouble is the latitude,
			// which matches the write order.
			return new LatLonPoint(source.readDouble(), source.readDouble());
		}

		@Override
		public LatLonPoint[] newArray(int size) {
			return new LatLonPoint[size];
		}
	};
}
