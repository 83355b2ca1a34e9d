package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

/**
 * Reloads the list from the first page
 */
class MenuRefreshListener implements CustomListView.OnRefreshListener {
    final DetailQuotationActivityForMenu menuActivity;

    MenuRefreshListener(DetailQuotationActivityForMenu menuActivity) {
        this.menuActivity = menuActivity;
    }

    @Override
    public void onRefresh() {
        menuActivity.quotationAdapter.setClearOnAdd(true);
        // pageIndex is reset to 1 before loadNextPage so loading starts again from the first page.
        menuActivity.pageIndex = 1;
        menuActivity.loadNextPage();
    }
}
