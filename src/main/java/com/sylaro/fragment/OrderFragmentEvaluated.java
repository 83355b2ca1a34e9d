/*
 * Lists orders with status value 3 in a pull-to-refresh, load-more list. onCreateView calls
 * findViews, setListeners and initList in order, since the listener wiring and the list setup read
 * the adapter that findViews builds. Requests go through OrderApi.getMyOrders and return to
 * onSuccess or onFailure here, with request code 1 the only one acted on. pageNo and pageSize
 * drive both the paged load and the full reload in refreshOrders.
 */
package com.sylaro.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sylaro.util.AppUtils;
import com.sylaro.R;
import com.sylaro.activity.MyOrderActivity;
import com.sylaro.adapter.OrderAdapter;
import com.sylaro.entity.UserOrderMessage;
import com.sylaro.callback.ResponseListener;
import com.sylaro.h.api.OrderApi;
import com.sylaro.util.AppLogger;
import com.sylaro.widget.CustomListView;

import java.util.ArrayList;

/**
 * 待评价订单页面
 *
 */
public class OrderFragmentEvaluated extends Fragment implements ResponseListener {

	private View rootView;
	private CustomListView orderListView;
	OrderAdapter adapter;
	private RelativeLayout progressBarContainer;
	AppLogger logger = AppLogger.getLogger(OrderFragmentEvaluated.class);
	private UserOrderMessage orderMessage = new UserOrderMessage();
	int pageNo = 1;
	private int pageSize = 20;
	private  int orderStatus = 3;//待评价订单查询状态值
	private String keyword = "";


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.order_fragment_layout_all, container, false);
		findViews();
		setListeners();
		initList();
		return rootView;
	}

	public void onSelected() {

	}

	private void initList(){
		adapter.setCategory(AppUtils.toBeEvaluatedTag);
		orderListView.setAdapter(adapter);
		orderListView.setCanLoadMore(false);
		// Paging restarts from the first page whenever the view is created.
		pageNo = 1;
		progressBarContainer.setVisibility(View.VISIBLE);
		loadOrders();
	}

	final void loadOrders() {
		// Unlike reloadOrders, this call hands the no_record_rl view to the request.
		OrderApi.getMyOrders(this, pageNo, pageSize, orderStatus, keyword, null, rootView.findViewById(R.id.no_record_rl));
	}

	/** 重新加载已加载的全部数据 */
	final void reloadOrders(){
		// One request covers all loaded pages: pageNo 2 with pageSize 20 becomes page 1 of 40
		// rows.
		int  i= pageNo*pageSize;
		OrderApi.getMyOrders(this, 1,i, orderStatus, keyword, null, null);
	}

	private void findViews() {
		orderListView = (CustomListView)rootView.findViewById(R.id.order_status_lv);
		adapter = new OrderAdapter(getActivity());
		progressBarContainer = (RelativeLayout)rootView.findViewById(R.id.progress_bar_rl);
	}


	private void setListeners() {
		orderListView.setonLoadListener(new EvaluatedLoadMoreListener(this));
		orderListView.setonRefreshListener(new EvaluatedRefreshListener2(this));
		adapter.setCancelListener(new EvaluatedReloadListener(this));
		adapter.setDeleteListener(new EvaluatedRefreshListener(this));
		adapter.setRequestStartListener(new EvaluatedNavigationListener(this));
	}

	@Override
	public void onSuccess(int requestCode, String jsonResponse) {

		switch (requestCode) {

		// Code 1 is the order-list reply; other codes fall through unchanged. The cast requires
		// the host activity to be a MyOrderActivity.
		case 1:
			((MyOrderActivity)getActivity()).hideProgress();
			progressBarContainer.setVisibility(View.GONE);
			orderListView.onRefreshComplete();
			orderListView.onLoadComplete();
			orderMessage = UserOrderMessage.createByJson(jsonResponse);
			ArrayList<UserOrderMessage.OrderData> orders = orderMessage.getData();
					
			if (null != orderMessage) {
				adapter.addOrders(orders); 
			}	
			/** 页面数据量小于总数据量时，可加载更多 */
			if (null != orders && adapter.getCount() < orderMessage.getTotal()) {
				// With 40 rows shown and a total of 41, load-more turns on; once the count reaches
				// the total it turns off.
				orderListView.setCanLoadMore(true);
			} else {
				orderListView.setCanLoadMore(false);
			}
				
			// A total of zero hides the list view.
			if (orderMessage.getTotal()>0) {
				orderListView.setVisibility(View.VISIBLE);
			}else{
				orderListView.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Resets every progress indicator and list state whatever the error, so the list is not left
	 * stuck in refreshing or loading.
	 */
	@Override
	public void onFailure(int requestCode, int errorCode, String jsonResponse) {
		((MyOrderActivity)getActivity()).hideProgress();
		progressBarContainer.setVisibility(View.GONE);
		orderListView.onRefreshComplete();
		orderListView.onLoadComplete();
	}
	
	public void refreshOrders() {

		super.onResume();

		if (adapter != null) {
			// Flagged before the reload so the adapter already holds it when onSuccess passes the
			// new orders to addOrders.
			adapter.setClearOnNextLoad(true);
			reloadOrders();
		}
	}
}
