package com.sylaro.fragment;

import com.sylaro.widget.CustomListView;

/**
 * pageIndex is static, so this reset applies to every QuotationFragmentLeft instance.
 */
class QuotationLeftRefreshListener implements CustomListView.OnLoadMoreListener {
    final QuotationFragmentLeft fragment;

    QuotationLeftRefreshListener(QuotationFragmentLeft fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The clear flag is set before loading so page 1 replaces the old rows.
        this.fragment.adapter.setRefreshPending(true);
        QuotationFragmentLeft.pageIndex = 1;
        this.fragment.loadNextPage();
    }
}
