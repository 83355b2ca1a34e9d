package com.sylaro.activity;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.sylaro.AppDriver;
import com.sylaro.R;
import com.sylaro.adapter.TitledFragmentPagerAdapter;
import com.sylaro.common.MainApplication;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Routes;
import stubserver.StubServer;

/**
 * For tests of screens that need a signed-in user: the server gets the user, and the login goes
 * through the real login screen, which stores the user as the app does.
 */
public final class LoginSupport {
    private LoginSupport() {
    }

    /** Gives the server this user (phone, password, nickname) and logs in with the login screen. */
    public static void logIn(String phone, String password, String name) throws Exception {
        StubServer.start();
        Routes.account.addUser(phone, password, name);
        Activity login = Robolectric.buildActivity(LoginFragmentActivity.class).setup().get();
        AppDriver.idle();
        View page = page(login, 0);
        ((EditText) page.findViewById(R.id.e1)).setText(phone);
        ((EditText) page.findViewById(R.id.e2)).setText(password);
        page.findViewById(R.id.login).performClick();
        if (!AppDriver.waitFor(() -> MainApplication.isLogin && login.isFinishing())) {
            throw new AssertionError("login refused: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The view of a tab of the login screen: 0 login, 1 register. */
    public static View page(Activity login, int tab) {
        ViewPager pager = (ViewPager) login.findViewById(R.id.vPager);
        return ((TitledFragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }
}
