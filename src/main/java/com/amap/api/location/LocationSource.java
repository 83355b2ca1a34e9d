package com.amap.api.location;

import android.location.Location;

/**
 * A listener of the proxy's own: registered through LocationProxy.requestLocationUpdates, it hands
 * each update to the listener given to requestLocationUpdates here (none for the sources that only
 * keep the engine running for a proximity alert).
 */
class LocationSource implements ExtendedLocationListener {
	private final LocationProxy proxy;
	private ExtendedLocationListener listener;
	private boolean requested;

	LocationSource(LocationProxy proxy) {
		this.proxy = proxy;
	}

	/** Registers once; a later call only changes the listener. */
	void requestLocationUpdates(ExtendedLocationListener listener, long minTime, float minDistance, String provider) {
		this.listener = listener;
		if (!requested) {
			requested = true;
			proxy.requestLocationUpdates(provider, minTime, minDistance, this);
		}
	}

	void stop() {
		requested = false;
		listener = null;
		proxy.removeLocationUpdates(this);
	}

	@Override
	public void onExtendedLocation(ExtendedLocation location) {
		if (listener != null) {
			listener.onExtendedLocation(location);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
	}
}
