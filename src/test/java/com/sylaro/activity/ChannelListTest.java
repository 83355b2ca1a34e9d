/*
 * Robolectric tests that open channel lists from the home screen and check their contents against
 * the stub server's data together with the query parameters the app sent. Each test starts from a
 * fresh install and a new stub server; requests are inspected through AppDriver.last and
 * server.served by path, and list contents through each screen's adapter. Tests that change a
 * route's answer restore the default ChannelRoutes handler in a finally block. pullDown simulates
 * the pull-to-refresh gesture with raw touch events, and showMap switches a screen to its subway
 * map and waits for the map image and the station aggregation data before stations are tapped.
 */
package com.sylaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylaro.AppDriver;
import com.sylaro.R;
import com.sylaro.common.ImageViewGestureSupported;
import com.sylaro.entity.Shangjia;
import com.sylaro.view.ShangjiaItemView;
import com.sylaro.widget.CustomListView;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.ChannelRoutes;
import stubserver.Request;
import stubserver.Response;
import stubserver.StubServer;

/** The channel lists: opened from the home screen, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChannelListTest {
    /**
     * Path of the restaurant list request; the server records requests by path, so tests read its
     * parameters through this constant.
     */
    private static final String RESTAURANTS = "/api/mobile/getRestaurantDataList";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        AppDriver.freshInstall();
        server = StubServer.start();
    }

    @Test
    public void restaurantsFilterByCategoryAndSortAndARowOpensItsDetail() throws Exception {
        ChannelRestaurantActivity list = (ChannelRestaurantActivity) AppDriver.fromHome(R.id.restaurant_button_rl);
        // The first load requests page 1 with a page size of 20 and no category, and 20 rows
        // arrive.
        assertTrue(AppDriver.waitFor(() -> list.entityAdapter.getCount() == 20));
        assertEquals("美食", AppDriver.text(list, R.id.title_txt));
        Request first = AppDriver.last(server, RESTAURANTS);
        assertEquals("", first.param("categoryId"));
        assertEquals("1", first.param("pageIndex"));
        assertEquals("20", first.param("pageSize"));

        list.findViewById(R.id.subway_details_category_selector_rl).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.subway_details_channel_category_list_container_rl).getVisibility());
        // Picking row 2 of the category list sends categoryId 2, reloads three rows, labels the
        // selector and hides the category container again.
        AppDriver.pick(list, R.id.subway_details_channel_list_lv, 2); // 粤菜
        assertTrue(AppDriver.waitFor(() -> list.entityAdapter.getCount() == 3));
        assertEquals("粤菜", AppDriver.text(list, R.id.search_classification_tv));
        assertEquals(View.GONE, list.findViewById(R.id.subway_details_channel_category_list_container_rl).getVisibility());
        assertEquals("2", AppDriver.last(server, RESTAURANTS).param("categoryId"));
        assertEquals("莲香楼 Tea & Dim Sum", list.entityAdapter.getItemInfo(1).name);

        list.findViewById(R.id.subway_details_sort_type_selector_rl).performClick();
        AppDriver.pick(list, R.id.subway_details_sort_type_list_lv, 2); // 人气最高
        // The wait combines the new sortId, the row count and the first row's id, so it cannot
        // pass on the list still showing the previous order.
        assertTrue(AppDriver.waitFor(() -> "7".equals(AppDriver.last(server, RESTAURANTS).param("sortId"))
                && list.entityAdapter.getCount() == 3 && "r2".equals(list.entityAdapter.getItemInfo(0).object_id)));
        // A sort change keeps the chosen category in the request.
        assertEquals("2", AppDriver.last(server, RESTAURANTS).param("categoryId"));
        assertEquals("人气最高", AppDriver.text(list, R.id.subway_details_sort_type_selector_tv));
        assertEquals("一乐烧鹅", list.entityAdapter.getItemInfo(1).name);

        // A row click starts the detail screen with the channel's FID, the shop's id, the channel
        // name and the category currently selected.
        AppDriver.row(list.entityListView, "添好运 Tim Ho Wan").performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(DetailRestaurantActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Restaurant", detail.getStringExtra("FID"));
        assertEquals("r2", detail.getStringExtra("shopId"));
        assertEquals("美食", detail.getStringExtra("channelName"));
        assertEquals("2", detail.getStringExtra("categoryId"));
    }

    @Test
    public void pagingStopsAtTheTotalAndARefreshStartsAgainFromPageOne() throws Exception {
        ChannelRestaurantActivity list = (ChannelRestaurantActivity) AppDriver.fromHome(R.id.restaurant_button_rl);
        assertTrue(AppDriver.waitFor(() -> list.entityAdapter.getCount() == 20));
        View footer = AppDriver.footer(list.entityListView);
        // The footer's first child is visible while more rows remain to load.
        assertEquals(View.VISIBLE, ((ViewGroup) footer).getChildAt(0).getVisibility());

        footer.performClick();
        assertTrue(AppDriver.waitFor(() -> list.entityAdapter.getCount() == 25));
        assertEquals("2", AppDriver.last(server, RESTAURANTS).param("pageIndex"));
        // With all 25 rows loaded the footer's first child is hidden.
        assertEquals(View.GONE, ((ViewGroup) footer).getChildAt(0).getVisibility());
        // Counting served requests before and after a settled click shows that the second footer
        // click sends nothing.
        int asked = server.served(RESTAURANTS).size();
        footer.performClick();
        AppDriver.settle(server);
        assertEquals(asked, server.served(RESTAURANTS).size());

        pullDown(list.entityListView);
        // A pull-down sends exactly one new request for page 1 and replaces the list with 20 rows
        // instead of adding them to the 25.
        assertTrue(AppDriver.waitFor(() -> server.served(RESTAURANTS).size() == asked + 1 && list.entityAdapter.getCount() == 20));
        assertEquals("1", AppDriver.last(server, RESTAURANTS).param("pageIndex"));
        assertEquals("r1", list.entityAdapter.getItemInfo(0).object_id);
    }

    @Test
    public void aCategoryOrSortChangeLoadsPageOneAgain() throws Exception {
        ChannelRestaurantActivity list = (ChannelRestaurantActivity) AppDriver.fromHome(R.id.restaurant_button_rl);
        assertTrue(AppDriver.waitFor(() -> list.entityAdapter.getCount() == 20));
        AppDriver.footer(list.entityListView).performClick();
        assertTrue(AppDriver.waitFor(() -> list.entityAdapter.getCount() == 25));

        // Row 4 of the sort list is picked without opening the selector first and sends sortId 3.
        AppDriver.pick(list, R.id.subway_details_sort_type_list_lv, 4); // 人均最高
        assertTrue(AppDriver.waitFor(() -> list.entityAdapter.getCount() == 20));
        assertEquals("1", AppDriver.last(server, RESTAURANTS).param("pageIndex"));
        assertEquals("3", AppDriver.last(server, RESTAURANTS).param("sortId"));
        assertEquals("Amber", list.entityAdapter.getItemInfo(0).name);

        // Returning to row 0 of the category list leaves the count at 20, so the test settles the
        // server instead of waiting on a count change.
        AppDriver.pick(list, R.id.subway_details_channel_list_lv, 0); // 全部分类
        AppDriver.settle(server);
        assertEquals("1", AppDriver.last(server, RESTAURANTS).param("pageIndex"));
        assertEquals(20, list.entityAdapter.getCount());
    }

    @Test
    public void aFailedRequestLeavesTheListUsable() throws Exception {
        ChannelRestaurantActivity list = (ChannelRestaurantActivity) AppDriver.fromHome(R.id.restaurant_button_rl);
        assertTrue(AppDriver.waitFor(() -> list.entityAdapter.getCount() == 20));
        View footer = AppDriver.footer(list.entityListView);
        // Replaces the restaurant route's answer with a 500 error until the finally block restores
        // ChannelRoutes.dataList.
        server.route("www.service.example", RESTAURANTS, q -> Response.text(500, "down"));
        try {
            footer.performClick();
            AppDriver.settle(server);
            assertEquals(20, list.entityAdapter.getCount());
            assertEquals(View.GONE, list.findViewById(R.id.progress_bar_rl).getVisibility());
            assertEquals(View.GONE, list.findViewById(R.id.no_record_rl).getVisibility());
        } finally {
            server.route("www.service.example", RESTAURANTS, q -> ChannelRoutes.dataList("Restaurant", q));
        }
        footer.performClick();
        assertTrue(AppDriver.waitFor(() -> list.entityAdapter.getCount() == 25));
    }

    @Test
    public void aStationWithItemsOpensMapModeAndAnEmptyOneDoesNothing() throws Exception {
        ChannelRestaurantActivity list = (ChannelRestaurantActivity) AppDriver.fromHome(R.id.restaurant_button_rl);
        ImageViewGestureSupported map = showMap(list, "/api/mobile/getRestaurantAggregationList");
        assertEquals(4, AppDriver.station("300").getStatus());
        assertEquals(0, AppDriver.station("113").getStatus());

        AppDriver.tap(map, AppDriver.station("113"));
        assertNull(shadowOf(list).getNextStartedActivity());

        AppDriver.tap(map, AppDriver.station("300"));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(MapModeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("8", intent.getStringExtra("currentChannelId"));
        assertEquals("300", intent.getStringExtra("stationId"));
        assertEquals("尖沙咀", intent.getStringExtra("stationName"));
        assertEquals("美食", intent.getStringExtra("categoryName"));
    }

    @Test
    public void aRealEstateStationOpensMapModeWithItsChannel() throws Exception {
        ChannelRealEstateActivity list = (ChannelRealEstateActivity) AppDriver.fromHome(R.id.fangdichan_button_rl);
        assertTrue(AppDriver.waitFor(() -> list.listAdapter.getCount() == 6));
        ImageViewGestureSupported map = showMap(list, "/app/mobile/getRealEstateAggregationList");
        AppDriver.tap(map, AppDriver.station("300"));
        MapModeActivity mapMode = (MapModeActivity) AppDriver.next(list);
        assertEquals("6", mapMode.getIntent().getStringExtra("currentChannelId"));
        assertTrue(AppDriver.waitFor(() -> mapMode.mapItems.size() == 1));
        assertEquals("天玺 The Cullinan", mapMode.mapItems.get(0).name);
        assertEquals("全部分类", AppDriver.text(mapMode, R.id.search_classification_tv));
    }

    @Test
    public void aRealEstateRowWithAnUnreadableCoordinateStillShowsTheWholePage() throws Exception {
        String path = "/app/mobile/getRealEstateDataList";
        server.route("www.estate-app.example", path, q -> {
            JsonObject page = JsonParser.parseString(new String(ChannelRoutes.dataList("RealEstate", q).body,
                    StandardCharsets.UTF_8)).getAsJsonObject();
            page.getAsJsonArray("resultList").get(0).getAsJsonObject().addProperty("latitude", "22,2819");
            return Response.json(page);
        });
        try {
            ChannelRealEstateActivity list = (ChannelRealEstateActivity) AppDriver.fromHome(R.id.fangdichan_button_rl);
            assertTrue(AppDriver.waitFor(() -> list.listAdapter.getCount() == 6));
            assertEquals(View.GONE, list.findViewById(R.id.no_record_rl).getVisibility());
        } finally {
            server.route("www.estate-app.example", path, q -> ChannelRoutes.dataList("RealEstate", q));
        }
    }

    @Test
    public void mapModeShowsTheStationsItemsFiltersByCategoryAndAPopupOpensTheDetail() throws Exception {
        ChannelRestaurantActivity list = (ChannelRestaurantActivity) AppDriver.fromHome(R.id.restaurant_button_rl);
        AppDriver.tap(showMap(list, "/api/mobile/getRestaurantAggregationList"), AppDriver.station("300"));
        MapModeActivity mapMode = (MapModeActivity) AppDriver.next(list);
        assertEquals("尖沙咀", AppDriver.text(mapMode, R.id.title_txt));
        assertTrue(AppDriver.waitFor(() -> mapMode.mapItems.size() == 4));
        Request asked = AppDriver.last(server, "/app/mobile/getRestaurantDataList");
        assertEquals("www.citymap.example", asked.host);
        assertEquals("300", asked.param("stationId"));
        assertEquals("500", asked.param("pageSize"));
        assertEquals("two of them share a place", 3, markers(mapMode).size());

        mapMode.findViewById(R.id.subway_details_category_selector_rl).performClick();
        // Row 13 of the category list sends categoryId 13 and leaves a single item and a single
        // marker.
        AppDriver.pick(mapMode, R.id.subway_details_channel_list_lv, 13); // 甜品
        assertTrue(AppDriver.waitFor(() -> mapMode.mapItems.size() == 1));
        assertEquals("13", AppDriver.last(server, "/app/mobile/getRestaurantDataList").param("categoryId"));
        assertEquals("甜品", AppDriver.text(mapMode, R.id.search_classification_tv));
        Marker marker = markers(mapMode).get(0);
        assertEquals("满记甜品", marker.getTitle());

        // Calling onMarkerClick directly and idling shows the marker's popup, whose row with the
        // item's name starts the detail screen for that item.
        mapMode.mapView.onMarkerClick(marker);
        AppDriver.idle();
        AppDriver.row(mapMode.mapView, "满记甜品").performClick();
        Intent detail = shadowOf(mapMode).getNextStartedActivity();
        assertEquals(DetailRestaurantActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("r15", detail.getStringExtra("shopId"));
    }

    @Test
    public void aMallsShopCategoryOpensItsShopsWithoutTheMap() throws Exception {
        // A HomeActivity serves only as the host activity for the row view, which is created
        // outside the mall detail screen.
        Activity mall = Robolectric.buildActivity(HomeActivity.class).setup().get(); // the mall's detail hosts the row
        Shangjia shops = new Shangjia();
        shops.mallName = "时代广场 Times Square";
        shops.id = "203";
        shops.name = "化妆品";
        shops.mallId = "s1";
        // The entity's mallName becomes the screen title, its name the category label, and its
        // mallId and id the request's mallId and categoryId.
        new ShangjiaItemView(mall, shops).performClick();
        ChannelShoppingActivity list = (ChannelShoppingActivity) AppDriver.next(mall);
        assertTrue(AppDriver.waitFor(() -> list.entityAdapter.getCount() == 2));
        assertEquals(View.GONE, list.findViewById(R.id.modeBtn).getVisibility());
        assertEquals("化妆品", AppDriver.text(list, R.id.search_classification_tv));
        assertEquals("时代广场 Times Square", AppDriver.text(list, R.id.title_txt));
        Request asked = AppDriver.last(server, "/app/mobile/getShoppingDataList");
        assertEquals("s1", asked.param("mallId"));
        assertEquals("203", asked.param("categoryId"));
        assertEquals("丝芙兰 Sephora", list.entityAdapter.getItemInfo(1).name);
    }

    @Test
    public void tripJournalsRefreshFromPageOneAndSearchInTheirChannel() throws Exception {
        ChannelTripJournalActivity list = (ChannelTripJournalActivity) AppDriver.fromHome(R.id.guide_button_rl);
        assertTrue(AppDriver.waitFor(() -> list.tripAdapter.getCount() == 7));
        assertEquals("攻略", AppDriver.text(list, R.id.title_txt));
        assertEquals("http://www.images.example/upload/journal/j1_m.jpg", list.tripAdapter.getItemInfo(0).coverImg);

        pullDown(list.tripListView);
        AppDriver.settle(server);
        assertEquals("1", AppDriver.last(server, "/api/mobile/getTripJournalDataList").param("pageIndex"));
        assertEquals(7, list.tripAdapter.getCount());

        list.findViewById(R.id.topSearchBtn).performClick();
        Intent search = shadowOf(list).getNextStartedActivity();
        assertEquals(ClassificationSearch.class.getName(), search.getComponent().getClassName());
        assertEquals(5, search.getIntExtra("channelId", 0));
    }

    // --- driving the screens

    /** Pulls the list's header down far enough to refresh and lets go. */
    private static void pullDown(CustomListView list) {
        // One down at y 10, thirty moves in 30-pixel steps from 30 to 900, each timed y
        // milliseconds after the down, then the release at 900 one second in.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 900; y += 30) {
            list.onTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
        AppDriver.idle();
    }

    /** Switches the screen to its subway map and waits for the map and the stations' counts. */
    private ImageViewGestureSupported showMap(Activity screen, String aggregationPath) {
        // Waits for both the map image and at least one served aggregation request, then settles
        // the server and idles 100 ms before returning.
        screen.findViewById(R.id.modeBtn).performClick();
        ImageViewGestureSupported map = (ImageViewGestureSupported) screen.findViewById(R.id.subway_nav_subway_map_ivgs);
        assertTrue(AppDriver.waitFor(() -> map.getDrawable() != null && !server.served(aggregationPath).isEmpty()));
        AppDriver.settle(server);
        AppDriver.idleFor(100);
        return map;
    }

    private static List<Marker> markers(MapModeActivity mapMode) {
        // Reads the markers currently on the map's screen from the MapView inside map mode, so
        // items sharing a place count once.
        return ((MapView) mapMode.mapView.findViewById(R.id.map)).getMap().getMapScreenMarkers();
    }
}
