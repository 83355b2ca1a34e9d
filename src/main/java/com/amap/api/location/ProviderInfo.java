/*
 * Answers capability queries for one provider name. The empty name stands for the built-in
 * provider and gets fixed answers; every other name is resolved through the LocationManager on
 * each call, so answers follow the system's current provider. Instances come from create, and
 * LocationProxy caches them by name.
 */
package com.amap.api.location;

import android.location.Criteria;
import android.location.LocationManager;
import android.location.LocationProvider;

public class ProviderInfo {
	public static final String NO_PROVIDER_NAME = "";
	public static final int NO_PROVIDER_TYPE = 0;
	/**
	 * Values that getPowerRequirement2 and getAccuracy2 report for the empty name.
	 */
	public static final int NO_PROVIDER_POWER = 1;
	public static final int NO_PROVIDER_ACCURACY = 2;

	private LocationManager manager;
	private String providerName;
	
	protected ProviderInfo(LocationManager manager, String providerName) {
		this.manager = manager;
		this.providerName = providerName;
	}

	static ProviderInfo create(LocationManager manager, String providerName) {
		return new ProviderInfo(manager, providerName);
	}
	
	private LocationProvider getLocationProvider() {
		return this.manager.getProvider(providerName);
	}
		
	public int getAccuracy2() {
		return NO_PROVIDER_NAME.equals(providerName) ? NO_PROVIDER_ACCURACY :getLocationProvider().getAccuracy();
	}

	public String getName2() {
		return NO_PROVIDER_NAME.equals(providerName) ? NO_PROVIDER_NAME : getLocationProvider().getName();
	}

	public int getPowerRequirement2() {
		return NO_PROVIDER_NAME.equals(providerName) ? NO_PROVIDER_POWER : getLocationProvider().getPowerRequirement();
	}

	public boolean hasMonetaryCost2() {
		return NO_PROVIDER_NAME.equals(providerName) ? false : getLocationProvider().hasMonetaryCost();
	}

	/**
	 * The empty name meets null criteria, or any that asks for none of altitude, bearing, speed or
	 * fine accuracy; for example, fine accuracy gives false, and LocationProxy.getBestProvider
	 * then takes the system's best provider.
	 */
	public boolean meetsCriteria2(Criteria criteria) {
		if (NO_PROVIDER_NAME.equals(providerName)) {
			return criteria == null || (!(criteria.isAltitudeRequired() || criteria.isBearingRequired() ||
					criteria.isSpeedRequired() || criteria.getAccuracy() == Criteria.ACCURACY_FINE));
		}
		return getLocationProvider().meetsCriteria(criteria);
	}
	
	public boolean requiresCell2() {
		return NO_PROVIDER_NAME.equals(providerName) ? true : getLocationProvider().requiresCell();
	}
	
	/**
	 * For the empty name this returns true while requiresNetwork2 returns false; other names get
	 * the same answer from both.
	 */
	public boolean needsNetwork() {
		return NO_PROVIDER_NAME.equals(providerName) ? true : getLocationProvider().requiresNetwork();
	}
	
	public boolean requiresNetwork2() {
		return NO_PROVIDER_NAME.equals(providerName) ? false : getLocationProvider().requiresNetwork();
	}

	public boolean supportsAltitude2() {
		return NO_PROVIDER_NAME.equals(providerName) ? false : getLocationProvider().supportsAltitude();
	}

	public boolean supportsBearing2() {
		return NO_PROVIDER_NAME.equals(providerName) ? false : getLocationProvider().supportsBearing();
	}

	public boolean supportsSpeed2() {
		return NO_PROVIDER_NAME.equals(providerName) ? false : getLocationProvider().supportsSpeed();
	}
}
