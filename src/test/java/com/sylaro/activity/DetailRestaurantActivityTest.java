/*
 * Robolectric tests of DetailRestaurantActivity against a per-test StubServer: its rows, likes,
 * favourites, reviews, sharing and the screens its rows open. open builds the activity from the
 * extras a list row sends and keeps its controller so a test can later pause and resume it. click
 * taps a view, idles and returns the activity that was started, login sets the MainApplication
 * user fields directly, and layoutToast reads a toast whose text sits in a custom view. Two tests
 * re-route a stub path and put the standard route back in a finally block.
 */
package com.sylaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sylaro.AppDriver;
import com.sylaro.R;
import com.sylaro.common.MainApplication;
import com.sylaro.entity.ListItemInfoForFavInfo;
import com.sylaro.fragment.ShareFragment;

import java.util.List;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Request;
import stubserver.Response;
import stubserver.Routes;
import stubserver.StubServer;

/** The restaurant detail (the main case of the detail screens) and what it opens. */
@RunWith(RobolectricTestRunner.class)
public class DetailRestaurantActivityTest {
    private StubServer server;
    /**
     * Holds the controller of the latest open only; a test that opens twice can pause and resume
     * just the second screen.
     */
    private ActivityController<DetailRestaurantActivity> controller;

    @Before
    public void setUp() throws Exception {
        AppDriver.freshInstall();
        server = StubServer.start();
    }

    /** Opens the restaurant detail as a list row does, and lets its requests answer. */
    private DetailRestaurantActivity open(String id, String name) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DetailRestaurantActivity.class);
        i.putExtra("FID", "Restaurant");
        i.putExtra("shopId", id);
        i.putExtra("shopName", name);
        i.putExtra("channelName", "餐饮");
        // r1 opens with category 1, and every other id with category 2.
        i.putExtra("categoryId", id.equals("r1") ? "1" : "2");
        controller = Robolectric.buildActivity(DetailRestaurantActivity.class, i).setup();
        AppDriver.settle(server);
        return controller.get();
    }

    /**
     * Taps the view, idles, and returns the activity the tap started, as reported by
     * AppDriver.next.
     */
    private Activity click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        AppDriver.idle();
        return AppDriver.next(a);
    }

    private static void login() {
        // Sets only the static login fields, with no request and no login screen; the display name
        // set here is the one the review checks later expect.
        MainApplication.isLogin = true;
        MainApplication.userId = "1";
        MainApplication.displayName = "港岛小游";
    }

    private static String layoutToast() {
        Toast t = ShadowToast.getLatestToast();
        // The refusal toasts use a custom view, so their text is read from its msg TextView rather
        // than from the toast's own text.
        return ((TextView) t.getView().findViewById(R.id.msg)).getText().toString();
    }

    @Test
    public void aPullCancelledByAParentSpringsBack() {
        DetailRestaurantActivity a = open("r1", "龙景轩 Lung King Heen");
        ViewGroup scroll = (ViewGroup) a.findViewById(R.id.custom_scrollview_sv);
        long t = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int k = 1; k <= 5; k++) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 16, MotionEvent.ACTION_MOVE, 100, 100 + k * 40, 0));
        }
        assertTrue(scroll.getChildAt(0).getTop() > 0);
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_CANCEL, 100, 300, 0));
        AppDriver.idleFor(1000);
        assertEquals(0, scroll.getChildAt(0).getTop());
    }

    @Test
    public void showsThePlaceWithItsRowsPicturesAndFirstReview() {
        DetailRestaurantActivity a = open("r1", "龙景轩 Lung King Heen");
        assertEquals("龙景轩 Lung King Heen", AppDriver.text(a, R.id.title_txt));
        assertEquals("餐饮", AppDriver.text(a, R.id.zhuleibieTv));
        assertEquals("米其林餐厅", AppDriver.text(a, R.id.zileibieTv));
        // The rating is a float, so it is compared within 0.01.
        assertEquals(5f, ((RatingBar) a.findViewById(R.id.xingxingRb)).getRating(), 0.01f);
        // The picture pager has one page per picture; r1 has two.
        assertEquals(2, ((ViewPager) a.findViewById(R.id.tipsViewPaper)).getAdapter().getCount());
        assertEquals("米其林三星粤菜餐厅，可俯瞰维多利亚港。", AppDriver.text(a, R.id.jianjieDetailTv).trim());
        assertEquals("免费WiFi", AppDriver.text(a, R.id.wifiTv));
        assertEquals("龙虾饺、烧鹅、蟹肉炒饭", AppDriver.text(a, R.id.dishesTv));
        assertEquals("800", AppDriver.text(a, R.id.renjunTv));
        assertEquals("12", AppDriver.text(a, R.id.zanTv));
        // The same review count shows in two formats, and with reviews present the noPingjia
        // placeholder is gone.
        assertEquals("评论(2)", AppDriver.text(a, R.id.pingjiaCountTv));
        assertEquals("2条评论", AppDriver.text(a, R.id.toppingjiaCountTv));
        assertEquals("港岛小游", AppDriver.text(a, R.id.pingjiaNameTv));
        assertEquals(View.GONE, a.findViewById(R.id.noPingjia).getVisibility());
    }

    @Test
    public void likesOnceWithTheServersCountAndRefusesASecondLike() throws Exception {
        DetailRestaurantActivity a = open("r2", "添好运 Tim Ho Wan");
        // The baseline is read from the screen, so the check holds for any like count the stub
        // starts r2 with.
        int before = Integer.parseInt(AppDriver.text(a, R.id.zanTv));
        a.findViewById(R.id.zanLv).performClick();
        AppDriver.settle(server);
        assertEquals(String.valueOf(before + 1), AppDriver.text(a, R.id.zanTv));
        // Counted after the first like; the second tap must send no like request, show the refusal
        // toast and leave the count one above the baseline.
        int likes = server.served("/api/mobile/likeRestaurantData").size();

        a.findViewById(R.id.zanLv).performClick();
        AppDriver.settle(server);
        assertEquals("你已经赞过了！", ShadowToast.getTextOfLatestToast());
        assertEquals(likes, server.served("/api/mobile/likeRestaurantData").size());
        assertEquals(String.valueOf(before + 1), AppDriver.text(a, R.id.zanTv));
    }

    @Test
    public void favouriteTogglesItsRowInFinalDb() {
        DetailRestaurantActivity a = open("r1", "龙景轩 Lung King Heen");
        FinalDb db = FinalDb.create(a);
        // The favourite row is found by its key column.
        String where = "key='Restaurant1r1'";
        // The first tap adds exactly one row, carrying channel id 9 and the shop name; the second
        // tap removes it.
        a.findViewById(R.id.markBtn).performClick();
        List<ListItemInfoForFavInfo> rows = db.findAllByWhere(ListItemInfoForFavInfo.class, where);
        assertEquals(1, rows.size());
        assertEquals("9", rows.get(0).channel_id);
        assertEquals("龙景轩 Lung King Heen", rows.get(0).name);

        a.findViewById(R.id.markBtn).performClick();
        assertTrue(db.findAllByWhere(ListItemInfoForFavInfo.class, where).isEmpty());
    }

    @Test
    public void reviewListShowsEveryReview() throws Exception {
        Activity list = click(open("r1", "龙景轩 Lung King Heen"), R.id.pingjiaLv);
        assertTrue(list instanceof PingjiaListActivity);
        AppDriver.settle(server);
        ListView lv = (ListView) list.findViewById(R.id.pingjia_list_lv);
        // Both reviews must reach the adapter; the second row is built with the adapter's getView,
        // so the check does not depend on which rows the ListView has laid out.
        assertEquals(2, lv.getAdapter().getCount());
        View second = lv.getAdapter().getView(1, null, lv);
        assertEquals("匿名", ((TextView) second.findViewById(R.id.pingjiaNameTv)).getText().toString());
        assertEquals("价格偏高，服务很好。", ((TextView) second.findViewById(R.id.pingjiaTv)).getText().toString());
    }

    @Test
    public void writingAReviewNeedsALogin() throws Exception {
        // Baseline of review posts taken before anything opens; r4's noPingjia row leads to the
        // review form.
        int posted = server.served("/mobile/scoreRestaurantData").size();
        Activity form = click(open("r4", "r4"), R.id.noPingjia);
        assertTrue(form instanceof PingjiaActivity);
        // Logged out, the submit tap must start LoginFragmentActivity and post nothing.
        Activity next = click(form, R.id.topPingjiaLv);
        assertTrue(next instanceof LoginFragmentActivity);
        assertEquals(posted, server.served("/mobile/scoreRestaurantData").size());
    }

    @Test
    public void anEmptyOrTooLongReviewIsRefused() throws Exception {
        login();
        int posted = server.served("/mobile/scoreRestaurantData").size();
        Activity form = click(open("r4", "r4"), R.id.noPingjia);
        form.findViewById(R.id.topPingjiaLv).performClick();
        assertEquals("请输入评论!", layoutToast());
        ((EditText) form.findViewById(R.id.dianpingEd)).setText(new String(new char[101]).replace('\0', '好'));
        form.findViewById(R.id.topPingjiaLv).performClick();
        assertEquals("评论字数不能超过100!", layoutToast());
        AppDriver.settle(server);
        // After both refusals no review was posted and the form stays open.
        assertEquals(posted, server.served("/mobile/scoreRestaurantData").size());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aWrittenReviewShowsOnTheDetailAndInTheList() throws Exception {
        login();
        // r3 starts with no reviews, so the new one is the only one.
        DetailRestaurantActivity detail = open("r3", "莲香楼");
        assertEquals("评论(0)", AppDriver.text(detail, R.id.pingjiaCountTv));
        Activity form = click(detail, R.id.noPingjia);
        ((RatingBar) form.findViewById(R.id.pingjiaRb)).setRating(3.5f);
        ((EditText) form.findViewById(R.id.dianpingEd)).setText("一盅两件，很地道");
        form.findViewById(R.id.topPingjiaLv).performClick();
        AppDriver.settle(server);
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        List<Request> posted = server.served("/mobile/scoreRestaurantData");
        assertEquals("3.5", posted.get(posted.size() - 1).param("score"));

        // The detail shows the new review only after its controller is paused and resumed and the
        // server settled; the name shown is the one login set.
        controller.pause().resume();
        AppDriver.settle(server);
        assertEquals("评论(1)", AppDriver.text(detail, R.id.pingjiaCountTv));
        assertEquals("一盅两件，很地道", AppDriver.text(detail, R.id.pingjiaTv));
        assertEquals("港岛小游", AppDriver.text(detail, R.id.pingjiaNameTv));
    }

    @Test
    public void sharingGoesThroughTheShareSheet() {
        DetailRestaurantActivity a = open("r1", "龙景轩 Lung King Heen");
        a.findViewById(R.id.shareLv).performClick();
        AppDriver.idle();
        // The share sheet is added under the empty tag.
        ShareFragment sheet = (ShareFragment) a.getFragmentManager().findFragmentByTag("");
        assertNotNull(sheet);
        // Tapping one share button must end with the success toast.
        sheet.getView().findViewById(R.id.btn_share_sina_weibo).performClick();
        AppDriver.idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneRowOpensTheDialer() throws Exception {
        DetailRestaurantActivity a = open("r1", "龙景轩 Lung King Heen");
        a.findViewById(R.id.phoneLv).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone row starts a dial intent carrying the shop's number as a tel URI.
        assertEquals("tel:3196 8880", dial.getData().toString());
    }

    @Test
    public void addressRowOpensThePlaceOnTheMap() throws Exception {
        Activity map = click(open("r1", "龙景轩 Lung King Heen"), R.id.addressLv);
        assertTrue(map instanceof AddressActivity);
        // The map screen receives the latitude as a string extra.
        assertEquals("22.2819", map.getIntent().getStringExtra("latitude"));
        assertEquals("龙景轩 Lung King Heen", AppDriver.text(map, R.id.title_txt));
        assertEquals("中环金融街8号四季酒店四楼", AppDriver.text(map, R.id.textTv));
    }

    @Test
    public void routeRowShowsTheRouteAndItsMap() throws Exception {
        Activity route = click(open("r1", "龙景轩 Lung King Heen"), R.id.luxianLv);
        assertTrue(route instanceof LuxianActivity);
        assertEquals("港铁香港站E1出口，经国际金融中心步行约8分钟", AppDriver.text(route, R.id.luxianTv));
        // The route screen gets the map image URL as an extra and fetches it from the stub.
        assertEquals("http://www.cityguide.example/upload/map/r1.png", route.getIntent().getStringExtra("url"));
        AppDriver.settle(server);
        assertFalse(server.served("/upload/map/r1.png").isEmpty());
    }

    @Test
    public void textRowsOpenInFull() throws Exception {
        DetailRestaurantActivity a = open("r1", "龙景轩 Lung King Heen");
        Activity dishes = click(a, R.id.dishesLv);
        assertTrue(dishes instanceof IntroductionActivity);
        assertEquals("龙景轩 Lung King Heen", AppDriver.text(dishes, R.id.title_txt));
        // Opened from the dishes row the subtitle is hidden; opened from the description it is
        // visible.
        assertEquals(View.GONE, dishes.findViewById(R.id.subNameTv).getVisibility());
        assertEquals("龙虾饺、烧鹅、蟹肉炒饭", AppDriver.text(dishes, R.id.introductionTv));

        Activity description = click(a, R.id.jianjieDetailTv);
        assertEquals(View.VISIBLE, description.findViewById(R.id.subNameTv).getVisibility());
        assertEquals("米其林三星粤菜餐厅，可俯瞰维多利亚港。", AppDriver.text(description, R.id.introductionTv).trim());
    }

    @Test
    public void aPictureOpensTheViewerWithPreviousAndNext() throws Exception {
        DetailRestaurantActivity a = open("r1", "龙景轩 Lung King Heen");
        // The picture's page view is not an activity, so the three-argument click taps inside it
        // and reads the started activity from the detail.
        Activity viewer = click(a.photoViews.get(0), R.id.img, a);
        assertTrue(viewer instanceof TouchImageViewActivity);
        assertEquals(2, viewer.getIntent().getStringArrayExtra("data").length);
        // The viewer gets both picture URLs; on the first picture only next shows, and after next,
        // on the second, only prev shows.
        assertEquals(View.GONE, viewer.findViewById(R.id.prev).getVisibility());
        viewer.findViewById(R.id.next).performClick();
        AppDriver.idle();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.tipsViewPaper)).getCurrentItem());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.prev).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.next).getVisibility());
    }

    /**
     * Same as the two-argument click, but the view tapped and the activity that starts the next
     * screen are given separately.
     */
    private Activity click(View page, int id, Activity owner) throws Exception {
        page.findViewById(id).performClick();
        AppDriver.idle();
        return AppDriver.next(owner);
    }

    @Test
    public void detailFallsBackToTheStoredBodyWhenTheRequestFails() throws Exception {
        // A first open with the standard route comes before the failing one.
        open("r1", "龙景轩 Lung King Heen");
        String host = "www.cityguide.example";
        String path = "/api/mobile/getRestaurantDetail";
        int asked = server.served(path).size();
        // From here the detail request answers 503.
        server.route(host, path, q -> Response.text(503, "down"));
        try {
            DetailRestaurantActivity a = open("r1", "龙景轩 Lung King Heen");
            // The failing request was sent exactly once, yet the rows still show the data of the
            // first open.
            assertEquals(asked + 1, server.served(path).size());
            assertEquals("米其林餐厅", AppDriver.text(a, R.id.zileibieTv));
            assertEquals("免费WiFi", AppDriver.text(a, R.id.wifiTv));
        } finally {
            // The standard route is put back even if an assertion fails.
            server.route(host, path, q -> Routes.details.detail("Restaurant", q));
        }
    }
}
