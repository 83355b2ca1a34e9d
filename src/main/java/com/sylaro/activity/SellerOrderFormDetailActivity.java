/*
 * Screen that only sets its layout through the base class's setupActivity, adding no title, data
 * or listeners.
 */
package com.sylaro.activity;

import android.os.Bundle;

import com.sylaro.R;
import com.sylaro.common.BaseActivity;

public class SellerOrderFormDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setupActivity(savedInstanceState, R.layout.acty_sellerorderformdetail);
    }
}
