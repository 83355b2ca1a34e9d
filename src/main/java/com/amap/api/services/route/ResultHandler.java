package com.amap.api.services.route;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the results that the search threads post (what 10 bus, 11 drive, 12 route, with
 * "errorCode") to the manager's listener on the main thread.
 */
class ResultHandler extends Handler {
	private final RouteSearchManager manager;

	ResultHandler(RouteSearchManager manager) {
		super(Looper.getMainLooper());
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		RouteSearchManager.RouteSearchListener listener = manager.listener;
		if (listener == null) {
			return;
		}
		int errorCode = msg.getData().getInt("errorCode");
		switch (msg.what) {
		case 10:
			listener.onBusRouteSearched((RoutePath) msg.obj, errorCode);
			break;
		case 11:
			listener.onDriveRouteSearched((RouteLeg) msg.obj, errorCode);
			break;
		case 12:
			listener.onRouteSearched((RouteResult) msg.obj, errorCode);
			break;
		}
	}
}
