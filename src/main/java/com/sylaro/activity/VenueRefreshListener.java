package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class VenueRefreshListener implements CustomListView.LoadMoreListener {

    final ChannelVenueActivity activity;

    VenueRefreshListener(ChannelVenueActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads the next page without resetting the static pageIndex.
     */
    @Override
    public void onRefresh() {
        activity.loadNextPage();
    }
}
