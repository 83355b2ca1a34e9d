/*
 * Forwards the custom list view's load-more event to the left quotation fragment's loadNextPage.
 * Refresh also calls that method after resetting pageIndex.
 */
package com.sylaro.fragment;

import com.sylaro.widget.CustomListView;

class QuotationLeftLoadMoreListener implements CustomListView.LoadMoreListener {
    final QuotationFragmentLeft fragment;

    QuotationLeftLoadMoreListener(QuotationFragmentLeft fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        this.fragment.loadNextPage();
    }
}
