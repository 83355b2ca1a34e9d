/*
 * Confirmation screen that only sets its layout and title, and closes itself when its finish
 * button, bound by method name through ViewInject, is tapped.
 */
package com.sylaro.activity;

import android.os.Bundle;
import android.view.View;

import com.sylaro.R;
import com.sylaro.common.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public class QuotationDetailOrderSuccess extends BaseActivity {

    @ViewInject(id = R.id.btn_finish_order, click = "finish_order")
    View finishOrderBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setupActivity(savedInstanceState, R.layout.acty_quotationdetailordersuccess);
        setTitleText("下单详情");
        setBackVisible(true);
    }

    public void finish_order(View v) {
        finish();
    }

}
