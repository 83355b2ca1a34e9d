/*
 * Forwards load-more to loadNextPage; VenueRefreshListener makes the same call after resetting
 * pageIndex.
 */
package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class VenueLoadMoreListener implements CustomListView.LoadMoreListener {

    final ChannelVenueActivity activity;

    VenueLoadMoreListener(ChannelVenueActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads the next page without resetting pageIndex.
     */
    @Override
    public void onLoadMore() {
        activity.loadNextPage();
    }
}
