/*
 * Worker thread for the general route search: it calls searchRoute, which blocks on the network
 * task, then sends a what-12 Message to the manager's handler.
 */
package com.amap.api.services.route;

import android.os.Bundle;
import android.os.Message;

import com.amap.api.services.core.AMapException;

class RouteQueryThread extends Thread {
	final RouteSearchManager manager;
	final RouteSearchManager.RouteQuery query;

	RouteQueryThread(RouteSearchManager manager, RouteSearchManager.RouteQuery query) {
		this.manager = manager;
		this.query = query;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 12;
		Bundle bundle = new Bundle();
		RouteResult routerseult = null;
		try {
			routerseult = manager.searchRoute(query);
			bundle.putInt("errorCode", 0);
		} catch (AMapException e) {
			bundle.putInt("errorCode", e.getErrorCode());
		} finally {
			msg.obj = routerseult;
			msg.setData(bundle);
			manager.handler.sendMessage(msg);
		}
	}
}
