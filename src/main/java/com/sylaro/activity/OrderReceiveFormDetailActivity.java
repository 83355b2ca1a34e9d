/*
 * Shows a received order's details with two actions: abandoning it after a confirmation dialog, or
 * confirming it, which opens UserPayMoneyActivity. The dialog is built once in onCreate and reused
 * on every abandon click.
 */
package com.sylaro.activity;

import android.os.Bundle;
import android.view.View;

import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.view.DeleteAddressDialog;

import net.tsz.afinal.annotation.view.ViewInject;

public class OrderReceiveFormDetailActivity extends BaseActivity {
	DeleteAddressDialog confirmDialog;
	
	@ViewInject(id = R.id.btn_abandon_orderform, click = "abandonOrderForm")
	View abandonBtn;
	
	@ViewInject(id = R.id.btn_confirm_orderform, click = "confirmOrderForm")
	View confirmBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setupActivity(savedInstanceState,
				R.layout.acty_orderreceiveformdetail);
		setupTitle();
		createDialog();
	}
	
	/**
	 * 设置标题栏
	 */
	private void setupTitle() {
		setTitleText("订单详情");
		setBackVisible(true);
		showViewById(R.id.ll_top_contactpurchaser);
	}
	
	/**
	 * 创建确认放弃订单对话框
	 */
	private void createDialog() {
		confirmDialog = new DeleteAddressDialog(refreshViews());
		confirmDialog.setContentText("确定要放弃订单吗?");
	}
	
	/**
	 * 放弃订单事件，点击按钮后弹出对话框进行确认
	 */
	public void abandonOrderForm(View v) {
		// Each click replaces the previous listener with a fresh one before showing the shared
		// dialog.
		confirmDialog.setDialogListener(new ReceiveFormDetailDialogListener(
				OrderReceiveFormDetailActivity.this));
		confirmDialog.show();
	}
	
	/**
	 * 确认订单事件，跳转到支付界面
	 */
	public void confirmOrderForm(View v) {
		launchClass(UserPayMoneyActivity.class);
	}
}
