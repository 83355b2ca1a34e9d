/*
 * After an order is deleted, has the hosting MyOrderActivity refresh its paid tab, then flags the
 * adapter to clear and reloads the all-orders list.
 */
package com.sylaro.fragment;

import com.sylaro.activity.MyOrderActivity;
import com.sylaro.adapter.OrderAdapter;

class OrderAllTabListener implements OrderAdapter.OnDeleteListener {
    final OrderFragmentAll fragment;

    OrderAllTabListener(OrderFragmentAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDeleted() {
        ((MyOrderActivity) fragment.getActivity()).refreshPaidTab();
        fragment.adapter.setClearOnNextLoad(true);
        fragment.reloadOrders();
    }
}
