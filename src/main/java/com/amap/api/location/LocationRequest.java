/*
 * Bundles the four arguments of one update request (minimum time, minimum distance, listener and
 * provider name) as final fields that only the constructor sets.
 */
package com.amap.api.location;

/**
 * One registration of a listener for location updates.
 */
class LocationRequest {
	final long minTime;
	final float minDistance;
	final ExtendedLocationListener listener;
	final String provider;

	LocationRequest(long minTime, float minDistance, ExtendedLocationListener listener, String provider) {
		this.minTime = minTime;
		this.minDistance = minDistance;
		this.listener = listener;
		this.provider = provider;
	}
}
