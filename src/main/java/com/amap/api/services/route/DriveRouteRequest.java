/*
 * Extends the base query with the drive options: each list is sent only when it is non-empty, and
 * the city only when it is non-null.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * A drive request: adds the points to pass (via=lat,lon;lat,lon), the areas to avoid
 * (avoid=lat,lon;lat,lon|lat,lon;...) and the city.
 */
public class DriveRouteRequest extends RequestBase {
	private final List<LatLonPoint> wayPoints;
	private final List<List<LatLonPoint>> avoidAreas;
	private final String city;

	public DriveRouteRequest(RouteSearchManager.RoutePoints endpoints, int mode, List<LatLonPoint> wayPoints,
			List<List<LatLonPoint>> avoidAreas, String city) {
		super(endpoints, mode);
		this.wayPoints = wayPoints;
		this.avoidAreas = avoidAreas;
		this.city = city;
	}

	@Override
	String query() {
		StringBuilder q = new StringBuilder(super.query());
		if (wayPoints != null && !wayPoints.isEmpty()) {
			param(q, "via", points(wayPoints));
		}
		if (avoidAreas != null && !avoidAreas.isEmpty()) {
			StringBuilder areas = new StringBuilder();
			for (List<LatLonPoint> area : avoidAreas) {
				// Areas are joined with "|" and the points inside an area with ";". For example,
				// two one-point areas (1.0,2.0) and (3.0,4.0) give 1.0,2.0|3.0,4.0, which param
				// encodes as 1.0%2C2.0%7C3.0%2C4.0.
				areas.append(areas.length() > 0 ? "|" : "").append(points(area));
			}
			param(q, "avoid", areas.toString());
		}
		param(q, "city", city);
		return q.toString();
	}

	/**
	 * An empty list yields an empty string; only the avoid loop can pass one, for an empty area.
	 */
	private static String points(List<LatLonPoint> points) {
		StringBuilder s = new StringBuilder();
		for (LatLonPoint p : points) {
			s.append(s.length() > 0 ? ";" : "").append(point(p));
		}
		return s.toString();
	}
}
