package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class ChannelDiscountRefreshListener implements CustomListView.LoadMoreListener {
    final ChannelDiscountActivity activity;

    ChannelDiscountRefreshListener(ChannelDiscountActivity activity){
        this.activity = activity;
    }

    /**
     * Each onRefresh from CustomListView issues a new requestList().
     */
    @Override
    public void onRefresh() {
        activity.requestList();
    }
}
