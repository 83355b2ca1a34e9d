/*
 * On pull-to-refresh of all orders, flags the adapter to clear on the next load and resets pageNo
 * to 1 before reloading.
 */
package com.sylaro.fragment;

import com.sylaro.widget.CustomListView;

class OrderAllRefreshListener implements CustomListView.OnRefreshListener {
    final OrderFragmentAll fragment;

    OrderAllRefreshListener(OrderFragmentAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.adapter.setClearOnNextLoad(true);
        fragment.pageNo = 1;
        fragment.loadOrders();
    }
}
