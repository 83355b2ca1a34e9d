/*
 * Loads the next page of all orders. pageNo is increased first, so loadOrders fetches that page.
 */
package com.sylaro.fragment;

import com.sylaro.widget.CustomListView;

class OrderAllLoadMoreListener implements CustomListView.OnLoadMoreListener {
    final OrderFragmentAll fragment;

    OrderAllLoadMoreListener(OrderFragmentAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.pageNo = fragment.pageNo + 1;
        fragment.loadOrders();
    }
}
