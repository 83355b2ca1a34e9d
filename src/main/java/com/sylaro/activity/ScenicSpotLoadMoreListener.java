package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class ScenicSpotLoadMoreListener implements CustomListView.OnLoadMoreListener {

	final ChannelScenicSpotActivity	activity;

	ScenicSpotLoadMoreListener(ChannelScenicSpotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// pageIndex is static, so resetting it to 1 affects every instance.
		activity.shopListAdapter.setClearOnAdd(true);
		ChannelScenicSpotActivity.pageIndex = 1;
		activity.loadPage();
	}

}
