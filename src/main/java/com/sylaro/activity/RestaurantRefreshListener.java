/*
 * Pull-to-refresh for the restaurant list: the adapter is set to clear on its next add, pageIndex
 * returns to 1, and that page is requested.
 */
package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class RestaurantRefreshListener implements CustomListView.OnRefreshListener {

	final ChannelRestaurantActivity	activity;

	RestaurantRefreshListener(ChannelRestaurantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.entityAdapter.setClearOnAdd(true);
		activity.pageIndex = 1;
		activity.loadNextPage();
	}

}
