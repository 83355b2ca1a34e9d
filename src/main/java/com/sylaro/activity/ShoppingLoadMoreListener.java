package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class ShoppingLoadMoreListener implements CustomListView.OnLoadMoreListener {

    final ChannelShoppingActivity activity;

    ShoppingLoadMoreListener(ChannelShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.entityAdapter.setClearOnAdd(true);
        activity.pageIndex = 1;
        activity.loadPage();
    }
}
