package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class ShoppingRefreshListener implements CustomListView.LoadMoreListener {

    final ChannelShoppingActivity activity;

    ShoppingRefreshListener(ChannelShoppingActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads via loadPage without touching pageIndex.
     */
    @Override
    public void onRefresh() {
        activity.loadPage();
    }
}
