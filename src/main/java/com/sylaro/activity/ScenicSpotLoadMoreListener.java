package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class ScenicSpotLoadMoreListener implements CustomListView.OnLoadMoreListener {

	final ChannelScenicSpotActivity	activity;

	ScenicSpotLoadMoreListener(ChannelScenicSpotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.shopListAdapter.setClearOnAdd(true);
		activity.pageIndex = 1;
		activity.loadPage();
	}

}
