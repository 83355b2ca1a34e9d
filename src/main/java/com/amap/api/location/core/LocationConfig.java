package com.amap.api.location.core;

import android.content.Context;
import android.location.LocationManager;

/**
 * Which system provider the built-in provider ("") reads its network fixes from, and whether the
 * device has a provider.
 */
public class LocationConfig {
	private final LocationManager manager;

	private LocationConfig(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/** A config for the context's location manager. */
	public static LocationConfig getInstance(Context context) {
		return new LocationConfig(context);
	}

	public String getDefaultProvider(Context context) {
		return LocationManager.NETWORK_PROVIDER;
	}

	public boolean isAvailable(String provider) {
		return manager.getAllProviders().contains(provider);
	}
}
