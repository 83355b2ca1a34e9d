/*
 * Carries out a drive route search on its own thread and hands the outcome back to the manager's
 * handler as a Message whose what is 11.
 */
package com.amap.api.services.route;

import android.os.Bundle;
import android.os.Message;

import com.amap.api.services.core.AMapException;

class DriveRouteQueryThread extends Thread {
	final RouteSearchManager manager;
	final RouteSearchManager.DriveRouteQuery query;

	DriveRouteQueryThread(RouteSearchManager manager, RouteSearchManager.DriveRouteQuery query) {
		this.manager = manager;
		this.query = query;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 11;
		Bundle bundle = new Bundle();
		RouteLeg driveRouteResult = null;
		try {
			driveRouteResult = manager.searchDriveRoute(query);
			bundle.putInt("errorCode", 0);
		} catch (AMapException e) {
			bundle.putInt("errorCode", e.getErrorCode());
		} finally {
			msg.obj = driveRouteResult;
			msg.setData(bundle);
			manager.handler.sendMessage(msg);
		}
	}
}
