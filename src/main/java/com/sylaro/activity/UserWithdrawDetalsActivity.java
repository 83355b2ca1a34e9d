/*
 * Withdraw details screen: reads the title from the intent, binds the title bar, finds the amount,
 * category and name text views and the complete button, and registers this activity as the
 * button's click listener.
 */
package com.sylaro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.util.TitleBar;

/**
 * 提现详情
 *
 */
public class UserWithdrawDetalsActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Filled by start from the intent's title string before findViews binds the title bar.
	 */
	private String title;
	private TextView amountTv;
	private Button completeBtn;

	private TextView amountTv2;

	private TextView userCategoryTv;

	private TextView userNameTv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_withdraw_detals_layout);
		// start must precede findViews so the title bar gets the title; setListener needs
		// completeBtn from findViews.
		start();
		findViews();
		setListener();
	}

	/**
	 * 接收上个Activity的传递信息
	 */
	private void start() {
		title=getIntentString("title");
	}

	private void findViews() {
		TitleBar.bindTitleBar(UserWithdrawDetalsActivity.this,
				title, findViewById(R.id.topView));
		amountTv = (TextView) findViewById(R.id.withdraw_money_amount);
		userCategoryTv=(TextView) findViewById(R.id.userCategory_withdraw_tv);
		userNameTv=(TextView) findViewById(R.id.userName_tv);
		amountTv2 = (TextView) findViewById(R.id.withdraw_money_amount_two);
		
		completeBtn = (Button) findViewById(R.id.withdraw_complete);
		
	}

	
	private void setListener() {
		completeBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		}
	}
	
	
	
}
