package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;

/**
 * The engine's GPS: registers with the system GPS provider and posts each fix to the engine's
 * handler (what = LocationEngine.MESSAGE_LOCATION, obj = the ExtendedLocation).
 */
class GpsSource {
	private static GpsSource instance;

	private LocationManager manager;
	private Handler handler;

	private final LocationListener gpsListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			handler.sendMessage(handler.obtainMessage(LocationEngine.MESSAGE_LOCATION, new ExtendedLocation(location)));
		}
	};

	/** The one source, bound to the engine's current manager and handler. */
	static synchronized GpsSource getInstance(Context context, LocationManager manager, Handler handler) {
		if (instance == null) {
			instance = new GpsSource();
		}
		instance.manager = manager;
		instance.handler = handler;
		return instance;
	}

	/** Updates come from the GPS provider whatever provider the request names; a device without GPS gives none. */
	void requestLocationUpdates(long minTime, float minDistance, ExtendedLocationListener listener, String provider) {
		if (manager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
			manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, gpsListener,
					handler.getLooper());
		}
	}

	void stop() {
		manager.removeUpdates(gpsListener);
	}
}
