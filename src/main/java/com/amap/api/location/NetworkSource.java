package com.amap.api.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;

import com.common.ProximityParams;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The engine's network positioning, run on its own thread: every interval it reads the device's
 * network fix and posts each new one to the engine's handler (what =
 * LocationEngine.MESSAGE_LOCATION); on that handler's thread it then checks the proximity alerts
 * and sends an alert's PendingIntent with KEY_ENTERING true on entering its region and false on
 * leaving it. Expired alerts are dropped.
 */
class NetworkSource implements Runnable {
	private static NetworkSource instance;

	private Context context;
	private volatile Handler handler;
	private volatile long interval = 1000;
	private volatile boolean stopped;
	private Location lastFix;
	private final Map<PendingIntent, ProximityParams> alerts = new LinkedHashMap<PendingIntent, ProximityParams>();
	private final Set<PendingIntent> inside = new HashSet<PendingIntent>();

	/** The one source, bound to the engine's handler; a stopped source is replaced by a new one. */
	static synchronized NetworkSource getInstance(Context context, Handler handler) {
		if (instance == null || instance.stopped) {
			instance = new NetworkSource();
		}
		instance.context = context;
		instance.handler = handler;
		return instance;
	}

	/** Milliseconds between two reads, at least 100. */
	void setInterval(long interval) {
		this.interval = Math.max(100, interval);
	}

	void stop() {
		stopped = true;
		synchronized (alerts) {
			alerts.clear();
			inside.clear();
		}
	}

	/** An alert for the same PendingIntent replaces the earlier one. */
	void addProximityAlert(ProximityParams params, PendingIntent intent) {
		synchronized (alerts) {
			alerts.put(intent, params);
			inside.remove(intent);
		}
	}

	void removeProximityAlert(PendingIntent intent) {
		synchronized (alerts) {
			alerts.remove(intent);
			inside.remove(intent);
		}
	}

	int getProximityAlertCount() {
		synchronized (alerts) {
			dropExpired();
			return alerts.size();
		}
	}

	@Override
	public void run() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		while (!stopped && !Thread.currentThread().isInterrupted()) {
			Location fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (fix != null && (lastFix == null || fix.getTime() != lastFix.getTime()
					|| fix.getLatitude() != lastFix.getLatitude() || fix.getLongitude() != lastFix.getLongitude())) {
				lastFix = fix;
				final ExtendedLocation location = new ExtendedLocation(fix);
				handler.sendMessage(handler.obtainMessage(LocationEngine.MESSAGE_LOCATION, location));
				handler.post(new Runnable() {
					@Override
					public void run() {
						checkAlerts(location);
					}
				});
			}
			try {
				Thread.sleep(interval);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private void checkAlerts(Location location) {
		Map<PendingIntent, Boolean> changed = new LinkedHashMap<PendingIntent, Boolean>();
		synchronized (alerts) {
			dropExpired();
			float[] distance = new float[1];
			for (Map.Entry<PendingIntent, ProximityParams> alert : alerts.entrySet()) {
				ProximityParams params = alert.getValue();
				Location.distanceBetween(params.latitude, params.longitude, location.getLatitude(),
						location.getLongitude(), distance);
				boolean in = distance[0] <= params.radius;
				if (in != inside.contains(alert.getKey())) {
					if (in) {
						inside.add(alert.getKey());
					} else {
						inside.remove(alert.getKey());
					}
					changed.put(alert.getKey(), in);
				}
			}
		}
		for (Map.Entry<PendingIntent, Boolean> change : changed.entrySet()) {
			Intent intent = new Intent();
			intent.putExtra(LocationProxy.KEY_ENTERING, change.getValue().booleanValue());
			try {
				change.getKey().send(context, 0, intent);
			} catch (PendingIntent.CanceledException e) {
				removeProximityAlert(change.getKey());
				e.printStackTrace();
			}
		}
	}

	private void dropExpired() {
		long now = System.currentTimeMillis();
		for (Iterator<Map.Entry<PendingIntent, ProximityParams>> it = alerts.entrySet().iterator(); it.hasNext();) {
			Map.Entry<PendingIntent, ProximityParams> alert = it.next();
			if (alert.getValue().expiresAt <= now) {
				inside.remove(alert.getKey());
				it.remove();
			}
		}
	}
}
