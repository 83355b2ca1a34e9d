package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class ScenicSpotRefreshListener implements CustomListView.LoadMoreListener {
	final ChannelScenicSpotActivity	activity;

	ScenicSpotRefreshListener(ChannelScenicSpotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Refresh calls loadNextPage, the same method load-more uses.
		activity.loadPage();
	}
}
