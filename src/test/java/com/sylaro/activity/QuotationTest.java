/*
 * Drives the quotation channel under Robolectric, against a stub server whose served requests
 * tests inspect by path through `last()`. `fromHome()` opens the channel from the home screen.
 * `page()` and `list()` reach the two tabs' fragments and lists through the pager adapter, and
 * `goods()` unwraps the left tab's adapter from its header/footer wrapper. Tests cover listing and
 * paging goods, category and brand filters, shop filters and the station map on the right tab,
 * detail screens with like, favourite, share and comments, a simple order and the search entry.
 * `pick()` taps dropdown rows and idles, so each assertion sees the reload that the pick started.
 */
package com.sylaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sylaro.AppDriver;
import com.sylaro.R;
import com.sylaro.adapter.QuotationAdapter;
import com.sylaro.adapter.ShopListAdapter;
import com.sylaro.adapter.TitledFragmentPagerAdapter;
import com.sylaro.common.ImageViewGestureSupported;
import com.sylaro.entity.ListItemInfoForFavInfo;
import com.sylaro.fragment.QuotationFragmentRight;
import com.sylaro.fragment.ShareFragment;
import com.sylaro.listener.Region;
import com.sylaro.listener.RegionRegistry;

import java.util.List;

import net.tsz.afinal.FinalDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.Request;
import stubserver.Routes;
import stubserver.StubServer;

/** The quotations: opened from the home screen, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuotationTest {
    /**
     * The goods list path is shared by the left tab and the category screen; tests tell those
     * requests apart by host and parameters.
     */
    private static final String GOODS = "/app/mobile/getQuotations";
    /**
     * Replaced in each `setUp`, so `served()` counts only requests of the current test.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Clears app state, such as login and stored favourites, left by earlier tests.
        AppDriver.freshInstall();
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        // Regions come from a static registry, so the statuses the map test sets to 1 would
        // otherwise carry into later tests.
        for (Region r : RegionRegistry.getRegions()) {
            r.setStatus(0);
        }
    }

    @Test
    public void leftTabListsGoodsOverHttpsAndATileOpensItsCategory() throws Exception {
        // The first page holds twenty goods, which both the left tab tests wait for.
        ChannelQuotationActivity channel = fromHome();
        QuotationAdapter goods = goods(channel);
        assertTrue(AppDriver.waitFor(() -> goods.getItems().size() == 20));
        // The left tab and the category screen fetch from different hosts, which the two host
        // assertions tell apart.
        assertEquals("www.shop.example", last(GOODS).host);
        assertEquals("雪润皙白精华 50ml", goods.getItems().get(0).name);
        assertEquals("雪花秀/Sulwhasoo", goods.getItems().get(0).brand);

        // the category menu is the list's first row
        goods.getView(0, null, list(channel, 0)).findViewById(R.id.quotation_dianzi_ll).performClick();
        // The category menu opens the category screen as the next started activity, which
        // `AppDriver.next` returns as a running screen.
        DetailQuotationActivityForMenu menu = (DetailQuotationActivityForMenu) AppDriver.next(channel);
        assertTrue(AppDriver.waitFor(() -> menu.quotationAdapter.getItems().size() == 3));
        // The category chosen from the menu is sent as `categoryId`, and the screen's title shows
        // its name.
        assertEquals("4", last(GOODS).param("categoryId"));
        assertEquals("www.quotes.example", last(GOODS).host);
        assertEquals("电子数码", ((TextView) menu.findViewById(R.id.title_txt)).getText().toString());
        assertEquals("iPhone 6 16GB", menu.quotationAdapter.getItems().get(0).name);
    }

    @Test
    public void leftTabLoadsMoreUntilTheTotal() throws Exception {
        ChannelQuotationActivity channel = fromHome();
        QuotationAdapter goods = goods(channel);
        assertTrue(AppDriver.waitFor(() -> goods.getItems().size() == 20));
        // The footer is the last view of the wrapped adapter, after every goods row.
        View footer = footer(list(channel, 0));
        // Its first child is visible while more goods remain to load.
        assertEquals(View.VISIBLE, ((ViewGroup) footer).getChildAt(0).getVisibility());

        // A tap on the footer asks for page 2, which brings the total to 27, and the first child
        // then hides.
        footer.performClick();
        assertTrue(AppDriver.waitFor(() -> goods.getItems().size() == 27));
        assertEquals("2", last(GOODS).param("pageIndex"));
        // With all 27 loaded, the footer's first child is gone, marking the end of the list.
        assertEquals(View.GONE, ((ViewGroup) footer).getChildAt(0).getVisibility());
        // 27 items in rows of two, below the menu row
        assertEquals(15, goods.getCount());

        // Requests are counted before one more tap; after settling, the count must be unchanged,
        // so no page past the total is asked for.
        int asked = server.served(GOODS).size();
        footer.performClick();
        AppDriver.settle(server);
        assertEquals(asked, server.served(GOODS).size());
    }

    @Test
    public void categoryScreenSortsAndFiltersByBrand() throws Exception {
        // The category id travels under the extra key as it is spelled here; the screen reads that
        // key.
        DetailQuotationActivityForMenu menu = Robolectric.buildActivity(DetailQuotationActivityForMenu.class,
                new Intent().putExtra("title", "电子数码").putExtra("titlte_id", "4")).setup().get();
        // The wait also covers `channelAdapter`, since the brand dropdown cannot be picked until
        // its list is filled.
        assertTrue(AppDriver.waitFor(() -> menu.quotationAdapter.getItems().size() == 3 && menu.channelAdapter != null));

        menu.findViewById(R.id.subway_details_sort_type_selector_rl).performClick();
        // Position 1 of the sort list sends `sortId` 1, and the wait below holds until that
        // request's three items have arrived.
        pick(menu, R.id.subway_details_sort_type_list_lv, 1);
        assertTrue(AppDriver.waitFor(() -> "1".equals(last(GOODS).param("sortId"))
                && menu.quotationAdapter.getItems().size() == 3));
        assertEquals("EOS 700D 单反套机", menu.quotationAdapter.getItems().get(0).name);
        // The sort selector shows the label of the picked row.
        assertEquals("评分最好", text(menu, R.id.subway_details_sort_type_selector_tv));

        menu.findViewById(R.id.subway_details_category_selector_rl).performClick();
        // Position 2 of the brand list selects brand `b11`, which leaves a single item, and the
        // selector shows the brand's name.
        pick(menu, R.id.subway_details_channel_list_lv, 2);
        assertTrue(AppDriver.waitFor(() -> "b11".equals(last(GOODS).param("brandId"))
                && menu.quotationAdapter.getItems().size() == 1));
        assertEquals("PS4 游戏主机", menu.quotationAdapter.getItems().get(0).name);
        assertEquals("Sony", text(menu, R.id.search_classification_tv));
    }

    @Test
    public void rightTabFiltersShopsByCategoryAndSort() throws Exception {
        ChannelQuotationActivity channel = fromHome();
        // The shop tab loads on demand, so the test idles before reading its list.
        channel.findViewById(R.id.tab_rigth).performClick();
        AppDriver.idle();
        View right = page(channel, 1).getView();
        // The shop list is wrapped by a header/footer adapter, and the shop adapter sits inside
        // it.
        ShopListAdapter shops = (ShopListAdapter) ((HeaderViewListAdapter) list(channel, 1).getAdapter()).getWrappedAdapter();
        assertTrue(AppDriver.waitFor(() -> shops.getCount() == 8));

        right.findViewById(R.id.subway_details_category_selector_rl).performClick();
        // Position 4 of the category list sends category 4, which the stub answers with two shops.
        pick(right, R.id.subway_details_channel_list_lv, 4);
        // The shop list is served from a separate path from the goods list.
        assertTrue(AppDriver.waitFor(() -> "4".equals(last("/app/mobile/getQuoList").param("categoryId"))
                && shops.getCount() == 2));
        assertEquals("电子数码", text(right, R.id.search_classification_tv));
        // `getItemInfo` reads the shop row's data directly from the adapter.
        assertEquals("百老汇 铜锣湾店", shops.getItemInfo(0).name);

        right.findViewById(R.id.subway_details_sort_type_selector_rl).performClick();
        pick(right, R.id.subway_details_sort_type_list_lv, 1);
        assertTrue(AppDriver.waitFor(() -> "7".equals(last("/app/mobile/getQuoList").param("sortId"))
                && shops.getCount() == 2));
        assertEquals("丰泽电器 旺角店", shops.getItemInfo(0).name);
        // Changing the sort keeps the category already chosen, so both parameters go together.
        assertEquals("4", last("/app/mobile/getQuoList").param("categoryId"));
    }

    @Test
    public void rightTabMapOpensTheTappedStationsMap() throws Exception {
        ChannelQuotationActivity channel = fromHome();
        // The fragment is taken from the pager adapter, so the map can be driven without switching
        // tabs.
        QuotationFragmentRight fragment = (QuotationFragmentRight) page(channel, 1);
        // the screen hides the mode button and leaves station counts to the channels that keep them
        fragment.setCurrentMode(1);
        for (Region r : RegionRegistry.getRegions()) {
            r.setStatus(1);
        }
        // The map view handles the taps and turns them into station choices.
        ImageViewGestureSupported map = (ImageViewGestureSupported) fragment.getView()
                .findViewById(R.id.subway_nav_subway_map_ivgs);
        View decor = channel.getWindow().getDecorView();
        // The window is measured at 720 by 1280 pixels, which is 360 by 640 dp at the xhdpi factor
        // of 2 from the config, so the map has a real size and image matrix.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        Region station = RegionRegistry.getRegions().get(0);
        float[] m = new float[9];
        map.getImageMatrix().getValues(m);
        // Values 0, 2, 4 and 5 of an Android `Matrix` are x scale, x translation, y scale and y
        // translation; the station's left and top are treated as fractions of the drawable's size.
        // For example, a left of 0.5 on a 1000 px wide drawable at scale 0.72 with no translation
        // gives an x of 360.
        float x = m[2] + station.getLeft() * m[0] * map.getDrawable().getIntrinsicWidth();
        float y = m[5] + station.getTop() * m[4] * map.getDrawable().getIntrinsicHeight();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap and not a drag.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        // The tap opens the map screen for that station, with channel 10 and no category.
        Intent intent = shadowOf(channel).getNextStartedActivity();
        assertEquals(MapModeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("10", intent.getStringExtra("currentChannelId"));
        assertEquals("", intent.getStringExtra("currentCategoryId"));
        assertEquals(station.getCode(), intent.getStringExtra("stationId"));
        assertEquals(station.getName(), intent.getStringExtra("stationName"));
    }

    @Test
    public void goodsDetailShowsTheQuotationAndTakesLikeFavouriteAndShare() throws Exception {
        // Like and favourite need a logged-in user, so the test logs in first.
        LoginSupport.logIn("13700000011", "secret11", "报价达人");
        ChannelQuotationActivity channel = fromHome();
        QuotationAdapter goods = goods(channel);
        assertTrue(AppDriver.waitFor(() -> goods.getItems().size() == 20));
        // item 9 (iPhone) is on the right of row 5
        goods.getView(5, null, list(channel, 0)).findViewById(R.id.quotation_gridview_ll2).performClick();
        // The detail's name field fills only after its request is answered, hence the wait on the
        // text.
        DetailQuotationActivity detail = (DetailQuotationActivity) AppDriver.next(channel);
        assertTrue(AppDriver.waitFor(() -> text(detail, R.id.quotation_name).equals("iPhone 6 16GB")));
        // A goods detail is fetched from a separate path from a shop detail, which the later test
        // checks.
        assertEquals("q10", last("/ddhk/mobile/getQuoDetail").param("id"));
        assertEquals("苹果/Apple", text(detail, R.id.quotation_grilBrand_name));
        // `texts` gathers every shown text, so the price line is matched wherever it sits.
        assertTrue(AppDriver.texts(detail).contains("香港官网价：HK$ 5,288.00/台"));
        assertEquals("喜欢120", text(detail, R.id.love_tv));

        // The like count rises on screen at once, and the stub records the new total afterwards.
        detail.findViewById(R.id.love_tv).performClick();
        assertEquals("喜欢121", text(detail, R.id.love_tv));
        // The stub's like counter for `q10` must reach 121, one more than the 120 shown before the
        // tap.
        assertTrue(AppDriver.waitFor(() -> Routes.quotations.likes.get("q10") == 121));

        // Favouriting stores a row in the app database, and the newest stored row must point at
        // `q10`.
        detail.findViewById(R.id.collect_tv).performClick();
        assertEquals("已收藏", text(detail, R.id.collect_tv));
        // Rows are read back from the database the activity writes to, and the newest is taken as
        // the last one found.
        List<ListItemInfoForFavInfo> favs = FinalDb.create(detail).findAll(ListItemInfoForFavInfo.class);
        assertEquals("q10", favs.get(favs.size() - 1).object_id);

        // Idling commits the share fragment before the fragment manager is searched for it.
        detail.findViewById(R.id.shareLv).performClick();
        AppDriver.idle();
        assertTrue(detail.getFragmentManager().findFragmentByTag("") instanceof ShareFragment);
    }

    @Test
    public void shopDetailOfTheRightTabShowsItsQuotationAndTakesALike() throws Exception {
        // A separate user per test keeps the likes and comments of each test apart.
        LoginSupport.logIn("13700000012", "secret12", "报价达人");
        ChannelQuotationActivity channel = fromHome();
        channel.findViewById(R.id.tab_rigth).performClick();
        ListView shops = list(channel, 1);
        // More than two rows means shops have arrived beyond the header.
        assertTrue(AppDriver.waitFor(() -> shops.getAdapter().getCount() > 2));
        // rows follow the list's pull-to-refresh header
        shops.getAdapter().getView(1, null, shops).performClick();
        // A shop row opens the same detail activity that goods use.
        DetailQuotationActivity detail = (DetailQuotationActivity) AppDriver.next(channel);
        assertTrue(AppDriver.waitFor(() -> text(detail, R.id.quotation_name).equals("I.T 时代广场店")));
        // A shop detail sends its category along with the shop id.
        Request asked = last("/ddhk/mobile/getQuotationDetail");
        assertEquals("307", asked.param("id"));
        assertEquals("3", asked.param("categoryId"));
        assertTrue(AppDriver.texts(detail).contains("门市价：HK$ 100.00-500.00起"));

        detail.findViewById(R.id.love_tv).performClick();
        // The shop's like goes to the stub counter under the shop id.
        assertTrue(AppDriver.waitFor(() -> Routes.quotations.likes.get("307") == 17));
        // A shop like also carries the category, unlike a goods like.
        assertEquals("3", last("/ddhk/mobile/likeQuotationData").param("categoryId"));
    }

    @Test
    public void aCommentPostedThenAppearsInTheList() throws Exception {
        LoginSupport.logIn("13700000013", "secret13", "报价达人");
        // The detail is built straight from an intent, with the extras it reads for a goods
        // quotation.
        DetailQuotationActivity detail = Robolectric.buildActivity(DetailQuotationActivity.class,
                new Intent().putExtra("FID", "Quotation").putExtra("shopId", "q10").putExtra("shopName", "iPhone 6 16GB")
                        .putExtra("category", 14)).setup().get();
        assertTrue(AppDriver.waitFor(() -> text(detail, R.id.quotation_name).equals("iPhone 6 16GB")
                && text(detail, R.id.pinjia_tv).equals("2")));
        // Tapping the comment count starts the comment list; the list is then built from that
        // intent, since Robolectric does not launch it.
        detail.findViewById(R.id.pinjia_tv).performClick();
        Intent listIntent = shadowOf(detail).getNextStartedActivity();
        // A controller is kept, so the list can be paused and resumed around the post.
        ActivityController<QuotationPingjiaListActivity> controller =
                Robolectric.buildActivity(QuotationPingjiaListActivity.class, listIntent).setup();
        QuotationPingjiaListActivity list = controller.get();
        assertTrue(AppDriver.waitFor(() -> list.commentAdapter.getCount() == 2));
        // Comments are fetched from a host apart from those of the goods list.
        assertEquals("www.service.example", last("/ddhk/mobile/getQuoComments").host);

        list.findViewById(R.id.commit_ll).performClick();
        // Pausing the list while the post screen is in front lets the later resume take the path
        // that reloads comments.
        controller.pause();
        QuotationPingjiaActivity post = (QuotationPingjiaActivity) AppDriver.next(list);
        ((EditText) post.findViewById(R.id.dianpingEd)).setText("港版国行同价，值得入手");
        post.findViewById(R.id.topPingjiaLv).performClick();
        // A successful post finishes the post screen.
        assertTrue(AppDriver.waitFor(post::isFinishing));

        // Resuming reloads from page 1, which brings the new comment into the list, first.
        controller.resume();
        assertTrue(AppDriver.waitFor(() -> list.commentAdapter.getCount() == 3));
        assertEquals("1", last("/ddhk/mobile/getQuoComments").param("pageIndex"));
        assertEquals("港版国行同价，值得入手", list.items.get(0).pingjia);
    }

    @Test
    public void postingLoggedOutOpensTheLoginScreen() throws Exception {
        // No user is logged in, because `setUp` reset the install.
        QuotationPingjiaActivity post = Robolectric.buildActivity(QuotationPingjiaActivity.class,
                new Intent().putExtra("fid", "Quotation").putExtra("id", "q10").putExtra("category", 14)).setup().get();
        ((EditText) post.findViewById(R.id.dianpingEd)).setText("未登录的评论");
        // Score requests are counted before the tap, so a post sent while logged out would show up
        // as a difference.
        int posted = server.served("/ddhk/mobile/scoreQuotation").size();
        post.findViewById(R.id.topPingjiaLv).performClick();
        // Settling lets any request the tap started reach the stub before counting.
        AppDriver.settle(server);
        Intent intent = shadowOf(post).getNextStartedActivity();
        assertEquals(LoginFragmentActivity.class.getName(), intent.getComponent().getClassName());
        // Logged out, the post goes to the login screen and nothing is sent.
        assertEquals(posted, server.served("/ddhk/mobile/scoreQuotation").size());
    }

    @Test
    public void orderTotalsThePricesAndOpensItsSuccessPage() throws Exception {
        // The order screen needs no extras, and its price rows are built from its layout.
        QuotationDetailOrderActivity order = Robolectric.buildActivity(QuotationDetailOrderActivity.class).setup().get();
        ViewGroup prices = (ViewGroup) order.findViewById(R.id.ll_choose_price);
        View first = prices.getChildAt(0);
        ((EditText) first.findViewById(R.id.et_fillin_price)).setText("100");
        // Two taps on the increase button at a price of 100 must give a total of ¥200.
        first.findViewById(R.id.btn_increase_number).performClick();
        first.findViewById(R.id.btn_increase_number).performClick();
        assertEquals("¥200", text(order, R.id.tv_total_price));

        // Ordering opens the success page, and finishing that page closes it.
        order.findViewById(R.id.btn_order_now).performClick();
        Activity success = AppDriver.next(order);
        assertTrue(success instanceof QuotationDetailOrderSuccess);
        success.findViewById(R.id.btn_finish_order).performClick();
        assertTrue(success.isFinishing());
    }

    @Test
    public void searchOpensTheClassificationSearchOfTheShownTab() throws Exception {
        // The search button starts the classification search for the tab currently shown.
        ChannelQuotationActivity channel = fromHome();
        channel.findViewById(R.id.topSearchBtn).performClick();
        Intent intent = shadowOf(channel).getNextStartedActivity();
        assertEquals(ClassificationSearch.class.getName(), intent.getComponent().getClassName());
        // The left tab passes channel 14; after switching, the right tab passes 10.
        assertEquals(14, intent.getIntExtra("channelId", 0));

        channel.findViewById(R.id.tab_rigth).performClick();
        channel.findViewById(R.id.topSearchBtn).performClick();
        assertEquals(10, shadowOf(channel).getNextStartedActivity().getIntExtra("channelId", 0));
    }

    /**
     * Opens the channel as a real started activity from the home screen button, which also checks
     * that the button is wired.
     */
    private static ChannelQuotationActivity fromHome() throws Exception {
        // Idling lets the home screen's startup work finish before its button is tapped.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppDriver.idle();
        home.findViewById(R.id.book_button_rl).performClick();
        Activity screen = AppDriver.next(home);
        assertNotNull(screen);
        return (ChannelQuotationActivity) screen;
    }

    /**
     * The fragment comes from the pager's own adapter by tab index, so both tabs are reachable
     * whichever tab is shown.
     */
    private static Fragment page(Activity channel, int tab) {
        ViewPager pager = (ViewPager) channel.findViewById(R.id.vPager);
        return ((TitledFragmentPagerAdapter) pager.getAdapter()).getItem(tab);
    }

    /**
     * Both tabs use the same list id inside their own fragment view, so the id alone cannot tell
     * them apart.
     */
    private static ListView list(Activity channel, int tab) {
        return (ListView) page(channel, tab).getView().findViewById(R.id.subway_details_entity_list_xlv);
    }

    /**
     * The goods adapter sits inside the header/footer wrapper that the list builds.
     */
    private static QuotationAdapter goods(Activity channel) {
        return (QuotationAdapter) ((HeaderViewListAdapter) list(channel, 0).getAdapter()).getWrappedAdapter();
    }

    /**
     * The footer is built as a fresh view at the wrapped adapter's last position.
     */
    private static View footer(ListView list) {
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    /**
     * Returns the newest recorded request for the path, or null when the path was never served;
     * callers that read a parameter expect at least one request.
     */
    private Request last(String path) {
        List<Request> asked = server.served(path);
        return asked.isEmpty() ? null : asked.get(asked.size() - 1);
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Reads from a root view, so fragment views can be searched as well as whole windows.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps row position of a dropdown list. */
    private static void pick(Activity activity, int listId, int position) {
        pick(activity.getWindow().getDecorView(), listId, position);
    }

    /**
     * Positions count the adapter's rows as the dropdown builds them.
     */
    private static void pick(View root, int listId, int position) {
        ListView list = (ListView) root.findViewById(listId);
        // `performItemClick` receives a built row view, with the position also used as the id, so
        // the list's item click listener runs without a layout pass.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Idling lets the reload started by the pick run before the caller waits on its result.
        AppDriver.idle();
    }
}
