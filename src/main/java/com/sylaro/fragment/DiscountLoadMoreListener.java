/*
 * Forwards the custom list view's load-more event to the discount fragment's requestDataList.
 */
package com.sylaro.fragment;

import com.sylaro.widget.CustomListView;

class DiscountLoadMoreListener implements CustomListView.LoadMoreListener {
    final DiscountFragment fragment;

    DiscountLoadMoreListener(DiscountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        this.fragment.requestDataList();
    }
}
