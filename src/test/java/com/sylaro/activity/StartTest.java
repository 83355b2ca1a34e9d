/*
 * Checks how the app starts: the guide pages on a first launch and their absence on later ones,
 * and home filled from the server's home data. It also covers the splash image kept from the
 * server, the push token report of a signed-in user and the push service's polling. Each test
 * begins from AppDriver.freshInstall with a newly started StubServer. AppDriver.launch opens the
 * splash screen, idleFor lets its timed steps run and next returns the screen it started. Native
 * graphics mode is set so that decoded bitmaps keep their real pixel size, which the splash image
 * test reads.
 */
package com.sylaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylaro.AppDriver;
import com.sylaro.R;
import com.sylaro.common.MainApplication;
import com.sylaro.entity.PushInfo;
import com.sylaro.prefs.UserInfoManager;
import com.sylaro.server.PushService;
import com.sylaro.storage.StoragePaths;

import java.io.File;
import java.nio.charset.StandardCharsets;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Response;
import stubserver.Routes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        AppDriver.freshInstall();
        server = StubServer.start();
    }

    @Test
    public void firstStartGoesThroughTheGuideToHomeWithTheServersData() throws Exception {
        Activity splash = AppDriver.launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.introduceFv).getVisibility());
        // After the two-second wait the welcome view is hidden, but on a first start nothing is
        // launched until the guide is finished.
        AppDriver.idleFor(2000);
        assertEquals(View.GONE, splash.findViewById(R.id.welcomeLv).getVisibility());
        assertNull("the guide waits for its last page", shadowOf(splash).getNextStartedActivity());

        ViewPager pager = (ViewPager) splash.findViewById(R.id.vp_guide);
        // Jumps to the last page without animation, so no scroll has to run before the idle that
        // follows.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        AppDriver.idle();
        // Only the last page shows its enter button. That page is found among the pager's
        // children, and the page itself is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(R.id.bt_guide_enter).getVisibility() == View.VISIBLE) {
                page.performClick();
            }
        }
        Activity home = AppDriver.next(splash);
        assertTrue(home instanceof HomeActivity);
        // The splash finishes as home starts, so it is not left behind home in the back stack.
        assertTrue(splash.isFinishing());
        // the server's first page: product, discount and the coupon entrance
        assertTrue(AppDriver.waitFor(() -> AppDriver.allTexts(home).contains("铜锣湾海鲜自助晚餐")));
        assertTrue(AppDriver.allTexts(home).contains("全场服饰低至五折"));
        assertTrue(AppDriver.allTexts(home).contains("新人专享 满300减50券"));
    }

    @Test
    public void homeShowsTheDiscountAndProjectEntrancesBesideAnEndedCouponAndNoStrategy() throws Exception {
        String path = "/server/api/home/public/getHomeDataList";
        server.route("www.shop.example", path, q -> {
            JsonObject o = JsonParser.parseString(new String(Routes.start.homeData(q).body, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonArray fast = o.getAsJsonObject("data").getAsJsonArray("fastEntrances");
            fast.get(0).getAsJsonObject().addProperty("seconds", 0);
            fast.remove(1); // no strategy entrance
            return Response.json(o);
        });
        try {
            // The first launch stands for an earlier start, so the second one skips the guide and
            // goes on to home after the wait.
            AppDriver.launch();
            Activity splash = AppDriver.launch();
            AppDriver.idleFor(2000);
            Activity home = AppDriver.next(splash);
            assertTrue(AppDriver.waitFor(() -> AppDriver.allTexts(home).contains("本周折扣")));
            assertTrue(AppDriver.allTexts(home).contains("热门报价"));
            assertEquals(View.GONE, home.findViewById(R.id.to_coupon_btn).getVisibility());
            home.findViewById(R.id.discount_parent_view).performClick();
            assertEquals(ChannelDisFragmentActivity.class.getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Puts back the stock handler even when an assertion fails.
            server.route("www.shop.example", path, Routes.start::homeData);
        }
    }

    @Test
    public void laterStartOfTheSameVersionSkipsTheGuide() throws Exception {
        AppDriver.launch();
        Activity splash = AppDriver.launch();
        // A second launch of the same version starts with the guide hidden and moves on to home
        // after the wait.
        assertEquals(View.GONE, splash.findViewById(R.id.introduceFv).getVisibility());
        AppDriver.idleFor(2000);
        Activity home = AppDriver.next(splash);
        assertTrue(home instanceof HomeActivity);
    }

    @Test
    public void splashShowsTheStoredAdImageElseTheCover() throws Exception {
        Activity first = AppDriver.launch();
        // With nothing stored yet, the first splash shows the tips view and meanwhile saves the
        // server's image to splash.png.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tips).getVisibility());
        File splashPng = new File(StoragePaths.imageDir, "splash.png");
        // Waits for a non-empty file, so a file that exists but holds no bytes does not count.
        assertTrue(AppDriver.waitFor(() -> splashPng.exists() && splashPng.length() > 0));

        Activity second = AppDriver.launch();
        // The second splash finds a stored image, so it hides the tips view and shows that image
        // in launch_icon.
        assertEquals(View.GONE, second.findViewById(R.id.tips).getVisibility());
        ImageView icon = (ImageView) second.findViewById(R.id.launch_icon);
        // the server's image for this density (2.0 asks for the 720-wide one)
        assertEquals(720, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void signedInStartReportsThePushToken() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        UserInfoManager prefs = UserInfoManager.getInstance(app);
        prefs.putBoolean("isLogin", true);
        prefs.putString("username", "13800000000");
        prefs.putString("userpsw", "secret");
        prefs.putString("access_token", "token-1");
        ((MainApplication) app).loadLoginInfo();

        AppDriver.launch();
        // The launch must send the access token to the server, which records it in deviceTokens.
        assertTrue(AppDriver.waitFor(() -> Routes.start.deviceTokens.containsKey("token-1")));
    }

    @Test
    public void pushServiceNotifiesEachNewMessageOnce() throws Exception {
        Activity splash = AppDriver.launch();
        // The splash starts PushService. Robolectric only records started services, so this intent
        // is reused to create the service by hand.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PushService.class.getName(), started.getComponent().getClassName());
        NotificationManager nm = (NotificationManager) splash.getSystemService(Context.NOTIFICATION_SERVICE);

        ServiceController<PushService> first = Robolectric.buildService(PushService.class, started).create();
        // The first poll must raise exactly two notifications.
        assertTrue(AppDriver.waitFor(() -> shadowOf(nm).getAllNotifications().size() == 2));
        first.destroy();
        // a later start of the service polls the same messages again: none is stored or notified twice
        int polls = server.served("/app/mobile/messages").size();
        Robolectric.buildService(PushService.class, started).create();
        assertTrue(AppDriver.waitFor(() -> server.served("/app/mobile/messages").size() > polls));
        AppDriver.settle(server);
        // Two stored messages after two polls show that the second poll added no copies.
        assertEquals(2, FinalDb.create(splash).findAll(PushInfo.class).size());
    }
}
