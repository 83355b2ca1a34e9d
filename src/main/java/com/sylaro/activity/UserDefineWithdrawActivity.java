/*
 * Shows the withdraw form under a title taken from the "title" extra. The complete button opens
 * UserWithdrawDetalsActivity with its own title. onCreate reads the title first, then binds views,
 * then attaches listeners.
 */
package com.sylaro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylaro.util.TitleBar;
import com.sylaro.R;
import com.sylaro.common.BaseActivity;

/**
 * 用户中心
 * 用户自定义提现
 *
 */
public class UserDefineWithdrawActivity extends BaseActivity implements View.OnClickListener {
	
	private String pageTitle;
	private TextView categoryText;
	private TextView userNameText;
	private TextView amountText;
	private Button withdrawButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_define_withdraw_layout);
		// start() must run before bindViews, because the title bar is built from pageTitle.
		start();
		bindViews();
		setListeners();
	}
	
	private void start() {
		pageTitle = getIntentString("title");
	}

	private void bindViews() {
		TitleBar.bindTitleBar(this,pageTitle, findViewById(R.id.topView));
		categoryText = (TextView) findViewById(R.id.userCategory_withdraw_tv);
		userNameText = (TextView) findViewById(R.id.userName_tv);
		amountText = (TextView) findViewById(R.id.money_amount_tv);
		// The category, name and amount views are looked up here, but nothing in this class sets
		// their text.
		withdrawButton = (Button) findViewById(R.id.withdraw_complete);
	}
	private void setListeners() {
		withdrawButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.withdraw_complete:
			// The details screen is opened with the fixed title "提现详情", not with pageTitle.
			launchWithTitle(UserWithdrawDetalsActivity.class,"提现详情", this);
			break;
		}
	}
}
