/*
 * Result of a general route search: a list of RoutePath2 paths plus the query that produced it,
 * which searchRoute attaches after the task returns.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RouteResult extends com.amap.api.services.d.l implements Parcelable {
	private List<RoutePath2> paths;
	private RouteSearchManager.RouteQuery query;


	public List<RoutePath2> getPaths() {
		return paths;
	}
	
	protected void setPaths(List<RoutePath2> paths) {
		this.paths = paths;
	}

	public RouteSearchManager.RouteQuery getQuery() {
		return query;
	}

	public void setQuery(RouteSearchManager.RouteQuery query) {
		this.query = query;
	}
	
    @Override
    public int describeContents() {
            return 0;
    }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only paths are written, so a RouteResult rebuilt from a Parcel has a null query.
		dest.writeTypedList(paths);
	}
	
	public RouteResult(Parcel source) {
		this.paths = source.createTypedArrayList(RoutePath2.CREATOR);
	}
	
	public RouteResult() {
	}
	
	public static final Parcelable.Creator<RouteResult> CREATOR = new RouteResultCreator();
}
