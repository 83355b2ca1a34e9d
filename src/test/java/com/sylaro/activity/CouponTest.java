/*
 * Robolectric tests that drive the coupon screens against a StubServer started per test, after
 * AppDriver.freshInstall resets the app. Each test reaches a screen by clicks or
 * Robolectric.buildActivity and waits with AppDriver.waitFor until the adapters hold the stub's
 * data. It then checks the texts shown, the parameters of the requests the server recorded and the
 * intents the screens started. The private helpers carry the shared steps: loaded waits for the
 * grid's first page of ten and the category picker, detail taps a grid cell and waits for the
 * detail, tapped reads the coupon from the next started intent, and click, swipeUp and
 * pullToRefresh stand in for the user's gestures. Tests that need a user call LoginSupport.logIn
 * before opening any screen.
 */
package com.sylaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylaro.AppDriver;
import com.sylaro.R;
import com.sylaro.common.MainApplication;
import com.sylaro.entity.CouponInfo;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Routes;
import stubserver.StubServer;

/** Coupons and cards: the coupon grid, a coupon's detail and receiving it, my coupons, my cards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CouponTest {
    /**
     * The paths the tests look up in server.served and AppDriver.last; a request counts only if
     * its recorded path equals one of these strings.
     */
    private static final String GET_COUPONS = "/server/api/coupon/public/getCoupons";
    private static final String OBTAIN = "/server/api/coupon/custom/obtainCoupon";
    private static final String MY_COUPONS = "/server/api/coupon/custom/getMyCoupons";

    /**
     * Replaced in every setUp, so no test reads another test's requests through it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        AppDriver.freshInstall();
        server = StubServer.start();
    }

    /**
     * Follows the home screen's coupon button into the grid, then checks three things: a
     * pull-to-refresh goes back to page 1, a category pick filters by that category, and a tapped
     * cell opens its coupon.
     */
    @Test
    public void theHomeCouponEntranceOpensTheGridWhichRefreshesFiltersAndOpensTheCouponTapped() throws Exception {
        Activity home = home();
        home.findViewById(R.id.to_coupon_btn).performClick();
        Activity grid = AppDriver.next(home);
        GridView gridView = loaded(grid);
        assertTrue(AppDriver.texts(grid).contains("翠华餐厅 满100减20"));

        // The grid's first load has already asked for coupons, so the refresh is recognised by the
        // count growing past this baseline, not by the presence of any request.
        int asked = server.served(GET_COUPONS).size();
        pullToRefresh(grid);
        assertTrue(AppDriver.waitFor(() -> server.served(GET_COUPONS).size() > asked));
        AppDriver.settle(server);
        // After the refresh the latest request must ask for pageIndex 1.
        assertEquals("1", AppDriver.last(server, GET_COUPONS).param("pageIndex"));
        assertEquals(10, gridView.getCount()); // page 1 again, in place of what was shown

        ListView picker = (ListView) grid.findViewById(R.id.type_lv);
        assertEquals(4, picker.getCount()); // 全部 and the server's three
        // The right button shows the category list; picking a row must hide it again.
        grid.findViewById(R.id.right_btn).performClick();
        AppDriver.idle();
        assertTrue(picker.isShown());
        click(picker, 2); // 购物
        // Picker row 2 must give a filtered grid of 4 cells, a request with categoryId 2 and the
        // picked name in right_tv.
        assertTrue(AppDriver.waitFor(() -> gridView.getCount() == 4));
        assertEquals("2", AppDriver.last(server, GET_COUPONS).param("categoryId"));
        assertEquals("购物", ((TextView) grid.findViewById(R.id.right_tv)).getText().toString());
        assertFalse(picker.isShown());

        click(gridView, 0);
        // Cell 0 of the filtered grid carries coupon 103.
        assertEquals(103, tapped(grid).getCouponId());
    }

    @Test
    public void aTapAfterLoadMoreOpensTheCouponTapped() throws Exception {
        // Built directly, skipping the home screen; loaded still waits for the first page.
        Activity grid = Robolectric.buildActivity(CouponAct.class).setup().get();
        GridView gridView = loaded(grid);
        swipeUp(gridView);
        // A swipe up past the end loads page 2, whose two coupons bring the grid from 10 to 12
        // cells.
        assertTrue(AppDriver.waitFor(() -> gridView.getCount() == 12));
        assertEquals("2", AppDriver.last(server, GET_COUPONS).param("pageIndex"));

        // Cell 11 is the last of page 2; click maps it onto the scrolled grid's visible children,
        // and the intent must carry coupon 112.
        click(gridView, 11);
        assertEquals(112, tapped(grid).getCouponId());
    }

    @Test
    public void aCouponsDetailShowsItsCountsReceivesItAndShares() throws Exception {
        // The user is logged in before the detail opens, so the receive button receives instead of
        // leading to login.
        LoginSupport.logIn("13655500001", "pw123456", "券友");
        Activity detail = detail(0); // 翠华餐厅
        List<String> texts = AppDriver.texts(detail);
        assertTrue(texts.contains("有效日期：2031-12-31"));
        // The read count shows as digits followed by a plus sign, so it is matched by pattern
        // rather than by an exact value.
        assertTrue(texts.stream().anyMatch(t -> t.matches("阅读人数：\\d+\\+")));
        assertTrue(texts.contains("剩余数量：200"));

        TextView get = (TextView) detail.findViewById(R.id.get_txt);
        get.performClick();
        // Receiving is confirmed three ways: the button reads 已领取 and is disabled, a success toast
        // shows, and the stub's coupon route records coupon 101 for this user.
        assertTrue(AppDriver.waitFor(() -> "已领取".contentEquals(get.getText())));
        assertEquals("领取成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(get.isEnabled());
        assertTrue(Routes.coupons.received(MainApplication.userId, 101));

        // The share row must open a dialog.
        detail.findViewById(R.id.shareLv).performClick();
        AppDriver.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCouponReceivedOnceCantBeReceivedAgain() throws Exception {
        LoginSupport.logIn("13655500002", "pw123456", "券友");
        Activity first = detail(1); // 添好运, 100 of them
        first.findViewById(R.id.get_txt).performClick();
        assertTrue(AppDriver.waitFor(() -> "已领取".contentEquals(((TextView) first.findViewById(R.id.get_txt)).getText())));

        // A second detail for the same coupon, opened afresh, must show the received state and a
        // remaining count one below the 100 it started with.
        Activity again = detail(1);
        TextView get = (TextView) again.findViewById(R.id.get_txt);
        assertEquals("已领取", get.getText().toString());
        assertFalse(get.isEnabled());
        assertTrue(AppDriver.texts(again).contains("剩余数量：99"));
    }

    @Test
    public void receivingLoggedOutOpensLogin() throws Exception {
        Activity detail = detail(0);
        // Baseline of receive requests; a logged-out tap must start LoginFragmentActivity and,
        // once settle has let any pending request through, leave this count unchanged.
        int obtained = server.served(OBTAIN).size();
        detail.findViewById(R.id.get_txt).performClick();
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginFragmentActivity.class.getName(), login.getComponent().getClassName());
        AppDriver.settle(server);
        assertEquals(obtained, server.served(OBTAIN).size());
    }

    @Test
    public void thePersonalCentreOpensMyCouponsWithTheAvailableOnesAndTheUseRules() throws Exception {
        // Reaches my coupons the way a user does: the my tab, then the my coupons row of the
        // personal centre.
        LoginSupport.logIn("13900000000", "pass1234", "");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.my_tab_tv).performClick();
        AppDriver.idle();
        home.findViewById(R.id.personal_MyCoupons_rv).performClick();
        Activity mine = AppDriver.next(home);
        assertTrue(mine instanceof MyCouponAct);
        GridView available = tab(mine, 0);
        // Tab 0 holds the one available coupon, and its request carries couponType 0.
        assertTrue(AppDriver.waitFor(() -> available.getCount() == 1));
        AppDriver.idle();
        assertTrue(AppDriver.texts(mine).contains("海港城 满500送50"));
        assertEquals("0", AppDriver.last(server, MY_COUPONS).param("couponType"));

        // The commit row opens the use rules screen, whose text starts with the coupon question.
        mine.findViewById(R.id.commit_ll).performClick();
        Activity rules = AppDriver.next(mine);
        assertTrue(rules instanceof UseRegulationsAct);
        assertTrue(AppDriver.texts(rules).stream().anyMatch(t -> t.startsWith("Q：什么是优惠券？")));
    }

    @Test
    public void anExpiredCouponLandsInTheExpiredTabAndItsDetailSaysSo() throws Exception {
        LoginSupport.logIn("13900000000", "pass1234", "");
        Activity mine = Robolectric.buildActivity(MyCouponAct.class).setup().get();
        ((ViewPager) mine.findViewById(R.id.view_pager)).setCurrentItem(1);
        AppDriver.idle();
        GridView expired = tab(mine, 1);
        assertTrue(AppDriver.waitFor(() -> expired.getCount() == 1));
        AppDriver.idle();
        // The grid's items are CouponData, so the expired coupon's id is read straight from the
        // adapter.
        assertEquals(201, ((CouponInfo.CouponData) expired.getItemAtPosition(0)).getCouponId());

        click(expired, 0);
        Activity detail = AppDriver.next(mine);
        TextView get = (TextView) detail.findViewById(R.id.get_txt);
        // The detail opened from the expired tab labels its button 已过期.
        assertTrue(AppDriver.waitFor(() -> "已过期".contentEquals(get.getText())));
    }

    @Test
    public void myCardsListTheReceivedCouponsAndOpenOne() throws Exception {
        LoginSupport.logIn("13900000000", "pass1234", "");
        Activity cards = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        ListView list = (ListView) cards.findViewById(R.id.card_listCantainer);
        // The logged-in user's received coupons fill the card list with two rows.
        assertTrue(AppDriver.waitFor(() -> list.getCount() == 2));
        AppDriver.idle();
        assertTrue(AppDriver.texts(cards).contains("又一城"));

        // getChildAt counts visible rows; with the list unscrolled, child 0 is the first row.
        list.getChildAt(0).performClick();
        Activity card = AppDriver.next(cards);
        assertTrue(card instanceof DetailMyCardActivity);
        // The card detail shows the first card's name and its validity line.
        assertEquals("海港城", ((TextView) card.findViewById(R.id.card_detail_name)).getText().toString());
        assertEquals("有效期：2031-10-31", ((TextView) card.findViewById(R.id.card_detail_date)).getText().toString());
    }

    // ---- helpers ----

    /** The grid of my coupons' tab (0 available, 1 expired). */
    private static GridView tab(Activity mine, int index) {
        // A fragment's getView stays null until its view is created, so the helper waits for it
        // before taking the grid_view out of it.
        ViewPager pager = (ViewPager) mine.findViewById(R.id.view_pager);
        Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        assertTrue(AppDriver.waitFor(() -> tab.getView() != null));
        return (GridView) tab.getView().findViewById(R.id.grid_view);
    }

    /** The home screen of a later start (no guide), its data shown. */
    private static Activity home() throws Exception {
        // The first launch's activity is discarded; the second launch's splash is run forward 2000
        // ms and the activity it starts is taken as home.
        AppDriver.launch();
        Activity splash = AppDriver.launch();
        AppDriver.idleFor(2000);
        Activity home = AppDriver.next(splash);
        // Home counts as ready once the coupon button is shown.
        assertTrue(AppDriver.waitFor(() -> home.findViewById(R.id.to_coupon_btn).isShown()));
        return home;
    }

    /** The coupon grid with its first page and the categories in. */
    private static GridView loaded(Activity grid) {
        GridView gridView = (GridView) grid.findViewById(R.id.grid_view);
        ListView picker = (ListView) grid.findViewById(R.id.type_lv);
        // Both conditions must hold: ten cells means the first page arrived, and a set picker
        // adapter means the categories arrived; the tests rely on this page size of ten.
        assertTrue(AppDriver.waitFor(() -> gridView.getCount() == 10 && picker.getAdapter() != null));
        return gridView;
    }

    /** The detail of the grid's coupon at this position, loaded. */
    private static Activity detail(int position) throws Exception {
        // Each call builds a new grid, so two calls for the same position fetch the list twice and
        // open two separate details.
        Activity grid = Robolectric.buildActivity(CouponAct.class).setup().get();
        click(loaded(grid), position);
        Activity detail = AppDriver.next(grid);
        // parent_view being shown marks the detail as loaded.
        assertTrue(AppDriver.waitFor(() -> detail.findViewById(R.id.parent_view).isShown()));
        return detail;
    }

    private static CouponInfo.CouponData tapped(Activity grid) {
        // Robolectric hands back the oldest started intent not yet read and drops it from the
        // queue, so each started activity can be read only once.
        Intent detail = shadowOf(grid).getNextStartedActivity();
        assertEquals(CouponDetailAct.class.getName(), detail.getComponent().getClassName());
        // The coupon travels under the detail_data extra as a Serializable.
        return (CouponInfo.CouponData) detail.getSerializableExtra("detail_data");
    }

    private static void click(AdapterView<?> view, int position) {
        // getChildAt counts only the views on screen, so the adapter position is shifted by the
        // first visible position: with cells 8 to 11 visible, position 11 becomes child 3.
        view.performItemClick(view.getChildAt(position - view.getFirstVisiblePosition()), position, position);
        AppDriver.idle();
    }

    /** A finger drawn up the view, released, and the fling run out. */
    private static void swipeUp(View view) {
        // One down event near the bottom, ten moves 10 ms apart each rising by a tenth of the
        // distance to y 10, then an up at 10; with a height of 500, y runs 490, 442 and so on down
        // to 10.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - i * (y - 10) / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, 10, 0));
        // 3000 ms on the clock let the fling finish and the next page load.
        AppDriver.idleFor(3000);
    }

    /**
     * What the pull-to-refresh frame does once the grid is pulled down far enough: it tells the
     * screen's handler (its header animation is left out, Robolectric's clock doesn't run it).
     */
    private static void pullToRefresh(Activity grid) throws Exception {
        PtrFrameLayout frame = (PtrFrameLayout) grid.findViewById(R.id.pull_grid_view);
        // Reads the frame's private mPtrHandler by reflection; if the library renames that field,
        // getDeclaredField throws and the test fails.
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler) handler.get(frame)).onRefreshBegin(frame);
    }
}
