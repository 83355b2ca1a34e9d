package com.sylaro.fragment;

import com.sylaro.widget.CustomListView;

/**
 * pageIndex is static, so this reset applies to every QuotationFragmentRight instance.
 */
class QuotationRightRefreshListener implements CustomListView.OnLoadMoreListener {
    final QuotationFragmentRight fragment;

    QuotationRightRefreshListener(QuotationFragmentRight fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The clear flag is set before loading so page 1 replaces the old rows.
        this.fragment.quotationAdapter.setClearOnAdd(true);
        QuotationFragmentRight.pageIndex = 1;
        this.fragment.loadNextPage();
    }
}
