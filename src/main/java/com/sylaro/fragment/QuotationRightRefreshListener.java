/*
 * Handles pull-to-refresh by setting the adapter's clear-on-add flag and resetting pageIndex to 1
 * before calling loadNextPage, the same method load-more uses.
 */
package com.sylaro.fragment;

import com.sylaro.widget.CustomListView;

/**
 * Reloads the fragment's list from page 1.
 */
class QuotationRightRefreshListener implements CustomListView.OnLoadMoreListener {
    final QuotationFragmentRight fragment;

    QuotationRightRefreshListener(QuotationFragmentRight fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.quotationAdapter.setClearOnAdd(true);
        this.fragment.pageIndex = 1;
        this.fragment.loadNextPage();
    }
}
