/*
 * Persists one fix as five entries of a private preferences file and reads them back into an
 * ExtendedLocation; the enabled status is read live from the system and never stored.
 */
package com.amap.api.location.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;

import com.amap.api.location.ExtendedLocation;

/**
 * Keeps the built-in provider's last fix across runs (shared preferences "amap_location"), and
 * tells whether the built-in provider is enabled: it is when the system network provider is.
 */
public class LocationStore {
	private static final String PREFS = "amap_location";

	public static ExtendedLocation loadLocation(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// The "time" entry marks that a fix was saved; without it nothing is rebuilt and null is
		// returned.
		if (!prefs.contains("time")) {
			return null;
		}
		ExtendedLocation location = new ExtendedLocation(prefs.getString("provider", ""));
		// Preferences hold no doubles, so coordinates travel as their raw 64-bit patterns and come
		// back bit-for-bit equal.
		location.setLatitude(Double.longBitsToDouble(prefs.getLong("latitude", 0)));
		location.setLongitude(Double.longBitsToDouble(prefs.getLong("longitude", 0)));
		location.setAccuracy(prefs.getFloat("accuracy", 0));
		location.setTime(prefs.getLong("time", 0));
		return location;
	}

	public static void saveLocation(Context context, ExtendedLocation location) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("provider", location.getProvider())
				.putLong("latitude", Double.doubleToRawLongBits(location.getLatitude()))
				.putLong("longitude", Double.doubleToRawLongBits(location.getLongitude()))
				.putFloat("accuracy", location.getAccuracy())
				.putLong("time", location.getTime())
				.apply();
	}

	public static boolean isEnabled(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}
}
