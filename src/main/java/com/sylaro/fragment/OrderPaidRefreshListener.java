/*
 * On pull-to-refresh, marks the paid-orders adapter to clear on its next load and restarts at page
 * 1. The delete and cancel callbacks, by contrast, reload without resetting pageNo.
 */
package com.sylaro.fragment;

import com.sylaro.widget.CustomListView;

class OrderPaidRefreshListener implements CustomListView.OnLoadMoreListener {
    final OrderFragmentPaid fragment;

    OrderPaidRefreshListener(OrderFragmentPaid fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.adapter.setClearOnNextLoad(true);
        this.fragment.pageNo = 1;
        this.fragment.loadOrders();
    }
}
