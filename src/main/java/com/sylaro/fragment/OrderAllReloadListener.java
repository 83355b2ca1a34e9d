/*
 * After an order is cancelled, asks the hosting MyOrderActivity to refresh its paid tab, then
 * clears and reloads this fragment's order list. The host must be a MyOrderActivity.
 */
package com.sylaro.fragment;

import com.sylaro.activity.MyOrderActivity;
import com.sylaro.adapter.OrderAdapter;

class OrderAllReloadListener implements OrderAdapter.OnCancelListener {
    final OrderFragmentAll fragment;

    OrderAllReloadListener(OrderFragmentAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancelled() {
        ((MyOrderActivity) fragment.getActivity()).refreshPaidTab();
        fragment.adapter.setClearOnNextLoad(true);
        fragment.reloadOrders();
    }
}
