/*
 * Shows the amount paid for an order read from the intent extra "info" and offers two ways out.
 * The back button, the title-bar back area and the hardware back key all run start(), which picks
 * the exit by the order's category. The detail button opens OrderDetailActivity with the order and
 * product ids. The activity registers itself on ActivityStack so that category 1 can close the
 * whole stack.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.util.ActivityLauncher2;
import com.sylaro.util.PriceFormat;
import com.sylaro.util.TitleBar;
import com.sylaro.R;
import com.sylaro.common.ActivityStack;
import com.sylaro.common.BaseActivity;
import com.sylaro.entity.QuhappyOrderInfo;
import com.sylaro.util.AppLogger;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 订单支付成功界面
 */
public class PaySuccessActivity  extends BaseActivity implements View.OnClickListener{

	private String title;
	@ViewInject(id = R.id.back_paysuccess_btn)
	Button backBtn;
	
	@ViewInject(id = R.id.check_order_detail_btn)
	Button detailBtn;
	
	@ViewInject(id = R.id.pay_total_money)
	TextView totalMoneyTv;
	
	@ViewInject(id = R.id.backBtn)
	LinearLayout backLayout;
	
	QuhappyOrderInfo orderInfo;
	AppLogger logger = AppLogger.getLogger(PaySuccessActivity.class);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_success_loyout);
		ActivityStack.addActivity(this);
		loadIntentData();
		showTotal();
		bindListeners();
	}
	
	private void loadIntentData() {
		title="支付成功";
		Intent intent = getIntent();
		// orderInfo must be present, because showTotal and every click read it without a null
		// check.
		orderInfo = (QuhappyOrderInfo)getIntentSerializable("info");
	}
	
	private void showTotal() {
		TitleBar.bindActivityTitleBar(this, title);
		// total_price is formatted by PriceFormat with 2 digits and prefixed with the currency
		// sign.
		totalMoneyTv.setText("￥"+PriceFormat.formatWithDigits(orderInfo.total_price, 2));
	}
	
	private void bindListeners() {
		backBtn.setOnClickListener(this);
		detailBtn.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_paysuccess_btn:
			case R.id.backBtn:
				start();
				break;
			case R.id.check_order_detail_btn:
				Bundle bundle = new Bundle();
				// orderId is held as text and must parse as an int; otherwise parseInt throws
				// NumberFormatException.
				bundle.putInt("orderId",Integer.parseInt(orderInfo.orderId));
				bundle.putInt("productId",orderInfo.productId);
				ActivityLauncher2.launchWithBundle(OrderDetailActivity.class, bundle, this);
				break;
			default:
				break;
		}
	}
	
	public void start(){
		// Category 1 finishes every activity on ActivityStack. Category 2 starts HomeActivity with
		// CLEAR_TOP, which removes the activities above an existing HomeActivity. Any other
		// category does nothing here.
		if (orderInfo.category == 1) {
			ActivityStack.finishAll();
		} else if(orderInfo.category == 2) {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, HomeActivity.class);
			startActivity(intent);
		}
	}
	/**
	 * 跳转，点击手机物理返回按钮
	 */
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Repeat events are skipped, so holding the key runs start() once; super.onKeyDown still
        // handles the back key afterwards and finishes this activity as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {  
            start();  
        }  
        return super.onKeyDown(keyCode, event);  
    }  
}
