package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

/**
 * Loads the next page of the list
 */
class MenuRefreshListener implements CustomListView.OnRefreshListener {
    final DetailQuotationActivityForMenu menuActivity;

    MenuRefreshListener(DetailQuotationActivityForMenu menuActivity) {
        this.menuActivity = menuActivity;
    }

    @Override
    public void onRefresh() {
        // pageIndex is not reset here, unlike in the load-more listener.
        menuActivity.loadNextPage();
    }
}
