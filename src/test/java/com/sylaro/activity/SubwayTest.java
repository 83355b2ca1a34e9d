/*
 * Checks the subway screens: the map's zoom buttons and a station tap leading to that station's
 * places. It also covers changing channel, category and sort, switching between list and map, and
 * a station with no places that retries on tap. Each test begins from AppDriver.freshInstall and a
 * new StubServer. Requests are checked through the server's served lists, usually by noting a
 * count before an action and waiting until it grows; AppDriver.last reads the newest one.
 */
package com.sylaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import com.sylaro.AppDriver;
import com.sylaro.R;
import com.sylaro.common.ImageViewGestureSupported;
import com.sylaro.listener.Region;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.Request;
import stubserver.StubServer;

/** The subway map and a station's places. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SubwayTest {
    /**
     * Places near a station, one path per channel; shops is the channel a station opens with.
     */
    private static final String SHOPS = "/ddhk/mobile/getShoppingDataList";
    private static final String RESTAURANTS = "/ddhk/mobile/getRestaurantDataList";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        AppDriver.freshInstall();
        server = StubServer.start();
    }

    @Test
    public void theMapZoomsAndAStationShowsItsPlacesByChannelAsListOrMap() throws Exception {
        SubwayNavActivity nav = (SubwayNavActivity) AppDriver.fromHome(R.id.subway_button_rl);
        ImageViewGestureSupported map = (ImageViewGestureSupported) nav.findViewById(R.id.subway_nav_subway_map_ivgs);
        assertTrue(AppDriver.waitFor(() -> map.getDrawable() != null));
        // Lets the map settle after its image arrives, before the starting scale is read.
        AppDriver.idleFor(100);
        float scale = scale(map);
        // the button that enlarges shows the plus
        ImageView enlarge = (ImageView) nav.findViewById(R.id.zoomOut);
        assertEquals(android.R.drawable.btn_plus, shadowOf(enlarge.getDrawable()).getCreatedFromResId());
        // zoomOut multiplies the scale by 1.3 and zoomIn by 0.7, so from a scale of 1 the map goes
        // to 1.3 and then 0.91.
        nav.findViewById(R.id.zoomOut).performClick();
        assertEquals(scale * 1.3f, scale(map), 0.001f);
        nav.findViewById(R.id.zoomIn).performClick();
        assertEquals(scale * 1.3f * 0.7f, scale(map), 0.001f);

        // Taps the map at the region AppDriver gives for station 104, which opens that station's
        // details.
        AppDriver.tap(map, AppDriver.station("104"));
        SubwayDetailsActivity details = (SubwayDetailsActivity) AppDriver.next(nav);
        assertEquals("铜锣湾", AppDriver.text(details, R.id.title_txt));
        assertTrue(AppDriver.waitFor(() -> details.entityAdapter.getCount() == 5));
        Request shops = AppDriver.last(server, SHOPS);
        assertEquals("104", shops.param("stationId"));
        // On opening, the category is empty, and the selector's label shows the all-shops choice.
        assertEquals("", shops.param("categoryId"));
        assertEquals("全部购物", AppDriver.text(details, R.id.search_classification_tv));

        int asked = server.served(RESTAURANTS).size();
        details.findViewById(R.id.subway_details_category_selector_rl).performClick();
        // Channel position 1 and then its category 0 switch the list to restaurants for the same
        // station.
        AppDriver.pick(details, R.id.subway_details_channel_list_lv, 1); // 美食
        AppDriver.pick(details, R.id.subway_details_category_list_lv, 0); // 全部美食
        assertTrue(AppDriver.waitFor(() -> server.served(RESTAURANTS).size() == asked + 1
                && details.entityAdapter.getCount() == 5));
        assertEquals("104", AppDriver.last(server, RESTAURANTS).param("stationId"));
        for (int i = 0; i < 5; i++) {
            assertEquals("铜锣湾", details.entityAdapter.getItemInfo(i).stationName);
        }
        details.findViewById(R.id.subway_details_sort_type_selector_rl).performClick();
        AppDriver.pick(details, R.id.subway_details_sort_type_list_lv, 1);
        // asked + 2 counts one request for the channel change and one for the sort change.
        assertTrue(AppDriver.waitFor(() -> server.served(RESTAURANTS).size() == asked + 2
                && details.entityAdapter.getCount() == 5));
        // The sort is sent as the up value of the picked sort type.
        assertEquals(details.sortTypes.get(1).up, AppDriver.last(server, RESTAURANTS).param("sortId"));

        // modeBtn toggles: the first click shows the map and hides the list, and the second brings
        // the list back.
        details.findViewById(R.id.modeBtn).performClick();
        assertEquals(View.VISIBLE, details.findViewById(R.id.mapViewLv).getVisibility());
        assertEquals(View.GONE, details.entityListView.getVisibility());
        details.findViewById(R.id.modeBtn).performClick();
        assertEquals(View.VISIBLE, details.entityListView.getVisibility());
    }

    @Test
    public void aStationWithNothingNearSaysSoAndATapTriesAgain() throws Exception {
        Region luohu = AppDriver.station("711");
        int asked = server.served(SHOPS).size();
        // Opens the details directly, with the station's code and name as extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubwayDetailsActivity.class);
        intent.putExtra(SubwayDetailsActivity.STATION_ID_KEY, luohu.getCode());
        intent.putExtra(SubwayDetailsActivity.STATION_NAME_KEY, luohu.getName());
        SubwayDetailsActivity details = Robolectric.buildActivity(SubwayDetailsActivity.class, intent).setup().get();
        View noRecord = details.findViewById(R.id.no_record_rl);
        assertTrue(AppDriver.waitFor(() -> noRecord.getVisibility() == View.VISIBLE));
        assertEquals(0, details.entityAdapter.getCount());
        // The progress view is hidden once the empty answer arrives.
        assertEquals(View.GONE, details.progressBarLayout.getVisibility());

        noRecord.performClick();
        // asked + 2 counts the first load and the retry sent by the tap. The empty state shows
        // again because the answer is still empty.
        assertTrue(AppDriver.waitFor(() -> server.served(SHOPS).size() == asked + 2 && noRecord.getVisibility() == View.VISIBLE));
        assertEquals("711", AppDriver.last(server, SHOPS).param("stationId"));
    }

    private static float scale(ImageViewGestureSupported map) {
        float[] m = new float[9];
        // getValues writes the 3x3 matrix row by row; MSCALE_X is its horizontal scale.
        map.getImageMatrix().getValues(m);
        return m[Matrix.MSCALE_X];
    }
}
