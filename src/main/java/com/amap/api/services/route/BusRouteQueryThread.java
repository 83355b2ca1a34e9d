/*
 * Runs one bus route search on a separate thread: run() calls the manager's blocking
 * searchBusRoute and posts a Message with what 10 to the manager's handler.
 */
package com.amap.api.services.route;

import android.os.Bundle;
import android.os.Message;

import com.amap.api.services.core.AMapException;

class BusRouteQueryThread extends Thread {
	final RouteSearchManager manager;
	final RouteSearchManager.BusRouteQuery query;

	BusRouteQueryThread(RouteSearchManager manager, RouteSearchManager.BusRouteQuery query) {
		this.manager = manager;
		this.query = query;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 10;
		Bundle bundle = new Bundle();
		RoutePath busRouteResult = null;
		try {
			busRouteResult = manager.searchBusRoute(query);
			// 0 here means success; on AMapException the result stays null and the exception's own
			// code is stored instead.
			bundle.putInt("errorCode", 0);
		} catch (AMapException e) {
			bundle.putInt("errorCode", e.getErrorCode());
		} finally {
			msg.obj = busRouteResult;
			msg.setData(bundle);
			manager.handler.sendMessage(msg);
		}
	}
}
