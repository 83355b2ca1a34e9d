/*
 * Payment screen for a single order. onCreate first creates the PayHandler and reads the order
 * from the launching intent, then sets up the views, then attaches the listeners and the pay
 * result callback. Tapping the Alipay row shows the tick and requests payment info through PayApi.
 * A type-120 success parses that info and passes it to PayHandler.pay, and a type-120 failure
 * shows a network toast. The back button and the back key share confirmExit.
 */
package com.sylaro.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.util.PriceFormat;
import com.sylaro.util.ToastUtil;
import com.sylaro.R;
import com.sylaro.common.ActivityStack;
import com.sylaro.common.BaseActivity;
import com.sylaro.entity.PayInfo;
import com.sylaro.entity.QuhappyOrderInfo;
import com.sylaro.fragment.ProgressBarToast;
import com.sylaro.callback.ResponseListener;
import com.sylaro.h.api.PayApi;
import com.sylaro.util.AppLogger;
import com.sylaro.pay.PayHandler;
import com.sylaro.view.DeleteAddressDialog;
import com.sylaro.view.PayMethodAdapter;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 用户中心
 * 支付
 *
 */
public class UserPaymentActivity extends BaseActivity implements
		View.OnClickListener,
		ResponseListener {

	@ViewInject(id = R.id.total_money_tv)
	TextView totalMoneyText;
	@ViewInject(id = R.id.Alipay)
	RelativeLayout alipayLayout;
	@ViewInject(id = R.id.tick_select_iv)
	ImageView alipayTick;
	
	/**
	 * Set once in loadOrder and never null-checked afterwards. The price, order id, product name
	 * and category are all read from it.
	 */
	QuhappyOrderInfo orderInfo;
	@ViewInject(id = R.id.backBtn)
	LinearLayout backButton;
	@ViewInject(id = R.id.title_txt)
	TextView titleText;
	PayMethodAdapter payMethodAdapter;
	/**
	 * Created in loadOrder. bindListeners calls it, so loadOrder must run first.
	 */
	private PayHandler payPresenter;
	private ProgressBarToast progressToast;

	AppLogger logger = AppLogger.getLogger(UserPaymentActivity.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setupActivity(savedInstanceState, R.layout.acty_userpayment);
		ActivityStack.addActivity(this);
		// Order matters: loadOrder creates payPresenter and orderInfo, and bindListeners uses
		// both.
		loadOrder();
		initViews();
		bindListeners();
	}

	private void bindListeners() {
		alipayLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		payPresenter.setCallback(new UserPaymentResultListener(this));
	}

	private void loadOrder() {
		payPresenter = new PayHandler(this);
		orderInfo = (QuhappyOrderInfo) getInfo(this);
		// Formats total_price to two digits after a "￥" sign.
		totalMoneyText.setText("￥"
				+ PriceFormat.formatWithDigits(orderInfo.total_price, 2));
	}

	private void initViews() {
		titleText.setText("支付");
		// The progress overlay is a fragment declared in the layout. It is shown in start() and
		// hidden in both result callbacks.
		progressToast = (ProgressBarToast) getFragmentManager()
				.findFragmentById(R.id.progressBar_toash);
		payMethodAdapter = new PayMethodAdapter(refreshViews());
	}

	/**
	 * Shows progress, then requests payment info for the order. The product name is passed for
	 * both text arguments. Each tap on the Alipay row sends a new request.
	 */
	public void start() {
		progressToast.showSelf();
		PayApi.getAlipayPayInfo(this, orderInfo.orderId
				, orderInfo.product_name, orderInfo.product_name);
	}

	@Override
	public void onSuccess(int requestType, String result) {
		switch (requestType) {
		// Only request type 120 is handled. Any other type is ignored, and the progress overlay
		// stays as it was.
		case 120:
			progressToast.hideSelf();
			PayInfo info = PayInfo.createByJson(result);
			this.payPresenter.pay(info.getData().getPaymentInfo());
			break;
		}

	}

	@Override
	public void onFailure(int type, int i, String msg) {
		switch (type) {
		// The overlay is hidden before the toast, so a failed request does not leave the spinner
		// on screen.
		case 120:
			progressToast.hideSelf();
			ToastUtil.showToast(this, "加载失败，请检查网络！");
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Alipay:
			alipayTick.setVisibility(View.VISIBLE);
			start();
			break;
			case R.id.backBtn:
				confirmExit();
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means only the first press of a held key counts. Returning true
		// consumes the key, so the default back handling that would finish the activity does not
		// run.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void confirmExit() {
		// Only category 2 orders ask for confirmation before leaving. Every other category
		// finishes at once.
		if (orderInfo.category == 2) {
			DeleteAddressDialog dialog = new DeleteAddressDialog(this);
			dialog.setContentText("确定退出支付？");
			dialog.setDialogListener(
					new UserPaymentDialogListener(this ,dialog));
			dialog.show();
		} else {
			finish();
		}
	}
}
