/*
 * Forwards load-more to loadNextPage; TripJournalRefreshListener uses the same call after
 * resetting pageIndex.
 */
package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class TripJournalLoadMoreListener implements CustomListView.LoadMoreListener {

    final ChannelTripJournalActivity activity;

    TripJournalLoadMoreListener(ChannelTripJournalActivity activity) {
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
