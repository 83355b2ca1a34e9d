package com.sylaro.activity;

import com.sylaro.widget.CustomListView;

class RestaurantLoadMoreListener implements CustomListView.OnLoadMoreListener {

	final ChannelRestaurantActivity	activity;

	RestaurantLoadMoreListener(ChannelRestaurantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// pageIndex is static, so resetting it to 1 affects every instance.
		activity.entityAdapter.setClearOnAdd(true);
		ChannelRestaurantActivity.pageIndex = 1;
		activity.loadNextPage();
	}

}
