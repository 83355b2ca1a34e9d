/*
 * Handles pull-to-refresh by calling setClearOnAdd(true) on the adapter and setting pageIndex to
 * 1, both before loadNextPage runs.
 */
package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class TripJournalRefreshListener implements CustomListView.OnRefreshListener {

    final ChannelTripJournalActivity activity;

    TripJournalRefreshListener(ChannelTripJournalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.tripAdapter.setClearOnAdd(true);
        activity.pageIndex = 1;
        activity.loadNextPage();
    }
}
