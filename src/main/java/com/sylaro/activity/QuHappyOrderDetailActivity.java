/*
 * Shows a filled-in order for review, submits it to the server, then moves on to payment. onCreate
 * runs in a fixed order: loadOrder takes the title and the QuhappyOrderInfo passed in, initViews
 * looks up the views, start copies the order into them, and bindListeners wires the clicks. start
 * needs both the order and the views. Tapping commit shows the progress fragment and calls
 * OrderApi.createOrder with this activity as ResponseListener, and onSuccess or onFailure then
 * handles the reply.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.util.PriceFormat;
import com.sylaro.util.TitleBar;
import com.sylaro.util.ToastUtil;
import com.sylaro.R;
import com.sylaro.common.ActivityStack;
import com.sylaro.common.BaseActivity;
import com.sylaro.entity.QuhappyOrderInfo;
import com.sylaro.fragment.ProgressBarToast;
import com.sylaro.callback.ResponseListener;
import com.sylaro.h.api.OrderApi;

import org.json.JSONException;
import org.json.JSONObject;

public class QuHappyOrderDetailActivity extends BaseActivity implements View.OnClickListener, ResponseListener{
	private TextView productNameView;
	private TextView totalMoneyView;
	private TextView amountView;
	private TextView nameView;
	private TextView phoneView;
	private TextView mailboxView;
	private TextView addressView;
	private TextView notesView;
	private Button commitButton;
	
	private String pageTitle;
	private LinearLayout pactNoteLayout;
	/**
	 * Order received from the previous screen; it is also the object that gets the server ids and
	 * is passed on to payment.
	 */
	private QuhappyOrderInfo order;
	private ProgressBarToast progressToast;
	private double totalPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quhappy_order_detail_layout);
		ActivityStack.addActivity(this);
		loadOrder();
		initViews();
		start();
		bindListeners();
	}
	
	private void start() {
		productNameView.setText(order.product_name);
		// The total gets a ￥ prefix and is formatted by PriceFormat.formatWithDigits with 2 as its
		// digit argument.
		totalMoneyView.setText("￥" + PriceFormat.formatWithDigits(order.total_price, 2));
		totalPrice = order.total_price;
		// Concatenating with an empty string turns the int amount into text; passing the int
		// itself to setText would be taken as a resource id.
		amountView.setText(""+order.amount);
		nameView.setText(order.name);
		phoneView.setText(order.phone);
		mailboxView.setText(order.mailbox);
		addressView.setText(order.address);
		notesView.setText(order.purchase_notes);
		
	}

	private void loadOrder() {
		pageTitle = getIntentString("title");
		order = (QuhappyOrderInfo) getInfo(this);
	}

	private void initViews() {
		TitleBar.bindActivityTitleBar(this, pageTitle);
		productNameView = (TextView) findViewById(R.id.product_name_tv);
		totalMoneyView = (TextView) findViewById(R.id.total_money_order_tv);
		amountView = (TextView) findViewById(R.id.amount_order_tv);
		nameView = (TextView) findViewById(R.id.name_order_tv);
		phoneView = (TextView) findViewById(R.id.phone_order_tv);
		mailboxView = (TextView) findViewById(R.id.mailbox_order_tv);
		addressView = (TextView) findViewById(R.id.receiver_address_order_tv);
		notesView = (TextView) findViewById(R.id.purchase_notes_tv);
		commitButton = (Button) findViewById(R.id.commit_order_btn);
		pactNoteLayout = (LinearLayout) findViewById(R.id.pact_note_ll);
		progressToast = (ProgressBarToast) getFragmentManager().findFragmentById(R.id.progressBar_toash);
		// The progress fragment starts hidden and is shown only while a submission is running.
		getFragmentManager().beginTransaction().hide(progressToast).commit();
	}
	
	private void bindListeners() {
		commitButton.setOnClickListener(this);
		pactNoteLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pact_note_ll:
			launchActivity(QuHappyPactNoteActivity.class, this);
			break;

		case R.id.commit_order_btn:
			getFragmentManager().beginTransaction().show(progressToast).commit();
			progressToast.showProgressWithText("数据正在提交！");
			// The response arrives in this activity's onSuccess or onFailure.
			OrderApi.createOrder(this, order.productId, order.planId, order.name, order.phone, order.mailbox, order.address, order.amount);
			break;
		}
	}

	@Override
	public void onSuccess(int responseCode, String responseContent) {
		switch (responseCode) {
		// Only response code 0 is acted on here; the hide, the parsing and the move to payment all
		// happen inside this case.
		case 0:
			Bundle bundle;
			getFragmentManager().beginTransaction().hide(progressToast).commit();
			String orderNo = "";
			String orderId = "";
			// If data.orderId or data.orderNo is missing, the exception is printed and the ids
			// keep their empty-string values, yet the flow still goes on to payment.
			try {
				JSONObject jsonObject = new JSONObject(responseContent);
				orderId = jsonObject.getJSONObject("data").getString("orderId");
				orderNo=jsonObject.getJSONObject("data").getString("orderNo");
				
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			QuhappyOrderInfo info = new QuhappyOrderInfo();
			// The fresh object is replaced by order itself, so the ids and category 2 are written
			// into the shown order, and that same object is serialized for payment.
			info = order;
			info.orderId = orderId;
			info.orderNo = orderNo;
			info.category = 2;
			bundle = new Bundle();
			bundle.putSerializable("info", info);
			Intent intent=new Intent();
			intent.setClass(QuHappyOrderDetailActivity.this, UserPaymentActivity.class);
			if(bundle!=null){
				intent.putExtras(bundle);
			}
			startActivity(intent);
			ToastUtil.showToast(this, "创建订单成功！");
			break;

		}
	}

	/**
	 * Any failure hides the progress fragment and shows a fixed failure toast; the response
	 * details are not shown.
	 */
	@Override
	public void onFailure(int responseCode, int type, String responseContent) {
		getFragmentManager().beginTransaction().hide(progressToast).commit();
		ToastUtil.showToast(this, "创建订单失败！");
	}
}
