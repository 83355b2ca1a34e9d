/*
 * Runs RouteSearchManager against a StubServer started before each test. It checks walking, bus
 * and driving searches, the error reported by a failed async search, and parcel round trips of
 * results. Synchronous searches return their result directly. Async ones reach the listener set in
 * setUp, which stores the result and error code in posted, while awaitPost pumps the main looper
 * until a code arrives.
 */
package com.amap.api.services.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.d.c;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RouteSearchManagerTest {
	// 2322 m apart, the second south-west of the first
	private static final LatLonPoint FROM = new LatLonPoint(22.2988, 114.1722);
	private static final LatLonPoint TO = new LatLonPoint(22.2820, 114.1588);

	private RouteSearchManager manager;
	/**
	 * Slot 0 holds the last delivered result and slot 1 its error code; a null code means nothing
	 * has been delivered yet, and awaitPost polls on that.
	 */
	private final Object[] posted = new Object[2];

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		manager = new RouteSearchManager(RuntimeEnvironment.getApplication());
		manager.setListener(new RouteSearchManager.RouteSearchListener() {
			@Override
			public void onBusRouteSearched(RoutePath result, int errorCode) {
				posted[0] = result;
				posted[1] = errorCode;
			}

			@Override
			public void onDriveRouteSearched(RouteLeg result, int errorCode) {
				posted[0] = result;
				posted[1] = errorCode;
			}

			@Override
			public void onRouteSearched(RouteResult result, int errorCode) {
				posted[0] = result;
				posted[1] = errorCode;
			}
		});
	}

	/**
	 * Polls up to 500 times, 10 ms apart (about 5 s), idling the Robolectric main looper each time
	 * so callbacks posted to it run. On timeout it returns without error, leaving the asserts to
	 * fail.
	 */
	private void awaitPost() throws InterruptedException {
		for (int i = 0; i < 500 && posted[1] == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void searchesReturnTheRouteBetweenThePoints() throws Exception {
		RouteSearchManager.RoutePoints points = new RouteSearchManager.RoutePoints(FROM, TO);
		points.setToName("中环");

		RouteSearchManager.RouteQuery query = new RouteSearchManager.RouteQuery(points, RouteSearchManager.ROUTE_TYPE_0);
		RouteResult walk = manager.searchRoute(query);
		RouteStep2 step = walk.getPaths().get(0).getSteps().get(0);
		// Allows 1 m either way around the expected distance between FROM and TO.
		assertEquals(2322, step.getDistance(), 1);
		assertEquals("西南", step.getDirection());
		assertEquals(Arrays.asList(FROM, TO), step.getPoints());
		// The expected name is a fixed start label, a hyphen and the name given through setToName.
		assertEquals("起点-中环", step.getName());
		assertEquals(query, walk.getQuery());

		RoutePath bus = manager.searchBusRoute(new RouteSearchManager.BusRouteQuery(points, 0, "香港", 2));
		c busStep = bus.b().get(0);
		assertEquals(2322, bus.a(), 1);
		assertEquals(TO, busStep.a().b());
		assertEquals("中环", busStep.d().a());
		// The city passed in the bus query comes back on the result's c().
		assertEquals("香港", bus.c().getCity());

		LatLonPoint via = new LatLonPoint(22.3000, 114.1600);
		// With one via point the route is expected in two legs, the second running from via to TO.
		manager.searchDriveRouteAsync(new RouteSearchManager.DriveRouteQuery(points, 0, Arrays.asList(via), null, "香港"));
		awaitPost();
		// An error code of 0 is expected for a successful drive search.
		assertEquals(0, posted[1]);
		List<RouteStep2> legs = ((RouteLeg) posted[0]).getPaths().get(0).getSteps();
		assertEquals(2, legs.size());
		assertEquals(Arrays.asList(via, TO), legs.get(1).getPoints());
	}

	@Test
	public void asyncSearchPostsItsErrorCodeOnFailure() throws Exception {
		// Latitude 95 is outside the valid range of -90 to 90, so the search must fail: no result
		// and ERROR_CODE_3.
		RouteSearchManager.RoutePoints outOfRange = new RouteSearchManager.RoutePoints(new LatLonPoint(95, 114), TO);
		manager.searchRouteAsync(new RouteSearchManager.RouteQuery(outOfRange, 0));
		awaitPost();
		assertNull(posted[0]);
		assertEquals(RouteSearchManager.ERROR_CODE_3, posted[1]);
	}

	@Test
	public void resultsParcelAndReadBack() throws Exception {
		RouteResult result = manager.searchRoute(new RouteSearchManager.RouteQuery(
				new RouteSearchManager.RoutePoints(FROM, TO), 0));
		Parcel parcel = Parcel.obtain();
		result.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		RouteResult back = RouteResult.CREATOR.createFromParcel(parcel);
		RoutePath2 path = result.getPaths().get(0);
		RoutePath2 pathBack = back.getPaths().get(0);
		// A path is compared only through g(); the step is compared field by field below.
		assertEquals(path.g(), pathBack.g());
		RouteStep2 step = path.getSteps().get(0);
		RouteStep2 stepBack = pathBack.getSteps().get(0);
		assertEquals(step.getInstruction(), stepBack.getInstruction());
		assertEquals(step.getDistance(), stepBack.getDistance(), 0);
		assertEquals(step.getPoints(), stepBack.getPoints());
		assertEquals(step.getAction(), stepBack.getAction());

		// A route list built by hand, holding one d name/code pair, is round-tripped through
		// RouteListResult's own CREATOR.
		RouteListResult list = new RouteListResult();
		com.amap.api.services.d.d route = new com.amap.api.services.d.d();
		route.a("1号线");
		route.b("L1");
		list.setRoutes(Arrays.asList(route));
		parcel = Parcel.obtain();
		list.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		com.amap.api.services.d.d routeBack = RouteListResult.CREATOR.createFromParcel(parcel).getRoutes().get(0);
		assertEquals("1号线", routeBack.a());
		assertEquals("L1", routeBack.b());
	}
}
