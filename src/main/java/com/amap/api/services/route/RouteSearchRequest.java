package com.amap.api.services.route;

/**
 * A plain route request; option is sent as it is given ("0" from searchRoute).
 */
public class RouteSearchRequest extends RequestBase {
	private final String option;

	public RouteSearchRequest(RouteSearchManager.RoutePoints endpoints, int mode, String option) {
		super(endpoints, mode);
		this.option = option;
	}

	@Override
	String query() {
		StringBuilder q = new StringBuilder(super.query());
		param(q, "option", option);
		return q.toString();
	}
}
