/*
 * Tests LocationProxy, using Robolectric's shadow LocationManager as the device. Before each test
 * the instance from getInstance is enabled, and after each test it is destroyed. The shared
 * listener records every extended location it gets. The tests cover updates from the gps and
 * network paths, a listener removing itself during delivery, a proximity alert broadcasting its
 * entering flag, removing an alert unregistering every device listener it added, and the proxy's
 * provider queries.
 */
package com.amap.api.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

/** The device is Robolectric's LocationManager. */
@RunWith(RobolectricTestRunner.class)
public class LocationProxyTest {
	private Application app;
	private ShadowLocationManager device;
	private LocationProxy proxy;
	private final List<ExtendedLocation> received = new ArrayList<ExtendedLocation>();
	private final ExtendedLocationListener listener = new ExtendedLocationListener() {
		@Override
		public void onExtendedLocation(ExtendedLocation location) {
			received.add(location);
		}

		@Override
		public void onLocationChanged(Location location) {
		}
	};

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		device = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		proxy = LocationProxy.getInstance(app);
		proxy.setEnabled(true);
	}

	@After
	public void tearDown() {
		proxy.destroy();
	}

	private static Location fix(String provider, double latitude, double longitude, long time) {
		Location location = new Location(provider);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(time);
		return location;
	}

	/**
	 * Polls up to 300 times, each time sleeping 10 ms and then running the main looper's pending
	 * tasks, so it waits about 3 s at most. On timeout it returns quietly and leaves the next
	 * assertion to fail.
	 */
	private void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300 && !done.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void updatesComeFromGpsAndNetworkSources() throws Exception {
		proxy.requestLocationUpdates(LocationProxy.GPS_PROVIDER, 0, 0, listener);
		device.simulateLocation(fix(LocationManager.GPS_PROVIDER, 22.30, 114.17, 1000));
		// Runs the callbacks posted to the main looper so the delivery happens before the
		// assertions.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, received.size());
		assertEquals(22.30, received.get(0).getLatitude(), 1e-9);

		device.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 22.28, 114.15, 2000));
		// This time the delivery is not immediate, so the test polls for the second update instead
		// of idling once.
		proxy.requestLocationUpdates("", 100, 0, listener);
		idleUntil(() -> received.size() > 1);
		assertEquals(LocationManager.NETWORK_PROVIDER, received.get(1).getProvider());
		// The last known fix at longitude 114.15 is the network one set above.
		assertEquals(114.15, proxy.getLastKnownLocation("").getLongitude(), 1e-9);
	}

	@Test
	public void aListenerThatRemovesItselfOnItsUpdateLeavesTheOthersTheirs() {
		ExtendedLocationListener once = new ExtendedLocationListener() {
			@Override
			public void onExtendedLocation(ExtendedLocation location) {
				proxy.removeLocationUpdates(this);
			}

			@Override
			public void onLocationChanged(Location location) {
			}
		};
		// The built-in engine serves gps; the system serves network through the proxy's forwarding listener.
		device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// The same scenario runs once for each provider path, with the record cleared each round.
		for (String provider : new String[] {LocationProxy.GPS_PROVIDER, LocationProxy.NETWORK_PROVIDER}) {
			received.clear();
			proxy.requestLocationUpdates(provider, 0, 0, once);
			proxy.requestLocationUpdates(provider, 0, 0, listener);
			device.simulateLocation(fix(provider, 22.30, 114.17, 1000));
			shadowOf(Looper.getMainLooper()).idle();
			// The steady listener still gets exactly one update after `once` removes itself during
			// delivery. The provider name serves as the failure message.
			assertEquals(provider, 1, received.size());
			// Removing the listener lets the next round start with no listeners left, since `once`
			// has already removed itself.
			proxy.removeLocationUpdates(listener);
		}
	}

	@Test
	public void proximityAlertFiresOnEnteringTheRegion() throws Exception {
		// The proxy is disabled here, and the alert is expected to fire from the network fix about
		// 15 m from the centre, inside the 50 m radius. An expiration of -1 means the alert never
		// expires.
		proxy.setEnabled(false);
		device.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 22.3001, 114.1701, 1000));
		// FLAG_MUTABLE lets extras such as the entering flag be filled in when the intent is sent.
		PendingIntent alert = PendingIntent.getBroadcast(app, 0, new Intent("test.PROXIMITY"), PendingIntent.FLAG_MUTABLE);
		proxy.addProximityAlert(22.30, 114.17, 50, -1, alert);
		List<Intent> fired = new ArrayList<Intent>();
		idleUntil(() -> {
			for (Intent intent : shadowOf(app).getBroadcastIntents()) {
				if ("test.PROXIMITY".equals(intent.getAction())) {
					fired.add(intent);
				}
			}
			return !fired.isEmpty();
		});
		assertTrue(fired.get(0).getBooleanExtra(LocationProxy.KEY_ENTERING, false));
	}

	@Test
	public void removingAnAlertRemovesAllItsSources() throws Exception {
		PendingIntent alert = PendingIntent.getBroadcast(app, 0, new Intent("test.PROXIMITY"), PendingIntent.FLAG_MUTABLE);
		proxy.addProximityAlert(22.30, 114.17, 50, -1, alert);
		proxy.addProximityAlert(22.30, 114.17, 80, -1, alert);
		// Both alerts share one PendingIntent, and adding them registers gps listeners on the
		// device. Removing by that intent must clear all of them.
		assertFalse(device.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
		proxy.removeProximityAlert(alert);
		assertTrue(device.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
	}

	@Test
	public void providerQueriesIncludeTheBuiltInProvider() {
		assertTrue(proxy.getAllProviders().contains(""));
		assertTrue(proxy.getAllProviders().contains(LocationManager.GPS_PROVIDER));
		assertEquals(Criteria.POWER_LOW, proxy.getProviderInfo("").getPowerRequirement2());
		// With default criteria the best provider is the proxy's own. Requiring altitude picks a
		// different one.
		assertEquals("", proxy.getBestProvider(new Criteria(), false));
		Criteria altitude = new Criteria();
		altitude.setAltitudeRequired(true);
		assertNotEquals("", proxy.getBestProvider(altitude, false));
	}
}
