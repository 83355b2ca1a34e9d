package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class VenueLoadMoreListener implements CustomListView.OnLoadMoreListener {

    final ChannelVenueActivity activity;

    VenueLoadMoreListener(ChannelVenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.listAdapter.setClearOnAdd(true);
        activity.pageIndex = 1;
        activity.loadNextPage();
    }
}
