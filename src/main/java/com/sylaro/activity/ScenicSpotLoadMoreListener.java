/*
 * Forwards the scenic-spot list's load-more event to loadPage, the same call the refresh listener
 * makes after resetting pageIndex to 1.
 */
package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class ScenicSpotLoadMoreListener implements CustomListView.LoadMoreListener {
	final ChannelScenicSpotActivity	activity;

	ScenicSpotLoadMoreListener(ChannelScenicSpotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// Loads the next page without resetting pageIndex.
		activity.loadPage();
	}
}
