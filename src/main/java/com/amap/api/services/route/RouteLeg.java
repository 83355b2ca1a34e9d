package com.amap.api.services.route;

/**
 * Result of searchDriveRoute: the drive paths, with the query it answered.
 */
public class RouteLeg extends RouteResult {
	private RouteSearchManager.DriveRouteQuery mode;

	public void setMode(RouteSearchManager.DriveRouteQuery mode) {
		this.mode = mode;
	}
}
