package com.amap.api.services.route;

import com.amap.api.services.d.c;

import java.util.List;

/**
 * Result of searchBusRoute: the bus path (d.b) that BusRouteTask fills.
 */
public class RoutePath extends com.amap.api.services.d.b {
	RoutePath(float weight, List<c> steps) {
		a(weight);
		a(steps);
	}
}
