/*
 * Backs an order list. Pages of UserOrderMessage.OrderData are appended, and each row shows its
 * order's first item together with a status label, a secondary button and an action button chosen
 * by the order's status. Tapping a row opens the order detail screen, and the action button opens
 * payment for status 1 or evaluation for status 3. The secondary button opens a confirm dialog
 * whose OrderDialogCallback calls back into cancelOrder or deleteOrder. The adapter is the
 * ResponseListener for those requests and reports through the request-start, cancel and delete
 * listeners, which must be set before any dialog is confirmed.
 */
package com.sylaro.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaro.util.ActivityLauncher2;
import com.sylaro.util.AppUtils;
import com.sylaro.util.DateUtils;
import com.sylaro.util.PreferenceDataPool;
import com.sylaro.util.PriceFormat;
import com.sylaro.util.ToastUtil;
import com.sylaro.R;
import com.sylaro.activity.OrderDetailActivity;
import com.sylaro.activity.OrderEvaluatedActivity;
import com.sylaro.activity.UserPaymentActivity;
import com.sylaro.callback.ImageLoaderHelper;
import com.sylaro.callback.ResponseListener;
import com.sylaro.h.api.OrderApi;
import com.sylaro.entity.QuhappyOrderInfo;
import com.sylaro.entity.UserOrderMessage;
import com.sylaro.util.AppLogger;
import com.sylaro.view.DeleteAddressDialog;

import java.util.ArrayList;

public class OrderAdapter extends BaseAdapter implements
		View.OnClickListener, ResponseListener {

	public interface OnCancelListener {
		void onCancelled();
	}

	public interface OnRequestStartListener {
		void onRequestStarted();
	}

	public interface OnDeleteListener {
		void onDeleted();
	}

	AppLogger logger = AppLogger.getLogger(OrderAdapter.class);
	private OnCancelListener cancelListener;
	private OnDeleteListener deleteListener;
	private OnRequestStartListener requestStartListener;
	/**
	 * One-shot flag: when set, the next addOrders call replaces the list instead of appending to
	 * it, then the flag resets to false.
	 */
	private boolean clearOnNextLoad = false;
	private String category;
	private ArrayList<UserOrderMessage.OrderData> orders = new ArrayList<UserOrderMessage.OrderData>();
	private Context context;

	public OrderAdapter(Context context) {
		this.context = context;
	}

	public void addOrders(
			ArrayList<UserOrderMessage.OrderData> newOrders) {
		if (clearOnNextLoad) {
			clearOrders();
		}
		clearOnNextLoad = false;
		orders.addAll(newOrders);
		notifyDataSetChanged();
	}

	public ArrayList<UserOrderMessage.OrderData> getOrders() {
		return orders;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setClearOnNextLoad(boolean clearOnNextLoad) {
		this.clearOnNextLoad = clearOnNextLoad;
	}

	public void clearOrders() {
		orders.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orders != null ? orders.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getOrder(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public UserOrderMessage.OrderData getOrder(int position) {
		return orders != null ? orders.get(position) : null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only the all, to-be-paid and to-be-evaluated categories get bound rows; any other
		// category returns the recycled view as passed in. setCategory must be called before the
		// list draws, since category is dereferenced here.
		if (category.equals(AppUtils.orderAllTag)
				|| category.equals(AppUtils.toBePaidTag)
				|| category.equals(AppUtils.toBeEvaluatedTag)) {
			return fillView(position, convertView);
		}
		return convertView;
	}

	private View fillView(int position, View convertView) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.user_order_item, null);
			holder.productIcon = (ImageView) convertView
					.findViewById(R.id.product_icon);
			holder.productName = (TextView) convertView
					.findViewById(R.id.product_name_tv);
			holder.orderPrice = (TextView) convertView
					.findViewById(R.id.order_price_tv);
			holder.orderStatus = (TextView) convertView
					.findViewById(R.id.order_status_tv);
			holder.deleteButton = (TextView) convertView
					.findViewById(R.id.order_detele_operation_tv);
			holder.placeOrderTime = (TextView) convertView
					.findViewById(R.id.place_order_time);
			holder.statusOperationText = (TextView) convertView
					.findViewById(R.id.order_status_operation_tv);
			holder.statusOperationLayout = (LinearLayout) convertView
					.findViewById(R.id.order_status_operation_ll);
			holder.productQuantity = (TextView) convertView
					.findViewById(R.id.order_product_quantity);
			// The holder is stored under the R.string.viewholder key, so the row's R.string.data
			// key stays free for the order that row taps read.
			convertView.setTag(R.string.viewholder, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.string.viewholder);
		}
		UserOrderMessage.OrderData data = getOrder(position);
		// Rows display only the first order item, so every order must carry at least one item.
		UserOrderMessage.OrderData.OrderItem orderItem = data
				.getOrderItem().get(0);
		holder.productName.setText(orderItem.getProductName() + "");
		// The price shown is the first item's reference price, not the order total used for
		// payment.
		holder.orderPrice.setText("￥"
				+ PriceFormat.formatWithDigits(
						orderItem.getProductReferencePrice(), 2));

		holder.placeOrderTime.setText("下单时间："
				+ DateUtils.formatDate(data
						.getCreated()));

		ImageLoaderHelper.displayMediumImageWithPlaceholder(
				"http://www.appserver.example:8080/"
						+ orderItem.getProductImage(),
				holder.productIcon, R.drawable.img_small_defult);
		logger.debug("http://www.appserver.example:8080/"
				+ orderItem.getProductImage());
		holder.productQuantity.setText("×"
				+ orderItem.getProductQuantity());

		// Statuses 1 to 4 each set the operation row's visibility explicitly, so a recycled row
		// does not keep the previous order's buttons: 2 and 4 hide the row, while 1 and 3 show it
		// with their own label.
		if (data.getCurrentStatus() == 1) {
			holder.orderStatus.setText("待付款");
			holder.deleteButton.setText("取消订单");
			holder.statusOperationText.setText("立即付款");
			holder.statusOperationLayout.setVisibility(View.VISIBLE);
		} else if (data.getCurrentStatus() == 2) {
			holder.orderStatus.setText("已取消");
			holder.deleteButton.setText("删除订单");
			holder.statusOperationLayout.setVisibility(View.GONE);
		} else if (data.getCurrentStatus() == 3) {
			holder.orderStatus.setText("待评价");
			holder.deleteButton.setText("删除订单");
			holder.statusOperationText.setText("评论");
			holder.statusOperationLayout.setVisibility(View.VISIBLE);
		} else if (data.getCurrentStatus() == 4) {
			holder.orderStatus.setText("已评价");
			holder.deleteButton.setText("删除订单");
			holder.statusOperationLayout.setVisibility(View.GONE);
		}

		// The two buttons carry the order as their plain tag, while the row uses the R.string.data
		// key; onClick and the handlers rely on this split.
		holder.deleteButton.setTag(data);
		holder.deleteButton.setOnClickListener(this);
		holder.statusOperationText.setTag(data);
		holder.statusOperationText.setOnClickListener(this);
		convertView.setTag(R.string.data, data);
		convertView.setOnClickListener(this);
		return convertView;
	}

	public static class ViewHolder {
		ImageView productIcon;
		TextView productName;
		TextView orderPrice;
		TextView placeOrderTime;
		TextView orderStatus;
		TextView deleteButton;
		TextView statusOperationText;
		TextView productQuantity;
		LinearLayout statusOperationLayout;
	}

	@Override
	public void onClick(View v) {
		// Views are told apart by id: the two button ids go to their handlers, and anything else
		// is treated as a row tap that reads the order from the R.string.data tag.
		switch (v.getId()) {
		case R.id.order_detele_operation_tv:
			showConfirmDialog(v);
			break;
		case R.id.order_status_operation_tv:
			handleStatusOperation(v);
			break;
		default:
			UserOrderMessage.OrderData order = (UserOrderMessage.OrderData) v
					.getTag(R.string.data);
			Bundle bundle = new Bundle();
			bundle.putInt("orderId", order.getOrderId());
			bundle.putInt("productId",
					order.getOrderItem().get(0).getProductId());
			ActivityLauncher2.launchWithBundle(OrderDetailActivity.class,
					bundle, context);
		}
	}

	private void handleStatusOperation(View v) {
		UserOrderMessage.OrderData order = (UserOrderMessage.OrderData) v
				.getTag();
		int status = order.getCurrentStatus();
		if (status == 1) {
			// The payment screen receives the order's total amount, its id as a string and a fixed
			// category of 1, all inside a serializable "info" extra.
			QuhappyOrderInfo info = new QuhappyOrderInfo();
			info.product_name = order.getOrderItem().get(0).getProductName();
			info.productId = order.getOrderItem().get(0).getProductId();
			info.orderId = order.getOrderId() + "";
			info.orderNo = order.getOrderNo();
			info.category = 1;
			info.total_price = order.getTotalAmount();
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", info);
			Intent i = new Intent();
			i.setClass(context, UserPaymentActivity.class);
			if (null != bundle) {
				i.putExtras(bundle);
			}
			context.startActivity(i);
		} else if (status == 3) {
			Bundle bundle = new Bundle();
			bundle.putInt("orderId", order.getOrderId());
			bundle.putInt("productId",
					order.getOrderItem().get(0).getProductId());
			ActivityLauncher2.launchWithBundle(OrderEvaluatedActivity.class,
					bundle, context);
		}
	}

	private void showConfirmDialog(View v) {
		final UserOrderMessage.OrderData order = (UserOrderMessage.OrderData) v
				.getTag();
		final int status = order.getCurrentStatus();
		final DeleteAddressDialog dialog = new DeleteAddressDialog(context);
		// The status is used directly as an index into AppUtils.confirmMessages, so that array
		// needs an entry for every status that can reach here.
		dialog.setContentText(AppUtils.confirmMessages[status]);
		// The callback captures the status now, so the action taken on confirm follows the order's
		// state at the moment the dialog opened.
		dialog.setDialogListener(new OrderDialogCallback(this, status, order, dialog));
		dialog.show();
	}

	void cancelOrder(UserOrderMessage.OrderData order) {
		// The listener is called before the request with no null check, so setRequestStartListener
		// must have been called.
		requestStartListener.onRequestStarted();
		// Cancelling is an update that sets the status to 2, the value fillView shows as
		// cancelled, and it keeps the order's current comment flag.
		OrderApi.updateOrder(this, order.getIsCommented(), order.getOrderId(),
				2);
	}

	void deleteOrder(UserOrderMessage.OrderData order) {
		requestStartListener.onRequestStarted();
		OrderApi.deleteOrder(this, order.getOrderId());
	}

	@Override
	public void onSuccess(int requestCode, String data) {
		// Code 2 leads to onDeleted and code 4 to onCancelled; both first store a true "isUpdata"
		// flag in PreferenceDataPool.
		switch (requestCode) {
		case 2:
			new PreferenceDataPool(context).putObject("isUpdata", true);
			deleteListener.onDeleted();
			break;
		case 4:
			new PreferenceDataPool(context).putObject("isUpdata", true);
			cancelListener.onCancelled();
			break;
		}
	}

	@Override
	public void onFailure(int responseCode, int errorCode, String msg) {
		// Failures only show a toast; the list and the listeners are left untouched.
		switch (responseCode) {
		case 2:
			ToastUtil.showToast(context, "删除失败！");
			break;
		case 4:
			ToastUtil.showToast(context, "取消订单失败！");
			break;
		}
	}

	public void setCancelListener(OnCancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	public void setDeleteListener(OnDeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	public void setRequestStartListener(
			OnRequestStartListener requestStartListener) {
		this.requestStartListener = requestStartListener;
	}

}
