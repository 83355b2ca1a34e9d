/*
 * Order detail screen with a pay-now button. The button is bound by name through @ViewInject, and
 * paymentnow opens UserPaymentActivity carrying a newly created QuhappyOrderInfo.
 */
package com.sylaro.activity;

import android.os.Bundle;
import android.view.View;

import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.entity.QuhappyOrderInfo;

import net.tsz.afinal.annotation.view.ViewInject;

public class UserPayMoneyActivity extends BaseActivity {
	
	@ViewInject(id = R.id.btn_payment_now, click = "paymentnow")
	View payNowButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setupActivity(savedInstanceState, R.layout.acty_userorderform_detail);
		initViews();
	}
	private void initViews(){
		setTitleText("订单详情");
		setBackVisible(true);
		showViewById(R.id.ll_top_contactseller);
	}

	/**
	 * Must stay public, take a View and keep this exact name, because the click binding above
	 * refers to it by the string "paymentnow".
	 */
	public void paymentnow(View v) {
		launchWithInfo(UserPaymentActivity.class, new QuhappyOrderInfo(), this);
	}
}
