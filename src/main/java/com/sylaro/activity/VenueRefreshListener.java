package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class VenueRefreshListener implements CustomListView.LoadMoreListener {

    final ChannelVenueActivity activity;

    VenueRefreshListener(ChannelVenueActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads the next page without resetting pageIndex.
     */
    @Override
    public void onRefresh() {
        activity.loadNextPage();
    }
}
