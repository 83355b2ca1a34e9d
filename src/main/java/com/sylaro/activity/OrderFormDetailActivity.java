/*
 * Shows the details of one order fetched from the server and lets the user cancel it. onCreate
 * sets up the layout through setupActivity and calls OrderApi.fetchJson with this activity as
 * listener. When onSuccess gets code 9, it parses the JSON into the orderForm field and bindData
 * copies its fields into the injected views. The cancel row is bound by annotation to cancleorder,
 * which opens a confirmation dialog whose listener gets both the activity and the dialog. Failures
 * show the server message as a toast.
 */
package com.sylaro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylaro.util.AppLogger;
import com.sylaro.R;
import com.sylaro.common.BaseActivity;
import com.sylaro.entity.OrderForm;
import com.sylaro.entity.OrderStandard;
import com.sylaro.callback.ResponseListener;
import com.sylaro.h.api.OrderApi;
import com.sylaro.view.DeleteAddressDialog;
import com.sylaro.view.StandardItemView;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

public class OrderFormDetailActivity extends BaseActivity implements
		ResponseListener {

	// 点击时按名称调用 cancleorder()
	@ViewInject(id = R.id.ll_tocancle_orderform, click = "cancleorder")
	View cancelView;

	@ViewInject(id = R.id.ll_standard_list)
	LinearLayout standardListLayout;

	/**
	 * Uses the same view id as cancelView, so both fields refer to one row; only the other
	 * injection registers the click handler.
	 */
	@ViewInject(id = R.id.ll_tocancle_orderform)
	LinearLayout cancelLayout;

	@ViewInject(id = R.id.tv_orderfromstatus)
	TextView statusTv;

	@ViewInject(id = R.id.tv_orderformnumber)
	TextView numberTv;

	@ViewInject(id = R.id.tv_booktime)
	TextView timeTv;

	@ViewInject(id = R.id.tv_orderform_totalmoney)
	TextView totalTv;

	@ViewInject(id = R.id.iv_display_orderform_product)
	ImageView productImg;

	@ViewInject(id = R.id.tv_quotation_title)
	TextView quotationTitleTv;

	@ViewInject(id = R.id.tv_orderform_note)
	TextView noteTv;

	@ViewInject(id = R.id.tv_recipients)
	TextView receiverTv;

	@ViewInject(id = R.id.tv_recipients_phone)
	TextView receiverPhoneTv;

	@ViewInject(id = R.id.tv_receiver_address)
	TextView receiverAddressTv;

	/**
	 * Null until the first successful response; bindData must run only after onSuccess has
	 * assigned it.
	 */
	OrderForm orderForm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setupActivity(savedInstanceState, R.layout.acty_orderformdetail);
		fetchDetail();
	}

	/**
	 * 联网请求订单信息
	 */
	private void fetchDetail() {
		OrderApi.fetchJson(this);
	}

	/**
	 * 请求成功后，将订单信息显示到界面
	 */
	private void bindData() {
		// Only status 1 changes the text; any other value leaves whatever the layout already
		// shows.
		if (orderForm.getOrderform_status() == 1)
			statusTv.setText("已收货");
		numberTv.setText(orderForm.getOrderform_number());
		timeTv.setText(orderForm.getOrderform_time());
		// Appending "" turns the total into a String before it reaches setText.
		totalTv.setText(orderForm.getOrderform_total() + "");
		quotationTitleTv.setText(orderForm.getQuotation_info()
				.getQuotation_title());
		// The cast assumes getOrderform_price returns an ArrayList; any other List type would
		// throw ClassCastException.
		ArrayList<OrderStandard> list = (ArrayList<OrderStandard>) orderForm
				.getOrderform_price();
		// Appends one StandardItemView per price entry. The layout is not cleared first, so
		// binding twice would add the rows again.
		for (int i = 0; i < list.size(); i++) {
			StandardItemView item = new StandardItemView(
					refreshViews(), list.get(i));
			standardListLayout.addView(item);
		}
		noteTv.setText(orderForm.getOrderform_note());
		receiverTv.setText(orderForm.getOrderform_receiver());
		receiverPhoneTv.setText(orderForm.getOrderform_receiver_phone());
		receiverAddressTv.setText("收货地址:"+orderForm.getOrderform_receiver_address());
	}

	@Override
	protected void onResume() {
		// Page tracking starts under the name "Price_Detail" before super.onResume runs.
		startPageTrack("Price_Detail");
		super.onResume();
	}

	@Override
	public void onFailure(int code, int errorCode, String msg) {
		// Runs for any request code and shows the message from the failing call.
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int code, String response) {
		switch (code) {
		case 9:
			orderForm = new OrderForm();
			// The parsed object replaces the one created on the line above; response is already a
			// String, so toString returns the same text.
			orderForm = OrderForm.create_by_json(response
					.toString());
			AppLogger.info("orderform" + orderForm);
			bindData();
			break;

		default:
			break;
		}
	}

	public void cancleorder(View v) {
		// 弹出对话框，确认是否取消订单
		DeleteAddressDialog dialog = new DeleteAddressDialog(this);
		dialog.setContentText("确定要取消订单吗");
		dialog.setDialogListener(new OrderFormDetailDialogListener(this,
				dialog));
		dialog.show();
	}

}
