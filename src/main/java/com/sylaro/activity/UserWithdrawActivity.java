/*
 * Withdraw screen: reads a title extra, binds the title bar and the amount form, and wires the
 * clear icon and confirm button. Confirming opens UserDefineWithdrawActivity with its own fixed
 * title, while clearing empties the amount and disables confirm.
 */
package com.sylaro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.util.FormFieldBinder;
import com.sylaro.util.TitleBar;

/**
 * 提现
 *
 */
public class UserWithdrawActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Title from the extras; it stays null when none were passed.
	 */
	private String title;
	private EditText amountEdit;

	private RelativeLayout withdrawCommissionLayout;
	private RelativeLayout withdrawDepositLayout;
	private ImageView iconImg;
	private Button confirmBtn;
	private TextView selectWithdrawTv1;
	private TextView selectWithdrawTv2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_withdraw_layout);
		// start fills title for the title bar in findViews, and findViews assigns the views
		// setListener uses, so this order is required.
		start();
		findViews();
		setListener();
	}

	/**
	 * 接收上个Activity的传递信息
	 */
	private void start() {
		Bundle extras = getExtrasBundle(UserWithdrawActivity.this);
		if (extras != null) {
			title = extras.getString("title");
		}
	}


	private void findViews() {
		TitleBar.bindTitleBar(UserWithdrawActivity.this, title, findViewById(R.id.topView));

		amountEdit = (EditText) findViewById(R.id.withdraw_money_mun_input);

		withdrawCommissionLayout = (RelativeLayout) findViewById(R.id.select_withdraw_one_rl);
		selectWithdrawTv1 = (TextView) findViewById(R.id.select_withdraw_one_tv);
		withdrawDepositLayout = (RelativeLayout) findViewById(R.id.select_withdraw_two_rl);
		selectWithdrawTv2 = (TextView) findViewById(R.id.select_withdraw_two_tv);
		iconImg = (ImageView) findViewById(R.id.delete_btn);

		confirmBtn = (Button) findViewById(R.id.withdraw_define);
		

	}

	private void setListener() {
		// The binder ties the amount field, its clear icon and the confirm button together; the
		// icon also gets this activity as its click listener below.
		FormFieldBinder.bindFieldsWithButton(new EditText[] { amountEdit },
				new ImageView[] { iconImg }, confirmBtn);
		withdrawCommissionLayout.setOnClickListener(this);
		withdrawDepositLayout.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		iconImg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Disabling confirm here keeps an emptied amount from being submitted.
		case R.id.delete_btn:
			amountEdit.setText("");
			confirmBtn.setEnabled(false);
			break;
		case R.id.withdraw_define:
			// launchWithTitle from BaseActivity starts the confirm screen with the given title,
			// using this activity as the context.
			launchWithTitle(
					UserDefineWithdrawActivity.class, "确认提现", this);
			break;
		default:
			break;
		}
	}


}
