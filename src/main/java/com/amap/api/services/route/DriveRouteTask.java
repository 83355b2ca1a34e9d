package com.amap.api.services.route;

import com.amap.api.services.core.ConnectionSettings;

/**
 * Asks the route service for a drive ("drive"); the answer has the shape RouteTask reads, with one
 * step per leg between the start, the points to pass and the end.
 */
class DriveRouteTask extends RouteTask {
	DriveRouteTask(DriveRouteRequest request, ConnectionSettings settings) {
		super(request, settings);
	}

	@Override
	String service() {
		return "drive";
	}

	@Override
	RouteResult newResult() {
		return new RouteLeg();
	}
}
