/*
 * Shows the wallet balance handed in by the launching screen and sends taps on the recharge and
 * withdraw labels to their own screens. onCreate reads the extras before building the views,
 * because initViews prints money and passes title to the title bar; listeners are attached last,
 * once the views exist.
 */
package com.sylaro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.util.TitleBar;

public class MyWalletMoney extends BaseActivity implements View.OnClickListener{
	
	private String title;
	private TextView totalMoneyTv;//总余额
	private TextView rechargeMoneyTv;//充值
	private TextView withdrawMoneyTv;//提现
	
	/**
	 * Balance read from the "money" extra; it stays 0.0 when no extras bundle arrives, so the
	 * label then reads "¥0.0".
	 */
	private double money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.my_wallet_money_layout);
		
		readArguments();
		initViews();
		start();
	}
	
	private void start() {
		rechargeMoneyTv.setOnClickListener(this);
		withdrawMoneyTv.setOnClickListener(this);
	}
	
	private void readArguments() {
		Bundle bundle = getExtrasBundle(this);
		if (bundle != null) {
			title =bundle.getString("title");
			money   =bundle. getDouble("money");
		}
	}

	private void initViews() {
		TitleBar.bindTitleBarWithCommit(this, title, findViewById(R.id.topView), R.string.detail_Mywallet, TitleBar.walletPage);//设置标题栏
		totalMoneyTv = (TextView) findViewById(R.id.total_money_tv);
		// Plain string concatenation of a double, so a balance of 12.5 shows as "¥12.5", without a
		// fixed two-decimal format.
		totalMoneyTv.setText("¥"+money);
		rechargeMoneyTv = (TextView) findViewById(R.id.recharge_money_tv);
		withdrawMoneyTv = (TextView) findViewById(R.id.withdraw_money_tv);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = null;
		switch (v.getId()) {
		// Each branch forwards only a title ("充值" or "提现") to the next screen; the balance is not
		// passed on.
		case R.id.recharge_money_tv:
			bundle = new Bundle();
			bundle.putString("title", "充值");
			launchWithBundle(UserRechargeActivity.class, bundle, this);
			break;
		case R.id.withdraw_money_tv:
			bundle = new Bundle();
			bundle.putString("title", "提现");
			launchWithBundle(UserWithdrawActivity.class, bundle, this);
			break;
		default:
			break;
		}
	}
	
	
}
