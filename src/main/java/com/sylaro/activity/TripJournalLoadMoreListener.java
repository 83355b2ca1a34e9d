package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class TripJournalLoadMoreListener implements CustomListView.OnLoadMoreListener {

    final ChannelTripJournalActivity activity;

    TripJournalLoadMoreListener(ChannelTripJournalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.tripAdapter.setClearOnAdd(true);
        activity.pageIndex = 1;
        activity.loadNextPage();
    }
}
