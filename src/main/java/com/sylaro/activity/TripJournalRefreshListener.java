package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class TripJournalRefreshListener implements CustomListView.LoadMoreListener {

    final ChannelTripJournalActivity activity;

    TripJournalRefreshListener(ChannelTripJournalActivity activity) {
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
