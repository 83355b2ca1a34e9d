/*
 * Forwards the restaurant list's load-more event to loadNextPage, whereas the refresh listener
 * first resets pageIndex to 1.
 */
package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class RestaurantLoadMoreListener implements CustomListView.LoadMoreListener {
	final ChannelRestaurantActivity	activity;

	RestaurantLoadMoreListener(ChannelRestaurantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// Loads the next page without resetting pageIndex.
		activity.loadNextPage();
	}
}
