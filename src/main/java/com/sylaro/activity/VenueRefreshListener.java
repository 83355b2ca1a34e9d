/*
 * Handles pull-to-refresh by calling setClearOnAdd(true) on the adapter and setting pageIndex to 1
 * before loadNextPage.
 */
package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class VenueRefreshListener implements CustomListView.OnRefreshListener {

    final ChannelVenueActivity activity;

    VenueRefreshListener(ChannelVenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.listAdapter.setClearOnAdd(true);
        activity.pageIndex = 1;
        activity.loadNextPage();
    }
}
