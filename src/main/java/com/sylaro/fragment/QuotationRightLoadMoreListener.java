/*
 * Forwards the custom list view's load-more event to the right quotation fragment's loadNextPage.
 * Refresh also calls that method after resetting pageIndex.
 */
package com.sylaro.fragment;

import com.sylaro.widget.CustomListView;

class QuotationRightLoadMoreListener implements CustomListView.LoadMoreListener {
    final QuotationFragmentRight fragment;

    QuotationRightLoadMoreListener(QuotationFragmentRight fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        this.fragment.loadNextPage();
    }
}
