package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * What every route request sends: the endpoints, their names and the mode.
 */
public class RequestBase {
	private final RouteSearchManager.RoutePoints endpoints;
	private final int mode;

	public RequestBase(RouteSearchManager.RoutePoints endpoints, int mode) {
		this.endpoints = endpoints;
		this.mode = mode;
	}

	/** from=lat,lon&to=lat,lon&mode=N, then fromName and toName when set. */
	String query() {
		StringBuilder q = new StringBuilder();
		q.append("from=").append(point(endpoints.getFrom()));
		q.append("&to=").append(point(endpoints.getTo()));
		q.append("&mode=").append(mode);
		param(q, "fromName", endpoints.getFromName());
		param(q, "toName", endpoints.getToName());
		return q.toString();
	}

	static String point(LatLonPoint p) {
		return p.getLatitude() + "," + p.getLongitude();
	}

	/** Appends &name=value, URL-encoded, unless value is null. */
	static void param(StringBuilder q, String name, String value) {
		if (value != null) {
			try {
				q.append('&').append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
