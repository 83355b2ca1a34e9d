/*
 * Loads the next page of evaluated orders. pageNo is increased before loadOrders runs, so that
 * call fetches the new page.
 */
package com.sylaro.fragment;

import com.sylaro.widget.CustomListView;

class EvaluatedLoadMoreListener implements CustomListView.OnLoadMoreListener {
    final OrderFragmentEvaluated fragment;

    EvaluatedLoadMoreListener(OrderFragmentEvaluated fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.pageNo = fragment.pageNo + 1;
        fragment.loadOrders();
    }
}
