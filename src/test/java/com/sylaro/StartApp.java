package com.sylaro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.sylaro.server.PushService;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The start: `mvn -B -q test -Dtest=StartApp`. Starts the backend replacement, launches the
 * manifest's launcher activity, lets the splash run to the home screen (first start of this
 * version: through the guide pages), runs the push service it started, then starts the app a
 * second time (straight to home). Prints each screen's class and visible texts and saves its
 * picture under target/screens/ (or the build.dir given to Maven).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private final File dir = new File(System.getProperty("build.dir", "target"), "screens");
    private int shot;
    private StubServer server;

    @Test
    public void start() throws Exception {
        server = StubServer.start();
        System.out.println("backend replacement on 127.0.0.1:" + server.port());

        System.out.println("\n== first start of this version");
        Activity splash = AppDriver.launch();
        AppDriver.settle(server);
        show(splash, "splash");

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service != null && PushService.class.getName().equals(service.getComponent().getClassName())) {
            Robolectric.buildService(PushService.class, service).create().startCommand(0, 1);
            AppDriver.settle(server);
            NotificationManager nm = (NotificationManager) splash.getSystemService(Context.NOTIFICATION_SERVICE);
            System.out.println("PushService polled the messages: " + shadowOf(nm).getAllNotifications().size()
                    + " notifications");
        }

        Activity home;
        View guide = splash.findViewById(R.id.introduceFv);
        if (guide.getVisibility() == View.VISIBLE) {
            AppDriver.idleFor(800);
            ViewPager pager = (ViewPager) splash.findViewById(R.id.vp_guide);
            int pages = pager.getAdapter().getCount();
            for (int i = 0; i < pages; i++) {
                pager.setCurrentItem(i, false);
                AppDriver.idle();
                show(splash, "guide page " + (i + 1));
            }
            lastPage(pager).performClick();
            home = AppDriver.next(splash);
        } else {
            AppDriver.idleFor(2000);
            home = AppDriver.next(splash);
        }
        AppDriver.settle(server);
        show(home, "home");

        View homeGuide = home.findViewById(R.id.guide_home_iv);
        if (homeGuide.getVisibility() == View.VISIBLE) {
            while (homeGuide.getVisibility() == View.VISIBLE) {
                homeGuide.performClick();
            }
            AppDriver.settle(server);
            show(home, "home, guide pictures tapped away");
        }
        ScrollView scroll = firstScrollView(home.findViewById(R.id.home_page_fl));
        if (scroll != null) {
            scroll.fullScroll(View.FOCUS_DOWN);
            AppDriver.settle(server);
            show(home, "home, scrolled down");
            scroll.fullScroll(View.FOCUS_UP);
        }
        home.findViewById(R.id.my_tab_tv).performClick();
        AppDriver.settle(server);
        show(home, "personal centre");
        View myGuide = home.findViewById(R.id.guide_my_iv);
        if (myGuide.getVisibility() == View.VISIBLE) {
            myGuide.performClick();
            AppDriver.idle();
            show(home, "personal centre, guide picture closed");
        }
        home.findViewById(R.id.home_tab_tv).performClick();
        AppDriver.idle();

        System.out.println("\n== a later start of the same version");
        Activity splash2 = AppDriver.launch();
        AppDriver.settle(server);
        show(splash2, "splash");
        AppDriver.idleFor(2000);
        Activity home2 = AppDriver.next(splash2);
        AppDriver.settle(server);
        show(home2, "home");
    }

    private static ScrollView firstScrollView(View view) {
        if (view instanceof ScrollView) {
            return (ScrollView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ScrollView found = firstScrollView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The last guide page (the one that shows the enter button). */
    private static View lastPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(R.id.bt_guide_enter).getVisibility() == View.VISIBLE) {
                return page;
            }
        }
        throw new AssertionError("no guide page shows the enter button");
    }

    private void show(Activity activity, String what) throws Exception {
        shot++;
        String name = String.format("%02d-%s.png", shot, activity.getClass().getSimpleName());
        File png = AppDriver.screenshot(activity, new File(dir, name));
        List<String> texts = AppDriver.texts(activity);
        System.out.println("\n[" + shot + "] " + activity.getClass().getName() + " (" + what + ") -> " + png.getPath());
        System.out.println("    texts: " + String.join(" | ", texts));
    }
}
