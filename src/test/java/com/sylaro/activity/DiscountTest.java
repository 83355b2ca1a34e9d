/*
 * Drives the discount channel through Robolectric against StubServer. Each test opens screens by
 * clicking real views, then checks what the screens show and which request parameters the server
 * recorded. The first test walks paging, the category and zone filters, and the intent a row
 * starts. The second follows a discount to its inlined shops, then the full shop list, then the
 * subway map. The last two check the map-mode screen and the channel id the search button passes.
 * The static helpers fromHome and adapter are the shared way into the channel and its list.
 */
package com.sylaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sylaro.AppDriver;
import com.sylaro.R;
import com.sylaro.adapter.DiscountAdapter;
import com.sylaro.adapter.ShopListAdapter;
import com.sylaro.common.ImageViewGestureSupported;
import com.sylaro.entity.DiscountItemInfo;
import com.sylaro.entity.ListItemInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Request;
import stubserver.StubServer;

/** The discount channel: the list, a discount's detail and its shops, the channel search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DiscountTest {
    /**
     * Path of the channel's list request; the assertions read the latest request to it through
     * AppDriver.last, so each one checks the request made by the step just before.
     */
    private static final String LIST = "/app/mobile/getDiscountDataList";

    private StubServer server;

    /**
     * Runs before every test, so each one starts from AppDriver.freshInstall and a newly started
     * StubServer whose recorded requests the test then inspects.
     */
    @Before
    public void setUp() throws Exception {
        AppDriver.freshInstall();
        server = StubServer.start();
    }

    @Test
    public void discountsPageOnFilterFromPageOneAndARowOpensItsDetail() throws Exception {
        ChannelDisFragmentActivity channel = fromHome();
        DiscountAdapter list = adapter(channel, R.id.discount_list_xlv);
        // The first page shows 20 rows. A footer click loads page 2, which adds one row (20 to
        // 21), and the request carries pageIndex 2.
        assertTrue(AppDriver.waitFor(() -> list.getCount() == 20));
        AppDriver.footer((ListView) channel.findViewById(R.id.discount_list_xlv)).performClick();
        assertTrue(AppDriver.waitFor(() -> list.getCount() == 21));
        assertEquals("2", AppDriver.last(server, LIST).param("pageIndex"));

        // Picking category row 1 restarts paging: the request asks pageIndex 1 with categoryId
        // 101, and the list is replaced by 7 rows rather than appended to.
        channel.findViewById(R.id.discount_category_selector_rl).performClick();
        AppDriver.pick(channel, R.id.discount_channel_list_lv, 1); // 商场打折
        assertTrue(AppDriver.waitFor(() -> list.getCount() == 7));
        Request malls = AppDriver.last(server, LIST);
        assertEquals("1", malls.param("pageIndex"));
        assertEquals("0", malls.param("M0S1"));
        assertEquals("101", malls.param("categoryId"));
        assertEquals("商场打折", AppDriver.text(channel, R.id.discount_category_selector_tv));

        // The zone filter keeps the chosen category, so its request carries busiZone 104 together
        // with categoryId 101, again from page 1.
        channel.findViewById(R.id.discount_sort_type_selector_rl).performClick();
        AppDriver.pick(channel, R.id.discount_sort_type_list_lv, 2); // 铜锣湾
        assertTrue(AppDriver.waitFor(() -> list.getCount() == 1));
        Request zone = AppDriver.last(server, LIST);
        assertEquals("104", zone.param("busiZone"));
        assertEquals("101", zone.param("categoryId"));
        assertEquals("1", zone.param("pageIndex"));
        assertEquals("铜锣湾", AppDriver.text(channel, R.id.discount_sort_type_selector_tv));

        ListView listView = (ListView) channel.findViewById(R.id.discount_list_xlv);
        // getView binds row 0 through the adapter itself, so the click runs the listener the
        // adapter attaches. The started intent is then read from the shadow without building the
        // detail screen.
        list.getView(0, null, listView).performClick();
        Intent detail = shadowOf(channel).getNextStartedActivity();
        assertEquals(DetailDiscountActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("207", detail.getStringExtra("id"));
        assertEquals("0", detail.getStringExtra("M0S1"));
        assertEquals("时代广场", detail.getStringExtra("brand"));
        assertEquals("夏日购物节满额赠礼", detail.getStringExtra("title"));
    }

    @Test
    public void aDiscountShowsTenOfItsShopsAndMoreListsAllInListAndSubwayMap() throws Exception {
        ChannelDisFragmentActivity channel = fromHome();
        DiscountAdapter list = adapter(channel, R.id.discount_list_xlv);
        assertTrue(AppDriver.waitFor(() -> list.getCount() == 20));
        // Row 0 of the unfiltered list is the 海港城 discount; its id, 201, is the dataId the full
        // shop list asks for below.
        assertEquals("海港城", ((DiscountItemInfo) list.getListItem(0)).brand);
        list.getView(0, null, (ListView) channel.findViewById(R.id.discount_list_xlv)).performClick();
        DetailDiscountActivity detail = (DetailDiscountActivity) AppDriver.next(channel);

        // The detail reports 12 shops but inlines only 10 rows in suitLv. Clicking the first
        // inlined row's itemLv opens that shop's own screen.
        assertTrue(AppDriver.waitFor(() -> "适用于12家店铺".equals(AppDriver.text(detail, R.id.suitTv))));
        assertEquals(10, ((LinearLayout) detail.findViewById(R.id.suitLv)).getChildCount());
        ((LinearLayout) detail.findViewById(R.id.suitLv)).getChildAt(0).findViewById(R.id.itemLv).performClick();
        Activity shop = AppDriver.next(detail);
        assertTrue(shop instanceof DetailShoppingActivity);
        assertTrue(AppDriver.waitFor(() -> "服饰鞋包".equals(AppDriver.text(shop, R.id.zileibieTv))));
        assertEquals("Zara 海港城店：服饰鞋包。", AppDriver.text(shop, R.id.jianjieDetailTv).trim());
        assertEquals("尖沙咀站附近", AppDriver.text(shop, R.id.addressTv));
        assertEquals("80", AppDriver.text(shop, R.id.renjunTv));
        assertEquals("全场服饰低至五折", AppDriver.text(detail, R.id.name_txt));
        assertEquals("有效期至：2036-06-30", AppDriver.text(detail, R.id.valid_date_txt));
        // With 12 shops against 10 inlined rows, the more row is visible and leads to the complete
        // list.
        View more = detail.findViewById(R.id.moreLv);
        assertEquals(View.VISIBLE, more.getVisibility());

        more.performClick();
        ChannelDiscountActivity shops = (ChannelDiscountActivity) AppDriver.next(detail);
        ShopListAdapter shopList = shops.adapter;
        assertTrue(AppDriver.waitFor(() -> shopList.getCount() == 12));
        // The full list comes from getDiscountRelatived under /api on one host. The map-mode
        // screen in the next test asks the same name under /app on another host.
        Request asked = AppDriver.last(server, "/api/mobile/getDiscountRelatived");
        assertEquals("www.host.example", asked.host);
        assertEquals("201", asked.param("dataId"));
        assertEquals("H&M 海港城店", shopList.getItemInfo(1).name);

        // modeBtn switches the shop list to the subway map; AppDriver.station gives the status of
        // stations 300 and 104 there.
        shops.findViewById(R.id.modeBtn).performClick();
        assertEquals(View.VISIBLE, shops.findViewById(R.id.mapViewLv).getVisibility());
        assertEquals(6, AppDriver.station("300").getStatus()); // 尖沙咀
        assertEquals(4, AppDriver.station("104").getStatus()); // 铜锣湾
        ImageViewGestureSupported map = (ImageViewGestureSupported) shops.findViewById(R.id.subway_nav_subway_map_ivgs);
        // After a short idle, a tap on station 101 adds exactly one popup to the cantainer frame.
        // Its list holds that station's two shops.
        AppDriver.idleFor(100);
        AppDriver.tap(map, AppDriver.station("101")); // 中环: its two shops in a popup list
        ViewGroup popup = (ViewGroup) shops.findViewById(R.id.cantainer);
        assertEquals(1, popup.getChildCount());
        ListView popupList = (ListView) popup.getChildAt(0).findViewById(R.id.lv);
        assertEquals(2, popupList.getAdapter().getCount());
        assertEquals("Zara 中环店", ((ListItemInfo) popupList.getAdapter().getItem(0)).name);
    }

    @Test
    public void theMapModeShowsTheDiscountsShopsAtAStation() throws Exception {
        // Builds the map-mode screen straight from an intent carrying the extras it reads: M0S1,
        // the discount id, the title and the station.
        Intent intent = new Intent().putExtra("M0S1", "0").putExtra("id", "201").putExtra("title", "海港城")
                .putExtra("stationId", "104");
        MapModeDiscountActivity map = Robolectric.buildActivity(MapModeDiscountActivity.class,
                intent.setClassName("com.sylaro", MapModeDiscountActivity.class.getName())).setup().get();
        // The four shops at station 104 come from the /app request with stationId 104, and the
        // title shows the intent's title extra.
        assertTrue(AppDriver.waitFor(() -> map.items.size() == 4));
        Request asked = AppDriver.last(server, "/app/mobile/getDiscountRelatived");
        assertEquals("www.citymap.example", asked.host);
        assertEquals("104", asked.param("stationId"));
        assertEquals("海港城", AppDriver.text(map, R.id.title_txt));
        ListItemInfo second = map.items.get(1);
        assertEquals("8", second.object_id);
        assertEquals("H&M 时代广场店", second.name);
        assertEquals("80", second.cpc);
    }

    @Test
    public void theSearchButtonSearchesTheChannelOfTheShownTab() throws Exception {
        // With the first tab shown, the search screen is asked for channel 2; after tab_rigth is
        // clicked it is asked for channel 15. The intents are read, not started.
        ChannelDisFragmentActivity channel = fromHome();
        channel.findViewById(R.id.topSearchBtn).performClick();
        Intent search = shadowOf(channel).getNextStartedActivity();
        assertEquals(ClassificationSearch.class.getName(), search.getComponent().getClassName());
        assertEquals(2, search.getIntExtra("channelId", 0));

        channel.findViewById(R.id.tab_rigth).performClick();
        channel.findViewById(R.id.topSearchBtn).performClick();
        assertEquals(15, shadowOf(channel).getNextStartedActivity().getIntExtra("channelId", 0));
    }

    /**
     * Opens the discount channel from the home screen's discount button; the tests that begin in
     * the channel share this entry.
     */
    static ChannelDisFragmentActivity fromHome() throws Exception {
        return (ChannelDisFragmentActivity) AppDriver.fromHome(R.id.discount_button_rl);
    }

    /**
     * The channel's list wraps its adapter in a HeaderViewListAdapter because of its header or
     * footer views. Unwrapping yields the DiscountAdapter whose counts and items the tests read;
     * the casts throw if the list is not wrapped that way.
     */
    static DiscountAdapter adapter(Activity activity, int listId) {
        ListView list = (ListView) activity.findViewById(listId);
        return (DiscountAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }
}
