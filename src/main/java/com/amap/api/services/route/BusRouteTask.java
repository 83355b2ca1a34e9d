/*
 * Builds the bus query from the shared request parameters plus city and keyword and fetches it.
 * Each JSON step becomes a c holding a k header with origin and destination and two e stops, and
 * the answer's weight together with the steps forms the RoutePath.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.ConnectionSettings;
import com.amap.api.services.d.c;
import com.amap.api.services.d.e;
import com.amap.api.services.d.k;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the route service for a bus route ("bus", with city and keyword) and reads its answer:
 * {"weight":w,"steps":[{"origin":[lat,lon],"destination":[lat,lon],
 * "start":{"title":t,"location":[lat,lon]},"end":{...}}]}.
 */
class BusRouteTask {
	private final SearchQuery query;
	private final ConnectionSettings settings;

	BusRouteTask(SearchQuery query, ConnectionSettings settings) {
		this.query = query;
		this.settings = settings;
	}

	public Object execute() throws AMapException {
		StringBuilder q = new StringBuilder(query.query());
		RequestBase.param(q, "city", query.getCity());
		RequestBase.param(q, "keyword", query.getKeyword());
		JSONObject answer = settings.get("bus", q.toString());
		List<c> steps = new ArrayList<c>();
		JSONArray jsonSteps = answer.optJSONArray("steps");
		// A missing "steps" array leaves the list empty, giving a path with no steps.
		for (int i = 0; jsonSteps != null && i < jsonSteps.length(); i++) {
			JSONObject jsonStep = jsonSteps.optJSONObject(i);
			c step = new c();
			k header = new k();
			header.a(RouteTask.point(jsonStep.optJSONArray("origin")));
			header.b(RouteTask.point(jsonStep.optJSONArray("destination")));
			step.a(header);
			step.a(stop(jsonStep.optJSONObject("start")));
			step.b(stop(jsonStep.optJSONObject("end")));
			steps.add(step);
		}
		// A missing weight reads as 0, and the double is narrowed to float.
		return new RoutePath((float) answer.optDouble("weight", 0), steps);
	}

	private static e stop(JSONObject json) {
		// A step without "start" or "end" gets a null stop, and a missing title stays null rather
		// than becoming an empty string.
		if (json == null) {
			return null;
		}
		e stop = new e();
		stop.a(json.optString("title", null));
		stop.a(RouteTask.point(json.optJSONArray("location")));
		return stop;
	}
}
