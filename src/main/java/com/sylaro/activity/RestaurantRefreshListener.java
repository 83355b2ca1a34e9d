package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class RestaurantRefreshListener implements CustomListView.LoadMoreListener {
	final ChannelRestaurantActivity	activity;

	RestaurantRefreshListener(ChannelRestaurantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Refresh calls loadNextPage, the same method load-more uses.
		activity.loadNextPage();
	}
}
