/*
 * Robolectric tests of the detail screens other than the restaurant one, each run against a
 * per-test StubServer. open builds any of them with the list-row extras, an empty channel name and
 * the given category, then settles the server before returning. The tests check the rows each
 * screen shows, how its request is sent, the WebView content and the screens its rows or pictures
 * open.
 */
package com.sylaro.activity;

import static com.sylaro.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sylaro.AppDriver;
import com.sylaro.R;
import com.sylaro.fragment.ShareFragment;
import com.sylaro.fragment.WebViewFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Request;
import stubserver.Response;
import stubserver.Routes;
import stubserver.StubServer;

/** The detail screens whose rows or calls differ from the restaurant's. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        AppDriver.freshInstall();
        server = StubServer.start();
    }

    /**
     * Generic over the screen class, so each test gets its own activity type back without casts.
     */
    private <T extends Activity> T open(Class<T> screen, String fid, String id, String name, String categoryId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen);
        i.putExtra("FID", fid);
        i.putExtra("shopId", id);
        i.putExtra("shopName", name);
        i.putExtra("channelName", "");
        i.putExtra("categoryId", categoryId);
        T a = Robolectric.buildActivity(screen, i).setup().get();
        AppDriver.settle(server);
        return a;
    }

    @Test
    public void mallDetailIsPostedAndItsShopCategoriesOpenTheShopList() throws Exception {
        DetailShoppingActivity mall = open(DetailShoppingActivity.class, "Shopping", "s1", "时代广场 Times Square", "101");
        // The first mall-detail request must be a POST.
        assertEquals("POST", server.served("/ddhk/mobile/getShoppingDetail").get(0).method);
        assertEquals("周末人多，建议上午前往", text(mall, R.id.tipsTv));

        // Tapping the top layout shows the shop categories: three rows, the first labelled with
        // its name and a count.
        mall.findViewById(R.id.base_detail2_top_layout).performClick();
        ViewGroup shops = (ViewGroup) mall.findViewById(R.id.shangjiaCantainer);
        assertEquals(3, shops.getChildCount());
        assertEquals("化妆品(2)", text(mall, R.id.shangjiaNameTv));
        shops.getChildAt(0).performClick();
        Activity list = AppDriver.next(mall);
        assertTrue(list instanceof ChannelShoppingActivity);
        AppDriver.settle(server);
        List<Request> asked = server.served("/app/mobile/getShoppingDataList");
        // The shop list must ask with the mall's id and the first category's id 203, read from the
        // latest request.
        assertEquals("s1", asked.get(asked.size() - 1).param("mallId"));
        assertEquals("203", asked.get(asked.size() - 1).param("categoryId"));

        mall.findViewById(R.id.wangzhiLv).performClick();
        Activity web = AppDriver.next(mall);
        // The website row opens WebActivity, whose WebView must load the mall's site.
        assertTrue(web instanceof WebActivity);
        assertEquals("http://www.timessquare.example",
                shadowOf((WebView) web.findViewById(R.id.mywebview)).getLastLoadedUrl());
    }

    @Test
    public void tripJournalShowsItsHtmlAndItsPicturesOpenTheViewer() throws Exception {
        DetailTripJournalActivity a = open(DetailTripJournalActivity.class, "TripJournal", "j1", "药妆扫货全攻略", "1");
        WebViewFragment fragment = (WebViewFragment) a.getFragmentManager().findFragmentById(R.id.webView_fragment);
        WebView web = (WebView) fragment.getView().findViewById(R.id.webView);
        // The journal arrives as HTML passed to loadDataWithBaseURL; its pictures appear as
        // full-width img tags with relative sources.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<img width=\"100%\" src=\"upload/journal/j1_1.jpg\">"));
        assertEquals(3, ((ViewPager) a.findViewById(R.id.tipsViewPaper)).getAdapter().getCount());
        assertEquals("评论(1)", text(a, R.id.pingjiaCountTv));
        assertEquals("港岛小游", text(a, R.id.pingjiaNameTv));

        // The page's JavaScript bridge is registered as kdhk; calling clickImg on it stands in for
        // tapping a picture, and the viewer must receive that URL first.
        WebViewFragment.JavascriptInterface page = (WebViewFragment.JavascriptInterface) shadowOf(web).getJavascriptInterface("kdhk");
        page.clickImg("http://www.travelguide.example/upload/journal/j1_1.jpg");
        Activity viewer = AppDriver.next(a);
        assertTrue(viewer instanceof TouchImageViewActivity);
        assertEquals("http://www.travelguide.example/upload/journal/j1_1.jpg", viewer.getIntent().getStringArrayExtra("data")[0]);
    }

    @Test
    public void aTripJournalWithoutContentIsShared() throws Exception {
        String host = "www.travelguide.example";
        String path = "/api/mobile/getTripJournalDetail";
        // A body with only id, name and categoryIds; the share row must still open the
        // ShareFragment.
        server.route(host, path, q -> Response.text(200, "{\"resultList\":[{\"id\":\"j1\",\"name\":\"药妆扫货全攻略\",\"categoryIds\":\"1\"}]}"));
        try {
            DetailTripJournalActivity a = open(DetailTripJournalActivity.class, "TripJournal", "j1", "药妆扫货全攻略", "1");
            a.findViewById(R.id.shareLv).performClick();
            AppDriver.idle();
            assertTrue(a.getFragmentManager().findFragmentByTag("") instanceof ShareFragment);
        } finally {
            // The standard route is restored even when an assertion fails.
            server.route(host, path, q -> Routes.details.detail("TripJournal", q));
        }
    }

    @Test
    public void venueShowsItsRowsAndReviewCounts() {
        DetailVenueActivity a = open(DetailVenueActivity.class, "Venue", "v1", "陈奕迅演唱会", "1");
        assertEquals("香港体育馆（红馆）", text(a, R.id.placeTv));
        assertEquals("英皇娱乐", text(a, R.id.organizersTv));
        assertEquals("评论(1)", text(a, R.id.pingjiaCountTv));
        assertEquals("1条评论", text(a, R.id.toppingjiaCountTv));
        assertEquals("港岛小游", text(a, R.id.pingjiaNameTv));

        // v2 has no reviews, so both formats of the count read zero.
        DetailVenueActivity none = open(DetailVenueActivity.class, "Venue", "v2", "张学友经典演唱会", "1");
        assertEquals("评论(0)", text(none, R.id.pingjiaCountTv));
        assertEquals("0条评论", text(none, R.id.toppingjiaCountTv));
    }

    @Test
    public void scenicSpotShowsItsTicketsAndSeason() {
        DetailScenicSpotActivity a = open(DetailScenicSpotActivity.class, "ScenicSpot", "p1", "太平山顶 The Peak", "3");
        // The rows specific to each screen: tickets and best season for a scenic spot, the hall
        // and tickets for an exhibition.
        assertEquals("缆车往返 HK$88", text(a, R.id.ticketTv));
        assertEquals("秋冬晴天", text(a, R.id.bestSeasonTv));
    }

    @Test
    public void exhibitionShowsItsHallAndTickets() {
        DetailExhibitionActivity a = open(DetailExhibitionActivity.class, "Exhibition", "e1", "香港美食博览", "1");
        assertEquals("展览厅1及3", text(a, R.id.hallTv));
        assertEquals("门票 HK$30", text(a, R.id.ticketInfoTv));
    }

    @Test
    public void realEstateShowsItsDeveloperAndPrice() {
        // Developer and price per square foot are the rows a real-estate detail adds.
        DetailRealEstateActivity a = open(DetailRealEstateActivity.class, "RealEstate", "h1", "港岛东中心 One Island East", "1");
        assertEquals("太古地产", text(a, R.id.developersTv));
        assertEquals("每平方尺 HK$25,000", text(a, R.id.priceTv));
    }
}
