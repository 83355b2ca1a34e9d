/*
 * Guide screen that only inflates the purchase-steps layout on top of the base activity's setup.
 */
package com.sylaro.activity;

import android.os.Bundle;

import com.sylaro.R;
import com.sylaro.common.BaseActivity;

/**
 * 购买流程指南页面
 */
public class BuyStepActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_buy_step);
    }
}
