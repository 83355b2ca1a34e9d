/*
 * Recharge screen: reads a title extra, binds the title bar and the form, links the amount field
 * to its clear icon and the recharge button, and lets the user pick one of two recharge options.
 * The option choice is kept only as which check image is visible.
 */
package com.sylaro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.util.FormFieldBinder;
import com.sylaro.util.TitleBar;

/**
 * 充值
 *
 */
public class UserRechargeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Title from the launching intent's extras; it stays null when none were passed.
	 */
	private String title;
	private EditText amountEdit;

	private RelativeLayout selectRechargeRl1;
	private RelativeLayout selectRechargeRl2;
	private Button rechargeBtn;
	private ImageView iconImg;
	private ImageView selectRechargeIv1;
	private ImageView selectRechargeIv2;


	/**
	 * start must run before findViews, which binds the title bar with title, and findViews before
	 * setListener, which needs the views it assigns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_recharge_layout);
		start();
		findViews();
		setListener();
	}

	/**
	 * 接收上个Activity的传递信息
	 */
	private void start() {
		Bundle extras = getExtrasBundle(this);
		if (extras != null) {
			title = extras.getString("title");
		}
	}

	
	private void findViews() {
		TitleBar.bindTitleBar(UserRechargeActivity.this,
				title, findViewById(R.id.topView));

		amountEdit=(EditText) findViewById(R.id.recharge_money_mun_input);
		
		selectRechargeRl1=(RelativeLayout) findViewById(R.id.select_recharge_one_rl);
		selectRechargeIv1=(ImageView) findViewById(R.id.select_recharge_one_iv);
		
		selectRechargeRl2=(RelativeLayout) findViewById(R.id.select_recharge_two_rl);
		selectRechargeIv2=(ImageView) findViewById(R.id.select_recharge_two_iv);

		rechargeBtn=(Button) findViewById(
				R.id.recharge_define);
		
		iconImg = (ImageView) findViewById(R.id.delete_btn);


	}

	private void setListener() {
		// The binder receives the amount field, its clear icon and the recharge button as one
		// group.
		FormFieldBinder.bindFieldsWithButton(new EditText[] { amountEdit },
				new ImageView[] { iconImg }, rechargeBtn);
		selectRechargeRl1.setOnClickListener(this);
		selectRechargeRl2.setOnClickListener(this);
		rechargeBtn.setOnClickListener(this);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Each option tap shows its own check image and hides the other, so after any tap exactly
		// one is visible.
		case R.id.select_recharge_one_rl:
			selectRechargeIv1.setVisibility(View.VISIBLE);
			selectRechargeIv2.setVisibility(View.GONE);
			break;
		case R.id.select_recharge_two_rl:
			selectRechargeIv1.setVisibility(View.GONE);
			selectRechargeIv2.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}



}
