/*
 * Runs three kinds of route search: general, bus and drive. Each blocking method checks the
 * context with ServiceCheck, takes a shallow copy of the caller's query, turns it into a request
 * object, runs the matching task with connection settings built from the context, and attaches the
 * copied query to a non-null result. Each async method starts a worker thread that calls the
 * blocking method and posts the outcome to the shared handler field.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.ConnectionSettings;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceCheck;

import java.util.List;

public class RouteSearchManager {
	private Context context;
	public static final int ROUTE_TYPE_0 = 0;
	public static final int ROUTE_TYPE_1 = 1;
	public static final int ROUTE_TYPE_2 = 2;
	public static final int ROUTE_TYPE_3 =3;
	public static final int ROUTE_TYPE_4 = 4;
	public static final int ROUTE_TYPE_5 = 5;
	public static final int ERROR_CODE_0 = 0;
	public static final int ERROR_CODE_1 = 1;
	public static final int ERROR_CODE_2 = 2;
	public static final int ERROR_CODE_3 = 3;
	public static final int ERROR_CODE_4 = 4;
	public static final int ERROR_CODE_5 = 5;
	public static final int ERROR_CODE_6 = 6;
	public static final int ERROR_CODE_7 = 7;
	public static final int ERROR_CODE_8 = 8;
	public static final int ERROR_CODE_9 = 9;
	public static final int SEARCH_MODE_0 = 0;
	public static final int SEARCH_MODE_1 = 1;
	/**
	 * Shared by every worker thread this manager starts; each worker posts exactly one message to
	 * it per search.
	 */
	Handler handler = new ResultHandler(this);
	/**
	 * Package-visible so other classes in this package can reach it; null until setListener is
	 * called.
	 */
	RouteSearchListener listener;

	public void setListener(RouteSearchListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Endpoints and mode for a general route search; both fields are set only in the constructor.
	 */
	public static class RouteQuery
	{
		@Override
		public Object clone() throws CloneNotSupportedException
		{
			// Delegates to copy, so it returns a new RouteQuery without going through
			// Object.clone.
			return copy();
		}

		private RoutePoints endpoints;
		private int mode;
		public RouteQuery(RoutePoints endpoints, int mode)
		{
			this.endpoints = endpoints;
			this.mode = mode;
		}
		
		public RoutePoints getEndpoints()
		{
			return endpoints;
		}
		
		public int getMode()
		{
			return mode;
		}
		
		@Override
		public boolean equals(Object o)
		{
	        boolean ret = false;
	        if (o != null && (o instanceof RouteQuery)) {
	            if (o == this) {
	                ret = true;
	            } else {
	                RouteQuery ds = (RouteQuery)o;
	                // Endpoints compare through RoutePoints.equals, which includes the optional
	                // names, and mode by value.
	                if ((ds.endpoints.equals(this.endpoints)) && (ds.mode == this.mode)) {
	                    ret = true;
	                }
	            }
	        }
	        return ret;
		}
		
		public RouteQuery copy()
		{
			// Shallow: the new query shares the same RoutePoints instance, so names set later on
			// it show in both.
			return new RouteQuery(endpoints, mode);
		}
	}
	
	public static class BusRouteQuery {
		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return copy();
		}
		
		private RoutePoints endpoints;
		private int mode;
		private String city;
		private int type;
		public BusRouteQuery(RoutePoints endpoints, int mode, String city, int type)
		{
			this.endpoints = endpoints;
			this.mode = mode;
			this.city = city;
			this.type = type;
		}
		
		public RoutePoints getEndpoints()
		{
			return endpoints;
		}
		
		public int getMode()
		{
			return mode;
		}
		
		public String getCity()
		{
			return city;
		}
		
		public int getType()
		{
			return type;
		}
		
		@Override
		public boolean equals(Object o)
		{
	        boolean ret = false;
	        if (o != null && (o instanceof BusRouteQuery)) {
	            if (o == this) {
	                ret = true;
	            } else {
	                BusRouteQuery ds = (BusRouteQuery)o;
	                // City goes through stringsEqual, so two null cities match while a null and a
	                // non-null city do not.
	                if (ds.endpoints.equals(this.endpoints) && (ds.mode == this.mode) && stringsEqual(this.city, ds.city) && (ds.type == this.type)) {
	                    ret = true;
	                }
	            }
	        }
	        return ret;
		}
		
		public BusRouteQuery copy()
		{
			return new BusRouteQuery(endpoints, mode, city, type);
		}
	}
	
	public static class DriveRouteQuery
	{
		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return copy();
		}
		
		private RoutePoints endpoints;
		private int mode;
		private List<LatLonPoint> wayPoints;
		private List<List<LatLonPoint>> routes;
		private String city;
		public DriveRouteQuery(RoutePoints endpoints, int mode, List<LatLonPoint> wayPoints, List<List<LatLonPoint>> routes, String city)
		{
			this.endpoints = endpoints;
			this.mode = mode;
			this.wayPoints = wayPoints;
			this.routes = routes;
			this.city = city;
		}
		
		public RoutePoints getEndpoints()
		{
			return endpoints;
		}
		
		public int getMode()
		{
			return mode;
		}
		
		public List<LatLonPoint> getWayPoints()
		{
			return wayPoints;
		}
		
		public List<List<LatLonPoint>> getRoutes()
		{
			return routes;
		}
		
		public String getCity()
		{
			return city;
		}
		
		@Override
		public boolean equals(Object o)
		{
	        boolean ret = false;
	        if (o != null && (o instanceof DriveRouteQuery)) {
	            if (o == this) {
	                ret = true;
	            } else {
	                DriveRouteQuery drivequery = (DriveRouteQuery)o;
	                // Objects.equals lets routes and wayPoints be null on both sides; non-null
	                // lists compare element by element, in order, through List.equals.
	                if (drivequery.endpoints.equals(this.endpoints) && (drivequery.mode == this.mode) && java.util.Objects.equals(drivequery.routes, this.routes) && java.util.Objects.equals(drivequery.wayPoints, this.wayPoints) && stringsEqual(drivequery.city, this.city)) {
	                    ret = true;
	                }
	            }
	        }
	        return ret;
		}
		
		public DriveRouteQuery copy()
		{
			// The lists are passed by reference, so the copy sees any later change to the caller's
			// lists.
			return new DriveRouteQuery(endpoints, mode, wayPoints, routes, city);
		}
		
	}
	
	/**
	 * Start and end coordinates plus fromName and toName, which are set only through their setters
	 * and stay null otherwise.
	 */
	public static class RoutePoints {
		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return copy();
		}
		
		private LatLonPoint from;
		private LatLonPoint to;
		private String fromName;
		private String toName;
		public RoutePoints(LatLonPoint from, LatLonPoint to)
		{
			this.from = from;
			this.to = to;
		}
		
		public LatLonPoint getFrom()
		{
			return from;
		}
		
		public LatLonPoint getTo()
		{
			return to;
		}
		
		public String getFromName()
		{
			return fromName;
		}

		public void setFromName(String fromName)
		{
			this.fromName = fromName;
		}
		
		public String getToName()
		{
			return toName;
		}
		
		public void setToName(String toName)
		{
			this.toName = toName;
		}
		
		@Override
		public boolean equals(Object o)
		{
	        boolean ret = false;
	        if (o != null && (o instanceof RoutePoints)) {
	            if (o == this) {
	                ret = true;
	            } else {
	            	RoutePoints ds = (RoutePoints)o;
	                // All four fields must match; the names go through stringsEqual because either
	                // may still be null.
	                if (
	                		(ds.from.equals(this.from)) 
	                		&& (ds.to.equals(this.to)) 
	                		&& stringsEqual(ds.fromName, this.fromName)
	                		&& stringsEqual(ds.toName, this.toName)) {
	                    ret = true;
	                }
	            }
	        }
	        return ret;
		}
		
		public RoutePoints copy() 
		{
			// The coordinates are shared, not copied; only the two name references are carried
			// over.
			RoutePoints copy = new RoutePoints(from, to);
			copy.setFromName(this.fromName);
			copy.setToName(this.toName);
			return copy;
		}
	}
	/**
	 * One callback per search kind, each given the result and the errorCode the worker stored: 0
	 * with a result on success, or the AMapException's code with a null result on failure.
	 */
	public interface RouteSearchListener {
		public void onBusRouteSearched(RoutePath result, int errorCode);
		public void onDriveRouteSearched(RouteLeg result, int errorCode);
		public void onRouteSearched(RouteResult result, int errorCode);
	}
	
	/**
	 * Null-safe comparison: (null, null) gives true, (null, "x") gives false, and otherwise
	 * String.equals decides.
	 */
	private static boolean stringsEqual(String a, String b) {
		if (a == null && b == null)
			return true;
		if (a == null || b == null)
			return false;
		return a.equals(b);
	}
	
	public RouteSearchManager(Context context)
	{
		// A null context fails here with a NullPointerException; only the application context is
		// kept.
		this.context = context.getApplicationContext();
	}
	
	public RouteResult searchRoute(RouteQuery query) throws AMapException {
		ServiceCheck.check(context);
		// Working on a copy keeps the result's attached query a separate object from the caller's
		// RouteQuery, though the RoutePoints inside stay shared.
		query = query.copy();
		// For this search kind the third argument is always the fixed string "0".
		RouteSearchRequest searchQuery = new RouteSearchRequest(query.getEndpoints(), query.getMode(), "0");
		RouteTask task = new RouteTask(searchQuery, ConnectionSettings.of(context));
		// The task's return is cast to RouteResult; a null return skips setQuery and is passed
		// straight back.
		RouteResult result = (RouteResult) task.execute();
		if (result != null)
			result.setQuery(query);
		return result;
	}

	/**
	 * Returns at once; the outcome arrives later through the handler, and the query is copied only
	 * when the worker calls searchRoute.
	 */
	public void searchRouteAsync(RouteQuery query) {
		RouteQueryThread thread = new RouteQueryThread(this, query);
		thread.start();
	}

	public RoutePath searchBusRoute(
			BusRouteQuery query) throws AMapException {
		ServiceCheck.check(context);
		query = query.copy();
		// The integer type becomes the keyword string, so type 2 gives "2"; city passes through
		// unchanged and may be null.
		SearchQuery searchQuery = new SearchQuery(query.getEndpoints(), query.getMode(), query.getCity(), "" + query.getType());
		BusRouteTask task = new BusRouteTask(searchQuery, ConnectionSettings.of(context));
		RoutePath result = (RoutePath) task.execute();
		if (result != null)
			result.a(query);
		return result;
	}

	public void searchBusRouteAsync(BusRouteQuery query) {
		BusRouteQueryThread thread = new BusRouteQueryThread(this, query);
		thread.start();
	}
	
	public RouteLeg searchDriveRoute(DriveRouteQuery query)
			throws AMapException {
		ServiceCheck.check(context);
		query = query.copy();
		// Waypoints and routes reach the request as the same list objects the caller supplied.
		DriveRouteRequest request = 
			new DriveRouteRequest(query.getEndpoints(), query.getMode(), query.getWayPoints(), query.getRoutes(), query.getCity());
		DriveRouteTask task = new DriveRouteTask(request, ConnectionSettings.of(context));
		RouteLeg result = (RouteLeg) task.execute();
		if (result != null)
			result.setMode(query);
		return result;
	}

	public void searchDriveRouteAsync(DriveRouteQuery query) {
		DriveRouteQueryThread thread = new DriveRouteQueryThread(this, query);
		thread.start();
	}

}
