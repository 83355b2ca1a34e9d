/*
 * Handles pull-to-refresh by calling setClearOnAdd(true) on the adapter and resetting pageIndex to
 * 1, both set before loadPage is called.
 */
package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class ShoppingRefreshListener implements CustomListView.OnRefreshListener {

    final ChannelShoppingActivity activity;

    ShoppingRefreshListener(ChannelShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.entityAdapter.setClearOnAdd(true);
        activity.pageIndex = 1;
        activity.loadPage();
    }
}
