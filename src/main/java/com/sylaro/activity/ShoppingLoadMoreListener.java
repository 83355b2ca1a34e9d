/*
 * Forwards the list's load-more event straight to the activity's loadPage, leaving all paging
 * state to it.
 */
package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class ShoppingLoadMoreListener implements CustomListView.LoadMoreListener {

    final ChannelShoppingActivity activity;

    ShoppingLoadMoreListener(ChannelShoppingActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads via loadPage without touching pageIndex.
     */
    @Override
    public void onLoadMore() {
        activity.loadPage();
    }
}
