/*
 * Shows one order fetched from the server by id, with action buttons that depend on the order's
 * status. onResume always fetches on the first resume; on later resumes it fetches only when the
 * "isUpdataDetail" flag in PreferenceDataPool is set. onSuccess routes by request code: 3 binds
 * the detail, 2 flags an update and closes the screen, and 4 flags an update and fetches again.
 * The left button opens a confirm dialog handled by OrderDetailDialogListener, and the right
 * button opens payment or review depending on status. Each request shows the progress fragment
 * through start(), and the callbacks hide it.
 */
package com.sylaro.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylaro.R;
import com.sylaro.callback.ResponseListener;
import com.sylaro.common.BaseActivity;
import com.sylaro.entity.DataInfo;
import com.sylaro.entity.QuhappyOrderInfo;
import com.sylaro.entity.UserOrderDetail;
import com.sylaro.fragment.ProgressBarToast;
import com.sylaro.h.api.OrderApi;
import com.sylaro.util.AppLogger;
import com.sylaro.util.ActivityLauncher2;
import com.sylaro.util.AppUtils;
import com.sylaro.util.DateUtils;
import com.sylaro.util.ImageOptionsFactory;
import com.sylaro.util.PreferenceDataPool;
import com.sylaro.util.PriceFormat;
import com.sylaro.util.TitleBar;
import com.sylaro.util.ToastUtil;
import com.sylaro.view.DeleteAddressDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.tsz.afinal.annotation.view.ViewInject;

import java.util.ArrayList;

/**
 * 订单详情界面
 */
public class OrderDetailActivity extends BaseActivity implements
		View.OnClickListener, ResponseListener {
	/**
	 * Checked in onResume; when it holds true, the order is fetched once and the key is removed.
	 */
	public static final String UPDATE_DETAIL_KEY = "isUpdataDetail";

	/**
	 * Read from the extras; getInt yields 0 when the key is missing.
	 */
	private int orderId; // 订单id
	private int productId; // 商品id

	private String title;

	private ProgressBarToast progressBar;

	@ViewInject(id = R.id.status_order_tv)
	TextView statusTv;

	@ViewInject(id = R.id.mun_order_tv)
	TextView orderNoTv;

	@ViewInject(id = R.id.product_icon)
	ImageView productIcon;

	@ViewInject(id = R.id.product_name_tv)
	TextView productNameTv;

	@ViewInject(id = R.id.min_price_tv)
	TextView minPriceTv;

	@ViewInject(id = R.id.reference_price_tv)
	TextView referencePriceTv;

	@ViewInject(id = R.id.sold_mun_tv)
	TextView soldCountTv;

	@ViewInject(id = R.id.product_detail_display_ll)
	RelativeLayout productDetailLayout;

	@ViewInject(id = R.id.money_order_tv)
	TextView moneyTv;

	@ViewInject(id = R.id.amount_order_tv)
	TextView amountTv;

	@ViewInject(id = R.id.date_order_tv)
	TextView dateTv;

	@ViewInject(id = R.id.time_order_tv)
	TextView timeTv;

	@ViewInject(id = R.id.binessin_name_tv)
	TextView shopNameTv;

	@ViewInject(id = R.id.server_time_tv)
	TextView serviceTimeTv;

	@ViewInject(id = R.id.binessin_phone_ll)
	LinearLayout shopPhoneLayout;

	@ViewInject(id = R.id.binessin_phone_tv)
	TextView shopPhoneTv;

	@ViewInject(id = R.id.name_order_tv)
	TextView nameTv;

	@ViewInject(id = R.id.phone_order_tv)
	TextView phoneTv;

	@ViewInject(id = R.id.mailbox_order_tv)
	TextView emailTv;

	@ViewInject(id = R.id.receiver_address_order_tv)
	TextView addressTv;

	@ViewInject(id = R.id.order_btn_ll)
	LinearLayout orderButtonsLayout;

	@ViewInject(id = R.id.order_btn_left_tv)
	TextView leftButtonTv;

	@ViewInject(id = R.id.order_btn_right_ll)
	LinearLayout rightButtonLayout;

	@ViewInject(id = R.id.order_btn_right_tv)
	TextView rightButtonTv;
	
	
	AppLogger logger=AppLogger.getLogger(OrderDetailActivity.class);
	UserOrderDetail.OrderDetailData orderData;
	private UserOrderDetail.OrderDetailItem orderItem;
	private UserOrderDetail orderDetail;
	private ArrayList<UserOrderDetail.OrderDetailLog> orderLogs;

	int currentStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.order_detail_layout);

		readIntentExtras();
		initViews();
		bindListeners();
	}

	/**
	 * Makes the first onResume fetch the order, since onCreate does not.
	 */
	private boolean firstResume = true;

	private void bindOrder(String responseText) {
		orderDetail = UserOrderDetail.createByJson(responseText);
		// Only the first entry of data and, below, its first item are displayed.
		orderData = UserOrderDetail.createByJson(responseText).getData().get(0);
		orderLogs = orderData.getOrderLog();
		orderItem = orderData.getOrderItem().get(0);
		currentStatus = orderData.getCurrentStatus();
		// The status is used directly as an array index, so it must lie within orderStatusLabels;
		// the same value indexes confirmMessages in onLeftButtonClick.
		statusTv.setText(AppUtils.orderStatusLabels[currentStatus]);
		orderNoTv.setText(orderData.getOrderNo());

		ImageLoader.getInstance()
				.displayImage(
						"http://www.shop.example:8080/" + orderItem.getProductImage(),
						productIcon,
						ImageOptionsFactory.smallImageOptions());//加载服务器的图片
		productNameTv.setText(orderItem.getProductName());
		// The min price label shows the item's reference price and the reference label shows its
		// rack price, each formatted with 2 digits.
		minPriceTv.setText("￥"
				+ PriceFormat.formatWithDigits(orderItem.getProductReferencePrice(), 2));
		referencePriceTv.setText("￥"
				+ PriceFormat.formatWithDigits(orderItem.getProductRackPrice(), 2));
		soldCountTv.setText("已售：" + orderItem.getProductSellCount() + "份");
		moneyTv.setText("￥" + PriceFormat.formatWithDigits(orderData.getTotalAmount(), 2));
		amountTv.setText("" + orderItem.getProductQuantity());
		dateTv.setText(orderItem.getProductValidDate());

		// created is parsed with Long.valueOf, so a non-numeric value throws NumberFormatException
		// here.
		timeTv.setText(DateUtils.format(Long.valueOf(orderData.getCreated())));

		shopNameTv.setText(orderItem.getShopName());
		serviceTimeTv.setText(orderItem.getServiceTime());
		shopPhoneTv.setText(orderItem.getShopTel());

		nameTv.setText(orderData.getShipName());
		phoneTv.setText(orderData.getShipMobile());
		emailTv.setText(orderData.getShipEmail());
		addressTv.setText(orderData.getShipAddress());

		updateButtons();
	}

	/**
	 * Status 1 offers cancel and pay, 2 and 4 offer delete and hide the right button, and 3 offers
	 * delete and review; any other value leaves the buttons as laid out.
	 */
	private void updateButtons() {
		if (currentStatus == 1) {
			leftButtonTv.setText("取消订单");
			rightButtonTv.setText("立即付款");
		} else if (currentStatus == 2) {
			leftButtonTv.setText("删除订单");
			rightButtonLayout.setVisibility(View.GONE);
		} else if (currentStatus == 3) {
			leftButtonTv.setText("删除订单");
			rightButtonTv.setText("评论订单");
		} else if (currentStatus == 4) {
			leftButtonTv.setText("删除订单");
			rightButtonLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 得到订单id和商品id
	 */
	private void readIntentExtras() {
		title = "订单详情";

		// Both ids come from the launching screen's extras, and a missing key gives 0.
		orderId = getExtrasBundle(this).getInt("orderId");//得到上个页面传过来得订单id
		productId = getExtrasBundle(this).getInt("productId");//得到上个页面传过来得商品id
	}

	private void initViews() {
		TitleBar.bindActivityTitleBar(this, title);//设置标题栏

		progressBar = (ProgressBarToast) getFragmentManager()
				.findFragmentById(R.id.progressBar_toash);

		// Kept hidden until a request calls start().
		hideProgress();
	}

	private void bindListeners() {
		shopPhoneLayout.setOnClickListener(this);
		rightButtonTv.setOnClickListener(this);
		leftButtonTv.setOnClickListener(this);
		productDetailLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.product_detail_display_ll:// 转到商品详情界面
			openProductDetail();
			break;
		case R.id.binessin_phone_ll:// 拨打电话
			dialShopPhone();
			break;
		case R.id.order_btn_left_tv://左边按钮
			onLeftButtonClick();
			break;
		case R.id.order_btn_right_tv://右边按钮
			onRightButtonClick();
			break;
		default:
			break;
		}

	}

	/**
	 * 拨打电话
	 */
	private void dialShopPhone() {
		// 用intent启动拨打电话
		Intent intent = new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + shopPhoneTv.getText().toString().trim()));
		// ACTION_DIAL only opens the dialer with the number filled in; the user still places the
		// call.
		startActivity(intent);
	}

	/**
	 * 转到商品详情界面
	 */
	private void openProductDetail() {
		DataInfo info = new DataInfo();

		// Only the id is set; the product screen receives this object as the "product_id" extra.
		info.setId(productId);

		 Intent intent = new Intent(OrderDetailActivity.this,
		 LePaiCommodityDetail.class);
		 intent.putExtra("product_id", info);		
		 startActivity(intent);
	}

	private void onRightButtonClick() {//根据不同状态的按钮来做相应转向
		// For status 1 the payment screen receives a QuhappyOrderInfo built from this order, with
		// ids as strings and category 1. Statuses 2 and 4 do nothing, and status 3 opens the
		// review screen with both ids.
		if (currentStatus == 1) {
			QuhappyOrderInfo info = new QuhappyOrderInfo();
			info.product_name = orderItem.getProductName();
			info.productId = productId;
			info.orderId = "" + orderData.getOrderId();
			info.orderNo = "" + orderData.getOrderNo();
			info.total_price = orderData.getTotalAmount();
			info.category = 1;
			
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", info);
			
			Intent intent = new Intent();
			intent.setClass(this, UserPaymentActivity.class);
			if(bundle != null) {
				intent.putExtras(bundle);
			}
			
			startActivity(intent);
		} else if (currentStatus == 2) {//购买完成，待消费
		} else if (currentStatus == 3) {//已消费,待评论
			Bundle bundle = new Bundle();
			bundle.putInt("orderId", orderData.getOrderId());
			bundle.putInt("productId", productId);

			ActivityLauncher2.launchWithBundle(OrderEvaluatedActivity.class,
					bundle, this);
		} else if (currentStatus == 4) {//已完成

		}
	}

	private void onLeftButtonClick() {//根据不同状态的按钮来做相应提示
		DeleteAddressDialog dialog = new DeleteAddressDialog(this);// 创建对话框
		// The confirm text is chosen by the same status index that labels the order.
		dialog.setContentText(AppUtils.confirmMessages[currentStatus]);//设置内容
		dialog.setDialogListener(new OrderDetailDialogListener(this,dialog));//设置对话框监听
		dialog.show();//显示对话框
	}

	/**
	 * Shows the progress fragment before the request, so it covers the wait until a callback hides
	 * it.
	 */
	private void refreshOrder() {
        start();
		OrderApi.getOrderDetail(this, orderId);//显示加载控件，获取订单详情
	}

	void requestOrderUpdate(UserOrderDetail.OrderDetailData order) {
		start();
		OrderApi.updateOrder(this, 0, order.getOrderId(), 2);//显示加载控件，修改订单
	}

	void requestOrderDelete(UserOrderDetail.OrderDetailData order) {
		start();
		OrderApi.deleteOrder(this, order.getOrderId());//显示加载控件，删除订单
	}

	public void start() {
		// Shows and hides go through fragment transactions, so the change appears after the commit
		// runs.
		getFragmentManager().beginTransaction().show(progressBar).commit();
	}

	public void hideProgress() {
		getFragmentManager().beginTransaction().hide(progressBar).commit();
	}

	@Override
	public void onSuccess(int requestCode, String response) {
		switch (requestCode) {
		// Code 3 reveals the button row and fills every field from the response.
		case 3:
			hideProgress();
			orderButtonsLayout.setVisibility(View.VISIBLE);
			bindOrder(response);
			break;
		case 2:
			// Flags an update under "isUpdata" before closing, so another screen reading that key
			// can tell something changed.
			new PreferenceDataPool(this).putObject("isUpdata", true);//标记订单已更新
			hideProgress();			
			finish();
			break;
		case 4:
			new PreferenceDataPool(this).putObject("isUpdata", true);
			hideProgress();
			// After code 4 the order is fetched again, so the new status and buttons are shown.
			refreshOrder();
			break;
		}
	}

	@Override
	public void onFailure(int requestCode, int errorCode, String errorHtml) {
		// Each known code hides the progress fragment and shows its own toast; unknown codes leave
		// the fragment visible.
		switch (requestCode) {
		case 3:
			hideProgress();
			ToastUtil.showToast(this, "加载失败，请检查网络！");
			break;
		case 2:
			hideProgress();
			ToastUtil.showToast(this, "删除失败！");
			break;
		case 4:
			hideProgress();
			ToastUtil.showToast(this, "取消订单失败！");
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (firstResume) {
			refreshOrder();
			firstResume = false;
		} else {
			PreferenceDataPool pdp = new PreferenceDataPool(this);
			Object isUpdataDetail = pdp.getObject(OrderDetailActivity.UPDATE_DETAIL_KEY);
			// The value is stored as an Object, so the null check covers a key that was never set
			// before the Boolean cast.
			if(isUpdataDetail != null  && (Boolean) isUpdataDetail) {
			refreshOrder();
				// Removed after the fetch, so later resumes don't fetch again until the flag is
				// set anew.
				pdp.remove2(OrderDetailActivity.UPDATE_DETAIL_KEY);
			}
		}
	}
}
