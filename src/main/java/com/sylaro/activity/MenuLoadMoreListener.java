package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

/**
 * Reloads the list from the first page
 */
class MenuLoadMoreListener implements CustomListView.OnLoadMoreListener {
    final DetailQuotationActivityForMenu menuActivity;

    MenuLoadMoreListener(DetailQuotationActivityForMenu menuActivity) {
        this.menuActivity = menuActivity;
    }

    @Override
    public void onLoadMore() {
        menuActivity.quotationAdapter.setClearOnAdd(true);
        // pageIndex is reset to 1 before loadNextPage so loading starts again from the first page.
        menuActivity.pageIndex = 1;
        menuActivity.loadNextPage();
    }
}
