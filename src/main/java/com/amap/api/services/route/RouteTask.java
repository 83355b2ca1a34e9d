/*
 * Sends a request's query string to the route service and turns the JSON answer into a RouteResult
 * of RoutePath2 paths, each holding RouteStep2 steps with point lists. execute fetches through the
 * ConnectionSettings, then walks paths and steps, reading each field with a default, and points
 * and point convert the coordinate arrays. service() and newResult() are separate methods, so
 * overriding them changes the service name and result object while the parsing in execute stays
 * the same.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.ConnectionSettings;
import com.amap.api.services.core.LatLonPoint;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the route service for a plain route ("path") and reads its answer:
 * {"paths":[{"price":p,"duration":s,"steps":[{"name","road","direction","distance","duration",
 * "points":[[lat,lon],...],"instruction","action"}]}]}.
 */
class RouteTask {
	final RequestBase request;
	final ConnectionSettings settings;

	RouteTask(RequestBase request, ConnectionSettings settings) {
		this.request = request;
		this.settings = settings;
	}

	String service() {
		return "path";
	}

	RouteResult newResult() {
		return new RouteResult();
	}

	public Object execute() throws AMapException {
		// An AMapException from the fetch propagates out of execute, and no result is built.
		JSONObject answer = settings.get(service(), request.query());
		RouteResult result = newResult();
		List<RoutePath2> paths = new ArrayList<RoutePath2>();
		JSONArray jsonPaths = answer.optJSONArray("paths");
		// A missing "paths" array leaves the list empty rather than null, so such an answer yields
		// a result with zero paths.
		for (int i = 0; jsonPaths != null && i < jsonPaths.length(); i++) {
			JSONObject jsonPath = jsonPaths.optJSONObject(i);
			RoutePath2 path = new RoutePath2();
			// A missing price or duration becomes 0.
			path.d((float) jsonPath.optDouble("price", 0));
			path.a(jsonPath.optLong("duration"));
			List<RouteStep2> steps = new ArrayList<RouteStep2>();
			JSONArray jsonSteps = jsonPath.optJSONArray("steps");
			for (int j = 0; jsonSteps != null && j < jsonSteps.length(); j++) {
				JSONObject jsonStep = jsonSteps.optJSONObject(j);
				RouteStep2 step = new RouteStep2();
				// A missing text field becomes null, and a missing distance or duration becomes 0.
				step.setName(jsonStep.optString("name", null));
				step.setRoadName(jsonStep.optString("road", null));
				step.setDirection(jsonStep.optString("direction", null));
				step.setDistance((float) jsonStep.optDouble("distance", 0));
				step.setDuration((float) jsonStep.optDouble("duration", 0));
				// A missing "points" array leaves the step's points null, while an absent "steps"
				// array still gives the path an empty list.
				step.setPoints(points(jsonStep.optJSONArray("points")));
				step.setInstruction(jsonStep.optString("instruction", null));
				step.setAction(jsonStep.optString("action", null));
				steps.add(step);
			}
			path.setSteps(steps);
			paths.add(path);
		}
		result.setPaths(paths);
		return result;
	}

	/** [[lat,lon],...] as points; null stays null. */
	static List<LatLonPoint> points(JSONArray json) {
		if (json == null) {
			return null;
		}
		List<LatLonPoint> points = new ArrayList<LatLonPoint>();
		for (int i = 0; i < json.length(); i++) {
			points.add(point(json.optJSONArray(i)));
		}
		return points;
	}

	static LatLonPoint point(JSONArray json) {
		// A pair [lat, lon] becomes LatLonPoint(lat, lon), and a missing coordinate becomes NaN
		// through optDouble. An entry that is not an array adds null to the list.
		return json == null ? null : new LatLonPoint(json.optDouble(0), json.optDouble(1));
	}
}
