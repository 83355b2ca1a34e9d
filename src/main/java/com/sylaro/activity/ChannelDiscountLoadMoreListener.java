/*
 * Forwards CustomListView's load-more callback to the ChannelDiscountActivity passed in, keeping
 * only that activity reference.
 */
package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class ChannelDiscountLoadMoreListener implements CustomListView.LoadMoreListener {
    final ChannelDiscountActivity activity;

    ChannelDiscountLoadMoreListener(ChannelDiscountActivity activity){
        this.activity = activity;
    }

    /**
     * Each onLoadMore from CustomListView issues a new requestList().
     */
    @Override
    public void onLoadMore() {
        activity.requestList();
    }
}
