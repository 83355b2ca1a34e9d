/*
 * Request carrying endpoints and mode through RequestBase plus a city and keyword; searchBusRoute
 * passes the bus query's type as the keyword.
 */
package com.amap.api.services.route;

public class SearchQuery extends RequestBase {
	private String city;
	private String keyword;
	public SearchQuery(RouteSearchManager.RoutePoints endpoints,
			int mode, String city, String keyword) {
		super(endpoints, mode);
		this.city = city;
		this.keyword = keyword;
	}
	public String getCity() {
		return city;
	}
	public String getKeyword() {
		return keyword;
	}
}
