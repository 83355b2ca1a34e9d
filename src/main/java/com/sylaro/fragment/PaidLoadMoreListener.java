/*
 * When the list reaches its end, advances the paid-orders fragment's page number and then loads;
 * the increment must come before loadOrders so the next page is the one requested.
 */
package com.sylaro.fragment;

import com.sylaro.widget.CustomListView;

class PaidLoadMoreListener implements CustomListView.LoadMoreListener {
    final OrderFragmentPaid fragment;

    PaidLoadMoreListener(OrderFragmentPaid orderFragmentPaid) {
        this.fragment = orderFragmentPaid;
    }

    @Override
    public void onLoadMore() {
        this.fragment.pageNo++;
        this.fragment.loadOrders();
    }
}
