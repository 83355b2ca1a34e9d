/*
 * On pull-to-refresh of evaluated orders, flags the adapter to clear on the next load and goes
 * back to page 1 before reloading, so the list is replaced rather than appended.
 */
package com.sylaro.fragment;

import com.sylaro.widget.CustomListView;

class EvaluatedRefreshListener2 implements CustomListView.OnRefreshListener {
    final OrderFragmentEvaluated fragment;

    EvaluatedRefreshListener2(OrderFragmentEvaluated fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.adapter.setClearOnNextLoad(true);
        fragment.pageNo = 1;
        fragment.loadOrders();
    }
}
