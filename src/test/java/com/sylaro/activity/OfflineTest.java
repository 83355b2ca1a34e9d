/*
 * Tests the offline package end to end. It is downloaded through the offline settings screen and
 * imported into the SQLite store, which DbManager reads back. With the "offLine" preference on,
 * screens then take lists, details, stations and quotations from the store. Before a step a test
 * records the size of server.served() as a mark, and askedSince(mark) lists the data requests made
 * after it, so an empty result shows the store served that step. download and goOffline are the
 * shared setup: download waits until the package dialog has closed, and goOffline also turns the
 * mode on.
 */
package com.sylaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylaro.AppDriver;
import com.sylaro.R;
import com.sylaro.data2.DbManager;
import com.sylaro.entity.ChannelDetailInfo;
import com.sylaro.entity.ListItemInfo;
import com.sylaro.listener.Region;
import com.sylaro.prefs.UserInfoManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.Request;
import stubserver.StubServer;

/** The offline package: downloaded, imported into the SQLite store, and read in offline mode. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OfflineTest {
    /**
     * Path of the package archive. The first test counts requests to it before and after a
     * download and expects exactly one more.
     */
    private static final String PACKAGE = "/static/upload/offlinedata/ods.zip";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        AppDriver.freshInstall();
        server = StubServer.start();
    }

    /**
     * Ticking the check box before any download is refused with a toast. After the download the
     * status reads 已下载, and ticking it sets offLine and shows topOfflineLv.
     */
    @Test
    public void thePackageIsDownloadedAndImportedThenOfflineModeTurnsOn() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppDriver.idle();
        home.findViewById(R.id.my_tab_tv).performClick();
        home.findViewById(R.id.personal_setting_tv).performClick();
        Activity settings = AppDriver.next(home);
        settings.findViewById(R.id.offlineRv).performClick();
        OffLineSettingActivity offline = (OffLineSettingActivity) AppDriver.next(settings);
        TextView status = (TextView) offline.findViewById(R.id.offlineDataTv);
        assertEquals("点击下载", status.getText().toString());
        offline.findViewById(R.id.cb).performClick();
        assertEquals("请先下载离线数据包！", ShadowToast.getTextOfLatestToast());

        int asked = server.served(PACKAGE).size();
        download(offline);
        assertEquals("已下载", status.getText().toString());
        assertEquals(asked + 1, server.served(PACKAGE).size());
        // Channel 9 with an empty category counts 25 imported rows, the same seed count the import
        // test expects for it.
        assertEquals(25, new DbManager(offline).countByCategory("9", "", null));
        offline.findViewById(R.id.cb).performClick();
        assertTrue(UserInfoManager.getInstance(offline).getBoolean("offLine"));
        assertEquals(View.VISIBLE, offline.findViewById(R.id.topOfflineLv).getVisibility());
    }

    @Test
    public void theImportFillsTheListAndDetailTablesOfEveryChannel() throws Exception {
        OffLineSettingActivity offline = Robolectric.buildActivity(OffLineSettingActivity.class).setup().get();
        download(offline);
        DbManager db = new DbManager(offline);
        // the app's channel numbers (Promotion 2 ... Restaurant 9, the quotation shops 10) and their seed counts
        int[][] channels = {{2, 3}, {3, 12}, {4, 6}, {5, 7}, {6, 6}, {7, 6}, {8, 5}, {9, 25}, {10, 8}};
        // Each pair is a channel code and its seeded row count. The counts add up as
        // 3+12+6+7+6+6+5+25+8 = 78, which is the countAll checked at the end.
        for (int[] c : channels) {
            String code = "" + c[0];
            List<ListItemInfo> rows = db.queryListItems(code, "", null, 0, 100);
            assertEquals(code, c[1], rows.size());
            for (ListItemInfo row : rows) {
                // Every list row must have a detail keyed by its channel, categoryIds and
                // object_id. The detail's JSON name must equal the row name once &amp; is turned
                // back into &, so a stored H&amp;M matches the row H&M.
                ChannelDetailInfo detail = db.queryChannelDetail(code, row.categoryIds, row.object_id);
                assertNotNull(code + "/" + row.object_id, detail);
                assertEquals(row.name, new JSONObject(detail.content).getString("name").replace("&amp;", "&"));
            }
        }
        assertEquals(78, db.countAll());
    }

    @Test
    public void offlineModeReadsTheListsDetailsStationsAndQuotationsFromTheStore() throws Exception {
        // goOffline runs first, so the mark taken next covers only the requests the offline
        // screens make.
        goOffline();
        int mark = server.served().size();
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppDriver.idle();
        home.findViewById(R.id.restaurant_button_rl).performClick();
        ChannelRestaurantActivity restaurants = (ChannelRestaurantActivity) AppDriver.next(home);
        // The restaurant list opens with 20 rows from the store, and the detail reached from its
        // first row shows that row's name.
        assertEquals(20, restaurants.entityAdapter.getCount());
        ListItemInfo first = restaurants.entityAdapter.getItemInfo(0);
        AppDriver.row(restaurants.entityListView, first.name).performClick();
        Activity detail = AppDriver.next(restaurants);
        assertTrue(detail instanceof DetailRestaurantActivity);
        assertTrue(AppDriver.texts(detail).contains(first.name));

        Intent station = new Intent(RuntimeEnvironment.getApplication(), SubwayDetailsActivity.class);
        station.putExtra(SubwayDetailsActivity.STATION_ID_KEY, "104");
        station.putExtra(SubwayDetailsActivity.STATION_NAME_KEY, "铜锣湾");
        SubwayDetailsActivity near = Robolectric.buildActivity(SubwayDetailsActivity.class, station).setup().get();
        AppDriver.idle();
        // Station 104 lists 5 stored items, the last of them at 铜锣湾.
        assertEquals(5, near.entityAdapter.getCount());
        assertEquals("铜锣湾", near.entityAdapter.getItemInfo(4).stationName);

        Intent mapMode = new Intent(RuntimeEnvironment.getApplication(), MapModeActivity.class);
        mapMode.putExtra("currentChannelId", "8"); // 美食
        mapMode.putExtra("currentCategoryId", "");
        mapMode.putExtra("stationId", "104");
        mapMode.putExtra("stationName", "铜锣湾");
        mapMode.putExtra("categoryName", "美食");
        MapModeActivity map = Robolectric.buildActivity(MapModeActivity.class, mapMode).setup().get();
        AppDriver.idle();
        assertEquals(5, map.mapItems.size());

        home.findViewById(R.id.book_button_rl).performClick();
        Activity quotations = AppDriver.next(home);
        assertTrue(AppDriver.texts(quotations).contains("百老汇 铜锣湾店"));

        // settle lets pending requests finish, so a list or detail asked for late still appears in
        // askedSince. None of the six data paths may appear in it.
        AppDriver.settle(server);
        List<String> asked = askedSince(mark);
        for (String path : new String[] {"/api/mobile/getRestaurantDataList", "/api/mobile/getRestaurantDetail",
                "/ddhk/mobile/getShoppingDataList", "/app/mobile/getRestaurantDataList", "/app/mobile/getQuoList",
                "/app/mobile/getQuotations"}) {
            assertFalse(path, asked.contains(path));
        }
    }

    @Test
    public void aStationOpenedOnlineReadsTheStoreOnceOfflineModeIsOn() throws Exception {
        // Station 711 is opened online with one row already in the store, and the online answer
        // leaves no_record_rl showing. Once offLine is on, pause/resume and a click on the
        // no-record view must reload from the store and show the stored row.
        Region luohu = AppDriver.station("711");
        ListItemInfo item = new ListItemInfo();
        item.object_id = "s1";
        item.name = "罗湖商场";
        item.score = "4";
        item.stationName = luohu.getName();
        item.categoryNames = "服饰";
        item.channel_id = "3";
        ArrayList<ListItemInfo> stored = new ArrayList<>();
        stored.add(item);
        new DbManager(RuntimeEnvironment.getApplication()).insertListItems(stored);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubwayDetailsActivity.class);
        intent.putExtra(SubwayDetailsActivity.STATION_ID_KEY, luohu.getCode());
        intent.putExtra(SubwayDetailsActivity.STATION_NAME_KEY, luohu.getName());
        ActivityController<SubwayDetailsActivity> station = Robolectric.buildActivity(SubwayDetailsActivity.class, intent).setup();
        View noRecord = station.get().findViewById(R.id.no_record_rl);
        assertTrue(AppDriver.waitFor(() -> noRecord.getVisibility() == View.VISIBLE));
        UserInfoManager.getInstance(station.get()).putBoolean("offLine", true);
        station.pause().resume();
        noRecord.performClick();
        AppDriver.idle();
        assertEquals("罗湖商场", station.get().entityAdapter.getItemInfo(0).name);
    }

    @Test
    public void offlinePagesDoNotRepeatRows() throws Exception {
        ArrayList<ListItemInfo> stored = new ArrayList<>();
        // 45 stored rows should page as 20, 20 and 5: two footer clicks give 40 and then 45. A set
        // of 45 distinct ids shows that no page repeats a row, and no data request is made.
        for (int i = 1; i <= 45; i++) {
            ListItemInfo item = new ListItemInfo();
            item.object_id = "r" + i;
            item.name = "餐厅 " + i;
            item.score = "4";
            item.cpc = "100";
            item.stationName = "中环";
            item.categoryNames = "粤菜";
            item.categoryIds = "2";
            item.channel_id = "9";
            stored.add(item);
        }
        new DbManager(RuntimeEnvironment.getApplication()).insertListItems(stored);
        UserInfoManager.getInstance(RuntimeEnvironment.getApplication()).putBoolean("offLine", true);
        int mark = server.served().size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelRestaurantActivity.class);
        ChannelRestaurantActivity list = Robolectric.buildActivity(ChannelRestaurantActivity.class, intent).setup().get();
        AppDriver.idle();
        assertEquals(20, list.entityAdapter.getCount());
        View footer = AppDriver.footer(list.entityListView);
        footer.performClick();
        AppDriver.idle();
        assertEquals(40, list.entityAdapter.getCount());
        footer.performClick();
        AppDriver.idle();
        assertEquals(45, list.entityAdapter.getCount());
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < 45; i++) {
            ids.add(list.entityAdapter.getItemInfo(i).object_id);
        }
        assertEquals(45, ids.size());
        assertTrue(askedSince(mark).isEmpty());
    }

    @Test
    public void offlineModeTurnedOnWhileAListIsOpenIsReadFromTheStoreOnReturn() throws Exception {
        // The list first loads 20 rows online. Offline mode is turned on while the screen is
        // stopped; after restart, picking 全部分类 must reload 20 rows without any data request.
        ActivityController<ChannelRestaurantActivity> screen = Robolectric.buildActivity(ChannelRestaurantActivity.class).setup();
        ChannelRestaurantActivity list = screen.get();
        assertTrue(AppDriver.waitFor(() -> list.entityAdapter.getCount() == 20));
        screen.pause().stop();
        goOffline();
        screen.restart().start().resume();
        int mark = server.served().size();
        AppDriver.pick(list, R.id.subway_details_channel_list_lv, 0); // 全部分类
        assertEquals(20, list.entityAdapter.getCount());
        assertTrue(askedSince(mark).isEmpty());
    }

    @Test
    public void offlineQuotationShopDetailIsReadFromTheStore() throws Exception {
        // A stored detail for channel 10, category 4, shop 301. Its price entry should render as
        // 门市价：HK$ 100.00起, that is Area, PriceUnit, PriceFrom "100" with two decimals, then
        // ExInfo.
        ChannelDetailInfo stored = new ChannelDetailInfo();
        stored.channel_id = "10";
        stored.categoryIds = "4";
        stored.object_id = "301";
        stored.content = "{\"id\":\"301\",\"name\":\"百老汇 铜锣湾店\",\"categoryIds\":\"4\",\"prices\":"
                + "[{\"Area\":\"门市价\",\"PriceFrom\":\"100\",\"PriceTo\":\"\",\"PriceUnit\":\"HK$\",\"ExInfo\":\"起\"}]}";
        ArrayList<ChannelDetailInfo> details = new ArrayList<>();
        details.add(stored);
        new DbManager(RuntimeEnvironment.getApplication()).insertChannelDetails(details);
        UserInfoManager.getInstance(RuntimeEnvironment.getApplication()).putBoolean("offLine", true);
        int mark = server.served().size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailQuotationActivity.class)
                .putExtra("FID", "Quotation").putExtra("shopId", "301").putExtra("categoryId", "4").putExtra("category", 10);
        DetailQuotationActivity detail = Robolectric.buildActivity(DetailQuotationActivity.class, intent).setup().get();
        AppDriver.settle(server);
        assertTrue(AppDriver.texts(detail).contains("门市价：HK$ 100.00起"));
        assertTrue(askedSince(mark).isEmpty());
    }

    /** The paths asked since the mark that list data or a detail (the shops, the quotations and the channels' lists). */
    private List<String> askedSince(int mark) {
        // Looks only at requests recorded from the mark up to the current end of server.served().
        List<String> paths = new ArrayList<>();
        for (Request r : server.served().subList(mark, server.served().size())) {
            // matches needs the whole path to fit, hence the leading .*. A path like
            // /api/mobile/getRestaurantDataList is kept, while /app/mobile/getDiscountRelatived
            // and the package path are not.
            if (r.path.matches(".*get\\w*(DataList|Detail|QuoList|Quotations)")) {
                paths.add(r.path);
            }
        }
        return paths;
    }

    /** Opens the package's dialog and waits until it has downloaded, imported and closed. */
    private static void download(OffLineSettingActivity offline) {
        // The click adds the package dialog as the one child of rootFrame. The wait then expects
        // it to be removed and isOFFDataOk to be set once the import has finished.
        offline.findViewById(R.id.offlineDataRv).performClick();
        assertEquals(1, offline.rootFrame.getChildCount());
        AppDriver.idleFor(1000);
        assertTrue(AppDriver.waitFor(() -> offline.rootFrame.getChildCount() == 0));
        assertTrue(UserInfoManager.getInstance(offline).getBoolean("isOFFDataOk"));
    }

    /**
     * Downloads before ticking the check box, because the box refuses offline mode until a package
     * is present. It then finishes its settings screen so that only the tests' own screens stay
     * open.
     */
    private static void goOffline() {
        OffLineSettingActivity offline = Robolectric.buildActivity(OffLineSettingActivity.class).setup().get();
        download(offline);
        offline.findViewById(R.id.cb).performClick();
        offline.finish();
    }
}
