/*
 * Collects contact details and the number of copies for a product plan, then hands a
 * QuhappyOrderInfo to the order review screen. Product data arrives in the extras bundle, and the
 * total is the plan price times the copies. onResume pre-fills the contact fields, with
 * addressSource picking the source. At 0 it tries the cached selectAddress for the current user
 * and otherwise fetches the user's addresses; at 1, after ManageAddressActivity, it reads
 * selectAddressNo; at 2 it leaves the fields as they are. fillAddress pushes name, phone, email
 * and address into the form.
 */
package com.sylaro.activity;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.util.DateUtils;
import com.sylaro.util.FormFieldBinder;
import com.sylaro.util.PreferenceDataPool;
import com.sylaro.util.PriceFormat;
import com.sylaro.util.TitleBar;
import com.sylaro.util.ToastUtil;
import com.sylaro.R;
import com.sylaro.common.ActivityStack;
import com.sylaro.common.BaseActivity;
import com.sylaro.common.MainApplication;
import com.sylaro.entity.AddressData;
import com.sylaro.entity.AddressManageInfo;
import com.sylaro.entity.QuhappyOrderInfo;
import com.sylaro.fragment.ProgressBarToast;
import com.sylaro.callback.ResponseListener;
import com.sylaro.h.api.UserApi;
import com.sylaro.util.AppLogger;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

public class QuHappyWriteMessageActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
	
	private EditText nameEdit;
	private ImageView deleteNameButton;
	private EditText phoneEdit;
	private ImageView deletePhoneButton;
	private EditText mailboxEdit;
	private ImageView deleteMailboxButton;
	private EditText addressEdit;
	private ImageView deleteAddressButton;
	private TextView selectAddressView;
	/**
	 * Not looked up with findViewById here; it carries afinal's ViewInject annotation for
	 * R.id.select_address_ll and is used by fillAddress and submitOrder.
	 */
	@ViewInject(id = R.id.select_address_ll)
	LinearLayout selectAddressLayout;
	private TextView unitPriceView;
	private TextView copiesView;
	private TextView totalPriceView;
	private Button defineOrderButton;
	private LinearLayout copiesMinusLayout;
	private LinearLayout copiesPlusLayout;
	AppLogger logger = AppLogger.getLogger(QuHappyWriteMessageActivity.class);
	/**
	 * Also marked with ViewInject rather than found with findViewById; it is shown and hidden
	 * together with selectAddressLayout.
	 */
	@ViewInject(id = R.id.line)
	View lineView;


	private String pageTitle;
	/**
	 * Price of one copy, from the plan_reference_price extra; 0 until start() runs.
	 */
	private double price = 0;
	/**
	 * Number of copies ordered; the minus button keeps it at 1 or more.
	 */
	private int copies = 1;
	private ProgressBarToast progressToast;
	private int productId;
	private int planId;
	private String productName;
	private String productIntro;
	private String productAttention;
	private String name = "";
	private String phone = "";
	private String address = "";
	private String email = "";
	private AddressManageInfo addressInfo;
	private QuhappyOrderInfo order;
	/**
	 * 0 on the first resume, 1 when returning from the address picker, 2 once the address is
	 * handled; onResume reads it and moves it on.
	 */
	private int addressSource = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quhappy_write_message_layout);
		ActivityStack.addActivity(this);
		// start() must run before initViews, which displays the price read from the extras.
		start();
		initViews();
		bindListeners();
	}

	private void start() {
		pageTitle = "填写信息";
		Bundle bundle = getExtrasBundle(QuHappyWriteMessageActivity.this);
		productId = bundle.getInt("productId");
		planId = bundle.getInt("planId");
		price = bundle.getDouble("plan_reference_price");
		productName = bundle.getString("product_name");
		productIntro = bundle.getString("product_intro");
		productAttention = bundle.getString("product_attention");
	}


	private void initViews() {
		TitleBar.bindActivityTitleBar(this, pageTitle);
		progressToast = (ProgressBarToast) getFragmentManager().findFragmentById(R.id.progressBar_toash);
		progressToast.hideSelf();
		unitPriceView = (TextView) findViewById(R.id.unit_price_quhappy_tv);
		copiesMinusLayout = (LinearLayout) findViewById(R.id.copies_minus_one);
		copiesView = (TextView) findViewById(R.id.select_copies_tv);
		copiesPlusLayout = (LinearLayout) findViewById(R.id.copies_plus_one);
		copiesView.setText("" + copies);
		// The unit price view also shows price times copies, the same figure as the total.
		unitPriceView.setText("￥" + PriceFormat.formatWithDigits(price * copies, 2));
		nameEdit = (EditText) findViewById(R.id.write_name_quhappy_et);
		deleteNameButton = (ImageView) findViewById(R.id.delete_name_btn);
		phoneEdit = (EditText) findViewById(R.id.write_phone_quhappy_et);
		deletePhoneButton = (ImageView) findViewById(R.id.delete_phone_btn);
		mailboxEdit = (EditText) findViewById(R.id.write_mailbox_quhappy_et);
		deleteMailboxButton = (ImageView) findViewById(R.id.delete_mailbox_btn);
		addressEdit = (EditText) findViewById(R.id.write_address_quhappy_et);
		deleteAddressButton = (ImageView) findViewById(R.id.delete_address_btn);
		selectAddressView = (TextView) findViewById(R.id.select_address_tv);
		totalPriceView = (TextView) findViewById(R.id.total_peice_tv);
		defineOrderButton = (Button) findViewById(R.id.define_order_btn);
		totalPriceView.setText("￥" + PriceFormat.formatWithDigits(price * copies, 2));
		// FormFieldBinder pairs the four edit fields with their clear buttons and with the order
		// button.
		FormFieldBinder.bindFieldsWithButton(new EditText[] { nameEdit, phoneEdit, mailboxEdit, addressEdit }, new ImageView[] { deleteNameButton, deletePhoneButton, deleteMailboxButton, deleteAddressButton }, defineOrderButton);
	}

	private void bindListeners() {
		copiesMinusLayout.setOnClickListener(this);
		copiesPlusLayout.setOnClickListener(this);
		selectAddressView.setOnClickListener(this);
		defineOrderButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.copies_minus_one:
			// Keeps copies at 1 or more.
			if (copies > 1) {
				copies--;
				refreshPrices();
			}
			break;
		case R.id.copies_plus_one:
			copies++;
			refreshPrices();
			break;
		case R.id.select_address_tv:
			Bundle bundle = new Bundle();
			bundle.putInt("category", 15);
			launchWithBundle(ManageAddressActivity.class, bundle, this);
			// Set after launching, so the onResume on return reads the choice from selectAddressNo
			// instead of the default cache.
			addressSource = 1;
			break;
		case R.id.define_order_btn:
			// 提交信息
			submitOrder();
			break;
		}
	}

	// 刷新价格信息
	private void refreshPrices() {
		copiesView.setText("" + copies);
		// For example, with a price of 25.5 and 3 copies, both views get the formatted result of
		// 76.5.
		unitPriceView.setText("￥" + PriceFormat.formatWithDigits(price * copies, 2));
		totalPriceView.setText("￥" + PriceFormat.formatWithDigits(price * copies, 2));
	}

	// 提交订单
	private void submitOrder() {
		// The phone goes through Patterns.PHONE. The e-mail goes through DateUtils.isEmail.
		if (!Patterns.PHONE.matcher(phoneEdit.getText().toString()).matches()) {
			ToastUtil.showToast(this, "请输入正确的手机号码！");
		} else if (!DateUtils.isEmail(mailboxEdit.getText().toString())) {
			ToastUtil.showToast(this, "请输入正确的邮箱！");
		} else {
			// The order is built only after both checks pass; total_price is price times copies
			// and amount is copies.
			order = new QuhappyOrderInfo();
			order.productId = productId;
			order.planId = planId;
			order.product_name = productName;
			order.product_intro = productIntro;
			order.total_price = price * copies;
			order.amount = copies;
			order.name = nameEdit.getText().toString();
			order.phone = phoneEdit.getText().toString();
			order.mailbox = mailboxEdit.getText().toString();
			order.address = addressEdit.getText().toString();
			order.purchase_notes = productAttention;
			// A hidden select-address row means fillAddress found no stored contact, so the typed
			// details are cached as selectAddress under the current user for later visits.
			// MainApplication.userId must parse as an int here, or Integer.parseInt throws
			// NumberFormatException.
			if (selectAddressLayout.getVisibility() == View.GONE) {
				AddressData data = new AddressData();
				PreferenceDataPool dataPool = new PreferenceDataPool(this);
				data.setUserId(Integer.parseInt(MainApplication.userId));
				data.setName(order.name);
				data.setMobile(order.phone);
				data.setEmail(order.mailbox);
				data.setAddress(order.address);
				dataPool.putObject("selectAddress", data);
			}
			// The order goes to the review screen with the title 确认订单.
			launchWithInfoAndTitle(QuHappyOrderDetailActivity.class, order, this, "确认订单");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (addressSource == 0) {
			PreferenceDataPool dataPool = new PreferenceDataPool(this);
			AddressData addressData = (AddressData) dataPool.getObject("selectAddress");
			// A cached address is used only if it belongs to the current user. It is applied once,
			// and later resumes leave the fields alone.
			if (addressData != null && MainApplication.userId.equals("" + addressData.getUserId())) {
				name = addressData.getName();
				phone = addressData.getMobile();
				// Province, city, district and street are joined with no separator.
				address = addressData.getProvince() + (addressData.getCity()) + (addressData.getDistrict()) + addressData.getAddress();
				email = addressData.getEmail();
				fillAddress();
				addressSource = 2;
				return;
			} else {
				getFragmentManager().beginTransaction().show(progressToast).commit();
				// Shows progress and asks for the user's addresses with the arguments 1 and
				// 1,000,000; the reply is handled in onSuccess or onFailure, and addressSource
				// becomes 2 at the end of this method.
				UserApi.getMyAddresses(QuHappyWriteMessageActivity.this, 1, 10000 * 100);
			}
		} else if (addressSource == 1) {
			PreferenceDataPool dataPool = new PreferenceDataPool(this);
			AddressData addressData = (AddressData) dataPool.getObject("selectAddressNo");
			// The picker's choice is removed after reading, so it is applied only once.
			dataPool.remove2("selectAddressNo");
			if (addressData != null && MainApplication.userId.equals("" + addressData.getUserId())) {
				AddressData data = addressData;
				name = data.getName();
				phone = data.getMobile();
				address = data.getProvince() + (data.getCity()) + (data.getDistrict()) + data.getAddress();
				email = data.getEmail();
				fillAddress();
				// Returning here leaves addressSource at 1; on the next resume selectAddressNo is
				// already gone, so the method falls through and sets 2.
				return;
			}
		} else if (addressSource == 2) {

		}
		// Reached when no cached or picked address was applied; later resumes then skip all
		// loading.
		addressSource = 2;
	}

	/**
	 * fill address message
	 */
	private void fillAddress() {
		nameEdit.setText(name);
		phoneEdit.setText(phone);
		mailboxEdit.setText(email);
		addressEdit.setText(address);
		// When all four values are empty, the address row and its divider are hidden; submitOrder
		// takes that as the cue to cache what the user types.
		if (name.equals("") && address.equals("") && email.equals("") && phone.equals("")) {
			selectAddressLayout.setVisibility(View.GONE);
			lineView.setVisibility(View.GONE);
		} else {
			nameEdit.setSelection(name.length());
			// After pre-filling, the clear buttons for phone, mailbox and address are hidden; the
			// name's button is left as FormFieldBinder set it.
			deletePhoneButton.setVisibility(View.GONE);
			deleteMailboxButton.setVisibility(View.GONE);
			deleteAddressButton.setVisibility(View.GONE);
			selectAddressLayout.setVisibility(View.VISIBLE);
			lineView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSuccess(int responseCode, String result) {
		// Both reply kinds hide the progress fragment first.
		progressToast.hideSelf();
		switch (responseCode) {
		// Code 111 opens the review screen with the current order.
		case 111:
			launchWithInfoAndTitle(QuHappyOrderDetailActivity.class, order, this, "确认订单");
			break;
		case 112:
			addressInfo = AddressManageInfo.createByJson(result);
			ArrayList<AddressData> vAddresses = addressInfo.getData();
			// 获取默认地址信息
			for (int i = 0; i < vAddresses.size(); i++) {
				if (i == 0) {
					name = vAddresses.get(i).getName();
					phone = vAddresses.get(i).getMobile();
					address = vAddresses.get(i).getProvince() + (vAddresses.get(i).getCity()) + (vAddresses.get(i).getDistrict()) + vAddresses.get(i).getAddress();
					email = vAddresses.get(i).getEmail();
				}
				if (vAddresses.get(i).getIsDefault() == 1) {
					name = vAddresses.get(i).getName();
					phone = vAddresses.get(i).getMobile();
					address = vAddresses.get(i).getProvince() + (vAddresses.get(i).getCity()) + (vAddresses.get(i).getDistrict()) + vAddresses.get(i).getAddress();
					email = vAddresses.get(i).getEmail();
					AddressData addressDataDefault = vAddresses.get(i);
					PreferenceDataPool dataPool = new PreferenceDataPool(this);
					dataPool.putObject("selectAddress", addressDataDefault);
					break;
				}
			}
			// Called even when no address came back, so all-empty fields hide the address row.
			fillAddress();
			break;
		}

	}

	@Override
	public void onFailure(int responseCode, int type, String result) {
		// Errors only hide the progress fragment; the form stays as it was.
		progressToast.hideSelf();
	}
}
