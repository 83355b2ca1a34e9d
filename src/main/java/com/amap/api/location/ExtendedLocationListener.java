package com.amap.api.location;

import android.location.LocationListener;

public interface ExtendedLocationListener extends LocationListener {
	
	/**
	 * Called with the extended location of each location update.
	 */
	void onExtendedLocation(ExtendedLocation extendedLocation);
	
}
