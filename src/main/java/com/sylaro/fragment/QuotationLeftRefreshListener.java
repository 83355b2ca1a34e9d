/*
 * Handles pull-to-refresh by setting the adapter's refresh-pending flag and resetting pageIndex
 * before calling loadNextPage, the same method load-more uses.
 */
package com.sylaro.fragment;

import com.sylaro.widget.CustomListView;

/**
 * Reloads the fragment's list from page 1.
 */
class QuotationLeftRefreshListener implements CustomListView.OnLoadMoreListener {
    final QuotationFragmentLeft fragment;

    QuotationLeftRefreshListener(QuotationFragmentLeft fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.adapter.setRefreshPending(true);
        this.fragment.pageIndex = 1;
        this.fragment.loadNextPage();
    }
}
