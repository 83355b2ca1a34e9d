/*
 * Hosts the login and registration pages as two tabs of a ViewPager and opens the tab chosen by
 * the caller.
 */
package com.sylaro.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.sylaro.util.AppUtils;
import com.sylaro.util.TabLayoutHelper;
import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.fragment.LoginFragment;
import com.sylaro.fragment.RegisterFragment;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class LoginFragmentActivity extends BaseActivity {
    @ViewInject(id = R.id.vPager)
    ViewPager pager;
    private List<Fragment> fragments;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_main_layout);
        start();
    }

    private void start() {
        fragments = new ArrayList<>();
        fragments.add(new LoginFragment());
        fragments.add(new RegisterFragment());
        TabLayoutHelper.setupTabs(this, "登录", "注册", (ViewPager) findViewById(R.id.vPager), fragments, AppUtils.loginTag, AppUtils.registerTag, title);
        Intent intent = getIntent();
        if (null != intent) {
            // The "Type" extra indexes the fragments list: 0, the default when it is absent, shows
            // login, and 1 shows registration.
            int type = intent.getIntExtra("Type", 0);
            pager.setCurrentItem(type);
        }
    }
}
