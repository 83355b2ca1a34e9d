package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

/**
 * Loads the next page of the list
 */
class MenuLoadMoreListener implements CustomListView.OnLoadMoreListener {
    final DetailQuotationActivityForMenu menuActivity;

    MenuLoadMoreListener(DetailQuotationActivityForMenu menuActivity) {
        this.menuActivity = menuActivity;
    }

    @Override
    public void onLoadMore() {
        // pageIndex is not reset here, unlike in the refresh listener.
        menuActivity.loadNextPage();
    }
}
